/*
 * Pairs the article view with its presenter: the presenter's article call takes coordinates, city
 * and a one-based page, and replies through onArticleSuccess.
 */
package com.dorromex.yali.ui.user.index.article

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ArticleContract {


    interface View : BaseView  {

        fun onArticleSuccess(bean: ArticleBean)

    }

    abstract  class Presenter : BasePresent<View>() {
        abstract fun article(
                lat: String,
                lng: String,
                city: String,
                p: Int
        )

    }


}
