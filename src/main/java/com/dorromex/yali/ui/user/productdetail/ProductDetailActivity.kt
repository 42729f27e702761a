/*
 * Shows one product's detail page: it reads the product id from the launching intent (or from a
 * MobLink scene), asks the presenter for the product data and its reviews, and loads two web views
 * with the description and purchase notes. When the presenter calls onIndexItemSuccess, the fields
 * at the top are filled in (store, favourite state, activity id, description flags), and the click
 * handlers read those fields later, when the user taps. select switches between the description,
 * notes and reviews tabs, and reads intro and intro2, so it only gives the right empty states
 * after the product data has arrived. Favourite, cart, purchase and the entries into the
 * activities all hand item_id, store_id and ac_id on to other screens or to the presenter.
 */
package com.dorromex.yali.ui.user.productdetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.sharesdk.onekeyshare.OnekeyShare

import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.consult.weixinercode.WeixinErCodeActivity
import com.dorromex.yali.ui.user.index.activity.aashop.productdetail.AAProductDetailActivity
import com.dorromex.yali.ui.user.index.activity.bargain.detail.BargainDetailActivity
import com.dorromex.yali.ui.user.index.activity.fight.productdetail.FightProductDetailActivity
import com.dorromex.yali.ui.user.index.activity.help.detail.HelpDetailActivity
import com.dorromex.yali.ui.user.index.activity.spike.productdetail.SpikeProductDetailActivity
import com.dorromex.yali.ui.user.index.activity.vote.detail.VoteDetailActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.productdetail.evaluate.EvaluateListActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.UserSubmitOrderActivity
import com.dorromex.yali.util.GlideImageLoaderFang
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.utilcode.ClipboardUtils
import com.mob.moblink.MobLink
import com.mob.moblink.Scene
import com.mob.moblink.SceneRestorable

import java.util.ArrayList

import kotlinx.android.synthetic.main.user_activity_product_detail.*

class ProductDetailActivity : BaseActivity<ProductDetailContract.Presenter>(), ProductDetailContract.View, SceneRestorable {

    // Set once the banner has been laid out: it equals the banner's measured width, which is then
    // also used as its height.
    var imageHeight = 0 // 轮播图高度
    lateinit var productDetailBean: ProductDetailBean //商品详情
    // Full image URLs for the banner, rebuilt on every product load. The first entry also becomes
    // the share image.
    var bannerList: ArrayList<String> = ArrayList() //轮播图数据
    // A value of 0 makes the description tab show its empty layout instead of wv_product; any
    // other value shows the web view.
    var intro = 0 //商品详情是否有数据
    var intro2 = 0 //购买须知是否有数据
    var store_id = "" //店铺id
    // 0 or 1, taken from the product data and flipped by onAddSuccess and onRemoveSuccess. It
    // decides whether a favourite tap adds or removes, and a tap does nothing for any other value.
    var is_fav = 0 //是否收藏该商品
    // Filled from bean.qrcode and passed to showShare as its image argument.
    var qrCode = "" //二维码图片链接
    // Filled from bean.promotion on load, but the share button overwrites it with a URL built from
    // item_id and the user id just before it shares.
    var urlStr = "" //分享的链接
    // Stays empty until a product with images loads. A later load with no images keeps the
    // previous value.
    var imagepath = "" //分享的图片
    // Stays 0 until the product data carries a non-empty ac_id. It is sent as a String to the
    // order, fight, spike and AA screens.
    var ac_id = 0 //活动id
    var label_type = ""
    var item_id = ""

