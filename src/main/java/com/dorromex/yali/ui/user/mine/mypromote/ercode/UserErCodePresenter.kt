/*
 * Empty presenter for the QR code screen. It has only what BasePresent provides.
 */
package com.dorromex.yali.ui.user.mine.mypromote.ercode

class UserErCodePresenter: UserErCodeContract.Presenter(){
}
