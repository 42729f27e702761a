/*
 * Holds the member list of one group-buy order, as returned by the join-user request, plus the
 * initiator's details and how many people and seconds remain.
 */
package com.dorromex.yali.ui.user.index.activity.fight.productdetail

class FightJoinListBean {

    var remain_people: Int = 0//剩余成团人数
    var remain_time: Int = 0//剩余时间（秒）
    var avatar: String = ""//发起人头像
    var username: String = ""//发起人名称
    var club_people: String = ""//参团人数
    var list: ArrayList<ListBean> = arrayListOf()

    class ListBean {
        var id: String = ""
        var uid: String = ""
        var limit: String = ""//成团人数
        var club_people: String = ""//还需参团人数
        var act_club_people: String = ""//参团人数
        var payment_time: String = ""//时间
        var avatar: String = ""//头像
        var username: String = ""//姓名
        // When false, the head adapter shows a placeholder icon instead of the avatar.
        var isPeople: Boolean = true
        // When true, the head adapter makes the extra label beside that avatar visible.
        var iskai: Boolean = false
    }
}
