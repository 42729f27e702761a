/*
 * Lets the user pick a consumption type for one member. It reads the member uid from the launching
 * intent and asks the presenter for that member's details. It then sends taps either to the
 * balance consumption screen or to the count card consumption screen. The presenter fills
 * memberDetailBean through onMemberInfoSuccess, so the balance option works only after that
 * response arrives, while the count card option needs just the uid.
 */
package com.dorromex.yali.ui.shop.main.consumetype

import android.content.Context
import android.content.Intent

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.freeconsum.FreeConsumActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.TimeConsumActivity
import kotlinx.android.synthetic.main.activity_consume_type.*

/**
 * 选择消费类型
 */
class ConsumeTypeActivity : BaseActivity<ConsumeTypeContract.Presenter>(), ConsumeTypeContract.View {

    // Set only by onMemberInfoSuccess, so it stays uninitialized until the member request
    // succeeds.
    lateinit var memberDetailBean: MemberDetailBean
    var uid: String = ""


    override fun onMemberInfoSuccess(bean: MemberDetailBean) {
        memberDetailBean = bean
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {
        tv_title.text = "选择消费类型"
        image_back.setOnClickListener { finish() }
    }

    override fun setListener() {
        tv_yue.setOnClickListener {
            // A tap before the member details arrive does nothing, because reading an
            // uninitialized lateinit property would throw.
            if (!::memberDetailBean.isInitialized) return@setOnClickListener
            val intent = Intent(mContext, FreeConsumActivity::class.java)
            intent.putExtra("memberDetailBean", memberDetailBean)
            startActivity(intent)
        }

        tv_cika.setOnClickListener {
            val intent = Intent(mContext, TimeConsumActivity::class.java)
            intent.putExtra("uid", uid)
            startActivity(intent)
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun processLogic() {
        uid = intent.getStringExtra("uid")
        mPresenter.memberinfo(uid)
    }

    override fun getMPresenter(): ConsumeTypeContract.Presenter {
        return ConsumeTypePresenter().apply { attachView(this@ConsumeTypeActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_consume_type
    }
}
