/*
 * Binds each AddressListBean to one address row, masks the phone number and chooses which default
 * label to show.
 */
package com.dorromex.yali.ui.user.productdetail.addresslist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import android.view.View
import android.widget.TextView

class AddressListAdapter : BaseQuickAdapter<AddressListBean, BaseViewHolder>(R.layout.user_item_address_list) {

    override fun convert(helper: BaseViewHolder, item: AddressListBean) {
        helper.setText(R.id.tv_name, item.name)
        // Keeps the first three and last four characters, so 13812345678 becomes 138****5678.
        helper.setText(R.id.tv_tel, "${item.mobile.take(3)}****${item.mobile.takeLast(4)}")
        var tv_default = helper.getView<TextView>(R.id.tv_default)
        var tv_set_default = helper.getView<TextView>(R.id.tv_set_default)
        // Only "0" and "1" change visibility; any other value leaves both views as the reused
        // holder last set them.
        when (item.is_default) {
            "0" -> {
                tv_default.visibility = View.GONE
                tv_set_default.visibility = View.VISIBLE
            }
            "1" -> {
                tv_default.visibility = View.VISIBLE
                tv_set_default.visibility = View.INVISIBLE
            }
        }
        helper.setText(R.id.tv_address, "${item.area}${item.address}")
        // Registers these child clicks so they reach the activity's item child click listener.
        helper.addOnClickListener(R.id.iv_edit)
        helper.addOnClickListener(R.id.iv_delete)
        helper.addOnClickListener(R.id.tv_set_default)
    }
}
