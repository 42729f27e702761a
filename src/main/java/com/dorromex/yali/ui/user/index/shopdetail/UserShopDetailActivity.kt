/*
 * Shows one store's detail page, identified by the "store_id" extra. Each time the screen resumes
 * it asks the presenter for the store's info, sending the location saved in preferences.
 * onIndexStoreInfoSuccess then copies the result into the fields and lists below and hands those
 * lists to the adapters. The click handlers set up in initLogic and setListener read that saved
 * state later: coordinates, phone, favourite flag, the points and membership switches, and the
 * list rows. Claiming a coupon reloads the whole page. Adding or removing a favourite only changes
 * the flag and its icon.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.user.consult.weixinercode.WeixinErCodeActivity
import com.dorromex.yali.ui.user.index.activity.aashop.productdetail.AAProductDetailActivity
import com.dorromex.yali.ui.user.index.activity.bargain.detail.BargainDetailActivity
import com.dorromex.yali.ui.user.index.activity.fight.productdetail.FightProductDetailActivity
import com.dorromex.yali.ui.user.index.activity.help.detail.HelpDetailActivity
import com.dorromex.yali.ui.user.index.activity.spike.productdetail.SpikeProductDetailActivity
import com.dorromex.yali.ui.user.index.activity.vote.detail.VoteDetailActivity
import com.dorromex.yali.ui.user.index.shopdetail.card.carddetail.CardDetailActivity
import com.dorromex.yali.ui.user.index.shopdetail.couponcentre.CouponCentreActivity
import com.dorromex.yali.ui.user.index.shopdetail.integralshop.IntegralMallActivity
import com.dorromex.yali.ui.user.index.shopdetail.recharge.UserRechargeActivity
import com.dorromex.yali.ui.user.index.shopdetail.shopproduct.ShopProductActivity
import com.dorromex.yali.ui.user.mine.myactivity.MyActivityActivity
import com.dorromex.yali.ui.user.mine.mystore.detail.UserStoreDetailActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.GlideImageLoaderFang
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.XCardDetailDialog
import com.lxj.xpopup.XPopup


import kotlinx.android.synthetic.main.user_activity_shop_detail.*

class UserShopDetailActivity : BaseActivity<UserShopDetailContract.Presenter>(), UserShopDetailContract.View {
    // Returns the base class's mContext, so the presenter's view calls work on the same context as
    // the rest of the screen.
    override fun getContext(): Context {
        return mContext
    }

    // These are lateinit, so initLogic must assign them before any presenter callback calls
    // setNewData; reading one earlier throws UninitializedPropertyAccessException.
    lateinit var userItemAdapter: UserItemAdapter
    lateinit var userActivityAdapter: UserActivityAdapter
    lateinit var userVipItemAdapter: UserVipItemAdapter
    lateinit var userCouponAdapter: UserCouponAdapter
    lateinit var userCardAdapter: UserCardAdapter
    lateinit var userCoeCardAdapter: UserCoeCardAdapter
    lateinit var userLevelAdapter: UserLevelAdapter
    // Full image URLs for the banner, rebuilt from scratch on every store-info success.
    var bannerList = ArrayList<String>()
    // Row the map picker opens on. Nothing here changes it, so the first entry of mapApps is
    // preselected.
    var mapIndex: Int = 0
    // Stays empty until store info arrives; the call dialog refuses to dial while it is empty.
    var company_phone: String = ""
    // Filled from the store's lat/lng and used only for the map URI of picker row 0.
    var latitudeShop: String? = ""
    var longitudeShop: String? = ""
    var storenameShop: String? = ""
    // A second coordinate pair from the store (gg_lat/gg_lng), used only for the map URI of picker
    // row 1.
    var gg_latitudeShop: String? = ""
    var gg_longitudeShop: String? = ""
    // Holds 0 or 1; the favourite click adds on 0 and removes on 1, and any other value makes that
    // click do nothing.
    var is_fav: Int = 0//是否收藏
    // Both switches are compared only against "1" when the points row is clicked; an empty string
    // counts as off.
    var control: String = ""//是否显示积分
    var vipSet: String = ""//是否允许vip会员开启
    // Integer form of the member's score, or 0 when the response has no membership.
    var score_str = 0
    // These lists are the same instances passed to the adapters through setNewData. Click handlers
    // index them by adapter position, so they must only change together with a setNewData call.
    var itemBeanList = ArrayList<UserShopDetailBean.ItemBean>()
    var cardBeanList = ArrayList<CardBean>()
    var coalitionBeanList = ArrayList<CoalitionBean>()
    var levelBeanList = ArrayList<UserShopDetailBean.LevelBean>()
    var activityBeanList = ArrayList<UserShopDetailBean.ActivityBean>()
    var vipItemBeanList = ArrayList<UserShopDetailBean.VipItemBean>()
    var couponBeanList = ArrayList<UserShopDetailBean.CouponBean>()

    // Order matters: the picker's index 0 and 1 select the two branches in initCustomOptionPicker.
    private val mapApps = ArrayList<String>()
    var city: String = ""
    var latitude: String = ""
    var longitude: String = ""
    // Sent with nearly every screen opened from here and with every store-info request.
    var store_id: String = ""

    // Forwarded as "jumpType" to the activity list; nothing shown here changes it from "0".
    var isMine: String = "0"

    // Builds the lists and their click handlers. The handlers read the bean lists, which start
    // empty and are filled later by onIndexStoreInfoSuccess.
    override fun initLogic() {

        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        // Read once. The store-info request in onResume keeps sending these values until the
        // activity is recreated.
        city = PreferencesUtils.getString(mContext, "city2")
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")

        // The screen expects this extra from whoever starts it; every request and navigation below
        // uses it.
        store_id = intent.getStringExtra("store_id")

        // Two-column product grid. The decoration gets the same span count of 2, so its spacing
        // lines up with the columns.
        item_recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        item_recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        userItemAdapter = UserItemAdapter()
        userItemAdapter.bindToRecyclerView(item_recycler_view)
        // The position i indexes itemBeanList, which matches the adapter data set in
        // onIndexStoreInfoSuccess; the id is passed as a string.
        userItemAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            val intent = Intent(mContext, ProductDetailActivity::class.java)
            intent.putExtra("item_id", itemBeanList[i].id.toString())
            startActivity(intent)
        }

        // Vertical scrolling is turned off on this list's layout manager, so the list does not
        // take vertical scroll gestures itself.
        activity_recycler_view.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false//禁止滑动
            }
        }
        userActivityAdapter = UserActivityAdapter()
        userActivityAdapter.bindToRecyclerView(activity_recycler_view)
        // Chooses the detail screen by act_type. AA, JOIN and SKILL need both "item_id" and
        // "ac_id", while KANJIA, ZHULI and TOUPIAO need only "ac_id". Any act_type not listed
        // opens nothing.
        userActivityAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            when (activityBeanList[i].act_type) {
                "AA" -> {//AA
                    val intent = Intent(mContext, AAProductDetailActivity::class.java)
                    intent.putExtra("item_id", activityBeanList[i].item_id)
                    intent.putExtra("ac_id", activityBeanList[i].id)
                    startActivity(intent)
                }

                "FIRST" -> {//首单
                }
                "JOIN" -> {//拼团
                    val intent = Intent(mContext, FightProductDetailActivity::class.java)
                    intent.putExtra("item_id", activityBeanList[i].item_id)
                    intent.putExtra("ac_id", activityBeanList[i].id)
                    startActivity(intent)
                }
                "KANJIA" -> {//砍价
                    val intent = Intent(this@UserShopDetailActivity, BargainDetailActivity::class.java)
                    intent.putExtra("ac_id", activityBeanList[i].id)
                    startActivity(intent)
                }
                "SKILL" -> {//秒杀
                    val intent = Intent(mContext, SpikeProductDetailActivity::class.java)
                    intent.putExtra("item_id", activityBeanList[i].item_id)
                    intent.putExtra("ac_id", activityBeanList[i].id)
                    startActivity(intent)
                }

                "HOLIDAY" -> {//节日积点

                }

                "ZHULI" -> {//助力
                    val intent = Intent(this@UserShopDetailActivity, HelpDetailActivity::class.java)
                    intent.putExtra("ac_id", activityBeanList[i].id)
                    startActivity(intent)

                }

                "TOUPIAO" -> {//投票
                    val intent = Intent(this@UserShopDetailActivity, VoteDetailActivity::class.java)
                    intent.putExtra("ac_id", activityBeanList[i].id)
                    startActivity(intent)
                }

            }
        }


        vip_recycler_view.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false//禁止滑动
            }
        }
        userCardAdapter = UserCardAdapter()
        userCardAdapter.bindToRecyclerView(vip_recycler_view)
        // is_buy is a string on the card bean. "0" opens recharge with the whole card bean and
        // jump type "3" (the bean must be Serializable or Parcelable for putExtra). Any other
        // value opens the card detail by id.
        userCardAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            if (cardBeanList[i].is_buy.equals("0")) {
                val intent = Intent(this@UserShopDetailActivity, UserRechargeActivity::class.java)
                intent.putExtra("store_id", store_id)
                intent.putExtra("card_bean", cardBeanList[i])
                intent.putExtra("rechargeJumpType", "3")//(1代表支付设置，2代表充值余额，3代表充值会员卡，4代表联盟余额)
                startActivity(intent)
            } else {
                val intent = Intent(this@UserShopDetailActivity, CardDetailActivity::class.java)
                intent.putExtra("id", cardBeanList[i].id)
                startActivity(intent)
            }
        }
        // The dialog gets position i and passes it back as positionNew. Confirming then takes the
        // same buy-or-view branch as a plain row click.
        userCardAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.iv_detail -> {
                    XPopup.Builder(mContext)
                            .asCustom(XCardDetailDialog(mContext, "会员卡说明", cardBeanList[i].desc, "立即购买", i, object : XCardDetailDialog.DialogDelegate {
                                override fun confirm(positionNew: Int) {
                                    if (cardBeanList[positionNew].is_buy.equals("0")) {
                                        val intent = Intent(this@UserShopDetailActivity, UserRechargeActivity::class.java)
                                        intent.putExtra("store_id", store_id)
                                        intent.putExtra("card_bean", cardBeanList[positionNew])
                                        intent.putExtra("rechargeJumpType", "3")//(1代表支付设置，2代表充值余额，3代表充值会员卡，4代表联盟余额)
                                        startActivity(intent)
                                    } else {
                                        val intent = Intent(this@UserShopDetailActivity, CardDetailActivity::class.java)
                                        intent.putExtra("id", cardBeanList[positionNew].id)
                                        startActivity(intent)
                                    }

                                }

                            }))
                            .show()
                }
            }
        }

        coe_recycler_view.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false//禁止滑动
            }
        }
        userCoeCardAdapter = UserCoeCardAdapter()
        userCoeCardAdapter.bindToRecyclerView(coe_recycler_view)
        // On the coalition bean, is_buy is an Int, unlike the string on the card bean. Unbought
        // opens recharge with jump type "4". Bought opens the store detail screen with this page's
        // store_id, not the coalition's.
        userCoeCardAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            if (coalitionBeanList[i].is_buy == 0) {//0 未激活 1已激活
                val intent = Intent(this@UserShopDetailActivity, UserRechargeActivity::class.java)
                intent.putExtra("store_id", store_id)
                intent.putExtra("card_bean", coalitionBeanList[i])
                intent.putExtra("rechargeJumpType", "4")//(1代表支付设置，2代表充值余额，3代表充值会员卡，4代表联盟余额)
                startActivity(intent)
            } else {
                val intent = Intent()
                intent.setClass(mContext, UserStoreDetailActivity().javaClass)
                intent.putExtra("store_id", store_id)
                startActivity(intent)

            }
        }
        // The info icon opens a web page whose URL is UrlUtils.coaInfo followed by the coalition
        // id, with the coalition name as the page title.
        userCoeCardAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.iv_detail -> {
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("url", UrlUtils.coaInfo + coalitionBeanList[i].id)
                    intent.putExtra("title", coalitionBeanList[i].name)
                    startActivity(intent)

                }
            }
        }

        // Unlike the other adapters, this one is not bound through bindToRecyclerView; it is
        // attached as the list's adapter further down.
        userCouponAdapter = UserCouponAdapter()
        userCouponAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.tv_text -> {
                    // Only is_get "0" sends a claim. A coupon already claimed ("1") ignores the
                    // tap.
                    when (couponBeanList[i].is_get) {
                        "0" -> {//可领取
                            // A successful claim reaches onIndexGetCouponSuccess, which reloads
                            // the page so this row's is_get updates.
                            mPresenter.indexGetCoupon(couponBeanList[i].id)
                        }
                        "1" -> {//已领取
                        }
                    }

                }
                R.id.iv_detail -> {
                    // The dialog button text follows is_get: "0" gets the claim label and "1" the
                    // claimed label. Any other value leaves the label empty.
                    var isGet = ""
                    when (couponBeanList[i].is_get) {
                        "0" -> {//可领取
                            isGet = "立即领取"
                        }
                        "1" -> {//已领取
                            isGet = "已领取"
                        }
                    }
                    XPopup.Builder(mContext)
                            .asCustom(XCardDetailDialog(mContext, "使用规则", couponBeanList[i].rule, isGet, i, object : XCardDetailDialog.DialogDelegate {
                                override fun confirm(positionNew: Int) {
                                    // Re-checks is_get at the position the dialog passes back, so
                                    // the confirm button sends a claim under the same rule as the
                                    // row button.
                                    when (couponBeanList[positionNew].is_get) {
                                        "0" -> {//可领取
                                            mPresenter.indexGetCoupon(couponBeanList[positionNew].id)
                                        }
                                        "1" -> {//已领取

                                        }
                                    }

                                }

                            }))
                            .show()

                }
            }
        }


        // Plain vertical list with scrolling still on, unlike the activity and coalition lists.
        coupon_recycler_view.layoutManager = LinearLayoutManager(mContext)
        coupon_recycler_view.adapter = userCouponAdapter
        // Removes focus from the coupon list and stops it taking focus again.
        coupon_recycler_view.clearFocus()
        coupon_recycler_view.isFocusable = false
    }

    // Wires the page's fixed buttons. Most of them just open another screen with store_id.
    override fun setListener() {
        tv_activity_more.setOnClickListener {//更多活动
            val intent = Intent(mContext, MyActivityActivity::class.java)
            intent.putExtra("jumpType", isMine)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }


        tv_map.setOnClickListener {//地图
            initCustomOptionPicker()
        }

        ll_coupon_center.setOnClickListener {//领券中心
            val intent = Intent(mContext, CouponCentreActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)

        }

        // The icon is not changed here. onAddSuccess or onRemoveSuccess flips is_fav and the icon
        // only after the presenter reports success.
        iv_is_fav.setOnClickListener {//是否收藏
            when (is_fav) {
                0 -> {
                    mPresenter.add("store", store_id)
                }
                1 -> {
                    mPresenter.remove("store", store_id)
                }
            }
        }

        // Both switches must be "1" to open the points mall. vipSet is checked first, so a store
        // with membership off shows the membership message even when control is "1".
        ll_score_str.setOnClickListener {//积分
            if (vipSet == "1") {
                if (control == "1") {
                    val intent = Intent(mContext, IntegralMallActivity::class.java)
                    intent.putExtra("store_id", store_id)
                    startActivity(intent)
                } else {
                    ToastUtils.showShort("本店未开启会员积分功能")
                }
            } else {
                ToastUtils.showShort("本店未开启会员功能")

            }

        }

        // Jump type "2" opens balance recharge. No card bean is attached, unlike the card and
        // coalition paths.
        ll_balance.setOnClickListener {//充值
            val intent = Intent(mContext, UserRechargeActivity::class.java)
            intent.putExtra("store_id", store_id)
            intent.putExtra("rechargeJumpType", "2")//（1代表支付设置，2代表充值余额，3代表充值会员卡，4代表联盟余额）
            startActivity(intent)
        }

        // The benefits page URL is UrlUtils.indexExplain followed by store_id.
        ll_vip_explain.setOnClickListener {//会员权益
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", UrlUtils.indexExplain + store_id)
            intent.putExtra("title", "会员权益")
            startActivity(intent)
        }


        tv_shop_detail.setOnClickListener {//店铺详情
            val intent = Intent(context, ShopProductActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }

        // Opens the QR-code screen, tagging the caller with jumpType "shopDetail".
        ll_meiqia.setOnClickListener {//美洽
            val intent = Intent(this@UserShopDetailActivity, WeixinErCodeActivity::class.java)
            intent.putExtra("jumpType", "shopDetail")
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }

        // Dialing goes through a confirmation dialog first.
        iv_phone.setOnClickListener {//打电话
            showBindDialog()
        }
    }
    // Fills the picker's two entries; their order must match the index branches in
    // initCustomOptionPicker.
    override fun processLogic() {
        mapApps.add("百度地图")
        mapApps.add("高德地图")

    }

    // Reloads on every resume, so changes made on screens opened from here (recharge, cards,
    // coupons) show when the user comes back.
    override fun onResume() {
        super.onResume()
        mPresenter.indexStoreInfo(store_id, latitude, longitude)
    }

    // ACTION_DIAL opens the dialer with the number filled in. It does not place the call, so no
    // call permission is needed.
    fun callPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:" + phoneNum)
        intent.data = data
        startActivity(intent)
    }

    // Builds a new picker on every map tap.
    private fun initCustomOptionPicker() {//条件选择器初始化

        val options1Items = mapApps

        //条件选择器
        val pvCustomOptions = OptionsPickerBuilder(this, OnOptionsSelectListener() { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            val tx = options1Items[options1]
            // options1 is the chosen row in mapApps. Row 0 checks that its map app's package is
            // installed, then opens a marker URI built from latitudeShop, longitudeShop and the
            // store name. If the app is missing, only a toast is shown.
            when (options1) {
                0 -> {//百度地图
                    if (isAvilible(mContext, "com.baidu.BaiduMap")) {
                        showToast("即将打开百度地图")
                        val intent = Intent()
                        intent.data = Uri.parse("baidumap://map/marker?location=" + latitudeShop + "," + longitudeShop + "&title=" + storenameShop + "&content=&traffic=on&src=andr.baidu.openAPIdemo")
                        startActivity(intent)
                    } else {
                        showToast("请安装百度地图")
                    }
                }
                // Row 1 uses the gg_ coordinate pair instead. For example, picking the second row
                // puts gg_latitudeShop and gg_longitudeShop into the lat and lon parameters.
                1 -> {//高德地图
                    if (isAvilible(mContext, "com.autonavi.minimap")) {
                        showToast("即将打开高德地图")
                        val intent = Intent()
                        intent.data = Uri.parse("androidamap://viewMap?sourceApplication=yali&poiname=" + storenameShop + "&lat=" + gg_latitudeShop + "&lon=" + gg_longitudeShop + "&dev=0")
                        startActivity(intent)
                    } else {
                        showToast("请安装高德地图")
                    }
                }
            }


        }).setTitleText("请选择地图")
                .setTitleSize(15)
                .setSelectOptions(mapIndex)//默认选中项
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))
                .setContentTextSize(15)
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color))//设置分割线的颜色
                .build<String>()

        // The picker gets the same mapApps list that the listener indexes, so positions match.
        pvCustomOptions.setPicker(mapApps)//添加数据源.


        // Nothing navigates until the user confirms a row; cancelling only closes the picker.
        pvCustomOptions.show()

    }

    // Creates a new presenter and attaches this activity as its view inside apply, so it is
    // attached before being returned.
    override fun getMPresenter(): UserShopDetailContract.Presenter {
        return UserShopDetailPresenter().apply {
            attachView(this@UserShopDetailActivity)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_shop_detail
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun useImmersionBar(): Boolean = true

    // Applies a full store-info response. It asserts that bean.store is non-null and reads every
    // section from it.
    override fun onIndexStoreInfoSuccess(bean: UserShopDetailBean) {//店铺详情
        control = bean.control
        vipSet = bean.vipSet
        // Only "0" hides the membership block; any other value, empty included, shows it.
        if (bean.vipSet.equals("0")) {
            ll_vip.visibility = View.GONE
        } else {
            ll_vip.visibility = View.VISIBLE
        }
        latitudeShop = bean.store!!.lat
        longitudeShop = bean.store!!.lng
        gg_latitudeShop = bean.store!!.gg_lat
        gg_longitudeShop = bean.store!!.gg_lng
        // The phone must be non-null in the response; an empty string is allowed, and the call
        // dialog then refuses to dial.
        company_phone = bean.store!!.company_phone!!

        // Each image path is prefixed with a fixed host. With no images, the banner is hidden and
        // the static iv_banner is shown instead.
        bannerList.clear()
        if (bean.store!!.images!!.size > 0) {
            for (images in bean.store!!.images!!) {
                bannerList.add("http://www.shop.example" + images)
            }
            banner.setImages(bannerList)
                    .setImageLoader(GlideImageLoaderFang())
                    .start()
            banner.visibility = View.VISIBLE
            iv_banner.visibility = View.GONE
        } else {
            banner.visibility = View.GONE
            iv_banner.visibility = View.VISIBLE
        }


        storenameShop = bean.store!!.store_name
        tv_name.text = bean.store!!.store_name
        // Splits a comma-separated label string and fills at most four label views. For example,
        // "a,b,c" shows labels 1 to 3, and a fifth item is ignored.
        if (bean.store!!.label.toString().length > 0) {
            val label = bean.store!!.label.toString().split(",")
            val labelSize = label.size
            for (i in 0 until labelSize) {
                when (i) {
                    0 -> {
                        tv_label_1.visibility = View.VISIBLE
                        tv_label_1.text = label[0]
                    }
                    1 -> {
                        tv_label_2.visibility = View.VISIBLE
                        tv_label_2.text = label[1]
                    }
                    2 -> {
                        tv_label_3.visibility = View.VISIBLE
                        tv_label_3.text = label[2]
                    }
                    3 -> {
                        tv_label_4.visibility = View.VISIBLE
                        tv_label_4.text = label[3]
                    }
                }
            }
        }


        // The number of filled stars is the floor of the score. For example, 3.7 gives 3 filled
        // and 2 empty stars, while the text shows "3.7分". A result outside 0 to 5 matches no
        // branch and leaves the stars as they were.
        val round = Math.floor(bean.store!!.item_score)

        tv_score.text = bean.store!!.item_score.toString() + "分"
        when (round.toInt()) {
            0 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_n)
                iv_s2.setImageResource(R.mipmap.icon_xx_n)
                iv_s3.setImageResource(R.mipmap.icon_xx_n)
                iv_s4.setImageResource(R.mipmap.icon_xx_n)
                iv_s5.setImageResource(R.mipmap.icon_xx_n)
            }
            1 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_s)
                iv_s2.setImageResource(R.mipmap.icon_xx_n)
                iv_s3.setImageResource(R.mipmap.icon_xx_n)
                iv_s4.setImageResource(R.mipmap.icon_xx_n)
                iv_s5.setImageResource(R.mipmap.icon_xx_n)
            }
            2 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_s)
                iv_s2.setImageResource(R.mipmap.icon_xx_s)
                iv_s3.setImageResource(R.mipmap.icon_xx_n)
                iv_s4.setImageResource(R.mipmap.icon_xx_n)
                iv_s5.setImageResource(R.mipmap.icon_xx_n)
            }
            3 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_s)
                iv_s2.setImageResource(R.mipmap.icon_xx_s)
                iv_s3.setImageResource(R.mipmap.icon_xx_s)
                iv_s4.setImageResource(R.mipmap.icon_xx_n)
                iv_s5.setImageResource(R.mipmap.icon_xx_n)
            }
            4 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_s)
                iv_s2.setImageResource(R.mipmap.icon_xx_s)
                iv_s3.setImageResource(R.mipmap.icon_xx_s)
                iv_s4.setImageResource(R.mipmap.icon_xx_s)
                iv_s5.setImageResource(R.mipmap.icon_xx_n)
            }
            5 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_s)
                iv_s2.setImageResource(R.mipmap.icon_xx_s)
                iv_s3.setImageResource(R.mipmap.icon_xx_s)
                iv_s4.setImageResource(R.mipmap.icon_xx_s)
                iv_s5.setImageResource(R.mipmap.icon_xx_s)
            }
        }
        tv_counties.text = bean.store!!.counties
        // Adds the distance after the address. For example, detail "X" with juli 1.2 shows
        // "X(1.2km)".
        tv_company_address_detail.text = bean.store!!.company_address_detail + "(" + bean.store!!.juli + "km" + ")"

        // Clears each list and refills it before setNewData, so the rows and the indexes used by
        // click handlers agree after every reload.
        itemBeanList.clear()
        itemBeanList.addAll(bean.item!!)
        userItemAdapter.setNewData(itemBeanList)

        couponBeanList.clear()
        couponBeanList.addAll(bean.coupon_list)
        userCouponAdapter.setNewData(couponBeanList)

        cardBeanList.clear()
        cardBeanList.addAll(bean.card!!)
        userCardAdapter.setNewData(cardBeanList)

        coalitionBeanList.clear()
        // An empty coalition list hides the whole section. Otherwise the section's adapter gets
        // the new rows.
        if (bean.coalition.isEmpty()) {
            ll_lianmeng.visibility = View.GONE
        } else {
            coalitionBeanList.addAll(bean.coalition)
            userCoeCardAdapter.setNewData(coalitionBeanList)
        }

        activityBeanList.clear()
        activityBeanList.addAll(bean.activity!!)
        userActivityAdapter.setNewData(activityBeanList)

        // With no membership, balance and score show zero. When present, the score must be integer
        // text because toInt parses it.
        if (bean.my_vip != null) {
            tv_balance.text = "¥" + bean.my_vip!!.balance
            tv_score_str.text = bean.my_vip!!.score
            score_str = bean.my_vip!!.score!!.toInt()
        } else {
            tv_balance.text = "¥" + 0
            tv_score_str.text = 0.toString()
            score_str = 0
        }


        // Sets the favourite icon from the server value, replacing any local change made by
        // onAddSuccess or onRemoveSuccess.
        is_fav = bean.store!!.is_fav
        when (is_fav) {
            0 -> {
                iv_is_fav.setImageResource(R.mipmap.shangjxq_but_shouc_n)
            }
            1 -> {
                iv_is_fav.setImageResource(R.mipmap.shangjxq_but_shouc_s)
            }
        }
    }

    // Reloads the whole store so the claimed coupon's is_get and any related numbers are
    // refreshed.
    override fun onIndexGetCouponSuccess(info: String) {
        showToast(info)
        mPresenter.indexStoreInfo(store_id, latitude, longitude)//领取优惠券刷新页面
    }


    // Updates the flag and icon locally without a reload, so the next tap on the icon removes the
    // favourite.
    override fun onAddSuccess(info: String) {
        showToast(info)
        is_fav = 1
        iv_is_fav.setImageResource(R.mipmap.shangjxq_but_shouc_s)
    }

    override fun onRemoveSuccess(info: String) {
        showToast(info)
        is_fav = 0
        iv_is_fav.setImageResource(R.mipmap.shangjxq_but_shouc_n)
    }

    // Builds the call confirmation dialog from a custom layout. Both buttons dismiss it; confirm
    // dials only when company_phone is not empty.
    fun showBindDialog() {
        val customizeDialog: AlertDialog
        val builder = AlertDialog.Builder(mContext)
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(dialogView)
        customizeDialog = builder.create()


        val tv_content = dialogView.findViewById(R.id.tv_content) as TextView
        val tv_cancle = dialogView.findViewById(R.id.tv_cancle) as TextView
        val tv_confirm = dialogView.findViewById(R.id.tv_confirm) as TextView

        tv_content.text = "确定拨打电话吗？"
        tv_cancle.text = "取消"
        tv_confirm.text = "确定"

        tv_cancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                customizeDialog.dismiss()
            }
        })

        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (company_phone.length > 0) {
                    callPhone(company_phone)
                } else {
                    ToastUtils.showShort("电话号码不能为空")
                }
                customizeDialog.dismiss()
            }
        })

        customizeDialog.show()
    }

    // Collects the package names of all installed packages and checks whether the given one is
    // among them. A null package list gives an empty list, so the result is false.
    private fun isAvilible(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager

        val pinfo = packageManager.getInstalledPackages(0)
        val pName = ArrayList<String>()
        if (pinfo != null) {
            for (i in pinfo.indices) {
                pName.add(pinfo[i].packageName)
            }
        }
        return pName.contains(packageName)
    }
}
