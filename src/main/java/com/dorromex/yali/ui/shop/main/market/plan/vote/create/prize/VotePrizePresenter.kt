/*
 * Presenter for the prize screen, with all behaviour coming from the base presenter it extends.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create.prize

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class VotePrizePresenter(context: Context) : BaseKPresenter<VotePrizeContract.View>(context), VotePrizeContract.Presenter{


}
