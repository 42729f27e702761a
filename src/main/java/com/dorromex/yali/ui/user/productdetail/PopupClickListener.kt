/*
 * Handles a tap on the product page by sending users without a saved token to login, and otherwise
 * opening the spec popup. The popup is built from the activity's productDetailBean. Its delegate
 * either adds the chosen item to the cart through the activity's presenter or opens order
 * submission.
 */
package com.dorromex.yali.ui.user.productdetail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.UserSubmitOrderActivity
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.wedget.XNormPopup
import com.lxj.xpopup.XPopup

internal class PopupClickListener(private val activity: ProductDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Login is checked through the "token" preference; finishing the detail activity removes
        // it from the back stack.
        if (TextUtils.isEmpty(PreferencesUtils.getString(activity.mContext, "token", ""))) {
            val intent = Intent(activity, UserLoginActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
            return
        }

        XPopup.Builder(activity.mContext)
                .asCustom(XNormPopup(activity.mContext, activity.productDetailBean, object : XNormPopup.DialogDelegate {
                    override fun addCar(item_id: String, num: String) {
                        activity.mPresenter.addCart(item_id, num)
                    }

                    override fun onBuy(item_id: String, num: String) {
                        //立即购买
                        val intent = Intent(activity.mContext, UserSubmitOrderActivity::class.java)
                        intent.putExtra("type", activity.type)
                        // ac_id is converted to a String, so the order screen must read it as a
                        // string extra.
                        intent.putExtra("ac_id", activity.ac_id.toString())
                        intent.putExtra("item_id", item_id)
                        intent.putExtra("num", num)
                        activity.startActivity(intent)
                    }
                }))
                .show()
    }

}
