/*
 * Concrete presenter for the web screen; it adds nothing to WebContract.Present.
 */
package com.dorromex.yali.ui.other.web

class WebPresent: WebContract.Present() {

}
