/*
 * Presenter for the exchange-record screen; it adds nothing to its base.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.history

class UserHistoryOrderPresenter : UserHistoryOrderContract.Presenter() {
}
