/*
 * Holds the parsed response for one of the user's stores: the store's details, its cards, its
 * coalition entries and the user's VIP balance and score, plus a few top-level string flags. It is
 * produced by UserStoreDetailPresenter and handed to the view, which can feed the two lists to the
 * detail adapters.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail

import com.dorromex.yali.ui.user.index.shopdetail.CoalitionBean

import java.io.Serializable

class UserStoreDetailBean :Serializable{
    var control: String = ""
    var num: String = ""
    var vipSet: String = ""
    var store: StoreBean? = null
    /**
     * Each entry is shown by UserStoreDetailAdapter, where type picks the layout section.
     */
    var card: ArrayList<CardBean> = arrayListOf()
    /**
     * Each entry is shown by UserCoeCard2Adapter.
     */
    var coalition: ArrayList<CoalitionBean> = arrayListOf()
    var vip: VipBean? = null

    class CardBean {
        var id: String = ""
        var name: String = ""
        var surplus: String = ""
        var validity_time: String = ""
        var type: String = ""
        var images: String = ""
        var qrcode: String = ""
        var num: String = ""
        var desc: String = ""
    }

    class VipBean {
        var balance: String = ""
        var score: String = ""
    }

    class StoreBean {
        /**
         * This is the only numeric field. Every other field is kept as a String.
         */
        var item_score: Double = 0.0
        var store_id: String = ""
        var store_name: String = ""
        var lng: String = ""
        var lat: String = ""
        var gg_lng: String = ""
        var gg_lat: String = ""
        var company_phone: String = ""
        var company_address: String = ""
        var company_address_detail: String = ""
        /**
         * Starts empty rather than null, so callers can iterate it without a null check.
         */
        var images: ArrayList<String> = arrayListOf()
    }


}
