/*
 * Holds the sections of one index response as nested classes: one list per section, plus a
 * nullable category block and a holiday_name string. Every list starts as an empty ArrayList and
 * every text field as an empty string, so a newly built instance has no nulls except category and
 * FirstBean.stime. BannerBean is the only nested type tied to a library; it extends
 * SimpleBannerInfo so the banner list can be passed to XBanner.
 */
package com.dorromex.yali.ui.user.index

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class IndexBean {
    /**
     * This is the only section that may be null; every other section starts as an empty list.
     */
    var category: CategoryBean? = null
    var banner = arrayListOf<BannerBean>()
    var first = arrayListOf<FirstBean>()
    var nearby = arrayListOf<NearbyBean>()
    var circum = arrayListOf<CircumBean>()
    var recommend = arrayListOf<RecommendBean>()
    var item_new = arrayListOf<NewItemBean>()
    var holiday = arrayListOf<HolidayBean>()
    var article = arrayListOf<ArticleBean>()
    var holiday_name = ""


    /**
     * limit is stored beside the name list, but nothing in this class applies it to the list.
     */
    class CategoryBean {
        var limit = 0
        var name = arrayListOf<NameBean>()

        class NameBean {
            var id = ""
            var name = ""
            var icon = ""
        }
    }

    class FirstBean {
        var _id = ""
        var ac_id = 0
        var ctime = 0
        var discounts = ""
        var etime = 0
        var first_price = 0.0
        var id = 0
        var item_id = ""
        var juli = 0.0
        var limit = ""
        var name = ""
        var price = ""
        var status = 0
        var store_id = ""
        /**
         * This is typed Any? rather than the Int used by stime in HolidayBean, so code that reads
         * it must check the runtime type first.
         */
        var stime:Any? = null
        var stock = 0
        var summary = ""
        var thumb = ""
        var type = ""
    }

    class BannerBean : SimpleBannerInfo() {
        var id = ""
        var title = ""
        var src = ""
        var type = ""
        var item_id = ""
        var link = ""

        /**
         * XBanner calls this for each slide to get what it should load, so src is the slide's
         * image source.
         */
        override fun getXBannerUrl(): Any {
            return src
        }
    }

    class NearbyBean {
        var id = ""
        var juli = ""
        var store_id = ""
        var address = ""
        var label = ""
        var store_name = ""
        var images = ""
        var buynum = ""
        var circles = ""
        /**
         * This is a Double here but a String in CircumBean, and juli is a String here but a Double
         * in FirstBean and NewItemBean, so shared display code must convert each one by class.
         */
        var item_score = 0.0
        var price = ""
        var activity = arrayListOf<String>()
    }

    class CircumBean {
        var address = ""
        var images = ""
        var label = ""
        var id = ""
        var store_id = ""
        var city = ""
        var store_name = ""
        var circles = ""
        var buynum = ""
        var item_score = ""
        var price = ""
        var activity = arrayListOf<String>()
    }

    class RecommendBean {
        var id = ""
        var summary = ""
        var name = ""
        var price = ""
        var buynum = ""
        var thumb = ""
    }

    class NewItemBean {
        var id = ""
        var summary = ""
        var name = ""
        var price = ""
        var buynum = ""
        var thumb = ""
        var create_time = ""
        var time = ""
        var juli = 0.0
    }

    class HolidayBean {
        var _id = ""
        var ac_id = 0
        var ac_name = ""
        var ctime = 0
        var etime = 0
        var id = 0
        var item_id = ""
        var limit = ""
        var name = ""
        var price = ""
        var status = 0
        var store_id = ""
        var stime = 0
        var stock = 0
        var summary = ""
        var thumb = ""
        var type = ""
    }

    class ArticleBean {
        var id = ""
        var title = ""
        var author = ""
        var images = ""
        var description = ""
        var view = ""
    }
}
