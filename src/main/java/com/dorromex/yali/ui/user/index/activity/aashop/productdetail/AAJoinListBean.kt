/*
 * Holds one decoded join-list response from the presenter's indexJoinUser request. Its ListBean
 * rows feed AAListHeadAdapter, where isPeople and iskai decide each slot's icon and label.
 */
package com.dorromex.yali.ui.user.index.activity.aashop.productdetail

import java.util.ArrayList

class AAJoinListBean {
    var remain_people = 0
    var remain_time = 0
    var avatar = ""
    var username = ""
    var club_people = ""
    var list = ArrayList<ListBean>()
    class ListBean {
        var iskai = false
        var id = ""
        var uid = ""
        var limit = ""
        var club_people = ""
        var act_club_people = ""
        var payment_time = ""
        var avatar= ""
        var username= ""
        var isPeople = true
    }
}
