/*
 * Presenter for the order screen, with no behaviour beyond its base.
 */
package com.dorromex.yali.ui.user.mine.order

class UserOrderPresenter : UserOrderContract.Presenter(){
}
