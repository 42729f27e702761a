/*
 * Presenter for the recharge screen that adds nothing to its contract's base.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge

class RechargePresenter : RechargeContract.Presenter() {

}
