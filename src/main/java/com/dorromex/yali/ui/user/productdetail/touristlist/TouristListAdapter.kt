/*
 * Binds each TouristListBean into a user_item_tourist row: labelled name and phone text, plus a
 * tv_default icon that shows whether isSelected is set. It registers iv_delete and tv_default as
 * child-click views, so those taps reach the activity's OnItemChildClickListener.
 */
package com.dorromex.yali.ui.user.productdetail.touristlist

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class TouristListAdapter : BaseQuickAdapter<TouristListBean, BaseViewHolder>(R.layout.user_item_tourist) {
    override fun convert(helper: BaseViewHolder, item: TouristListBean) {
        helper.setText(R.id.tv_name, "姓名：${item.tourist_name}")
        helper.setText(R.id.tv_tel, "手机号：${item.mobile}")
        var ivSelect = helper.getView<ImageView>(R.id.tv_default)
        if (item.isSelected) {
            ivSelect.setImageResource(R.mipmap.rb_but_s)
        } else {
            ivSelect.setImageResource(R.mipmap.but_xuanz_n)
        }
        helper.addOnClickListener(R.id.iv_delete)
        helper.addOnClickListener(R.id.tv_default)
    }

}
