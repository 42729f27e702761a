/*
 * Shows one member's profile header and balance, taken from the MemberDetailBean passed in the
 * launching intent, above three swipeable BalanceFragment pages. titleArray is the one source for
 * the page count: it sets how many fragments are built, the adapter's titles, the tab strip's
 * count and the pager's offscreen limit. The MagicIndicator tab strip and the ViewPager stay in
 * step in both directions: a tap on a tab moves the pager, and ViewPagerHelper moves the indicator
 * when the user swipes. The call icon opens a confirmation dialog before it hands the shown number
 * to the dialer.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance.balancefra.BalanceFragment
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.activity_balance.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class BalanceActivity : BaseActivity<BalanceContract.Presenter>(), BalanceContract.View {
    /**
     * Set only in processLogic. Reading it before that throws, because the property is lateinit.
     */
    lateinit var bean: MemberDetailBean
    override fun getContext(): Context = (mContext)
    private var adapter: MessageAdapter? = null
    private val mFragments = ArrayList<Fragment>()
    /**
     * Adding or removing an entry changes the number of pages, tabs and fragments together. Each
     * fragment's index argument follows the order here.
     */
    var titleArray = arrayListOf("全部", "充值", "消费")
    /**
     * Builds a new presenter and attaches this activity as its view.
     */
    override fun getMPresenter(): BalanceContract.Presenter = BalancePresenter().apply { attachView(this@BalanceActivity) }
    override fun getLayoutRes(): Int = R.layout.activity_balance
    override fun onEmpty() {
    }

    override fun processLogic() {
        // The extra must be present and must be a MemberDetailBean. A missing extra gives null,
        // and the non-null cast then throws.
        bean = intent.getSerializableExtra("memberDetailBean") as MemberDetailBean
        ImageLoader.loadHead(mContext, iv_head_pic, bean.head_pic)
        tv_username.text = bean.realname
        tv_mobile.text = bean.mobile
        tv_id.text = bean.id
        // A null level hides the label with GONE, so it takes no space. An empty string still
        // shows an empty label.
        if (bean.vip_level != null) {
            tv_vip_level.text = bean.vip_level
            tv_vip_level.visibility = View.VISIBLE
        } else {
            tv_vip_level.visibility = View.GONE
        }
        // The balance is shown as the bean's raw value, with no number formatting.
        tv_balance.text = bean.balance
    }

    override fun onError() {
    }

    override fun initLogic() {
        tv_title.text = "余额明细"
        image_back.setOnClickListener { v: View? ->
            finish()
        }
        // Builds one fragment per title. With three titles, the fragments get index 0, 1 and 2,
        // matching the pager positions.
        for (i in 0 until titleArray.size) {
            val mFragment = BalanceFragment()
            val b = Bundle()
            b.putInt("index", i)
            mFragments.add(mFragment)
            // The arguments are in place before the adapter is created, so each fragment has its
            // index when the pager first asks for it.
            mFragment.arguments = b
        }

        adapter = MessageAdapter(supportFragmentManager, mFragments, titleArray)
        viewPager.adapter = adapter
        // The limit equals the page count (3), so all pages stay alive and are not rebuilt when
        // switching tabs.
        viewPager.setOffscreenPageLimit(titleArray.size)
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Forces the pager to measure and lay out again after each page change.
                viewPager.requestLayout()
            }
        })
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleArray.size
            }

            // Each tab inflates item_fragment_balance and sets its title. Selecting a tab switches
            // the text to color_main, and deselecting it restores color_33.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // load custom layout
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.item_fragment_balance)
                val tv_chat = commonPagerTitleView.findViewById<TextView>(R.id.tv_chat)
                tv_chat.text = titleArray[index]
                tv_chat.textSize = 14f
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tv_chat.setTextColor(ContextCompat.getColor(context, R.color.color_main))
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tv_chat.setTextColor(ContextCompat.getColor(context, R.color.color_33))
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }
                }
                // A tab tap only sets the pager's current item. The indicator follows through the
                // bind call further down.
                commonPagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 60 instead of the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = 60f
                indicator.setColors(ContextCompat.getColor(context, R.color.color_main))
                indicator.roundRadius = 5f
                return indicator
            }
        })
        magicIndicator.setNavigator(commonNavigator)
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // underline.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    override fun setListener() {
        iv_call.setOnClickListener {
            // The number is read from the displayed text, not from bean. An empty mobile shows a
            // toast and opens no dialog.
            val mobile = tv_mobile.text
            if (mobile.isNotEmpty()) {
                showBindDialog()
            } else {
                ToastUtils.showShort("没有获取到手机号")
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in. It does not place the call itself.
     */
    fun callPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }


    /**
     * Builds a dialog from a custom layout and fills in its message and button labels. Cancel only
     * closes it. Confirm dials the number, then closes.
     */
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_huangcheng = view.findViewById<TextView>(R.id.tv_content)
        val tv_quxiao = view.findViewById<TextView>(R.id.tv_cancle)
        val tv_queren = view.findViewById<TextView>(R.id.tv_confirm)
        tv_huangcheng.text = "确定拨打电话吗？"
        tv_quxiao.text = "取消"
        tv_queren.text = "确定"
        tv_quxiao.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_queren.setOnClickListener {
            // The number is read again from tv_mobile at the moment the user confirms.
            callPhone(tv_mobile.text.toString())
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }
}
