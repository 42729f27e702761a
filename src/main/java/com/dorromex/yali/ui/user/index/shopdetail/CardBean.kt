/*
 * Serializable shop card record: every field, including the type and is_buy codes, is a string
 * that starts out empty.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import java.io.Serializable

class CardBean : Serializable{
    var id  = ""
    var name  = ""
    var num  = ""
    var expire_time =""
    var start_time  =""
    var end_time  = ""
    var type  =""
    var price  =""
    var images =""
    var is_buy  = ""
    var desc  = ""
    var amount = ""
}
