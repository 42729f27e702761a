package com.dorromex.yali.ui.user.productdetail

import java.util.ArrayList

/**
 * Every property has a non-null default, so a newly created instance holds no nulls: strings start
 * empty, counts and flags start at 0.
 */
class ProductDetailBean {
    var FIRST: Int = 0//首单
    var ZHULI: Int = 0//助力
    var KANJIA: Int = 0//砍价
    var TOUPIAO: Int = 0//投票
    var SKILL: Int = 0//秒杀
    var JOIN: Int = 0//我参加的砍价
    var AA: Int = 0        //AA购

    var id = ""//商品id
    var store_id = ""//店铺id
    var cid_2 = ""//二级分类id
    var cid_1 = ""//一级分类id
    var name = ""//商品名称
    var price = ""//商品销售
    var mprice = ""//商品市场价
    var join_price = ""//商品拼团价
    /**
     * aa_price, aa_num and club_people default to "0", not "", so toInt() on a fresh instance
     * gives 0 instead of throwing NumberFormatException.
     */
    var aa_price = "0"      //aa优惠金额
    var aa_num = "0"        //aa报名人数
    var club_people = "0"//几人团
    var freight = ""//商品运费
    var stock = ""//商品库存
    var buynum = ""//商品限购数量
    var address = ""//商品地址经纬
    var address_detail = ""//商品详细地址
    var apply_start_time = ""//活动开始的时间
    var apply_end_time = ""//活动结束的时间
    var start_time = ""//活动应用开始的时间
    var end_time = ""//活动应用结束时间，结束拼团时间
    var expire_time = ""//活动预计购买时间
    var vip_name_1 = ""//vip1
    var vip_name_2 = ""//vip2
    var vip_name_3 = ""//vip3
    var vip_price_1 = ""//vip1价格
    var vip_price_2 = ""//vip2价格
    var vip_price_3 = ""//vip3价格
    var s_price = ""//砍价商品底价
    var sales_num = ""//商品销量
    var store_name = ""
    var logo = ""//商家logo
    var thumb = ""
    var comment_total = ""//用户评论总数
    var skill_price = ""
    var skill_spec = ""
    var remain_etime = ""//秒杀剩余时间毫秒值
    var ac_id = ""//拼团id
    /**
     * frist_price (String) and first_price (Double) are two separate properties.
     */
    var frist_price = ""
    var is_fav: Int=0//用户是否收藏(1/收藏    0/未收藏)
    var comment: ArrayList<CommentBean> = ArrayList()
    var is_allow_first: Int=0//是否满足首单优惠  1  满足   0  不满足
    var first_price: Double=0.0//首单优惠价格
    /**
     * The default 0 matches none of the listed types 1 to 4.
     */
    var label_type: Int=0//标签类型 1.拼团   2 首单   3.砍价    4.名额活动
    var images: ArrayList<String> = ArrayList()
    var item_spse: ArrayList<String> = ArrayList()
    var spc_data: ArrayList<String> = ArrayList()
    var item_score: Double=0.0
    /**
     * Here 2 means off, so the default 0 is neither state.
     */
    var intro = 0        //1：展示；2：不展示
    var intro2 = 0       //1：开启；2：关闭
    var club_stock: String = "" //剩余组团数
    var k_id: String = ""
    var t_id: String = ""
    var z_id: String = ""
    var holiday_price: String = ""
    var tiered_price: String = ""
    var min1: String = ""
    var max1: String = ""
    var price1: String = ""
    var min2: String = ""
    var max2: String = ""
    var price2: String = ""
    var min3: String = ""
    var max3: String = ""
    var price3: String = ""
    var time_set: Int=0//时间设置   1：工作日每天     2：周末    3：自定义时间
    var qrcode:String = ""
    var promotion:String = ""

    var join_list = ArrayList<JoinBean>()

    /**
     * This class has no properties, so comment entries carry no fields.
     */
    class CommentBean {

    }
    class JoinBean {
        var id: String=""
        var uid: String=""
        var limit: String=""
        var club_people: String=""
        var join_price: String=""
        var frist_price: String=""
        var act_club_people: String=""
        var payment_time: String=""
        var remain_people: String=""
        var remain_time: String=""
        var avatar: String=""
        var username: String=""
        var isStop:Boolean=false

    }

}
