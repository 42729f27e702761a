/*
 * Holds the consult page's contact details, both defaulting to empty strings.
 */
package com.dorromex.yali.ui.user.consult

/**
 * 联系方式
 */
class ConsultBean {
    var phone: String = ""
    var wx: String = ""
}
