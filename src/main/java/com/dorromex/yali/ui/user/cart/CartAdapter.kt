/*
 * Binds each store in a cart to one row showing a checkbox icon, the store name, the logo and a
 * nested list of its goods. Taps inside the nested list are not handled here. They go to
 * dialogDelegate as a store position plus a goods position. The store checkbox tap is left to this
 * adapter's own child-click listener.
 */
package com.dorromex.yali.ui.user.cart

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class CartAdapter : BaseQuickAdapter<CartBean.ListBean, BaseViewHolder>(R.layout.user_cart) {

    /**
     * Must be assigned before any goods row is tapped, because the listeners call it directly and
     * an unset delegate throws UninitializedPropertyAccessException.
     */
    lateinit var dialogDelegate: DialogDelegate
    /**
     * Replaced on every convert call, so it refers to the nested adapter of whichever store row
     * was bound last.
     */
    lateinit var adapter: CartItemAdapter

    override fun convert(helper: BaseViewHolder, item: CartBean.ListBean) {
        val status = helper.getView<ImageView>(R.id.item_chenk_select)
        val logo = helper.getView<ImageView>(R.id.item_logo)
        helper.setText(R.id.item_mechant_name, item.store_name)
        ImageLoader.loadImage(mContext, logo, item.logo)
        // Only a value of 1 shows the rb_but_s icon; 0 or any other value shows rb_but_n.
        if (item.shop_select_status == 1) {
            status.setImageResource(R.mipmap.rb_but_s)
        } else {
            status.setImageResource(R.mipmap.rb_but_n)
        }
        val listView = helper.getView<RecyclerView>(R.id.item_list)
        adapter = CartItemAdapter()
        // Captured once per bind and closed over by both listeners, so with no header a tap on the
        // third goods row of the second store reports (1, 2).
        val parentPosition = helper.layoutPosition
        adapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                dialogDelegate.onDetail(parentPosition, position)
            }
        }
        adapter.onItemChildClickListener = object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.item_add -> {
                        dialogDelegate.onAdd(parentPosition, position)
                    }
                    //减
                    R.id.item_sub -> {
                        dialogDelegate.onSub(parentPosition, position)
                    }
                    //选
                    R.id.iv_check -> {
                        dialogDelegate.onUpdataStatus(parentPosition, position)
                    }
                }
            }
        }
        listView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        listView.adapter = adapter
        // Keeps the nested list from holding focus inside the outer row.
        listView.clearFocus()
        listView.isFocusable = false
        adapter.setNewData(item.goods_list)
        // The store-level checkbox click goes to this adapter's child-click listener; the goods
        // rows' iv_check goes to the nested adapter instead.
        helper.addOnClickListener(R.id.item_chenk_select)
    }

    interface DialogDelegate {
        /**
         * 点击商品详情
         */
        fun onDetail(parentPosition: Int, position: Int)

        /**
         * 点击了增加
         */
        fun onAdd(parentPosition: Int, position: Int)


        /**
         * 点击了减少
         */
        fun onSub(parentPosition: Int, position: Int)

        /**
         * 修改状态
         */
        fun onUpdataStatus(parentPosition: Int, position: Int)
    }
}
