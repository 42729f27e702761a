/*
 * Shows one member's details, keyed by the "uid" intent extra, and opens that member's balance,
 * points, time-card, coupon, recharge, consume and point-deduction screens. On every resume the
 * presenter is asked for member info, so the data reloads after returning from a sub-screen.
 * onMemberInfoSuccess stores the bean and fills the views. Most item clicks pass that stored bean
 * on and are ignored until a load has finished, while the two time-card list clicks pass only uid.
 * A failed load closes the screen, and confirming the cancel dialog asks the presenter to delete
 * the member.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.deductpoints.DeductPointsActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance.BalanceActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.CouponActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral.IntegralActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.TimeCardActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.freeconsum.FreeConsumActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.freerecharge.RechargeableActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.TimeConsumActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.TimeRechargeActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_member_detail.*

class MemberDetailActivity : BaseActivity<MemberDetailContract.Presenter>(), MemberDetailContract.View {

    // Empty until processLogic reads the extra. It is sent unchanged to memberinfo, delmember and
    // the two time-card list screens.
    var uid: String = ""
    // Set only in onMemberInfoSuccess. The item clicks that pass it on do nothing until the
    // first load completes.
    lateinit var memberDetailBean: MemberDetailBean

    override fun getLayoutRes(): Int {
        return R.layout.activity_member_detail
    }

    // A new presenter is built and this view attached before it is handed back.
    override fun getMPresenter(): MemberDetailContract.Presenter {
        val mPresenter = MemberDetailPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    // Closes the screen on any failed load, including reloads on later resumes.
    override fun onMemberInfoError() {
        finish()
    }

    // Shows the server's message, then closes the screen.
    override fun onDelmemberSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun processLogic() {
        uid = this.intent.getStringExtra("uid")
    }

    override fun setListener() {

        // The bean is Serializable, so the whole object travels as the "memberDetailBean" extra.
        ll_balance.setOnClickListener {
            if (!::memberDetailBean.isInitialized) return@setOnClickListener
            startActivity(Intent(mContext, BalanceActivity::class.java).putExtra("memberDetailBean" , memberDetailBean))
        }

        ll_integral.setOnClickListener {
            if (!::memberDetailBean.isInitialized) return@setOnClickListener
            startActivity(Intent(mContext, IntegralActivity::class.java).putExtra("memberDetailBean" , memberDetailBean))

        }

        ll_time.setOnClickListener {
            if (!::memberDetailBean.isInitialized) return@setOnClickListener
            startActivity(Intent(mContext, TimeCardActivity::class.java).putExtra("memberDetailBean" , memberDetailBean))
        }

        ll_coupon.setOnClickListener {
            if (!::memberDetailBean.isInitialized) return@setOnClickListener
            startActivity(Intent(mContext, CouponActivity::class.java).putExtra("memberDetailBean" , memberDetailBean))
        }

        // Needs only uid, so this click and the next one work before member info has loaded.
        ll_time_card_recharge.setOnClickListener {
            startActivity(Intent(mContext, TimeRechargeActivity::class.java).putExtra("uid" , uid))
        }

        ll_time_card_consume.setOnClickListener {
            startActivity(Intent(mContext, TimeConsumActivity::class.java).putExtra("uid" , uid))
        }

        ll_balance_recharge.setOnClickListener {
            if (!::memberDetailBean.isInitialized) return@setOnClickListener
            startActivity(Intent(mContext, RechargeableActivity::class.java).putExtra("memberDetailBean" , memberDetailBean))
        }

        ll_balance_consume.setOnClickListener {
            if (!::memberDetailBean.isInitialized) return@setOnClickListener
            startActivity(Intent(mContext, FreeConsumActivity::class.java).putExtra("memberDetailBean" , memberDetailBean))
        }

        ll_deduct_points.setOnClickListener {
            if (!::memberDetailBean.isInitialized) return@setOnClickListener
            startActivity(Intent(mContext, DeductPointsActivity::class.java).putExtra("memberDetailBean" , memberDetailBean))
        }

        tv_cancel.setOnClickListener {
            showCancelDialog()
        }

        // The dial dialog opens only when tv_mobile shows text. Otherwise a short toast says no
        // phone number was obtained.
        iv_call.setOnClickListener {
            if (tv_mobile.text.isNotEmpty()){
                showBindDialog()
            }else{
                ToastUtils.showShort("没有获取到手机号")
            }

        }
    }

    override fun initLogic() {
        tv_title.text = "会员详情"
        image_back.setOnClickListener { finish() }
    }

    override fun onError() {}

    override fun onEmpty() {}

    // Fields left null by the server are set as null text. The level label is the one view that is
    // hidden instead.
    override fun onMemberInfoSuccess(bean: MemberDetailBean) {

        memberDetailBean = bean
        ImageLoader.loadHead(mContext, iv_head_pic, bean.head_pic)
        tv_username.text = bean.realname
        tv_mobile.text = bean.mobile
        tv_id.text = bean.id
        if (bean.vip_level!=null){
            tv_vip_level.text = bean.vip_level
            tv_vip_level.visibility = View.VISIBLE
        }else{
            tv_vip_level.visibility = View.GONE
        }
        tv_balance.text = bean.balance
        tv_vipcard.text = bean.vipcard
        tv_score.text = bean.score
        tv_coupon.text = bean.coupon
    }

    // Reloads on every resume so changes made in a sub-screen show up on return.
    override fun onResume() {
        super.onResume()
        mPresenter.memberinfo(uid)
    }

    // ACTION_DIAL opens the dialer with the number filled in. The user still places the call.
    fun callPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }


    // Uses the same layout as the cancel dialog. Only the texts and the confirm action differ.
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        tv_content.text = "确定拨打电话吗？"
        tv_cancle.text = "取消"
        tv_confirm.text = "确定"
        tv_cancle.setOnClickListener { customizeDialog.dismiss() }
        tv_confirm.setOnClickListener {
            // Reads the number at confirm time from what the view shows.
            callPhone(tv_mobile.text.toString())
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    fun showCancelDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        tv_content.text = "确定注销会员吗？"
        tv_cancle.text = "取消"
        tv_confirm.text = "确定"
        tv_cancle.setOnClickListener { customizeDialog.dismiss() }
        tv_confirm.setOnClickListener {
            // The dialog closes as soon as the request is sent. The screen itself closes only when
            // onDelmemberSuccess arrives.
            mPresenter.delmember(uid)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }
}
