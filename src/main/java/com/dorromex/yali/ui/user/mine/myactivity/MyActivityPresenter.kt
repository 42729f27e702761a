/*
 * Presenter for the activity menu screen; it adds no requests to what it inherits.
 */
package com.dorromex.yali.ui.user.mine.myactivity

class MyActivityPresenter : MyActivityContract.Presenter() {
}
