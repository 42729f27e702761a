/*
 * Presenter for the member settings screen; it adds nothing to its base class.
 */
package com.dorromex.yali.ui.shop.mine.memberset

class MemberSetPresenter : MemberSetContract.Presenter() {
}
