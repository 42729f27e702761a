/*
 * Shows one tab of a member's balance records. It reads the tab index from its arguments and the
 * member from the hosting BalanceActivity, then asks the presenter for records of the matching
 * type. When the records arrive it fills the adapter and shows either the list or the empty-state
 * layout. initAll must have bound the adapter before a result arrives, or the null-safe adapter
 * update is skipped.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance.balancefra

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance.BalanceActivity
import kotlinx.android.synthetic.main.fragment_balance.*

class BalanceFragment : BaseLazyFragment<BalanceFraContract.Presenter>(), BalanceFraContract.View {
    var typeId: Int = 0
    var page = 1
    val dataList = arrayListOf<BalanceFraBean.ResultBean>()
    var adapter: BalanceAdapter? = null
    var index = 1


    override fun getMPresenter(): BalanceFraContract.Presenter {
        // Attaches this fragment as the view before the presenter is returned, so callbacks have a
        // target.
        return BalanceFraPresenter().apply { attachView(this@BalanceFragment) }
    }

    override fun processLogic() {
        // Requires arguments to be set; the host must be a BalanceActivity, otherwise the cast
        // below throws.
        val index = arguments!!.getInt("index")
        val bean: MemberDetailBean = (activity as BalanceActivity).bean
        // Throws NumberFormatException if the uid text is not an integer.
        var uid: Int = bean.uid.toString().toInt()

        // Index 0 sends type "", index 1 sends "1" and index 2 sends "2"; any other index sends no
        // request.
        when(index){
            0 -> mPresenter.recharge(uid,"")
            1 -> mPresenter.recharge(uid,"1")
            2 -> mPresenter.recharge(uid,"2")
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_balance
    }

    override fun initAll() {
        // The list itself never scrolls vertically.
        rv_balance.layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = BalanceAdapter()
        adapter?.bindToRecyclerView(rv_balance)
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun setListener() {
    }

    override fun loadData(refresh: Boolean) {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onRechargeSuccess(bean: BalanceFraBean) {
        if (bean.result != null) {
            // Appends to the records already held, so every successful result adds to dataList
            // before the whole list goes to the adapter.
            dataList.addAll(bean.result!!)
            adapter?.setNewData(dataList)
        }
        // Visibility depends on everything held so far, not only on this response.
        if (dataList.size > 0) {
            rv_balance.visibility = android.view.View.VISIBLE
            ll_empty.visibility = android.view.View.GONE
        } else {
            rv_balance.visibility = android.view.View.GONE
            ll_empty.visibility = android.view.View.VISIBLE
        }
    }
}
