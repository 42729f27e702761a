/*
 * Shows one member's summary and a three-tab points history: "全部" (all), "收入" (income) and "支出"
 * (expense). The summary comes from a MemberDetailBean serialized into the intent. initView
 * attaches the presenter, builds one IntegralFragment per title and binds a MagicIndicator tab
 * strip to an AutoHeightViewPager so swipes and tab taps stay in step. The phone icon opens a
 * confirm dialog, and confirming hands the shown mobile number to the system dialer.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance.MessageAdapter
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral.integralfra.IntegralFragment
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.AutoHeightViewPager
import com.makeramen.roundedimageview.RoundedImageView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 会员-积分明细
 */
class IntegralActivity : BaseKActivity(), IntegralContract.View {

    /**
     * Created lazily on first use, which is the attachView call in initView.
     */
    val mPresenter by lazy { IntegralPresenter(this) }
    /**
     * setView appends to this list without clearing it, so setView must run only once per activity
     * instance or the pager gets duplicate pages.
     */
    private val mFragments = ArrayList<Fragment>()
    private var adapter: MessageAdapter? = null
    /**
     * Assigned only in initData; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bean: MemberDetailBean

    override fun layoutId(): Int {
        return R.layout.activity_integral
    }

    override fun initView() {

        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "积分明细"
        mPresenter.attachView(this)
        setView()
        // The check reads the TextView at click time, so it depends on initData having filled
        // tv_mobile from bean.mobile.
        findViewById<ImageView>(R.id.iv_call).setOnClickListener {
            val tvMobile = findViewById<TextView>(R.id.tv_mobile)
            val phone = tvMobile.text
            if (phone.isNotEmpty()) {
                showBindDialog()
            } else {
                ToastUtils.showShort("没有获取到手机号")
            }
        }
    }

    override fun initData() {

        // If the extra is missing or of another type, this cast throws. Callers must therefore put
        // a MemberDetailBean under "memberDetailBean".
        bean = (intent.getSerializableExtra("memberDetailBean")) as MemberDetailBean

        ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.iv_head_pic), bean.head_pic)
        findViewById<TextView>(R.id.tv_username).text = bean.realname
        findViewById<TextView>(R.id.tv_mobile).text = bean.mobile

        findViewById<TextView>(R.id.tv_id).text = bean.id
        // The balance field on this screen shows the member's score, not a money balance.
        findViewById<TextView>(R.id.tv_balance).text = bean.score

        // The VIP tag is hidden entirely when vip_level is null, rather than showing empty text.
        if (bean.vip_level != null) {
            findViewById<TextView>(R.id.tv_vip_level).text = bean.vip_level
            findViewById<TextView>(R.id.tv_vip_level).visibility = android.view.View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_vip_level).visibility = android.view.View.GONE
        }

    }

    fun setView() {

        // Each fragment learns its tab position through the "index" argument, for example 0 for
        // all, 1 for income and 2 for expense.
        for (i in 0 until titleArray.size) {
            val integralFragment = IntegralFragment()
            val bundle = Bundle()
            bundle.putInt("index", i)
            integralFragment.arguments = bundle
            mFragments.add(integralFragment)
        }

        adapter = MessageAdapter(supportFragmentManager, mFragments, titleArray)

        findViewById<AutoHeightViewPager>(R.id.viewPager).adapter = adapter
        // With a limit equal to the page count, all three pages stay alive once created, so
        // switching tabs does not rebuild them.
        findViewById<AutoHeightViewPager>(R.id.viewPager).offscreenPageLimit = titleArray.size

        findViewById<AutoHeightViewPager>(R.id.viewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                // Laying out again on every page change lets the auto-height pager measure itself
                // against the page now shown.
                findViewById<AutoHeightViewPager>(R.id.viewPager).requestLayout()
            }
            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        val commonNavigator = CommonNavigator(this)

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleArray.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                // Each tab inflates item_fragment_balance and writes its title into that layout's
                // tv_chat view.
                commonPagerTitleView.setContentView(R.layout.item_fragment_balance)
                val textView = commonPagerTitleView.findViewById<TextView>(R.id.tv_chat)
                var title = titleArray.get(index)
                textView.text = title
                textView.textSize = 14f

                // The colour switches at once on selection, using color_main when selected and
                // color_33 otherwise. onEnter and onLeave ignore scroll progress, so there is no
                // gradual fade.
                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onDeselected(p0: Int, p1: Int) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_33))
                    }

                    override fun onLeave(p0: Int, p1: Int, p2: Float, p3: Boolean) {

                    }

                    override fun onSelected(p0: Int, p1: Int) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_main))
                    }

                    override fun onEnter(p0: Int, p1: Int, p2: Float, p3: Boolean) {

                    }
                })

                commonPagerTitleView.setOnClickListener {
                    // Tapping a tab moves the pager to the same index. The pager then tells the
                    // indicator through the binding below.
                    findViewById<AutoHeightViewPager>(R.id.viewPager).currentItem = index
                }

                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {

                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed lineWidth of 60 pixels, whatever
                // the title width.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineWidth = 60f
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.color_main))
                linePagerIndicator.roundRadius = 5f
                return linePagerIndicator
            }
        }

        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator

        // The binding forwards the pager's scroll and selection events to the indicator, so the
        // underline follows swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator), findViewById<AutoHeightViewPager>(R.id.viewPager))

    }

    override fun onDataListSuccess(list: MutableList<IntegralBean>) {

    }

    override fun onFail(msg: String) {

    }

    /**
     * This property is initialised during construction, before any lifecycle callback, so setView
     * can read it even though it is declared further down.
     */
    var titleArray: ArrayList<String> = arrayListOf("全部", "收入", "支出")

    fun callPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is needed.
        var intent = Intent(Intent.ACTION_DIAL)
        var data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    /**
     * 通用弹窗
     */
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        // Reuses a shared two-button layout, so its content, cancel and confirm texts are all
        // overwritten below.
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()

        val content = view.findViewById<TextView>(R.id.tv_content)
        val tvCancelLogout = view.findViewById<TextView>(R.id.tv_cancle)
        val tvSureLogout = view.findViewById<TextView>(R.id.tv_confirm)

        content.text = "确定拨打电话吗？"

        tvCancelLogout.setText("取消")
        tvSureLogout.setText("确定")

        tvCancelLogout.setOnClickListener {
            customizeDialog.dismiss()
        }

        tvSureLogout.setOnClickListener {
            // The number is read from the TextView when confirm is tapped, not from bean.
            callPhone(findViewById<TextView>(R.id.tv_mobile).text.toString())
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }
}
