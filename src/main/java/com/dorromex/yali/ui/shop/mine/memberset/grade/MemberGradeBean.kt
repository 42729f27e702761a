/*
 * Holds one member level from the level list response; every field is a nullable string.
 */
package com.dorromex.yali.ui.shop.mine.memberset.grade

class MemberGradeBean {
    var id: String? = null
    var name: String? = null
    var discount: String? = null
    var level: String? = null
    var limit: String? = null
}
