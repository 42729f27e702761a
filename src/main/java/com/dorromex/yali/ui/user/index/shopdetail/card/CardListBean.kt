/*
 * Holds one page of card results together with a count string.
 */
package com.dorromex.yali.ui.user.index.shopdetail.card

import com.dorromex.yali.ui.user.index.shopdetail.CardBean

class CardListBean {
     var result : ArrayList<CardBean> = ArrayList()
    var count : String = ""

}
