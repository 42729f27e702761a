/*
 * One list entry. All three fields default to empty strings.
 */
package com.dorromex.yali.ui.shop.mine.personal.circles

class SelectCirclesBean {
    var juli: String=""
    var id: String=""
    var circles: String=""
}
