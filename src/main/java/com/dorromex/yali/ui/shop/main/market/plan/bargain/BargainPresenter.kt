/*
 * The presenter BargainActivity attaches, adding nothing to what BaseKPresenter provides.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class BargainPresenter(context: Context) : BaseKPresenter<BargainContract.View>(context), BargainContract.Presenter {
}
