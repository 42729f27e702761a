/*
 * Binds each day group: its time goes into tv_day and its entries go into a nested, non-scrolling
 * list with its own UserMySpoorItemAdapter. A tap on a nested entry finds that entry's item_id by
 * position and passes it to callback.
 */
package com.dorromex.yali.ui.user.mine.myspoor

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class UserMySpoorAdapter : BaseQuickAdapter<UserMySpoorBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_spoor) {
    /**
     * Must be set before any nested entry is tapped.
     */
    lateinit var callback: AdapterCallBack
    lateinit var userMySpoorItemAdapter: UserMySpoorItemAdapter
    override fun convert(helper: BaseViewHolder, item: UserMySpoorBean.ResultBean) {
        helper.setText(R.id.tv_day, item.time)
        val recyclerView = helper.getView(R.id.recycler_view) as RecyclerView

        recyclerView.layoutManager = object: LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A new inner adapter is created on every bind, so the field only holds the most recently
        // bound one.
        userMySpoorItemAdapter = UserMySpoorItemAdapter()
        userMySpoorItemAdapter.setOnItemClickListener { _, _, i ->
            val itemId = item.list!![i].item_id!!
            callback.onCallback(itemId)
        }
        userMySpoorItemAdapter.bindToRecyclerView(recyclerView)
        userMySpoorItemAdapter.setNewData(item.list)
    }

    interface AdapterCallBack {
        fun onCallback(item_id: String)
    }
}