    // Set only when a MobLink scene is restored, and copied to the clipboard at that point.
    var invite_code = ""
    /* BaseView */
    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_product_detail
    }

    // Sets up the static parts of the screen: the title, the back and share buttons, the square
    // banner, the intent extras and the review list.
    override fun initLogic() {
        tv_title.text = "商品详情"
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })
        // Deferred with post because the banner's width is only known after layout. The height is
        // then set to that width, so a 720 px wide banner becomes 720 px tall.
        banner.post(object : Runnable {
            override fun run() {
                imageHeight = banner.getWidth()
                val params = banner.getLayoutParams()
                params.height = imageHeight
                banner.setLayoutParams(params)
            }
        })
        // Without this extra, item_id stays empty, and processLogic then requests the detail, the
        // reviews and both web pages with an empty id.
        if (intent.hasExtra("item_id")) {
            item_id = intent.getStringExtra("item_id")
        }


        image_right.setVisibility(View.VISIBLE)
        // Sharing needs a logged-in user, because the share URL ends with the user's id. getUser()
        // is asserted non-null once isLogin() has returned true.
        image_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (LoginUtils.isLogin()) {
                    urlStr = UrlUtils.publicApiItem + "item_id/" + item_id + "/uid/" + LoginUtils.getUser()!!.id
                    showShare(qrCode, urlStr)
                } else {
                    showToast("请先登录")
                }
            }

        })

        // The presence of a "jiatype" extra sets the order type to "7" instead of "1". The type is
        // passed on to UserSubmitOrderActivity, and jiatype also decides whether the holiday price
        // is shown.
        if (intent.getStringExtra("jiatype") != null) {
            jiatype = intent.getStringExtra("jiatype")
            type = "7"
        } else {
            type = "1"
        }

        // The adapter has to exist before onItemCommentSuccess can call setNewData on it, because
        // it is a lateinit property.
        adapter = EvaluateAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        recycler_view.adapter = adapter

    }

    // Wires the tab headers, the navigation and the purchase buttons. Each handler reads item_id,
    // store_id, ac_id, type and is_fav at click time, so it sees the values the latest product
    // load stored.
    override fun setListener() {

        ll_product_str.setOnClickListener {
            select(0)
        }

        ll_buy_str.setOnClickListener {
            select(1)
        }

        ll_pingjia_str.setOnClickListener {
            select(2)
        }

        //返回首页
        ll_index.setOnClickListener {
            App.instance().finishAllActivity()
            val intent = Intent(this, UserMainActivity::class.java)
            startActivity(intent)
        }

        //店铺
        ll_go_shop.setOnClickListener {
            val intent = Intent(this, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }

        //收藏
        ll_is_fav.setOnClickListener {
            // The favourite check reads the token through LoginUtils, while the order and buy
            // buttons read it from preferences. Without a token the user goes to login and
            // finish() removes this screen from the back stack.
            if (TextUtils.isEmpty(LoginUtils.getToken())) {
                val intent = Intent(this, UserLoginActivity::class.java)
                startActivity(intent)
                finish()
                return@setOnClickListener
            }
            // Picks the presenter call from the current state. The matching success callback then
            // flips is_fav, so two quick taps before a reply both send the same request.
            when (is_fav) {
                0 -> mPresenter.add("item", item_id)
                1 -> mPresenter.remove("item", item_id)
            }


        }

        //提交订单
        ll_submit_order.setOnClickListener {
            // Opens login instead of the order screen when no token is stored, and closes this
            // screen.
            if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "token", ""))) {
                val intent = Intent(this, UserLoginActivity::class.java)
                startActivity(intent)
                finish()
                return@setOnClickListener
            }
            // Opens the order screen without a quantity. tv_buy below opens it with the same
            // extras plus "num" set to "1".
            val intent = Intent(this, UserSubmitOrderActivity::class.java)
            intent.putExtra("type", type)
            // Sent as a String, as the fight, spike and AA screens read it.
            intent.putExtra("ac_id", ac_id.toString())
            intent.putExtra("item_id", item_id)
            startActivity(intent)


        }

        tv_go_evaluate.setOnClickListener {
            val intent = Intent(this, EvaluateListActivity::class.java)
            intent.putExtra("item_id", item_id)
            startActivity(intent)
        }

        //咨询导购
        ll_meiqia.setOnClickListener {
            val intent = Intent(this, WeixinErCodeActivity::class.java)
            intent.putExtra("jumpType", "shopDetail")
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }

        //添加购物车
        tv_add_car.setOnClickListener(PopupClickListener(this@ProductDetailActivity))

        // Buy-now path: it has the same login guard as ll_submit_order, but adds a fixed quantity
        // of "1" for the order screen.
        tv_buy.setOnClickListener {
            if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "token", ""))) {
                val intent = Intent(this, UserLoginActivity::class.java)
                startActivity(intent)
                finish()
                return@setOnClickListener
            }
            val intent = Intent(mContext, UserSubmitOrderActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("ac_id", ac_id.toString())
            intent.putExtra("item_id", item_id)
            intent.putExtra("num", "1")
            startActivity(intent)

        }

    }

    // Starts the network work: it requests the product detail and the reviews and loads both web
    // views. All of these use item_id, so the id must already have been read from the intent
    // before this runs.
    @RequiresApi(Build.VERSION_CODES.M)
    override fun processLogic() {
        mPresenter.indexItem(item_id)
        mPresenter.itemComment(item_id)
        initWebView()
    }

    /* SceneRestorable */
    override fun onReturnSceneData(scene: Scene?) {
        // Restores a MobLink scene: "key1" becomes the product id and "key2" the invite code, and
        // the code is copied to the clipboard. The scene is asserted non-null, and a missing key
        // ends up as the text "null" through toString().
        var params = scene!!.params
        item_id = params["key1"].toString()
        invite_code = params["key2"].toString()
        ClipboardUtils.copyText(invite_code)

    }

    // setIntent makes later intent reads see the new extras, and MobLink.updateNewIntent hands the
    // intent to MobLink so that onReturnSceneData can fire for this already-running activity.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent);
        MobLink.updateNewIntent(intent, this)
    }

    // Every call builds a new ProductDetailPresenter and attaches this view to it.
    override fun getMPresenter(): ProductDetailContract.Presenter {
        return ProductDetailPresenter().apply { attachView(this@ProductDetailActivity) }
    }

    /* ProductDetailContract */
    override fun onItemCommentSuccess(list: List<EvaluateBean>) {
        // An empty list hides the link to the full review list and shows the empty layout. A
        // non-empty list replaces the adapter's data.
        if (list.isEmpty()) {
            tv_go_evaluate.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        } else {
            adapter.setNewData(list)
            tv_go_evaluate.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }
    }

    /* ProductDetailContract */
    override fun onRemoveSuccess(info: String) {
        // After a successful removal the state returns to 0, so the next tap adds the product
        // again.
        showToast(info)
        is_fav = 0
        iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_n)
    }

    /* ProductDetailContract */
    override fun onAddCartSuccess(info: String) {
        showToast(info)
        // Reloads the whole product after a cart add, so onIndexItemSuccess runs again and redraws
        // every section with fresh data such as stock.
        mPresenter.indexItem(item_id)
    }

    /* ProductDetailContract */
    override fun onAddSuccess(info: String) {
        showToast(info)
        is_fav = 1
        iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_s)
    }

    /* ProductDetailContract */
    override fun onIndexItemSuccess(bean: ProductDetailBean) {
        // Fills every section from the product data and stores the fields that the click handlers
        // need. It can run more than once (see onAddCartSuccess), so each section sets both its
        // visible and its hidden state instead of relying on the layout's defaults.
        productDetailBean = bean

        qrCode = bean.qrcode
        urlStr = bean.promotion
        intro = bean.intro
        intro2 = bean.intro2
        store_id = bean.store_id.toString()


        // Cleared first so that a reload does not append a second copy of the images.
        bannerList!!.clear()
        // Image paths arrive relative and get the site host prepended. With no images, the static
        // iv_banner placeholder is shown instead of the banner.
        if (bean.images!!.size > 0) {
            for (imageline in bean.images!!) {
                bannerList!!.add("http://www.mall.example" + imageline)
            }
            banner.setImages(bannerList).setImageLoader(GlideImageLoaderFang()).start()
            banner.setVisibility(View.VISIBLE)
            iv_banner.visibility = View.GONE
            imagepath = bannerList!!.get(0)
        } else {
            banner.visibility = View.GONE
            iv_banner.visibility = View.VISIBLE
        }

        // The VIP block stays visible as long as at least one of the three tier names is
        // non-empty. It is hidden only when all three are null or empty.
        if (bean!!.vip_name_1.isNullOrEmpty()) {
            if (bean.vip_name_2.isNullOrEmpty()) {
                if (bean.vip_name_3.isNullOrEmpty()) {
                    ll_vip.visibility = View.GONE
                } else {
                    ll_vip.visibility = View.VISIBLE
                }
            } else {
                ll_vip.visibility = View.VISIBLE
            }
        } else {
            ll_vip.visibility = View.VISIBLE
        }

        // Each tier row is shown only if it has a name. Its price gets the currency sign, so a
        // vip_price_1 of 88.0 shows as ¥88.0.
        if (bean!!.vip_name_1.isNullOrEmpty()) {
            ll_vip_1.visibility = View.GONE
        } else {
            ll_vip_1.visibility = View.VISIBLE
            tv_vip_name_1.text = bean.vip_name_1
            tv_vip_price_1.text = "¥" + bean.vip_price_1.toString()
        }

        if (bean!!.vip_name_2.isNullOrEmpty()) {
            ll_vip_2.visibility = View.GONE
        } else {
            ll_vip_2.visibility = View.VISIBLE
            tv_vip_name_2.text = bean.vip_name_2
            tv_vip_price_2.text = "¥" + bean.vip_price_2.toString()
        }
        if (bean!!.vip_name_3.isNullOrEmpty()) {
            ll_vip_3.visibility = View.GONE
        } else {
            ll_vip_3.visibility = View.VISIBLE
            tv_vip_name_3.text = bean.vip_name_3
            tv_vip_price_3.text = "¥" + bean.vip_price_3.toString()
        }
        tv_name.text = bean.name

        // The fight, spike and AA entries read ac_id only when they are tapped. ac_id is assigned
        // further down in this method, so a tap still sends the loaded value. Any active entry
        // also shows the shared str view.
        if (bean.JOIN == 1) {
            ll_JOIN.visibility = View.VISIBLE
            str.visibility = View.VISIBLE
            ll_JOIN.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(mContext, FightProductDetailActivity::class.java)
                    intent.putExtra("item_id", item_id)
                    intent.putExtra("ac_id", ac_id.toString())
                    startActivity(intent)
                }
            })
        } else {
            ll_JOIN.visibility = View.GONE
        }

        if (bean.SKILL == 1) {
            ll_SKILL.visibility = View.VISIBLE
            str.visibility = View.VISIBLE
            ll_SKILL.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(mContext, SpikeProductDetailActivity::class.java)
                    intent.putExtra("item_id", item_id)
                    intent.putExtra("ac_id", ac_id.toString())
                    startActivity(intent)
                }
            })
        } else {
            ll_SKILL.visibility = View.GONE
        }

        // The bargain, help and vote entries pass their own id (k_id, z_id, t_id) as "ac_id"
        // instead of the ac_id field. They check login first and close this screen if the token is
        // missing.
        if (bean.KANJIA == 1) {
            str.visibility = View.VISIBLE
            ll_KANJIA.visibility = View.VISIBLE
            ll_KANJIA.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "token", ""))) {
                        val intent = Intent(this@ProductDetailActivity, UserLoginActivity::class.java)
                        startActivity(intent)
                        finish()
                        return
                    }
                    val intent = Intent(this@ProductDetailActivity, BargainDetailActivity::class.java)
                    intent.putExtra("ac_id", bean.k_id)
                    startActivity(intent)
                }
            })
        } else {
            ll_KANJIA.visibility = View.GONE
        }

        if (bean.ZHULI == 1) {
            str.visibility = View.VISIBLE
            ll_ZHULI.visibility = View.VISIBLE
            ll_ZHULI.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "token", ""))) {
                        val intent = Intent(this@ProductDetailActivity, UserLoginActivity::class.java)
                        startActivity(intent)
                        finish()
                        return
                    }
                    val intent = Intent(this@ProductDetailActivity, HelpDetailActivity::class.java)
                    intent.putExtra("ac_id", bean.z_id)
                    startActivity(intent)
                }
            })
        } else {
            ll_ZHULI.visibility = View.GONE
        }

        if (bean.TOUPIAO == 1) {
            str.visibility = View.VISIBLE
            ll_TOUPIAO.visibility = View.VISIBLE
            ll_TOUPIAO.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "token", ""))) {
                        val intent = Intent(this@ProductDetailActivity, UserLoginActivity::class.java)
                        startActivity(intent)
                        finish()
                        return
                    }
                    val intent = Intent(this@ProductDetailActivity, VoteDetailActivity::class.java)
                    intent.putExtra("ac_id", bean.t_id)
                    startActivity(intent)
                }
            })
        } else {
            ll_TOUPIAO.visibility = View.GONE
        }

        if (bean.AA == 1) {
            str.visibility = View.VISIBLE
            ll_AA.visibility = View.VISIBLE
            ll_AA.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(mContext, AAProductDetailActivity::class.java)
                    intent.putExtra("item_id", item_id)
                    intent.putExtra("ac_id", ac_id.toString())
                    startActivity(intent)
                }
            })
        } else {
            ll_AA.visibility = View.GONE
        }

        // The price row shows the first-order price only when FIRST is 1 and is_allow_first is
        // also 1. When FIRST is not 1, the row shows the holiday price only if the "jiatype" extra
        // equals "jiatype". In every other case the row is hidden.
        if (bean.FIRST == 1) {
            if (bean.is_allow_first == 1) {
                ll_FIRST.visibility = View.VISIBLE
                tv_discounts.text = "首单价¥" + bean.first_price
            } else {
                ll_FIRST.visibility = View.GONE
            }

        } else {
            ll_FIRST.visibility = View.GONE
            if (jiatype.equals("jiatype")) {
                ll_FIRST.visibility = View.VISIBLE
                tv_discounts.text = "假日活动价¥" + bean.holiday_price
            } else {
                ll_FIRST.visibility = View.GONE
            }
        }
        // A null or empty ac_id leaves the field as it was, 0 on a first load. Otherwise the
        // string is parsed to an Int.
        if (bean.ac_id.isNullOrEmpty()) {

        } else {
            ac_id = bean.ac_id.toInt()
        }


        tv_shop_name.text = bean.store_name


        // The score is rounded down to fill the stars, so 3.7 shows three filled and two empty
        // stars. A result outside 0..5 matches no branch and leaves the star images as they were.
        when (Math.floor(bean.item_score).toInt()) {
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

        ImageLoader.loadShopHead(mContext, iv_image, bean.logo)

        // The price string is split at the dot into two views. "12.50" shows as "12" and ".50",
        // "12" shows as "12" and ".00", and an empty price shows "0" and ".00". A string with more
        // than one dot yields three or more parts and also falls back to "0" and ".00".
        var left = "0"
        var right = "00"

        if (!TextUtils.isEmpty(bean.price)) {
            val split = bean.price!!.split(".")
            if (split.size == 2) {
                left = split[0]
                right = split[1]
            } else if (split.size == 1) {
                left = split[0]
            }
        }
        tv_price_l.text = left
        tv_price_r.text = ".$right"


        // The OR adds the strike-through flag to the paint flags the view already has, so it keeps
        // them.
        tv_mprice.paint.flags = tv_mprice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_mprice.text = "¥" + bean.mprice
        tv_stock.text = "库存:" + bean.stock
        tv_buynum.text = "已售:" + bean.buynum



        // Syncs the favourite state with the server's value, so toggles made before a reload are
        // replaced by it.
        is_fav = bean.is_fav
        when (is_fav) {
            0 -> iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_n)
            1 -> iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_s)
        }

        // label_type 1 swaps in the second submit bar and hides the whole time and address block.
        // Any other value shows the normal submit bar together with that block.
        label_type = bean.label_type.toString()
        if (bean.label_type == 1) {
            ll_time_bg.visibility = View.GONE
            ll_submit_order_2.visibility = View.VISIBLE
            ll_submit_order.visibility = View.GONE
        } else {
            ll_submit_order_2.visibility = View.GONE
            ll_submit_order.visibility = View.VISIBLE
            ll_time_bg.visibility = View.VISIBLE
            // time_set 0 hides the sign-up and activity time rows and their dividers. Any other
            // value shows them and fills in the four dates.
            if (bean.time_set == 0) {
                ll_time_1.visibility = View.GONE
                ll_time_3.visibility = View.GONE
                view_1.visibility = View.GONE
                view_3.visibility = View.GONE
            } else {
                ll_time_1.visibility = View.VISIBLE
                ll_time_3.visibility = View.VISIBLE
                view_1.visibility = View.VISIBLE
                view_3.visibility = View.VISIBLE

                tv_apply_start_time.text = bean.apply_start_time
                tv_apply_end_time.text = bean.apply_end_time
                tv_activity_start_time.text = bean.start_time
                tv_activity_end_time.text = bean.end_time
            }

            // The address row depends on address_detail and is set only in this branch, so with
            // label_type 1 it stays inside the hidden block.
            if (bean.address_detail.isNullOrEmpty()) {
                ll_address.visibility = View.GONE
            } else {
                ll_address.visibility = View.VISIBLE
                tv_address.text = bean.address_detail
            }

        }

        // Opens the description tab again. It runs after intro and intro2 are stored, so the empty
        // layouts reflect the loaded product.
        select(0)

        // "0" hides the tiered-price block, while "1" and "2" show up to three tiers that differ
        // only in their label suffix. Any other value matches no branch and leaves the block's
        // visibility unchanged.
        when (bean.tiered_price) {
            "0" -> {
                ll_tiered_price.visibility = View.GONE
            }
            "1" -> {
                ll_tiered_price.visibility = View.VISIBLE
                if (bean.min1.isNullOrEmpty()) {
                    ll_1.visibility = View.GONE
                } else {
                    ll_1.visibility = View.VISIBLE
                    tv_price_1.text = "¥" + bean.price1
                    // Tier label rules: a max of "0" gives the min followed by an open-ended
                    // suffix, a max equal to the min gives the single number, and otherwise the
                    // label is a range. For example, min "1" and max "9" give 1件~9件.
                    if (bean.max1.equals("0")) {
                        tv_num_1.text = bean.min1 + "件以上"
                    } else if (bean.max1.equals(bean.min1)) {
                        tv_num_1.text = bean.min1 + "件"
                    } else {
                        tv_num_1.text = bean.min1 + "件~" + bean.max1 + "件"
                    }

                }
                if (bean.min2.isNullOrEmpty()) {
                    ll_2.visibility = View.GONE
                } else {
                    ll_2.visibility = View.VISIBLE
                    tv_price_2.text = "¥" + bean.price2
                    if (bean.max2.equals("0")) {
                        tv_num_2.text = bean.min2 + "件以上"
                    } else if (bean.max2.equals(bean.min2)) {
                        tv_num_2.text = bean.min2 + "件"
                    } else {
                        tv_num_2.text = bean.min2 + "件~" + bean.max2 + "件"
                    }
                }
                if (bean.min3.isNullOrEmpty()) {
                    ll_3.visibility = View.GONE
                } else {
                    ll_3.visibility = View.VISIBLE
                    tv_price_3.text = "¥" + bean.price3
                    if (bean.max3.equals("0")) {
                        tv_num_3.text = bean.min3 + "件以上"
                    } else if (bean.max3.equals(bean.min3)) {
                        tv_num_3.text = bean.min3 + "件"
                    } else {
                        tv_num_3.text = bean.min3 + "件~" + bean.max3 + "件"
                    }
                }
            }
            "2" -> {
                // Same min/max rules as mode "1", using the other suffix set, so min "3" and max
                // "3" give 3号.
                ll_tiered_price.visibility = View.VISIBLE
                if (bean.min1.isNullOrEmpty()) {
                    ll_1.visibility = View.GONE
                } else {
                    ll_1.visibility = View.VISIBLE
                    tv_price_1.text = "¥" + bean.price1
                    if (bean.max1.equals("0")) {
                        tv_num_1.text = bean.min1 + "号以后"
                    } else if (bean.max1.equals(bean.min1)) {
                        tv_num_1.text = bean.min1 + "号"
                    } else {
                        tv_num_1.text = bean.min1 + "号~" + bean.max1 + "号"
                    }

                }
                if (bean.min2.isNullOrEmpty()) {
                    ll_2.visibility = View.GONE
                } else {
                    ll_2.visibility = View.VISIBLE
                    tv_price_2.text = "¥" + bean.price2
                    if (bean.max2.equals("0")) {
                        tv_num_2.text = bean.min2 + "号以后"
                    } else if (bean.max2.equals(bean.min2)) {
                        tv_num_2.text = bean.min2 + "号"
                    } else {
                        tv_num_2.text = bean.min2 + "号~" + bean.max2 + "号"
                    }
                }
                if (bean.min3.isNullOrEmpty()) {
                    ll_3.visibility = View.GONE
                } else {
                    ll_3.visibility = View.VISIBLE
                    tv_price_3.text = "¥" + bean.price3
                    if (bean.max3.equals("0")) {
                        tv_num_3.text = bean.min3 + "号以后"
                    } else if (bean.max3.equals(bean.min3)) {
                        tv_num_3.text = bean.min3 + "号"
                    } else {
                        tv_num_3.text = bean.min3 + "号~" + bean.max3 + "号"
                    }
                }
            }
        }


    }


    // Each index shows its panel and its underline, colours its header and resets the other two.
    // Any index other than 0, 1 or 2 changes nothing.
    fun select(index: Int) {
        when (index) {
            0 -> {
                ll_product.visibility = View.VISIBLE
                ll_buy.visibility = View.GONE
                ll_pingjia.visibility = View.GONE

                tv_product_view.visibility = View.VISIBLE
                tv_buy_view.visibility = View.GONE
                tv_pingjia_view.visibility = View.GONE

                tv_product_str.setTextColor(resources.getColor(R.color.color_user_main))
                tv_buy_str.setTextColor(resources.getColor(R.color.color_text))
                tv_pingjia_str.setTextColor(resources.getColor(R.color.color_text))

                // Chooses between the description web view and its empty layout, based on the flag
                // stored by onIndexItemSuccess.
                if (intro == 0) {
                    wv_product.visibility = View.GONE
                    layout_empty_1.visibility = View.VISIBLE
                } else {
                    wv_product.visibility = View.VISIBLE
                    layout_empty_1.visibility = View.GONE
                }
            }
            1 -> {
                ll_product.visibility = View.GONE
                ll_buy.visibility = View.VISIBLE
                ll_pingjia.visibility = View.GONE

                tv_product_view.visibility = View.GONE
                tv_buy_view.visibility = View.VISIBLE
                tv_pingjia_view.visibility = View.GONE

                tv_product_str.setTextColor(resources.getColor(R.color.color_text))
                tv_buy_str.setTextColor(resources.getColor(R.color.color_user_main))
                tv_pingjia_str.setTextColor(resources.getColor(R.color.color_text))

                if (intro2 == 0) {
                    wv_buy.visibility = View.GONE
                    layout_empty_2.visibility = View.VISIBLE
                } else {
                    wv_buy.visibility = View.VISIBLE
                    layout_empty_2.visibility = View.GONE
                }
            }
            // The reviews tab has no empty check here, because onItemCommentSuccess already set
            // its empty layout when the reviews arrived.
            2 -> {
                ll_product.visibility = View.GONE
                ll_buy.visibility = View.GONE
                ll_pingjia.visibility = View.VISIBLE

                tv_product_view.visibility = View.GONE
                tv_buy_view.visibility = View.GONE
                tv_pingjia_view.visibility = View.VISIBLE

                tv_product_str.setTextColor(resources.getColor(R.color.color_text))
                tv_buy_str.setTextColor(resources.getColor(R.color.color_text))
                tv_pingjia_str.setTextColor(resources.getColor(R.color.color_user_main))
            }
        }

    }

    // Configures both web views with JavaScript, DOM storage, app cache and single-column layout,
    // then loads the description and notes pages for item_id.
    @RequiresApi(Build.VERSION_CODES.M)
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        wv_product.setWebViewClient(MyWebViewClient())
        wv_product.setWebChromeClient(MyWebChromeClient())
        val webSettings = wv_product.getSettings()
        webSettings.setAppCacheEnabled(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setBuiltInZoomControls(false)//隐藏缩放按钮
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)//支持通过JS打开新窗口
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setDomStorageEnabled(true)//开启DOM存储
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        // The check is strictly greater than LOLLIPOP, so mixed content is allowed only from API
        // 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)//5.0以上才用
        }
        webSettings.setBlockNetworkImage(false)
        wv_product.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY// 滚动条在WebView内侧显示
        wv_product.setOnTouchListener(ProductWebViewTouchListener)
        // The description URL is the itemInfo base with the product id appended directly.
        wv_product.loadUrl(UrlUtils.itemInfo + item_id)


        wv_buy.setWebViewClient(MyWebViewClient())
        wv_buy.setWebChromeClient(MyWebChromeClient())
        val webSettings2 = wv_buy.getSettings()
        webSettings2.setAppCacheEnabled(true)
        webSettings2.setJavaScriptEnabled(true)
        webSettings.setBuiltInZoomControls(false)//隐藏缩放按钮
        webSettings2.setJavaScriptCanOpenWindowsAutomatically(true)//支持通过JS打开新窗口
        webSettings2.setLoadWithOverviewMode(true)
        webSettings2.setDomStorageEnabled(true)//开启DOM存储
        webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings2.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)//5.0以上才用
        }
        webSettings2.setBlockNetworkImage(false)
        wv_buy.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY// 滚动条在WebView内侧显示
        wv_buy.setOnTouchListener(BuyWebViewTouchListener)
        // The purchase-notes page follows the same pattern with the userNotes base.
        wv_buy.loadUrl(UrlUtils.userNotes + item_id)
    }

    //各种回调
    inner class MyWebViewClient : WebViewClient() {
        /**
         * This overload only forwards to WebViewClient's default.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // Waits 500 ms after each page finishes before running PageFinishedRunnable for that
            // web view. The Handler is tied to the thread the callback runs on.
            Handler().postDelayed(PageFinishedRunnable(view), 500)
        }

        //使网页不调用系统浏览器
        override fun shouldOverrideUrlLoading(view: WebView, urlConection: String): Boolean {
            // Returning true tells the WebView not to load the link itself, so link taps that go
            // through this overload open nothing.
            return true
        }
    }

    // Both callbacks only forward to WebChromeClient's defaults.
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    /*分享*/
    private fun showShare(image: String, url: String) {
        // Builds a one-key share with the product name as the title and the site name. A URL
        // without "http" in it gets the site host prepended.
        var shareIamge = image
        var shareUrl = url
        if (!TextUtils.isEmpty(image) && !image.contains("http")) {
            shareIamge = "http://www.mall.example" + image
        }
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            shareUrl = "http://www.mall.example" + url
        }
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setTitle(tv_name.getText().toString())
        oks.setTitleUrl(shareUrl)
        oks.setText("我在示例商城发现了一个不错的商品,赶快来抢购吧!")
        // The shared image is the first banner URL, so a product without images shares an empty
        // image path.
        oks.setImageUrl(imagepath)
        oks.setUrl(shareUrl)
        oks.setSite(tv_name.getText().toString())
        oks.setComment("我在示例商城发现了一个不错的商品,赶快来抢购吧!")
        oks.setSiteUrl(shareUrl)

        oks.show(mContext)
    }

    // Must be set in initLogic before any review data arrives.
    private lateinit var adapter: EvaluateAdapter
    private val evaluateBeanList = ArrayList<EvaluateBean>()
    // Filled from the "jiatype" intent extra. It is compared with "jiatype" to decide whether the
    // holiday price is shown.
    var jiatype = ""
    // The order type sent to UserSubmitOrderActivity: "7" when the "jiatype" extra is present,
    // otherwise "1".
    var type = "1"
}
