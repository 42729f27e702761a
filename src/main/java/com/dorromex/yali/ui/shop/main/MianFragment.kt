/*
 * Drives the shop's main screen: it shows the store summary, opens the feature screens, and turns
 * camera scans into presenter lookups. Each onResume asks the presenter for storeInfo, whose reply
 * fills the three summary text views. Four tiles request the camera permission and start the
 * scanner with a scanType. onActivityResult parses the returned JSON, checks its type against that
 * scanType, and calls the matching presenter method. Each success callback then opens the screen
 * for the scanned order, card, member or coalition; initView attaches this view so those replies
 * reach it.
 */
package com.dorromex.yali.ui.shop.main

import android.Manifest
import android.content.Intent
import android.view.WindowManager

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKFragment
import com.dorromex.yali.ui.other.scanner.CaptureActivity
import com.dorromex.yali.ui.shop.main.coalistiondetail.CoalistionDetailActivity
import com.dorromex.yali.ui.shop.main.goods.GoodActivity
import com.dorromex.yali.ui.shop.main.market.MarketActivity
import com.dorromex.yali.ui.shop.main.memberlist.MemberListActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.freeconsum.FreeConsumActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.timeconsumdetail.TimeConsumDetailActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.timeconsumdetail.TimeConsumDetailBean
import com.dorromex.yali.ui.shop.main.memberrecharge.MemberRechargeActivity
import com.dorromex.yali.ui.shop.main.storebill.StoreBillActivity
import com.dorromex.yali.ui.shop.main.todayincome.TodayIncomeActivity
import com.dorromex.yali.ui.shop.main.todayorder.TodayOrderActivity
import com.dorromex.yali.ui.shop.order.detail.DetailActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.fragment_main.*

class MianFragment : BaseKFragment(), MianContract.View {
    // Created on first use with the fragment's context.
    val mPresenter: MianPresenter by lazy {
        MianPresenter(mContext)
    }
    // Shared by all four scan tiles; onActivityResult tells them apart by the scanType in the
    // returned extras, not by this code.
    private val REQUEST_CODE = 11

    override fun getLayoutId(): Int
        = R.layout.fragment_main

