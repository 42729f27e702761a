/*
 * Shows a centered popup for joining a group order. initPopupContent builds dataList from bean as
 * the initiator, members and empty slots in one horizontal avatar row, then sets the title and
 * remaining-count text.
 */
package com.dorromex.yali.wedget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.yali.R
import com.dorromex.yali.ui.user.index.activity.fight.productdetail.FightJoinListBean
import com.dorromex.yali.ui.user.index.activity.fight.productdetail.FightListHeadAdapter
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.xpo_item_join.view.*

class XJoinDialog(
    context: Context,
    var bean: FightJoinListBean,
    var parent_order_id: String,
    var delegate: XJoinDialog.DialogDelegate
) : CenterPopupView(context) {

    //此方法是对接口的回调
    interface DialogDelegate {
        fun onJoin()
    }

    // Filled by initPopupContent, which appends to it rather than replacing it.
    var dataList = arrayListOf<FightJoinListBean.ListBean>()

    override fun initPopupContent() {
        super.initPopupContent()

        val adapter = FightListHeadAdapter()


        //拼团已有头像
        dataList.addAll(bean.list)
        //还差几人
        val remain_people = bean.remain_people
        // Adds one placeholder with isPeople false for each missing member; a zero or negative
        // count adds none.
        for (i in 0 until remain_people) {
            val bean = FightJoinListBean.ListBean()
            bean.isPeople = false
            dataList.add(bean)
        }
        //发起人
        val bean = FightJoinListBean.ListBean()
        // This local shadows the constructor bean, so the initiator's avatar is read through
        // this.bean.
        bean.avatar = this.bean.avatar
        bean.iskai = true
        // Inserting at 0 puts the initiator first: 2 members and remain_people 3 give the
        // initiator, 2 members and 3 placeholders.
        dataList.add(0, bean)


        recycler_view.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        adapter.setNewData(dataList)

        im_delete.setOnClickListener {
            dismiss()
        }

        tv_join.setOnClickListener {
            // Join leaves the popup open and only calls the delegate.
            delegate.onJoin()
        }


        tv_tab_title.text = "参与${this.bean.username}的拼单"
        tv_less_people.text = "还差${this.bean.remain_people}人拼成"
    }

    override fun getImplLayoutId(): Int = R.layout.xpo_item_join

}
