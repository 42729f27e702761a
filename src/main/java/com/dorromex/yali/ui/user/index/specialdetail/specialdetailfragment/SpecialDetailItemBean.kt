/*
 * Holds one parsed special-detail list response: a total count, the result entries and the banner
 * entries. BannerBean extends XBanner's SimpleBannerInfo, so the banner widget can take each
 * slide's image from its src field.
 */
package com.dorromex.yali.ui.user.index.specialdetail.specialdetailfragment

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class SpecialDetailItemBean {

    var count: Int = 0
    var result = arrayListOf<ResultBean>()
    var banner = arrayListOf<BannerBean>()

    class ResultBean {

        var id: String = ""
        var cid_1: String = ""
        var price: String = ""
        var buynum: String = ""
        var name: String = ""
        var thumb: String = ""
        var item_score: Double = 0.0
        var store_id: String = ""
        var company_address: String = ""
        // Nullable with a null default, unlike item_score, which starts at 0.0, so a missing star
        // amount stays distinguishable from zero.
        var star_amount: Double? = null
        var circles: String = ""
        var juli: String = ""
        var city: String = ""
        var counties: String = ""
        var circles_name: String = ""
        var activity = arrayListOf<String>()
    }

    class BannerBean : SimpleBannerInfo() {

        var id: String = ""
        var title: String = ""
        var src: String = ""
        var type: String = ""
        var item_id: String = ""
        var link: String = ""

        /**
         * Hands src to the banner as the image source, unchanged, even when it is empty.
         */
        override fun getXBannerUrl(): Any {
            return src
        }

    }

}
