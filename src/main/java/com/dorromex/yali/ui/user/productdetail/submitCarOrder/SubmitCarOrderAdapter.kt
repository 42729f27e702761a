/*
 * Binds one store group of the order form: logo, name, freight, coupon label, a nested list of its
 * goods and an editable memo kept in step with the item. Each bind builds a fresh inner adapter
 * and swaps the memo's text listener, kept in the view tag, so that a recycled row never writes
 * into the item it showed before.
 */
package com.dorromex.yali.ui.user.productdetail.submitCarOrder

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class SubmitCarOrderAdapter : BaseQuickAdapter<SubmitCarOrderBean.ItemBean, BaseViewHolder>(R.layout.user_submit_car_order) {
    /**
     * Reassigned on every bind, so it holds only the adapter of the most recently bound row.
     */
    lateinit var adapter: SubmitCarOrderItemAdapter
    override fun convert(helper: BaseViewHolder, item: SubmitCarOrderBean.ItemBean) {
        val logo = helper.getView<ImageView>(R.id.iv_store_logo)
        val rv = helper.getView<RecyclerView>(R.id.rv)
        val memo =helper.getView<EditText>(R.id.memo)
        ImageLoader.loadImage(mContext, logo, item.logo)
        helper.setText(R.id.tv_title, item.store_name)
        helper.setText(R.id.tv_fee, "¥" + item.freight)
        // A coupon id of 0 means no coupon is chosen, so the prompt is shown instead of an amount.
        if (item.select_coupon_id == 0) {
            helper.setText(R.id.tv_coupon,  "请选择")
        } else {
            helper.setText(R.id.tv_coupon,  "¥" + item.coupon_discount)
        }
        adapter = SubmitCarOrderItemAdapter()
        adapter.setNewData(item.goods_list)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        rv.clearFocus()
        rv.isFocusable=false
        (memo.tag as? TextWatcher)?.let { memo.removeTextChangedListener(it) }
        memo.setText(item.memo)
        val watcher = object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The item always follows the box, including when it is cleared.
                item.memo=s.toString()

            }

        }
        memo.addTextChangedListener(watcher)
        // The tag lets the next bind of this recycled view find and remove this watcher.
        memo.tag = watcher
        helper.addOnClickListener(R.id.ll_coupon);//优惠券
    }

}
