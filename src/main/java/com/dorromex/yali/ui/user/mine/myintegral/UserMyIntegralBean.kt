/*
 * Holds one entry of the userScore list; every field is a non-null String, so the adapter appends
 * to score as text.
 */
package com.dorromex.yali.ui.user.mine.myintegral

class UserMyIntegralBean {

    /**
     * id : 7
     * uid : 9
     * store_id : 10
     * balance : 0.00
     * score : 346
     * logo : /uploads/21d26ce1b4bb030306480d3cae4c2e01.png
     */

    var id: String = ""
    var uid: String = ""
    var store_id: String = ""
    var balance: String = ""
    var score: String = ""
    var store_name: String = ""
    var logo: String = ""
}
