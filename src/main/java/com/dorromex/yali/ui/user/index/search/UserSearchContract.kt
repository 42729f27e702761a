/*
 * Pairs the presenter's two requests with the view callbacks: frontSearchView answers through
 * onFrontSearchViewSuccess, and frontDelSearch through onFrontDelSearchSuccess.
 */
package com.dorromex.yali.ui.user.index.search

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserSearchContract {

    abstract class Presenter : BasePresent<View>() {


        abstract fun frontSearchView()


        abstract fun frontDelSearch()// 清空搜索历史记录



    }

    interface View : BaseView {


        fun onFrontSearchViewSuccess(bean: UserSearchBean)


        fun onFrontDelSearchSuccess(info :String)// 清空搜索历史记录

    }

}
