/*
 * Balance screen presenter; it adds nothing beyond the contract's base presenter.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance

class BalancePresenter : BalanceContract.Presenter() {

}
