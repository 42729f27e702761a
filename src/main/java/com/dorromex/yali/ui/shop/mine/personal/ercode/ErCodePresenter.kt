/*
 * Concrete presenter that ErCodeActivity creates; it adds nothing to its base.
 */
package com.dorromex.yali.ui.shop.mine.personal.ercode

class ErCodePresenter : ErCodeContract.Presenter() {
}
