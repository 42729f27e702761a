/*
 * Pairs a display text with an id; the constructor assigns both to mutable properties.
 */
package com.dorromex.yali.util.xpopupdialog

class TextBean(text: String, id: String) {
    var text = ""
    var id = ""

    init {
        this.text = text
        this.id = id
    }
}
