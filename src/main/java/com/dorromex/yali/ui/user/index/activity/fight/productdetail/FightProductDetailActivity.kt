/*
 * Fills a product detail screen from a presenter callback: the product data drives the banner,
 * prices, member prices, star rating, activity rows, time and address block, and pages of open
 * groups in a ViewFlipper, each group with its own countdown and join button. onResume asks the
 * presenter for the product data and its comments and reloads two WebViews each time the screen
 * comes back, so the success callbacks run again and rebuild the screen. Fields such as is_fav,
 * store_id, item_id and ac_id carry state between those callbacks and the click listeners. Joining
 * a group goes from a button through presenter.indexJoinUser to onIndexJoinUserISuccess, which
 * opens a dialog that leads to the order screen.
 */
package com.dorromex.yali.ui.user.index.activity.fight.productdetail

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.consult.weixinercode.WeixinErCodeActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.productdetail.EvaluateAdapter
import com.dorromex.yali.ui.user.productdetail.EvaluateBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean
import com.dorromex.yali.ui.user.productdetail.evaluate.EvaluateListActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.UserSubmitOrderActivity
import com.dorromex.yali.util.GlideImageLoaderFang
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.wedget.XJoinDialog
import com.lxj.xpopup.XPopup
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.android.synthetic.main.user_activity_fight_product_detail.*

class FightProductDetailActivity : BaseActivity<FightProductDetailContract.Presenter>(), FightProductDetailContract.View {

    // Builds a new presenter and attaches this activity as its view before returning it, so
    // presenter callbacks reach the on...Success methods below.
    override fun getMPresenter(): FightProductDetailContract.Presenter {
        return FightProductDetailPresenter().also { it.attachView(this) }
    }

    // Flag from the product data; select(0) shows the product WebView when it is non-zero and the
    // empty layout when it is 0. intro2 does the same for tab 1.
    var intro: Int = 0
    var intro2: Int = 0
    // Favourite state: 1 means favourited, 0 means not; it picks the heart icon and whether the
    // favourite button calls add or remove.
    var is_fav: Int = 0
    // Full image URLs for the banner, rebuilt from scratch on every product load.
    var bannerList = ArrayList<String>()
    // Store id from the last product load; it stays "" until the first load, and the shop, home
    // and customer-service buttons pass it on.
    var store_id: String = ""
    // Open groups as laid out in the flipper; for an odd count above 2 it holds every entry twice,
    // so its size can differ from join_list.
    var clubData = ArrayList<ProductDetailBean.JoinBean>()
    var joinList = ArrayList<ProductDetailBean.JoinBean>()
    var label_type: String = ""
    var item_id: String = ""
    var ac_id: String = ""
    // Order type passed to the order screen as the "type" extra.
    var type: String = "2"
    private val evaluateBeanList = ArrayList<EvaluateBean>()
    private lateinit var adapter: EvaluateAdapter


