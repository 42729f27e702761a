/*
 * Displays one item's detail screen and keeps it in step with the presenter. Each time the screen
 * resumes, it asks for the item and its comments and loads two web pages. The presenter's success
 * callbacks then fill the banner, prices, VIP tiers, stars, promotion rows, time and address block
 * and the group-buy pages. Fields such as item_id, ac_id, store_id, is_fav, intro, intro2 and
 * clubData carry data from those callbacks to the click handlers wired in setListener. Tapping a
 * live group asks the presenter about joining it, and the answer opens a popup whose confirm leads
 * to order submission. Three tabs switch through select between the product page, the buying notes
 * page and the review list.
 */
package com.dorromex.yali.ui.user.index.activity.aashop.productdetail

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
import com.dorromex.yali.wedget.XAADialog
import com.lxj.xpopup.XPopup
import com.makeramen.roundedimageview.RoundedImageView

import kotlinx.android.synthetic.main.user_activity_aa_product_detail.*

class AAProductDetailActivity : BaseActivity<AAProductDetailContract.Presenter>(), AAProductDetailContract.View {
    // Runs when the presenter answers a join request for one group. It builds an XAADialog from
    // the returned bean and the group's parent order id and shows it as a custom XPopup.
    override fun onIndexJoinUserISuccess(bean: AAJoinListBean, parent_order_id: String) {
        var dialog: XAADialog =  XAADialog(getMContext(), bean, parent_order_id, object : XAADialog.DialogDelegate {
            // Confirming opens order submission with the same type, item_id and ac_id extras as
            // the direct buy button. It also adds parent_order_id, which the direct buy path in
            // setListener never sends.
            override fun onJoin() {
                val intent = Intent(getMContext(), UserSubmitOrderActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("item_id", item_id)
                intent.putExtra("ac_id", ac_id)
                intent.putExtra("parent_order_id", parent_order_id)
                startActivity(intent)
            }

        })
        XPopup.Builder(getMContext()).asCustom(dialog).show()
    }

    // Fills the review tab. An empty list hides the link to the full review list and leaves the
    // adapter's earlier data as it was.
    override fun onItemCommentSuccess(list: List<EvaluateBean>) {
        if (list.isEmpty()) {
            tv_go_evaluate.visibility = View.GONE
        } else {
            adapter.setNewData(list)
            tv_go_evaluate.visibility = View.VISIBLE
        }
    }

    // Resetting is_fav to 0 makes the next ll_is_fav tap call add again. The icon is switched back
    // to the unselected image to match.
    override fun onRemoveSuccess(info: String) {
        showToast(info)
        is_fav = 0
        iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_n)
    }