    // Configures the immersion bar: fitting system windows, the status bar color with a light
    // font, and window resizing for the soft keyboard.
    override fun lazyLoad() {

        val immersionBar = ImmersionBar.with(this)
// 解决软键盘和底部输入框冲突问题
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_first)
                .statusBarDarkFont(false, 0.2f)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init() //必须调用方可应用以上所配置的参数
    }

    // Member found by a type-3 scan; the whole bean goes into the intent, so it has to be
    // Parcelable or Serializable.
    override fun onMemberInfoSuccess(bean: MemberDetailBean) {
        val intent = Intent(mContext, FreeConsumActivity::class.java)
        intent.putExtra("memberDetailBean", bean)
        startActivity(intent)

    }

    override fun onMemberInfoError() {

    }

    // Card found by a type-2 scan; uid is passed on as a string extra.
    override fun onMembercardinfoSuccess(bean: TimeConsumDetailBean) {
        val intent = Intent(mContext, TimeConsumDetailActivity::class.java)
        intent.putExtra("id", bean.id)
        intent.putExtra("uid", bean.uid.toString())
        startActivity(intent)
    }

    override fun onMembercardinfoError() {

    }

    // Set by a type-5 scan before storeCoalistionInfo is called, and read when its reply opens the
    // detail screen.
    var uid = ""
    // Opens the coalition detail with the bean's ac_id as id and the uid saved from the scan.
    override fun onStoreCoalistionInfoSuccess(bean: CoalistionBean) {
        val intent = Intent(mContext, CoalistionDetailActivity::class.java)
        intent.putExtra("id", bean.ac_id)
        intent.putExtra("uid", uid)
        startActivity(intent)
    }

    // Reply to a type-1 scan's order cancel: shows the server message, then opens that order's
    // detail.
    override fun onStoreCancelOrderSuccess(order_id: String, info: String) {
        ToastUtils.showShort(info)
        val intent = Intent(mContext, DetailActivity::class.java).putExtra("order_id", order_id)
        startActivity(intent)
    }

    override fun onStoreInfoSuccess(bean: MianBean) {
        tv_count.setText(bean.count)
        tv_total.setText(String.format("%.2f", (bean.total.toDouble())))
        tv_store_name.setText(bean.store_name)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    // Refreshes the store summary every time the fragment returns to the foreground.
    override fun onResume() {
        super.onResume()
        mPresenter.storeInfo()

    }

    // Attaches the view before wiring the tiles. The scan tiles pass scanType 1 for order cancel,
    // 2 for member card, 5 for coalition and 3 for member info, and the other tiles open screens
    // directly.
    override fun initView() {
        mPresenter.attachView(this)
        ll_goods.setOnClickListener {
            initPermission(1)
        }
        ll_balance.setOnClickListener {
            initPermission(2)
        }
        ll_lianmeng.setOnClickListener {
            initPermission(5)
        }
        ll_yue.setOnClickListener {
            initPermission(3)
        }
        ll_today_order.setOnClickListener {
            val intent = Intent(activity, TodayOrderActivity::class.java)
            startActivity(intent)
        }
        ll_today_income.setOnClickListener {
            val intent = Intent(activity, TodayIncomeActivity::class.java)
            startActivity(intent)
        }
        ll_member.setOnClickListener {
            val intent = Intent(activity, MemberRechargeActivity::class.java)
            startActivity(intent)
        }
        // Consume and list both open MemberListActivity, told apart only by jumpType "1" or "0".
        ll_consume.setOnClickListener {
            val intent = Intent(activity, MemberListActivity::class.java)
            intent.putExtra("jumpType", "1")
            startActivity(intent)
        }
        ll_list.setOnClickListener {
            val intent = Intent(activity, MemberListActivity::class.java)
            intent.putExtra("jumpType", "0")
            startActivity(intent)
        }
        ll_manage.setOnClickListener {
            val intent = Intent(activity, GoodActivity::class.java)
            startActivity(intent)
        }
        ll_mark_manage.setOnClickListener {
            val intent = Intent(activity, MarketActivity::class.java)
            startActivity(intent)
        }
        ll_dpzd.setOnClickListener {
            val intent = Intent(activity, StoreBillActivity::class.java)
            startActivity(intent)
        }
    }

    // Asks for the camera permission on every tap. Only if it is granted does it open the scanner
    // with scanType; otherwise it shows a toast and nothing starts.
    private fun initPermission(scanType: Int) {
        RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        // 用户已经同意该权限
                        val intent = Intent(activity, CaptureActivity::class.java)
                        intent.putExtra("scanType", scanType)
                        startActivityForResult(intent, REQUEST_CODE)

                    } else {
                        ToastUtils.showShort("权限被禁止，无法使用")
                    }
                }

    }

    // result_type 1 carries the scanned text and 2 means decoding failed; any other value is
    // ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && data != null) {
            // A result without extras is dropped.
            val bundle = data!!.extras ?: return
            if (bundle.getInt("result_type") == 1) {
                val result = bundle.getString("result_string")
                val scanType = bundle.getInt("scanType")
                // Text that isn't JSON gives null, so type is null and the flow falls to the final
                // else toast.
                val json = try { JSON.parseObject(result) } catch (e: Exception) { null }
                val type = json?.getInteger("type")
                // data is the inner JSON string that Gson maps to ErCodeBean below.
                val data = json?.getString("data")
                // 二维码类型需与发起扫码的入口一致
                if (type != null && type == 1) {
                    // Example: a type-1 code from the scanType-1 tile cancels the order by its sn,
                    // but the same code scanned from another tile only shows a toast.
                    if (scanType == 1) {
                        val bean = Gson().fromJson(data, ErCodeBean::class.java)
                        mPresenter.storeCancelOrder(bean.sn)
                    } else {
                        showToast("请扫描对应二维码")
                    }

                } else if (type != null && type == 2) {
                    if (scanType == 2) {
                        val bean = Gson().fromJson(data, ErCodeBean::class.java)
                        mPresenter.membercardinfo(bean.id, bean.uid.toString())
                    } else {
                        showToast("请扫描对应二维码")
                    }
                } else if (type != null && type == 3) {
                    if (scanType == 3) {
                        val bean = Gson().fromJson(data, ErCodeBean::class.java)
                        // Only the uid is needed for the member lookup.
                        mPresenter.memberinfo(bean.uid.toString())
                    } else {
                        showToast("请扫描对应二维码")
                    }
                } else if (type != null && type == 5) {
                    if (scanType == 5) {
                        val bean = Gson().fromJson(data, ErCodeBean::class.java)
                        // Saved here because CoalistionBean has no uid field to read it back from.
                        uid = bean.uid.toString()
                        mPresenter.storeCoalistionInfo(bean.id, bean.uid.toString())
                    } else {
                        showToast("请扫描对应二维码")
                    }
                } else {
                    // Types other than 1, 2, 3 and 5, or a code that could not be parsed, end
                    // here.
                    showToast("请扫描对应二维码")
                }

            } else if (bundle.getInt("result_type") == 2) {
                // The scanner could not decode the image.
                ToastUtils.showShort("解析二维码失败")
            }
        }
    }
}
