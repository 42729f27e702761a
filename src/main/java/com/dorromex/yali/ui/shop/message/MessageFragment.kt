package com.dorromex.yali.ui.shop.message

import android.content.Intent
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKFragment
import com.dorromex.yali.ui.shop.message.orderMess.OrderMessActivity
import com.dorromex.yali.ui.shop.message.sysmes.SysMesActivity
import com.dorromex.yali.ui.user.index.MessageIndexBean
import kotlinx.android.synthetic.main.fragment_message.*

/**
 * Third tab of the merchant home: the unread count and the system and order message lists.
 */
class MessageFragment : BaseKFragment(), MessageContract.View {

    val mPresenter by lazy { MessagePresenter(mContext) }

    override fun getLayoutId(): Int = R.layout.fragment_message

    override fun initView() {
        mPresenter.attachView(this)
        ll_sys.setOnClickListener { startActivity(Intent(mContext, SysMesActivity::class.java)) }
        ll_order.setOnClickListener { startActivity(Intent(mContext, OrderMessActivity::class.java)) }
    }

    override fun lazyLoad() {
    }

    // Also called by MainActivity when this tab is selected; the count is read again each time.
    override fun onResume() {
        super.onResume()
        if (view != null) mPresenter.messageIndex()
    }

    override fun onMessageIndexSuccess(bean: MessageIndexBean) {
        tv_count.text = bean.count
        tv_count.visibility = if (bean.count == "0") View.GONE else View.VISIBLE
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }
}
