/*
 * Holds one good's listing data, with every field starting empty or 0.
 */
package com.dorromex.yali.ui.shop.main.goods.goodfragment

import java.io.Serializable
import java.util.ArrayList

class GoodItemBean : Serializable{
    var id:String=""
    var name:String=""
    var price:String=""
    var stock:String=""
    var thumb:String=""
    var thumb_id:String=""
    /**
     * status selects the button styling in GoodItemAdapter.
     */
    var status:Int=0
    var summary:String=""   //概述
    var cid_2:String=""     //二级分类id
    var category:String=""
    var images: ArrayList<String> = arrayListOf()
}
