/*
 * Binds one membership level to its row: shows name, limit and discount, then switches the
 * open-membership button and status label on isvip, and picks the name background from level.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class UserLevelAdapter : BaseQuickAdapter<UserShopDetailBean.LevelBean, BaseViewHolder>(R.layout.user_item_shop_detail_level) {
    override fun convert(helper: BaseViewHolder, item: UserShopDetailBean.LevelBean) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_limit, "¥${item.limit}")
        helper.setText(R.id.tv_vip_discount, "本会员尊享${item.discount}折")

        var tvName= helper.getView<TextView>(R.id.tv_name)
        // Only isvip 0 counts as not opened; any other value takes the opened branch.
        if (item.isvip == 0) {
            helper.addOnClickListener(R.id.btn_open_shop_vip)
            helper.setText(R.id.tv_is_vip, "未开通")
        } else {//已开通
            // Rows are recycled, so this clears a forwarding listener left by an earlier unopened
            // row.
            helper.getView<View>(R.id.btn_open_shop_vip).setOnClickListener(null)
            helper.setText(R.id.tv_is_vip, "已开通")
        }

        // Any level other than "1", "2" or "3" leaves the name background unchanged.
        when(item.level){
            "1"->tvName.setBackgroundResource(R.drawable.bg_button_blue)
            "2"->tvName.setBackgroundResource(R.drawable.bg_level_vip_jin)
            "3"->tvName.setBackgroundResource(R.drawable.bg_button_gra)
        }
    }
}
