/*
 * Holds one category entry's id and display name as returned by the category request.
 */
package com.dorromex.yali.ui.user.index.specialdetail

class SpecialDetailBean {
    var id: String = ""
    var name: String = ""
}
