/*
 * Presenter for this screen with no behavior beyond BaseKPresenter.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class HelpPresenter(context: Context) : BaseKPresenter<HelpContract.View>(context), HelpContract.Presenter {
}
