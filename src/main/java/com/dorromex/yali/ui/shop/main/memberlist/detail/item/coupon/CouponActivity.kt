/*
 * Shows a member's coupons. initData reads the MemberDetailBean passed in the intent, fills the
 * header views and asks the presenter for the member's coupons, which replace the adapter data on
 * success. initView wires the back button, a call button that confirms in a dialog before opening
 * the dialer, and a detail link to CouponDetailActivity carrying the member's uid. Failures appear
 * as a toast.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail.CouponDetailActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_coupon.*

class CouponActivity : BaseKActivity(), CouponContract.View {


    // Set in initData from the "memberDetailBean" extra. Reading it before then, including from
    // the detail click, throws UninitializedPropertyAccessException.
    lateinit var bean: MemberDetailBean
    var page = 1
    val dataList = arrayListOf<CouponBean>()
    var adapter: CouponAdapter? = null
    var index = 1
    var typeId = 0

    override fun layoutId(): Int {
        return R.layout.activity_coupon
    }

    override fun onCouponUserCouponSuccess(bean: CouponBean) {
        // The !! requires initView to have created the adapter first; each result replaces the
        // shown coupons rather than appending.
        adapter!!.setNewData(bean.result)
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun initView() {
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "优惠券列表"
        // This is the first access, so it creates the lazy presenter, then attaches this activity
        // as its view.
        mPresenter.attachView(this)
        iv_call.setOnClickListener {
            // The dialog is offered only when a mobile number is shown.
            if(tv_mobile.text.isNotEmpty()){
                showBindDialog()
            }else{
                ToastUtils.showShort("没有获取到手机号")
            }
        }

        mingxi.setOnClickListener {
            startActivity(Intent(mContext, CouponDetailActivity::class.java)
                    .putExtra("uid",bean.uid))
        }


        // The coupon list itself never scrolls vertically.
        rv_coupon.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = CouponAdapter()
        adapter?.bindToRecyclerView(rv_coupon)
    }

    override fun initData() {
        bean = intent.getSerializableExtra("memberDetailBean") as MemberDetailBean
        ImageLoader.loadHead(mContext, iv_head_pic, bean.head_pic)
        tv_username.text = bean.realname
        tv_mobile.text = bean.mobile
        tv_id.text = bean.id
        // A null vip_level hides the label instead of showing empty text.
        if (bean.vip_level != null) {
            tv_vip_level.text = bean.vip_level
            tv_vip_level.visibility = android.view.View.VISIBLE
        } else {
            tv_vip_level.visibility = android.view.View.GONE
        }

        // The !! throws if the member has no uid.
        mPresenter.couponUserCoupon(bean.uid!!)

    }

    fun callPhone(phoneNum: String) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    // Reuses the xpo_shop_item_cancel_logout layout with its texts rewritten. Confirm dials the
    // displayed mobile number, and both buttons dismiss the dialog.
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(
                R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancle)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)

        tv_content.text = "确定拨打电话吗？"
        tv_cancel.text = "取消"
        tv_confirm.text = "确定"
        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            callPhone(tv_mobile.text.toString())
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    // Created on first access, with this activity passed to the constructor.
    val mPresenter: CouponPresenter by lazy { CouponPresenter(this) }
}