    // Setting is_fav to 1 makes the next ll_is_fav tap call remove. The icon is switched to the
    // selected image.
    override fun onAddSuccess(info: String) {
        showToast(info)
        is_fav = 1
        iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_s)
    }

    // Main render of the detail response. It stores the values later read by clicks and select,
    // updates every section, rebuilds the group pages and finally resets the tabs.
    override fun onIndexAaItemSuccess(bean: ProductDetailBean) {
        // select reads intro and intro2 to decide whether each web tab shows its page or an empty
        // layout. They are set here so the select(0) call at the end uses the new values.
        intro = bean.intro
        intro2 = bean.intro2
        // clubData is rebuilt from join_list further down. onResume reloads the item on every
        // resume, so it is cleared here to drop groups from an earlier response.
        clubData.clear()
        joinList.clear()
        joinList = bean.join_list
        if (bean.join_list.size > 0) {
            ll_fight.visibility = View.VISIBLE
        } else {
            ll_fight.visibility = View.GONE
        }
        // Kept as a string for the shop-detail, store-page, enter-shop and customer-contact
        // clicks.
        store_id = bean.store_id.toString()
        bannerList.clear()
        // The banner is refreshed only when images is non-null, and each image path gets a fixed
        // host prefix. With null images, bannerList is emptied but the banner keeps whatever it
        // last showed.
        if (bean.images != null) {
            bean.images!!.forEach {
                bannerList.add("http://www.shop.example" + it)
            }
            banner.setImages(bannerList).setImageLoader(GlideImageLoaderFang()).start()
        }

        // Each of the three VIP tiers shows only when its name is present. INVISIBLE rather than
        // GONE keeps the hidden tier's space, so the remaining tiers do not shift.
        if (bean.vip_name_1.isNullOrEmpty()) {
            ll_vip_1.visibility = View.INVISIBLE
        } else {
            ll_vip_1.visibility = View.VISIBLE
            tv_vip_name_1.setText(bean.vip_name_1)
            tv_vip_price_1.setText("¥" + bean.vip_price_1.toString())
        }
        if (bean.vip_name_2.isNullOrEmpty()) {
            ll_vip_2.visibility = View.INVISIBLE
        } else {
            ll_vip_2.visibility = View.VISIBLE
            tv_vip_name_2.setText(bean.vip_name_2)
            tv_vip_price_2.setText("¥" + bean.vip_price_2.toString())
        }
        if (bean.vip_name_3.isNullOrEmpty()) {
            ll_vip_3.visibility = View.INVISIBLE
        } else {
            ll_vip_3.visibility = View.VISIBLE
            tv_vip_name_3.setText(bean.vip_name_3)
            tv_vip_price_3.setText("¥" + bean.vip_price_3.toString())
        }
        tv_name.setText(bean.name)
        // Each promotion flag shows its own row; ll_tip shows when any of them is set.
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
        // Each flag block above overwrote ll_tip, so taken alone the last flag, TOUPIAO, would
        // decide it. This line sets the final value from all five flags; for example, JOIN=1 with
        // the rest 0 ends VISIBLE.
        ll_tip.visibility = if (bean.JOIN == 1 || bean.SKILL == 1 || bean.KANJIA == 1 || bean.ZHULI == 1 || bean.TOUPIAO == 1) View.VISIBLE else View.GONE
        // FIRST only toggles its own row and plays no part in ll_tip.
        if (bean.FIRST == 1) {
            ll_FIRST.visibility = View.VISIBLE
        } else {
            ll_FIRST.visibility = View.GONE
        }
        tv_shop_name.setText(bean.store_name)
        val score = bean.item_score
        // The score is floored to choose how many of the five stars are filled; for example, 3.9
        // gives three filled and two empty. A result outside 0..5 matches no branch and leaves the
        // star icons as they were.
        val number = Math.floor(score).toInt()
        when (number) {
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
        // The price is split at the decimal point into an integer part and a fraction part. "12.5"
        // shows 12 and .5, "12" shows 12 and .00, and null or empty shows 0 and .00. A value with
        // two dots splits into three parts, matches neither branch and also shows 0 and .00.
        var aa_price_l = "0"
        var aa_price_r = "00"
        if (!TextUtils.isEmpty(bean.aa_price)) {
            val list: List<String> = bean.aa_price!!.split(".")
            if (list.size == 2) {
                aa_price_l = list[0]
                aa_price_r = list[1]
            } else {
                if (list.size == 1) {
                    aa_price_l = list[0]
                }
            }
        }
        tv_aa_num.setText(bean.aa_num.toString() + "人AA")
        tv_price_l.setText(aa_price_l)
        tv_price_r.setText("." + aa_price_r)
        // OR-ing in the flag adds strike-through without clearing the other paint flags, so
        // repeated renders leave it set once.
        tv_mprice.paint.flags = tv_mprice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_mprice.setText("¥" + bean.price)
        tv_aa_price.setText("¥" + bean.aa_price)
        tv_stock.setText("库存:" + bean.stock)
        tv_buynum.setText("已售:" + bean.buynum)
        tv_discounts.setText("首单价¥" + bean.first_price)
        is_fav = bean.is_fav
        // An is_fav other than 0 or 1 is stored but leaves the icon unchanged, and the favourite
        // click then calls nothing.
        when (is_fav) {
            0 -> {
                iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_n)
            }
            1 -> {
                iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_s)
            }
        }
        label_type = bean.label_type.toString()
        // label_type 1 hides the whole time block and skips the address branch, so ll_address
        // keeps its earlier visibility. Any other value shows the time rows only when time_set is
        // non-zero and shows the address only when one is present.
        if (bean.label_type == 1) {
            // 标签一

            ll_time_bg.visibility = View.GONE
        } else {
            // time_set 0 hides rows 1 and 3 and their dividers. Otherwise both the apply window
            // and the activity window start and end times are filled.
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
                tv_apply_start_time.setText(bean.apply_start_time)
                tv_apply_end_time.setText(bean.apply_end_time)
                tv_activity_start_time.setText(bean.start_time)
                tv_activity_end_time.setText(bean.end_time)
            }
            if (bean.address_detail.isNullOrEmpty()) {
                ll_address.visibility = View.GONE
            } else {
                ll_address.visibility = View.VISIBLE
                tv_address.setText(bean.address_detail)
            }
        }


        /**
         * 拼团
         */
        clubData.addAll(bean.join_list)
        // Group-buy pages are built in viewFlipper from clubData, each page inflating the same
        // two-slot layout. Zero groups leave one page with both slots hidden, and one or two
        // groups fill a single page and stop any flipping. Larger counts go to the paged branch
        // below.
        when (bean.join_list.size) {
            0 -> {
                val view = View.inflate(getMContext(), R.layout.item_commodity_assemble_2, null)
                val ll_group_1 = view.findViewById<LinearLayout>(R.id.ll_group_1)
                val ll_group_2 = view.findViewById<LinearLayout>(R.id.ll_group_2)
                ll_group_1.visibility = View.GONE
                ll_group_2.visibility = View.GONE
                // Old pages are removed first so a reload replaces the previous pages instead of
                // adding to them.
                if (viewFlipper.childCount > 0) {
                    viewFlipper.removeAllViews()
                }
                viewFlipper.addView(view)
                if (viewFlipper.isFlipping) {
                    viewFlipper.stopFlipping()
                }
            }
            1 -> {
                val view = View.inflate(getMContext(), R.layout.item_commodity_assemble_2, null)
                val ll_group_1 = view.findViewById<LinearLayout>(R.id.ll_group_1)
                val ll_group_2 = view.findViewById<LinearLayout>(R.id.ll_group_2)
                ll_group_1.visibility = View.VISIBLE
                ll_group_2.visibility = View.GONE
                val iv_head_pic_1 = view.findViewById<RoundedImageView>(R.id.iv_head_pic_1)
                val tv_act_club_people_1 = view.findViewById<TextView>(R.id.tv_act_club_people_1)
                val cv_countdownView_1 = view.findViewById<CountdownView>(R.id.cv_countdownView_1)
                val tv_join_price_1 = view.findViewById<TextView>(R.id.tv_join_price_1)
                val tv_time_str_1 = view.findViewById<TextView>(R.id.tv_time_str_1)
                ImageLoader.loadHead(getMContext(), iv_head_pic_1, clubData[0].avatar)
                tv_act_club_people_1.setText(clubData[0].remain_people.toString() + "人")
                tv_join_price_1.setText("¥" + clubData[0].join_price)
                // remain_time is in seconds and the countdown takes milliseconds, so 90 becomes
                // 90000. A non-positive time marks the group stopped at once and shows the ended
                // text in place of the timer.
                if (clubData[0].remain_time.toLong() > 0) {
                    cv_countdownView_1.start(clubData[0].remain_time.toLong() * 1000)
                    // When the timer runs out, isStop is set on the shared clubData entry. The
                    // join click below reads it to refuse expired groups.
                    cv_countdownView_1.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView?) {
                            clubData[0].isStop = true
                            tv_time_str_1.setText("活动已结束")
                            cv_countdownView_1.visibility = View.GONE
                        }

                    })
                } else {
                    clubData[0].isStop = true
                    tv_time_str_1.setText("活动已结束")
                    cv_countdownView_1.visibility = View.GONE
                }
                // The click reads clubData at tap time. A stopped group only shows a toast, while
                // a live one asks the presenter to join, and the answer arrives in
                // onIndexJoinUserISuccess.
                view.findViewById<LinearLayout>(R.id.tv_join_1).setOnClickListener {
                    if (clubData[0].isStop) {
                        showToast("拼团活动已过期")
                    } else {
                        mPresenter.indexJoinUser(clubData[0].id)

                    }
                }

                if (viewFlipper.childCount > 0) {
                    viewFlipper.removeAllViews()
                }
                viewFlipper.addView(view)
                if (viewFlipper.isFlipping) {
                    viewFlipper.stopFlipping()
                }
            }
            // Two groups share one page: slot 1 comes from clubData[0] and slot 2 from
            // clubData[1], each with its own timer and join click.
            2 -> {
                val view = View.inflate(getMContext(), R.layout.item_commodity_assemble_2, null)
                val ll_group_1 = view.findViewById<LinearLayout>(R.id.ll_group_1)
                val ll_group_2 = view.findViewById<LinearLayout>(R.id.ll_group_2)
                ll_group_1.visibility = View.VISIBLE
                ll_group_2.visibility = View.VISIBLE
                val iv_head_pic_1 = view.findViewById<RoundedImageView>(R.id.iv_head_pic_1)
                val tv_act_club_people_1 = view.findViewById<TextView>(R.id.tv_act_club_people_1)
                val tv_join_price_1 = view.findViewById<TextView>(R.id.tv_join_price_1)
                val tv_time_str_1 = view.findViewById<TextView>(R.id.tv_time_str_1)
                tv_join_price_1.setText("¥" + clubData[0].join_price)
                val cv_countdownView_1 = view.findViewById<CountdownView>(R.id.cv_countdownView_1)
                ImageLoader.loadHead(getMContext(), iv_head_pic_1, clubData[0].avatar)
                tv_act_club_people_1.setText(clubData[0].remain_people.toString() + "人")
                if (clubData[0].remain_time.toLong() > 0) {
                    cv_countdownView_1.start(clubData[0].remain_time.toLong() * 1000)
                    cv_countdownView_1.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView?) {
                            clubData[0].isStop = true
                            tv_time_str_1.setText("活动已结束")
                            cv_countdownView_1.visibility = View.GONE
                        }

                    })
                } else {
                    clubData[0].isStop = true
                    tv_time_str_1.setText("活动已结束")
                    cv_countdownView_1.visibility = View.GONE
                }

                val iv_head_pic_2 = view.findViewById<RoundedImageView>(R.id.iv_head_pic_2)
                val tv_act_club_people_2 = view.findViewById<TextView>(R.id.tv_act_club_people_2)
                val cv_countdownView_2 = view.findViewById<CountdownView>(R.id.cv_countdownView_2)
                val tv_join_price_2 = view.findViewById<TextView>(R.id.tv_join_price_2)
                val tv_time_str_2 = view.findViewById<TextView>(R.id.tv_time_str_2)
                tv_join_price_2.setText("¥" + clubData[1].join_price)
                ImageLoader.loadHead(getMContext(), iv_head_pic_2, clubData[1].avatar)
                tv_act_club_people_2.setText(clubData[1].remain_people.toString() + "人")
                if (clubData[1].remain_time.toLong() > 0) {
                    cv_countdownView_2.start(clubData[1].remain_time.toLong() * 1000)
                    cv_countdownView_2.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView?) {
                            clubData[1].isStop = true
                            tv_time_str_2.setText("活动已结束")
                            cv_countdownView_2.visibility = View.GONE
                        }

                    })
                } else {
                    clubData[1].isStop = true
                    tv_time_str_2.setText("活动已结束")
                    cv_countdownView_2.visibility = View.GONE
                }

                view.findViewById<LinearLayout>(R.id.tv_join_1).setOnClickListener {
                    if (clubData[0].isStop) {
                        showToast("拼团活动已过期")
                    } else {
                        mPresenter.indexJoinUser(clubData[0].id)
                    }
                }

                view.findViewById<LinearLayout>(R.id.tv_join_2).setOnClickListener {
                    if (clubData[1].isStop) {
                        showToast("拼团活动已过期")
                    } else {
                        mPresenter.indexJoinUser(clubData[1].id)
                    }
                }
                if (viewFlipper.childCount > 0) {
                    viewFlipper.removeAllViews()
                }
                viewFlipper.addView(view)
                if (viewFlipper.isFlipping) {
                    viewFlipper.stopFlipping()
                }
            }
            else -> {
                // An odd count is doubled so every page holds two groups
                if (bean.join_list.size and 1 == 1) {
                    // Worked example: groups A, B, C become A, B, C, A, B, C, size is 5 and the
                    // loop visits 0, 2 and 4, giving pages (A,B), (C,A) and (B,C). Four groups are
                    // not copied and give (A,B) and (C,D). The copies are the same object
                    // references, so a timer ending on one copy marks both.
                    clubData.addAll(clubData)
                }
                // The range 0..size step 2 over an even-length list keeps index + 1 inside the
                // list on every pass.
                val size = clubData.size - 1
                if (viewFlipper.childCount > 0) {
                    viewFlipper.removeAllViews()
                }
                // Every iteration inflates a fresh page, so each page's views, timers and
                // listeners belong only to its own pair.
                for (index in 0..size step 2) {
                    val view = View.inflate(getMContext(), R.layout.item_commodity_assemble_2, null)
                    val ll_group_1 = view.findViewById<LinearLayout>(R.id.ll_group_1)
                    val ll_group_2 = view.findViewById<LinearLayout>(R.id.ll_group_2)
                    ll_group_1.visibility = View.VISIBLE
                    ll_group_2.visibility = View.VISIBLE
                    val iv_head_pic_1 = view.findViewById<RoundedImageView>(R.id.iv_head_pic_1)
                    val tv_act_club_people_1 = view.findViewById<TextView>(R.id.tv_act_club_people_1)
                    val cv_countdownView_1 = view.findViewById<CountdownView>(R.id.cv_countdownView_1)
                    val tv_join_price_1 = view.findViewById<TextView>(R.id.tv_join_price_1)
                    val tv_time_str_1 = view.findViewById<TextView>(R.id.tv_time_str_1)
                    tv_join_price_1.setText("¥" + clubData[index].join_price)
                    ImageLoader.loadHead(getMContext(), iv_head_pic_1, clubData[index].avatar)
                    tv_act_club_people_1.setText(clubData[index].remain_people.toString() + "人")
                    if (clubData[index].remain_time.toLong() > 0) {
                        cv_countdownView_1.start(clubData[index].remain_time.toLong() * 1000)
                        cv_countdownView_1.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                            override fun onEnd(cv: CountdownView?) {
                                // index is fixed per loop pass, so each page's listeners refer to
                                // their own pair of entries.
                                clubData[index].isStop = true
                                tv_time_str_1.setText("活动已结束")
                                cv_countdownView_1.visibility = View.GONE
                            }

                        })
                    } else {
                        clubData[index].isStop = true
                        tv_time_str_1.setText("活动已结束")
                        cv_countdownView_1.visibility = View.GONE
                    }

                    val iv_head_pic_2 = view.findViewById<RoundedImageView>(R.id.iv_head_pic_2)
                    val tv_act_club_people_2 = view.findViewById<TextView>(R.id.tv_act_club_people_2)
                    val cv_countdownView_2 = view.findViewById<CountdownView>(R.id.cv_countdownView_2)
                    val tv_join_price_2 = view.findViewById<TextView>(R.id.tv_join_price_2)
                    val tv_time_str_2 = view.findViewById<TextView>(R.id.tv_time_str_2)
                    tv_join_price_2.setText("¥" + clubData[index + 1].join_price)
                    ImageLoader.loadHead(getMContext(), iv_head_pic_2, clubData[index + 1].avatar)
                    tv_act_club_people_2.setText(clubData[index + 1].remain_people.toString() + "人")
                    if (clubData[index + 1].remain_time.toLong() > 0) {
                        cv_countdownView_2.start(clubData[index + 1].remain_time.toLong() * 1000)
                        cv_countdownView_2.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                            override fun onEnd(cv: CountdownView?) {
                                clubData[index + 1].isStop = true
                                tv_time_str_2.setText("活动已结束")
                                cv_countdownView_2.visibility = View.GONE
                            }

                        })
                    } else {
                        clubData[index + 1].isStop = true
                        tv_time_str_2.setText("活动已结束")
                        cv_countdownView_2.visibility = View.GONE
                    }

                    // The same expiry check as the single-page branches applies, indexed by this
                    // page's pair.
                    view.findViewById<LinearLayout>(R.id.tv_join_1).setOnClickListener {
                        if (clubData[index].isStop) {
                            showToast("拼团活动已过期")
                        } else {
                            mPresenter.indexJoinUser(clubData[index].id)
                        }
                    }

                    view.findViewById<LinearLayout>(R.id.tv_join_2).setOnClickListener {
                        if (clubData[index + 1].isStop) {
                            showToast("拼团活动已过期")
                        } else {
                            mPresenter.indexJoinUser(clubData[index + 1].id)
                        }
                    }
                    viewFlipper.addView(view)
                }
            }
        }
        // Resets to the product tab after every load, which also applies the freshly stored intro
        // flag.
        select(0)
    }

    // Satisfies the contract's context accessor by returning the base activity's context.
    override fun getContext(): Context {
        return getMContext()
    }

    // Sets the title and back action and reads item_id and ac_id from the launching intent. It
    // also attaches the review adapter that onItemCommentSuccess fills.
    override fun initLogic() {
        tv_title.text = "商品详情"
        image_back.setOnClickListener {
            finish()
        }
        item_id = intent.getStringExtra("item_id")
        ac_id = intent.getStringExtra("ac_id")
        adapter = EvaluateAdapter()
        recycler_view.layoutManager = LinearLayoutManager(getMContext())
        recycler_view.addItemDecoration(DividerItemDecoration(getMContext(), DividerItemDecoration.VERTICAL))
        recycler_view.adapter = adapter
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun processLogic() {
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    // Wires every click handler. They read store_id, item_id, ac_id, type and is_fav when tapped,
    // so values stored by later responses are the ones used.
    override fun setListener() {
        ll_fight.setOnClickListener(JoinListClickListener(this))
        // Three separate entry points open the same store page with store_id: this link, the store
        // home button and the enter-shop button.
        tv_shop_detail.setOnClickListener {
            val intent = Intent(this@AAProductDetailActivity, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
        /**
         * 商品详情
         */
        ll_product_str.setOnClickListener {
            select(0)
        }
        /**
         * 购买须知
         */
        ll_buy_str.setOnClickListener {
            select(1)
        }
        /**
         * 评价
         */
        ll_pingjia_str.setOnClickListener {
            select(2)
        }
        /**
         * 店铺首页
         */
        ll_index.setOnClickListener {
            val intent = Intent(this@AAProductDetailActivity, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
        /**
         * 进入店铺
         */
        ll_go_shop.setOnClickListener {
            val intent = Intent(this@AAProductDetailActivity, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
        /**
         * 收藏
         */
        ll_is_fav.setOnClickListener {
            // is_fav chooses the call: 0 adds the item to favourites and 1 removes it. The flag
            // and icon change only in the presenter's success callbacks.
            when (is_fav) {
                0 -> {
                    mPresenter.add("item", item_id)
                }
                1 -> {
                    mPresenter.remove("item", item_id)
                }
            }
        }
        /**
         * 提交订单
         */
        ll_submit_order.setOnClickListener {
            // Without a saved token, the user is sent to login and this screen finishes.
            if (TextUtils.isEmpty(PreferencesUtils.getString(getMContext(), "token", ""))) {
                val intent = Intent(this@AAProductDetailActivity, UserLoginActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                // Direct purchase carries no parent_order_id, unlike the group-join path in
                // onIndexJoinUserISuccess.
                val intent = Intent(this@AAProductDetailActivity, UserSubmitOrderActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("item_id", item_id)
                intent.putExtra("ac_id", ac_id)
                startActivity(intent)
            }
        }
        // The full review list is opened by item_id alone.
        tv_go_evaluate.setOnClickListener {
            val intent = Intent(this@AAProductDetailActivity, EvaluateListActivity::class.java)
            intent.putExtra("item_id", item_id)
            startActivity(intent)
        }

        // Customer contact opens the code screen, marked with jumpType shopDetail and carrying the
        // store id.
        ll_meiqia.setOnClickListener {
            val intent = Intent(this@AAProductDetailActivity, WeixinErCodeActivity::class.java)
            intent.putExtra("jumpType", "shopDetail")
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }

    }

    // Switches among the three tabs: 0 is the product page, 1 the buying notes and 2 the reviews.
    // Each case shows one content block and its underline, highlights its label and greys the
    // other two. Tabs 0 and 1 show their web view only when intro or intro2 is non-zero and the
    // empty layout otherwise. Any other index changes nothing.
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

    // Created in initLogic; onItemCommentSuccess would throw if it ran before that, since the
    // property is lateinit.
    private lateinit var adapter: EvaluateAdapter
    // Non-zero means the matching web tab has content to show. Both come from the detail response.
    var intro = 0
    var intro2 = 0
    // 0 means not favourited and 1 favourited. It drives the icon and which presenter call the
    // favourite click makes.
    var is_fav = 0
    var bannerList = ArrayList<String>()
    var store_id = ""
    // Groups backing the flipper pages. For odd counts above two it holds each group twice, and
    // the join clicks index into it.
    var clubData = ArrayList<ProductDetailBean.JoinBean>()
    // Replaced by the response's join list on each load, after the old list is cleared.
    var joinList = ArrayList<ProductDetailBean.JoinBean>()
    var label_type = ""

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        mPresenter.indexAaItem(item_id, ac_id)
        mPresenter.itemComment(item_id)
        initWebView()
    }

    // Builds a presenter and attaches this activity as its view, so results come back to the
    // success methods here.
    override fun getMPresenter(): AAProductDetailContract.Presenter {
        return AAProductDetailPresenter().apply { attachView(this@AAProductDetailActivity) }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initWebView() {
        wv_product.setWebViewClient(MyWebViewClient())
        wv_product.setWebChromeClient(MyWebChromeClient())
        wv_product.getSettings().setAppCacheEnabled(true)
        wv_product.getSettings().setJavaScriptEnabled(true)
        wv_product.getSettings().setBuiltInZoomControls(false)
        wv_product.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        wv_product.getSettings().setLoadWithOverviewMode(true)
        wv_product.getSettings().setDomStorageEnabled(true)
        wv_product.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            wv_product.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        wv_product.getSettings().setBlockNetworkImage(false)
        wv_product.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        // Returning false leaves touch handling to the web view itself.
        wv_product.setOnTouchListener { _, _ -> false }
        wv_product.loadUrl(UrlUtils.itemInfo + item_id)

        wv_buy.setWebViewClient(MyWebViewClient())
        wv_buy.setWebChromeClient(MyWebChromeClient())
        wv_buy.getSettings().setAppCacheEnabled(true)
        wv_buy.getSettings().setJavaScriptEnabled(true)
        wv_buy.getSettings().setBuiltInZoomControls(false)
        wv_buy.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        wv_buy.getSettings().setLoadWithOverviewMode(true)
        wv_buy.getSettings().setDomStorageEnabled(true)
        wv_buy.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            wv_buy.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        wv_buy.getSettings().setBlockNetworkImage(false)
        wv_buy.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        wv_buy.setOnTouchListener { _, _ -> false }
        wv_buy.loadUrl(UrlUtils.userNotes + item_id)
    }

    // Read from the intent in initLogic and sent with presenter calls, web URLs and order extras.
    var item_id = ""
    var ac_id = ""
    // Sent as the type extra on both buy paths: the direct order button and the group-join
    // confirm.
    var type = "5"

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_aa_product_detail
    }

    private val evaluateBeanList = ArrayList<EvaluateBean>()

    inner class MyWebViewClient : WebViewClient() {

        // http and https links load inside the same view. Every other scheme is consumed because
        // both branches return true, so nothing else opens it.
        override fun shouldOverrideUrlLoading(view: WebView, urlConection: String): Boolean {
            return if (urlConection.toLowerCase().startsWith("http:") || urlConection.toLowerCase().startsWith("https:")) {
                view.loadUrl(urlConection)
                true
            } else {
                true
            }
        }

        // The request-based overload keeps the default behaviour.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Half a second after a page finishes, a layout pass is requested so the view is
            // measured again once the content has settled.
            Handler().postDelayed({ view.requestLayout() }, 500)
        }
    }

    // Both callbacks only pass through to the base implementation.
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

}
