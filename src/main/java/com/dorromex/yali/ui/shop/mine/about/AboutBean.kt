/*
 * Contact phone and mail for the about screen; both stay null until set.
 */
package com.dorromex.yali.ui.shop.mine.about

class AboutBean {
    var mobile: String? = null
    var mail: String? = null
}
