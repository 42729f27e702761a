/*
 * Models the data for one shop's detail screen as a tree of plain mutable beans: the outer bean
 * holds the shop record, coupon, card and VIP counts, and lists of items, activities, coupons,
 * cards, levels and VIP items, plus the user's own VIP status. Each field has a default of an
 * empty string, zero, null or an empty list, so an empty instance can be created and then filled
 * field by field.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import java.io.Serializable

/**
 * 商店详细
 */
class UserShopDetailBean : Serializable{

    /**
     * Counts and flags here are kept as strings, so callers must parse them before doing any
     * arithmetic.
     */
    var coupon_count: String = ""
    var card_count: String = ""
    var vipSet: String = ""
    var control: String = ""

    var store: StoreBean? = null
    var item: List<ItemBean>? = null
    var activity: List<ActivityBean>? = null
    /**
     * coupon_list and coalition start as empty lists rather than null, so they can be iterated
     * without a null check, unlike the nullable lists around them.
     */
    var coupon_list: ArrayList<CouponBean> = ArrayList()
    var coalition: ArrayList<CoalitionBean> = ArrayList()
    var card: List<CardBean>? = null
    var level: List<LevelBean>? = null
    var vip_item: List<VipItemBean>? = null
    var my_vip: MyVipBean? = null

    class CouponBean{
        var id: String = ""
        var store_id: String = ""
        var name: String = ""
        var rule: String = ""
        var amount: String = ""
        var discount: String = ""
        var norm: String = ""
        var num: String = ""
        var start_time: String = ""
        var expire_time: String = ""
        var coupon_type: String = ""
        var member_type: String = ""
        var use_num: String = ""
        var use_type: String = ""
        var usetime_type: String = ""
        var time_1: String = ""
        var time_2: String = ""
        var time_3: String = ""
        var time_4: String = ""
        var time_5: String = ""
        /**
         * is_get is a string flag that defaults to empty, so an unset value can be told apart from
         * any explicit value.
         */
        var is_get: String = ""
    }

    class StoreBean {
        var store_id: String = ""
        var store_name: String = ""
        var lng: String = ""
        var lat: String = ""
        var gg_lat: String = ""
        var gg_lng: String = ""
        var company_phone: String = ""
        var company_address: String = ""
        var company_address_detail: String = ""
        /**
         * item_score and juli are the only Double fields in StoreBean, while its coordinates are
         * kept as strings.
         */
        var item_score: Double = 0.0
        var label: String = ""
        var circles: String = ""
        var juli: Double = 0.0
        var counties: String = ""
        var is_fav: Int = 0
        var images: List<String>? = null
    }

    class ItemBean {
        var id: String = ""
        var name: String = ""
        var thumb: String = ""
        var price: String = ""
        var buynum: String = ""
        var summary: String = ""
        /**
         * Stays null when no value was set, so check it before iterating.
         */
        var activity: MutableList<String>? = null
    }

    /**
     * LevelBean implements Serializable itself, so a single level can be passed where a
     * Serializable is required without the outer bean.
     */
    class LevelBean : Serializable {
        var id: String = ""
        var store_id: String = ""
        var name: String = ""
        var limit: String = ""
        var level: String = ""
        var discount: String = ""
        var isvip: Int = 0
    }

    class ActivityBean {
        var id: String = ""
        var name: String = ""
        var item_id: String = ""
        var desc: String = ""
        var start_time: String = ""
        var end_time: String = ""
        var act_type: String = ""
        var thumb: String = ""
        var prize: String = ""
    }

    class VipItemBean {
        var id: String = ""
        var name: String = ""
        var thumb: String = ""
        var price: String = ""
        var buynum: String = ""
        var summary: String = ""
        var vip_level: MutableList<String>? = null
    }

    class MyVipBean {
        var balance: String = ""
        var score: String = ""
        var level: String = ""
    }
}
