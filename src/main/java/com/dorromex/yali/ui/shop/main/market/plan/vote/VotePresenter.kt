/*
 * Presenter for VoteActivity that only inherits BaseKPresenter and declares no members of its own.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class VotePresenter (context: Context) : BaseKPresenter<VoteContract.View>(context), VoteContract.Presenter {

}
