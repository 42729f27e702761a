/*
 * Binds the label contract to BaseKPresenter, passing the context through and adding nothing.
 */
package com.dorromex.yali.ui.shop.mine.personal.label

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class LabelPresenter(context: Context) : BaseKPresenter<LabelContract.View>(context),
    LabelContract.Presenter {
}
