/*
 * Empty presenter that only fills the contract's Presenter type.
 */
package com.dorromex.yali.ui.user.mine.mycollect

class UserMyCollectPresenter:UserMyCollectContract.Presenter() {
}
