/*
 * Concrete presenter that declares no members beyond what it inherits.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.affirmOrder

class UserAffirmResultPresenter : UserAffirmResultContract.Presenter() {
}
