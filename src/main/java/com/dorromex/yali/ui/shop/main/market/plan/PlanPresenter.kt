/*
 * The presenter PlanActivity attaches, adding nothing to what BaseKPresenter provides.
 */
package com.dorromex.yali.ui.shop.main.market.plan

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class PlanPresenter(context: Context) : BaseKPresenter<PlanContract.View>(context), PlanContract.Presenter {
}
