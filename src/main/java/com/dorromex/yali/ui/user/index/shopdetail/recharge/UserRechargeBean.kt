/*
 * Holds a payment id and an amount as two strings, both empty by default.
 */
package com.dorromex.yali.ui.user.index.shopdetail.recharge

class UserRechargeBean {

    var payment_id:String = ""
    var amount:String = ""

}