    // Runs on each successful product load, including after every onResume, so each block sets
    // both the shown and the hidden state instead of assuming a fresh layout.
    override fun onIndexGetJoinItemInfoSuccess(bean: ProductDetailBean) {
        intro = bean.intro
        intro2 = bean.intro2

        joinList.clear()
        clubData.clear()

        // From here joinList refers to the bean's own list; the clear above empties only the list
        // held before.
        joinList = bean.join_list
        // The ll_fight entry is shown only when at least one open group exists.
        if (bean.join_list.size > 0) {
            ll_fight.visibility = View.VISIBLE
        } else {
            ll_fight.visibility = View.GONE
        }

        store_id = bean.store_id.toString()

        // Cleared first so that a reload does not append the same images a second time.
        bannerList.clear()
        if (bean.images != null) {
            bean.images!!.forEach {
                val s = "http://www.mall.example" + it
                bannerList.add(s)
            }
            // The banner is restarted only when images is non-null; with null images it keeps what
            // it showed before.
            banner.setImages(bannerList)
                    .setImageLoader(GlideImageLoaderFang())
                    .start()
        }
        // INVISIBLE, not GONE, keeps the slot's width so the other member-price slots stay in
        // place; the same holds for slots 2 and 3.
        if (bean.vip_name_1.isNullOrEmpty()) {
            ll_vip_1.visibility = View.INVISIBLE
        } else {
            ll_vip_1.visibility = View.VISIBLE
            tv_vip_name_1.text = bean.vip_name_1
            tv_vip_price_1.text = "¥" + bean.vip_price_1.toString()
        }
        if (bean.vip_name_2.isNullOrEmpty()) {
            ll_vip_2.visibility = View.INVISIBLE
        } else {
            ll_vip_2.visibility = View.VISIBLE
            tv_vip_name_2.text = bean.vip_name_2
            tv_vip_price_2.text = "¥" + bean.vip_price_2.toString()
        }
        if (bean.vip_name_3.isNullOrEmpty()) {
            ll_vip_3.visibility = View.INVISIBLE
        } else {
            ll_vip_3.visibility = View.VISIBLE
            tv_vip_name_3.text = bean.vip_name_3
            tv_vip_price_3.text = "¥" + bean.vip_price_3.toString()
        }

        tv_name.text = bean.name

        // Each activity flag equal to 1 shows its own row; the ll_tip writes in these five blocks
        // are overwritten by the combined check after them.
        if (bean.JOIN == 1) {
            ll_JOIN.visibility = View.VISIBLE
            ll_tip.visibility = View.VISIBLE
        } else {
            ll_JOIN.visibility = View.GONE
            ll_tip.visibility = View.GONE
        }

        if (bean.SKILL == 1) {
            ll_SKILL.visibility = View.VISIBLE
            ll_tip.visibility = View.VISIBLE
        } else {
            ll_SKILL.visibility = View.GONE
            ll_tip.visibility = View.GONE
        }

        if (bean.KANJIA == 1) {
            ll_KANJIA.visibility = View.VISIBLE
            ll_tip.visibility = View.VISIBLE
        } else {
            ll_KANJIA.visibility = View.GONE
            ll_tip.visibility = View.GONE
        }

        if (bean.ZHULI == 1) {
            ll_ZHULI.visibility = View.VISIBLE
            ll_tip.visibility = View.VISIBLE
        } else {
            ll_ZHULI.visibility = View.GONE
            ll_tip.visibility = View.GONE
        }

        if (bean.TOUPIAO == 1) {
            ll_TOUPIAO.visibility = View.VISIBLE
            ll_tip.visibility = View.VISIBLE
        } else {
            ll_TOUPIAO.visibility = View.GONE
            ll_tip.visibility = View.GONE
        }
        // Final rule for the tip row: shown when any of the five flags is 1, e.g. only ZHULI = 1
        // still shows it even though TOUPIAO, checked last, is 0.
        ll_tip.visibility = if (bean.JOIN == 1 || bean.SKILL == 1 || bean.KANJIA == 1 || bean.ZHULI == 1 || bean.TOUPIAO == 1) View.VISIBLE else View.GONE

        // FIRST has its own row and does not affect the tip row.
        if (bean.FIRST == 1) {
            ll_FIRST.visibility = View.VISIBLE
        } else {
            ll_FIRST.visibility = View.GONE
        }


        tv_shop_name.text = bean.store_name

        var item_score = bean.item_score
        // The score is rounded down to choose how many of the five stars are filled, e.g. 3.7
        // gives 3 filled and 2 empty; a result outside 0..5 matches no branch and leaves the stars
        // as they were.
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

        ImageLoader.loadHead(getMContext(), iv_image, bean.logo)


        // The price is split into integer and decimal parts for two text sizes; with an empty or
        // null price the screen shows "0" and ".00".
        var price_l = "0"
        var price_r = "00"
        if (!TextUtils.isEmpty(bean.frist_price)) {
            var str = bean.frist_price
            val d = str!!.split(".")
            // "12.50" gives "12" and ".50"; "12" gives "12" and ".00"; a string with two dots
            // splits into three parts and falls back to "0" and ".00".
            if (d.size == 2) {
                price_l = d[0]
                price_r = d[1]
            } else if (d.size == 1) {
                price_l = d[0]
            }
        }


        tv_aa_num.text = "${bean.club_people}人拼"

        tv_price_l.text = price_l
        // The dot is added here, so price_r holds only the digits.
        tv_price_r.text = "." + price_r
        // Strike-through is added to the paint flags already set.
        tv_mprice.paint.flags = tv_mprice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_mprice.text = "¥" + bean.price
        tv_aa_price.text = "¥" + bean.frist_price

        tv_stock.text = "库存:" + bean.club_stock
        tv_buynum.text = "已售:" + bean.buynum


        // Reads first_price, a different field from the frist_price used for the main price above.
        tv_discounts.text = "首单价¥" + bean.first_price
        is_fav = bean.is_fav
        // Only 0 and 1 change the icon; any other value leaves the icon as it was.
        when (is_fav) {
            0 -> {
                iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_n)
            }
            1 -> {
                iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_s)
            }
        }
        label_type = "${bean.label_type}"
        // label_type 1 hides the whole time and address block, so the time_set and address checks
        // run only for other label types.
        if (bean.label_type == 1) {
            ll_time_bg.visibility = View.GONE

        } else {
            // time_set 0 hides the first and third time rows and their dividers; otherwise they
            // show the application and activity start and end times.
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

            if (bean.address_detail.isNullOrEmpty()) {
                ll_address.visibility = View.GONE
            } else {
                ll_address.visibility = View.VISIBLE
                tv_address.text = bean.address_detail
            }
        }




        // Filled after the clear at the start of the method, so clubData begins as exactly the
        // bean's open groups before any doubling below.
        clubData.addAll(bean.join_list)
        when (clubData.size) {
            // No groups: one page with both group slots hidden takes the place of the old pages,
            // so no stale groups stay on screen.
            0 -> {
                val inflate = View.inflate(getMContext(), R.layout.item_commodity_assemble, null)
                val ll_group_1 = inflate.findViewById<LinearLayout>(R.id.ll_group_1)
                val ll_group_2 = inflate.findViewById<LinearLayout>(R.id.ll_group_2)
                ll_group_1.visibility = View.GONE
                ll_group_2.visibility = View.GONE
                // Old pages are removed first, so a reload replaces the flipper's pages rather
                // than adding to them.
                if (viewFlipper.getChildCount() > 0) {
                    viewFlipper.removeAllViews() //先移除子，再添加
                }
                viewFlipper.addView(inflate)
                // A single page has nothing to flip to, so any flipping left from an earlier load
                // with more pages is stopped.
                if (viewFlipper.isFlipping()) {
                    viewFlipper.stopFlipping()
                }
            }
            // One group: only the first slot of the page is shown.
            1 -> {
                val inflate = View.inflate(getMContext(), R.layout.item_commodity_assemble, null)
                val ll_group_1 = inflate.findViewById<LinearLayout>(R.id.ll_group_1)
                val ll_group_2 = inflate.findViewById<LinearLayout>(R.id.ll_group_2)
                ll_group_1.visibility = View.VISIBLE
                ll_group_2.visibility = View.GONE

                val headImageView = inflate.findViewById<RoundedImageView>(R.id.iv_head_pic_1)
                val tvNumber = inflate.findViewById<TextView>(R.id.tv_act_club_people_1)
                val mCvCountdownView = inflate.findViewById<CountdownView>(R.id.cv_countdownView_1)
                val mTvJoinGroup = inflate.findViewById<TextView>(R.id.tv_join_price_1)
                val tv_time_str = inflate.findViewById<TextView>(R.id.tv_time_str_1)
                val tv_username = inflate.findViewById<TextView>(R.id.tv_username_1)
                tv_username.text = clubData[0].username

                ImageLoader.loadHead(getMContext(), headImageView, clubData[0].avatar)

                tvNumber.text = "${clubData[0].remain_people}人"
                mTvJoinGroup.text = "¥" + clubData[0].join_price

                // remain_time is in seconds and the countdown takes milliseconds, e.g. 90 becomes
                // 90000 ms.
                if (clubData[0].remain_time.toLong() > 0) {
                    mCvCountdownView.start(clubData[0].remain_time.toLong() * 1000)
                    // When the countdown ends, the entry is marked stopped, so a later tap on its
                    // button shows the expired toast instead of calling the presenter.
                    mCvCountdownView.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView?) {
                            clubData[0].isStop = true
                            tv_time_str.text = "活动已结束"
                            mCvCountdownView.visibility = View.GONE
                        }
                    })
                } else {
                    // Zero or negative time left: the entry is marked stopped at once and the
                    // countdown is hidden.
                    clubData[0].isStop = true
                    tv_time_str.text = "活动已结束"
                    mCvCountdownView.visibility = View.GONE
                }

                val btnOpenGroup = inflate.findViewById<LinearLayout>(R.id.tv_join_1)
                // The tap checks isStop when it happens, so a group that expired while the screen
                // was open is refused.
                btnOpenGroup.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (clubData.size > 0) {
                            if (clubData[0].isStop) {
                                showToast("拼团活动已过期")
                            } else {
                                mPresenter.indexJoinUser(clubData[0].id)
                            }
                        }
                    }
                })

                if (viewFlipper.getChildCount() > 0) {
                    viewFlipper.removeAllViews() //先移除子，再添加
                }
                viewFlipper.addView(inflate)

                if (viewFlipper.isFlipping()) {
                    viewFlipper.stopFlipping()
                }
            }
            // Two groups: one page with both slots, filled from entries 0 and 1, with separate
            // countdowns and buttons.
            2 -> {
                val inflate = View.inflate(getMContext(), R.layout.item_commodity_assemble, null)
                val ll_group_1 = inflate.findViewById<LinearLayout>(R.id.ll_group_1)
                val ll_group_2 = inflate.findViewById<LinearLayout>(R.id.ll_group_2)
                ll_group_1.visibility = View.VISIBLE
                ll_group_2.visibility = View.VISIBLE

                val headImageView1 = inflate.findViewById<RoundedImageView>(R.id.iv_head_pic_1)
                val tvNumber1 = inflate.findViewById<TextView>(R.id.tv_act_club_people_1)
                val mCvCountdownView1 = inflate.findViewById<CountdownView>(R.id.cv_countdownView_1)
                val mTvJoinGroup1 = inflate.findViewById<TextView>(R.id.tv_join_price_1)
                val tv_time_str_1 = inflate.findViewById<TextView>(R.id.tv_time_str_1)
                val tv_username_1 = inflate.findViewById<TextView>(R.id.tv_username_1)
                tv_username_1.text = clubData[0].username
                mTvJoinGroup1.text = "¥" + clubData[0].join_price

                ImageLoader.loadHead(getMContext(), headImageView1, clubData[0].avatar)
                tvNumber1.text = "${clubData[0].remain_people}人"
                if (clubData[0].remain_time.toLong() > 0) {
                    mCvCountdownView1.start(clubData[0].remain_time.toLong() * 1000)
                    mCvCountdownView1.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView?) {
                            clubData[0].isStop = true
                            tv_time_str_1.text = "活动已结束"
                            mCvCountdownView1.visibility = View.GONE
                        }
                    })
                } else {
                    clubData[0].isStop = true
                    tv_time_str_1.text = "活动已结束"
                    mCvCountdownView1.visibility = View.GONE
                }


                val headImageView2 = inflate.findViewById<RoundedImageView>(R.id.iv_head_pic_2)
                val tvNumber2 = inflate.findViewById<TextView>(R.id.tv_act_club_people_2)
                val mCvCountdownView2 = inflate.findViewById<CountdownView>(R.id.cv_countdownView_2)
                val mTvJoinGroup2 = inflate.findViewById<TextView>(R.id.tv_join_price_2)
                val tv_time_str_2 = inflate.findViewById<TextView>(R.id.tv_time_str_2)
                val tv_username_2 = inflate.findViewById<TextView>(R.id.tv_username_2)
                tv_username_2.text = clubData[1].username
                mTvJoinGroup2.text = "¥" + clubData[1].join_price

                ImageLoader.loadHead(getMContext(), headImageView2, clubData[1].avatar)
                tvNumber2.text = "${clubData[1].remain_people}人"
                // The second slot follows the same rules as the first: seconds are turned into
                // milliseconds, and an entry with no time left is stopped at once.
                if (clubData[1].remain_time.toLong() > 0) {
                    mCvCountdownView2.start(clubData[1].remain_time.toLong() * 1000)
                    mCvCountdownView2.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView?) {
                            clubData[1].isStop = true
                            tv_time_str_2.text = "活动已结束"
                            mCvCountdownView2.visibility = View.GONE
                        }
                    })
                } else {
                    clubData[1].isStop = true
                    tv_time_str_2.text = "活动已结束"
                    mCvCountdownView2.visibility = View.GONE
                }


                val btnOpenGroup1 = inflate.findViewById<LinearLayout>(R.id.tv_join_1)
                val btnOpenGroup2 = inflate.findViewById<LinearLayout>(R.id.tv_join_2)
                // Each button is tied to its own entry index, so the two slots can join different
                // groups.
                btnOpenGroup1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (clubData[0].isStop) {
                            showToast("拼团活动已过期")
                        } else {
                            mPresenter.indexJoinUser(clubData[0].id)
                        }
                    }
                })
                btnOpenGroup2.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (clubData[1].isStop) {
                            showToast("拼团活动已过期")
                        } else {
                            mPresenter.indexJoinUser(clubData[1].id)
                        }
                    }
                })

                if (viewFlipper.getChildCount() > 0) {
                    viewFlipper.removeAllViews() //先移除子，再添加
                }
                viewFlipper.addView(inflate)

                if (viewFlipper.isFlipping()) {
                    viewFlipper.stopFlipping()
                }

            }
            else -> {

                // an odd count is doubled so that every page holds two groups
                if ((bean.join_list.size and 1) == 1) {
                    // For example, 3 groups A, B, C become A, B, C, A, B, C, giving the pages
                    // (A,B), (C,A) and (B,C). The copies are the same objects, so stopping one
                    // copy stops the other. The check uses join_list because clubData's size is
                    // about to change.
                    clubData.addAll(clubData)
                }

                if (viewFlipper.getChildCount() > 0) {
                    viewFlipper.removeAllViews() //先移除子，再添加
                }
                // Steps by 2 over the now even-sized list, so i + 1 is always in range; each pass
                // builds one page with two slots.
                for (i in 0 until clubData.size step 2) {
                    val inflate = View.inflate(getMContext(), R.layout.item_commodity_assemble, null)
                    val ll_group_1 = inflate.findViewById<LinearLayout>(R.id.ll_group_1)
                    val ll_group_2 = inflate.findViewById<LinearLayout>(R.id.ll_group_2)
                    ll_group_1.visibility = View.VISIBLE
                    ll_group_2.visibility = View.VISIBLE


                    val headImageView1 = inflate.findViewById<RoundedImageView>(R.id.iv_head_pic_1)
                    val tvNumber1 = inflate.findViewById<TextView>(R.id.tv_act_club_people_1)
                    val mCvCountdownView1 = inflate.findViewById<CountdownView>(R.id.cv_countdownView_1)
                    val mTvJoinGroup1 = inflate.findViewById<TextView>(R.id.tv_join_price_1)
                    val tv_time_str_1 = inflate.findViewById<TextView>(R.id.tv_time_str_1)
                    val tv_username_1 = inflate.findViewById<TextView>(R.id.tv_username_1)
                    tv_username_1.text = clubData[i].username
                    mTvJoinGroup1.text = "¥" + clubData[i].join_price


                    ImageLoader.loadHead(getMContext(), headImageView1, clubData[i].avatar)
                    tvNumber1.text = "${clubData[i].remain_people}人"
                    // Each slot gets its own countdown, so two copies of one entry run two
                    // countdowns on different pages.
                    if (clubData[i].remain_time.toLong() > 0) {
                        mCvCountdownView1.start(clubData[i].remain_time.toLong() * 1000)
                        mCvCountdownView1.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                            override fun onEnd(cv: CountdownView?) {
                                // Kotlin gives each pass of the loop its own i, so this callback
                                // and the click listeners below refer to the entries of their own
                                // page, not the last one.
                                clubData[i].isStop = true
                                tv_time_str_1.text = "活动已结束"
                                mCvCountdownView1.visibility = View.GONE
                            }
                        })
                    } else {
                        clubData[i].isStop = true
                        tv_time_str_1.text = "活动已结束"
                        mCvCountdownView1.visibility = View.GONE
                    }


                    val headImageView2 = inflate.findViewById<RoundedImageView>(R.id.iv_head_pic_2)
                    val tvNumber2 = inflate.findViewById<TextView>(R.id.tv_act_club_people_2)
                    val mCvCountdownView2 = inflate.findViewById<CountdownView>(R.id.cv_countdownView_2)
                    val mTvJoinGroup2 = inflate.findViewById<TextView>(R.id.tv_join_price_2)
                    val tv_time_str_2 = inflate.findViewById<TextView>(R.id.tv_time_str_2)
                    val tv_username_2 = inflate.findViewById<TextView>(R.id.tv_username_2)
                    tv_username_2.text = clubData[i + 1].username
                    mTvJoinGroup2.text = "¥" + clubData[i + 1].join_price


                    ImageLoader.loadHead(getMContext(), headImageView2, clubData[i + 1].avatar)
                    tvNumber2.text = "${clubData[i + 1].remain_people}人"
                    if (clubData[i + 1].remain_time.toLong() > 0) {
                        mCvCountdownView2.start(clubData[i + 1].remain_time.toLong() * 1000)
                        mCvCountdownView2.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                            override fun onEnd(cv: CountdownView?) {
                                clubData[i + 1].isStop = true
                                tv_time_str_2.text = "活动已结束"
                                mCvCountdownView2.visibility = View.GONE
                            }
                        })
                    } else {
                        clubData[i + 1].isStop = true
                        tv_time_str_2.text = "活动已结束"
                        mCvCountdownView2.visibility = View.GONE
                    }


                    val btnOpenGroup1 = inflate.findViewById<LinearLayout>(R.id.tv_join_1)
                    val btnOpenGroup2 = inflate.findViewById<LinearLayout>(R.id.tv_join_2)
                    btnOpenGroup1.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // With a doubled list, joining from either copy sends the same group
                            // id.
                            if (clubData[i].isStop) {
                                showToast("拼团活动已过期")
                            } else {
                                mPresenter.indexJoinUser(clubData[i].id)
                            }
                        }
                    })
                    btnOpenGroup2.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (clubData[i + 1].isStop) {
                                showToast("拼团活动已过期")
                            } else {
                                mPresenter.indexJoinUser(clubData[i + 1].id)
                            }
                        }
                    })


                    // Pages are only added here; this branch does not start or stop flipping.
                    viewFlipper.addView(inflate)
                }
            }
        }
        // Every load ends on the product tab, which also applies the new intro flag to that tab.
        select(0)
    }

    // Runs before the first onResume, so item_id and ac_id are set before the presenter is first
    // asked for data.
    override fun initLogic() {
        tv_title.text = "商品详情"
        image_back.setOnClickListener {
            finish()
        }

        // Both extras are read without a default, so callers must supply item_id and ac_id.
        item_id = intent.getStringExtra("item_id")
        ac_id = intent.getStringExtra("ac_id")
        adapter = EvaluateAdapter()

        // The comment list uses a vertical list with dividers; the adapter is filled later by
        // onItemCommentSuccess.
        recycler_view.layoutManager = LinearLayoutManager(getMContext())
        recycler_view.addItemDecoration(DividerItemDecoration(getMContext(), DividerItemDecoration.VERTICAL))
        recycler_view.adapter = adapter
    }


    override fun setListener() {
        // The click on the open-group entry is handled by FightProductDetailClickListener, which
        // is given this activity.
        ll_fight.setOnClickListener(FightProductDetailClickListener(this))
        // This button, ll_index and ll_go_shop all open the shop screen with the store_id of the
        // last product load.
        tv_shop_detail.setOnClickListener {
            val intent = Intent(this@FightProductDetailActivity, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
        // The three tab headers switch the panel through select; 0 is product, 1 is the second web
        // panel, 2 is comments.
        ll_product_str.setOnClickListener {
            select(0)
        }
        ll_buy_str.setOnClickListener {
            select(1)
        }
        ll_pingjia_str.setOnClickListener {
            select(2)
        }

        ll_index.setOnClickListener {
            val intent = Intent(this@FightProductDetailActivity, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }

        ll_go_shop.setOnClickListener {
            val intent = Intent(this@FightProductDetailActivity, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }

        // Only sends the request; is_fav and the icon change in onAddSuccess or onRemoveSuccess
        // once the presenter reports success.
        ll_is_fav.setOnClickListener {
            when (is_fav) {
                0 -> {
                    mPresenter.add("item", item_id)
                }
                1 -> {
                    mPresenter.remove("item", item_id)
                }
            }
        }

        ll_submit_order.setOnClickListener {
            // An empty stored token counts as logged out.
            val token = PreferencesUtils.getString(getMContext(), "token", "")
            if (TextUtils.isEmpty(token)) {
                //如果token为空
                val intent = Intent(this@FightProductDetailActivity, UserLoginActivity::class.java)
                startActivity(intent)
                // This screen is closed after the login screen is opened, so after login the user
                // does not return here through back.
                finish()
            } else {
                val intent = Intent(this@FightProductDetailActivity, UserSubmitOrderActivity::class.java)
                // Passes the order type, product and activity ids without a parent_order_id; the
                // join dialog adds that extra for joining an existing group.
                intent.putExtra("type", this@FightProductDetailActivity.type)
                intent.putExtra("item_id", item_id)
                intent.putExtra("ac_id", ac_id)
                startActivity(intent)
            }

        }

        // Shown only when onItemCommentSuccess has received at least one comment.
        tv_go_evaluate.setOnClickListener {
            val intent = Intent(this@FightProductDetailActivity, EvaluateListActivity::class.java)
            intent.putExtra("item_id", item_id)
            startActivity(intent)
        }

        // Opens the code screen with jumpType "shopDetail" and the current store_id.
        ll_meiqia.setOnClickListener {
            val intent = Intent(this@FightProductDetailActivity, WeixinErCodeActivity::class.java)
            intent.putExtra("jumpType", "shopDetail")
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
    }

    // Switches between the three panels: shows one content panel and its underline, hides the
    // other two, and gives the chosen header the main colour. Any index other than 0, 1 or 2
    // changes nothing.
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
                // intro 0 means there is no product description, so the empty layout takes the
                // WebView's place.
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
            // The comment tab has no empty-layout switch; its button's visibility is set by
            // onItemCommentSuccess.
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

    // Runs on first show and on every return to this screen, so data and favourite state are
    // refreshed after coming back from login, order or other screens.
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        // Both requests start together; their results arrive through onIndexGetJoinItemInfoSuccess
        // and onItemCommentSuccess, in either order.
        mPresenter.indexGetJoinItemInfo(item_id, ac_id)
        mPresenter.itemComment(item_id)
        initWebView()
    }

    // Sets up the same clients and settings on both WebViews and loads each page; it is called
    // from every onResume, so both pages reload each time.
    @RequiresApi(Build.VERSION_CODES.M)
    fun initWebView() {

        wv_product.webViewClient = MyWebViewClient()
        wv_product.setWebChromeClient(MyWebChromeClient())

        var settings = wv_product.settings
        settings.setAppCacheEnabled(true)// 启动缓存
        settings.javaScriptEnabled = true//是否支持Javascript
        settings.setBuiltInZoomControls(false)//设置内置的缩放控件。
        settings.javaScriptCanOpenWindowsAutomatically = true//支持通过js打开新的窗口。需要setSupportMultipleWindows(true)这个方法配合WebChromeClient的onCreateWindow才能生效。
        settings.setLoadWithOverviewMode(true)// 缩放至屏幕的大小
        settings.domStorageEnabled = true // 开启localStorage
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN// 适应屏幕
        // 设置混合模式
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        settings.blockNetworkImage = false// 不阻止网络图片加载
        wv_product.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)//设置滚动条的样式。参数可以是SCROLLBARS_INSIDE_OVERLAY（覆盖滚动条），SCROLLBARS_INSIDE_INSET（内嵌滚动条），SCROLLBARS_OUTSIDE_OVERLAY（画外滚动条），SCROLLBARS_OUTSIDE_INSET（区域外内嵌滚动条）
        // Returning true for move events keeps drags from reaching the WebView, so it does not
        // scroll itself by dragging; other events such as taps still reach it.
        wv_product.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }
        // The page address is the item-info URL with item_id appended.
        wv_product.loadUrl(UrlUtils.itemInfo + item_id)



        // The second WebView gets the same kind of clients and settings and loads the notes page
        // for the same item_id.
        wv_buy.webViewClient = MyWebViewClient()
        wv_buy.setWebChromeClient(MyWebChromeClient())

        settings = wv_buy.settings
        settings.setAppCacheEnabled(true)// 启动缓存
        settings.javaScriptEnabled = true//是否支持Javascript
        wv_product.settings.setBuiltInZoomControls(false)//设置内置的缩放控件。
        settings.javaScriptCanOpenWindowsAutomatically = true//支持通过js打开新的窗口。需要setSupportMultipleWindows(true)这个方法配合WebChromeClient的onCreateWindow才能生效。
        settings.setLoadWithOverviewMode(true)// 缩放至屏幕的大小
        settings.domStorageEnabled = true // 开启localStorage
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN// 适应屏幕
        // 设置混合模式
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        settings.blockNetworkImage = false// 不阻止网络图片加载
        wv_buy.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)//设置滚动条的样式。参数可以是SCROLLBARS_INSIDE_OVERLAY（覆盖滚动条），SCROLLBARS_INSIDE_INSET（内嵌滚动条），SCROLLBARS_OUTSIDE_OVERLAY（画外滚动条），SCROLLBARS_OUTSIDE_INSET（区域外内嵌滚动条）
        wv_buy.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }
        wv_buy.loadUrl(UrlUtils.userNotes + item_id)
    }

    // Keeps http and https navigation inside the WebView and drops links with any other scheme.
    inner class MyWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
                view: WebView,
                urlConection: String
        ): Boolean {
            // A link whose lower-cased URL starts with neither "http:" nor "https:", e.g.
            // "tel:123", is not loaded anywhere; returning true stops the WebView from handling
            // it.
            if (!urlConection.toLowerCase().startsWith("http:") && !urlConection.toLowerCase()
                            .startsWith("https:")
            ) {
                return true
            }
            // Web links are loaded into the same view that was tapped, and returning true keeps
            // the system from opening them elsewhere.
            view.loadUrl(urlConection)
            return true
        }


        /**
         * This overload adds nothing and leaves the choice to WebViewClient.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            val handler = Handler()
            // Half a second after a page finishes, JavaScript is switched on again for that view.
            handler.postDelayed({
                view.settings.javaScriptEnabled = true
            }, 500)

        }

    }

    // Both overrides only call the superclass, so this client changes no default behaviour.
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)

        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    // Empty and error results from the presenter leave the screen as it is.
    override fun onEmpty() {

    }

    override fun onError() {
    }

    // An empty list only hides the comment-list button; the adapter keeps the rows it already had.
    override fun onItemCommentSuccess(list: List<EvaluateBean>) {
        if (list.isEmpty()) {
            tv_go_evaluate.visibility = View.GONE
        } else {
            adapter.setNewData(list)
            tv_go_evaluate.visibility = View.VISIBLE
        }
    }

    // After a successful removal, the local state and icon switch to not favourited, so the next
    // tap calls add.
    override fun onRemoveSuccess(info: String) {
        showToast(info)
        is_fav = 0
        iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_n)
    }

    // After a successful add, the local state and icon switch to favourited, so the next tap calls
    // remove.
    override fun onAddSuccess(info: String) {
        showToast(info)
        is_fav = 1
        iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_s)
    }

    // Gives the presenter the context held by the base activity.
    override fun getContext(): Context {
        return getMContext()
    }

    // Layout whose views are reached through the synthetic properties used throughout this class.
    override fun getLayoutRes(): Int {
        return R.layout.user_activity_fight_product_detail
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun processLogic() {
    }

    // Called after indexJoinUser succeeds for a tapped group; it shows a dialog built from the
    // returned bean and the group's parent_order_id.
    override fun onIndexJoinUserISuccess(bean: FightJoinListBean, parent_order_id: String) {
        XPopup.Builder(getMContext())
                .asCustom(
                        XJoinDialog(getMContext(), bean, parent_order_id, object : XJoinDialog.DialogDelegate {
                            // Confirming in the dialog opens the order screen with the same extras
                            // as the buy button plus parent_order_id, which ties the order to the
                            // chosen group.
                            override fun onJoin() {
                                val intent = Intent(getMContext(), UserSubmitOrderActivity::class.java)
                                intent.putExtra("type", type)
                                intent.putExtra("item_id", item_id)
                                intent.putExtra("ac_id", ac_id)
                                intent.putExtra("parent_order_id", parent_order_id)
                                startActivity(intent)
                            }
                        })
                )
                .show()
    }
}
