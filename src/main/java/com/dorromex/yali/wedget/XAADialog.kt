/*
 * Shows a centered popup for joining a group buy: a horizontal row of participant avatars, a title
 * and a count of missing people. initPopupContent fills dataList with the initiator first, then
 * the joined members from bean.list, then one placeholder per remaining seat, and hands it to
 * AAListHeadAdapter. tv_join calls onJoin without closing, while im_delete only dismisses.
 */
package com.dorromex.yali.wedget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.index.activity.aashop.productdetail.AAJoinListBean
import com.dorromex.yali.ui.user.index.activity.aashop.productdetail.AAListHeadAdapter
import com.lxj.xpopup.core.CenterPopupView

class XAADialog(context: Context, var bean: AAJoinListBean, var parent_order_id: String,var delegate:DialogDelegate) : CenterPopupView(context) {
    var dataList = ArrayList<AAJoinListBean.ListBean>()
    interface DialogDelegate{
        fun onJoin()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_item_aa
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val adapter = AAListHeadAdapter()
        dataList.addAll(bean.list)
        // Empty slots for the people still missing
        for (i in 0 until bean.remain_people) {
            val bean = AAJoinListBean.ListBean()
            bean.isPeople = false
            dataList.add(bean)
        }
        // The group's initiator goes first
        val bean = AAJoinListBean.ListBean()
        // The local bean shadows the property, so this.bean is needed to reach the group data.
        bean.avatar = this.bean.avatar
        bean.iskai = true
        dataList.add(0, bean)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
        findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
        adapter.setNewData(dataList)
        findViewById<ImageView>(R.id.im_delete).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_join).setOnClickListener {
            delegate.onJoin()
        }
        findViewById<TextView>(R.id.tv_tab_title).text = "参与"+this.bean.username+"AA购"
        // The shortfall shown here is the same remain_people value that set the number of
        // placeholders above.
        findViewById<TextView>(R.id.tv_less_people).text = "还差"+this.bean.remain_people+"人拼成"
    }
}
