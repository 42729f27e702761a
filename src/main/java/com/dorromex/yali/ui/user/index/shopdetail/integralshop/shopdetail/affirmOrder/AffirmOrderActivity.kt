/*
 * Shows the confirm-order screen for redeeming an item with points. initLogic reads the item id,
 * store id, quantity and item detail from the launching Intent and shows the total points.
 * processLogic asks the presenter for order details, and its callback fills in the item and any
 * receiver address. Tapping an address row opens AddressListActivity for a result, and
 * onActivityResult swaps the visible row and updates receiver_id. Submitting sends id, store_id,
 * receiver_id and number through convertGoods; on success the screen opens
 * UserAffirmResultActivity and closes.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.affirmOrder

import android.content.Context
import android.content.Intent
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.IntergralDetailBean
import com.dorromex.yali.ui.user.productdetail.addresslist.AddressListActivity
import com.dorromex.yali.ui.user.productdetail.addresslist.AddressListBean
import com.dorromex.yali.util.ImageLoader

import kotlinx.android.synthetic.main.user_activity_affirm_order.*

/**
 * 确认订单
 */
class AffirmOrderActivity : BaseActivity<AffirmOrderContract.Presenter>(), AffirmOrderContract.View {

    var id: String = ""
    var store_id: String = ""
    var number: Int = 1
    // Address id sent with convertGoods. It starts empty and is set from the receiver in the
    // affirm-order reply or from the address picker result, which can also clear it.
    var receiver_id: String = ""

    // Request code shared by both address rows, so onActivityResult can recognise the picker's
    // answer.
    val SELECT_ADDRESS = 101
    lateinit var intergralDetailBean: IntergralDetailBean
    override fun initLogic() {
        tv_title.text = "确认订单"
        image_back.setOnClickListener {
            finish()
        }

        id = intent.getStringExtra("id")
        store_id = intent.getStringExtra("store_id")
        number = intent.getIntExtra("number", 1)
        // The caller must put an IntergralDetailBean under this key, because the cast throws if
        // the extra is missing.
        intergralDetailBean = intent.getSerializableExtra("intergralDetailBean") as IntergralDetailBean
        // The total is unit points times quantity; for example, 50 points with number 3 shows
        // "150积分".
        tv_price.text = (intergralDetailBean.market_points!! * number).toString() + "积分"


    }

    override fun setListener() {
        val jumpType = 1
        // Both address rows open the same picker with the same request code, whether or not an
        // address is already shown.
        ll_add_address.setOnClickListener {
            val intent = Intent(this, AddressListActivity::class.java)
            intent.putExtra("jumpType", jumpType)
            startActivityForResult(intent, SELECT_ADDRESS)
        }
        ll_address.setOnClickListener {
            val intent = Intent(this, AddressListActivity::class.java)
            intent.putExtra("jumpType", jumpType)
            startActivityForResult(intent, SELECT_ADDRESS)
        }
        // Sends whatever receiver_id holds at tap time. convertGoods takes address_id before
        // number, unlike affirmOrder.
        ll_submit_order.setOnClickListener {
            //提交订单
            mPresenter.convertGoods(id, store_id, receiver_id, number.toString())
        }
    }

    override fun processLogic() {
        // Loads item and receiver details with an empty address_id, and the reply arrives in
        // onAffirmOrderSuccess.
        mPresenter.affirmOrder(id, store_id, number.toString(), "")
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int = R.layout.user_activity_affirm_order

    // Creates a fresh presenter and attaches this activity as its view before returning it.
    override fun getMPresenter(): AffirmOrderContract.Presenter = AffirmOrderPresenter().apply {
        attachView(this@AffirmOrderActivity)
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun onAffirmOrderSuccess(bean: AffirmOrderBean) {
        // Requires item_info in the reply, because the !! throws if it is absent.
        ImageLoader.loadImage(getMContext(), iv_image, bean.item_info!!.thumb)
        tv_name.text = bean.item_info!!.name
        tv_mun.text = "数量：$number"

        // With no receiver, the add-address row shows instead of the address card.
        if (bean.receiver == null) {
            ll_add_address.visibility = View.VISIBLE
            ll_address.visibility = View.GONE
        } else {
            ll_add_address.visibility = View.GONE
            ll_address.visibility = View.VISIBLE
            tv_user_name.text = bean.receiver!!.name
            tv_phone.text = bean.receiver!!.mobile
            tv_area.text = bean.receiver!!.area + bean.receiver!!.address

            receiver_id = "${bean.receiver!!.id}"
        }

    }

    override fun onConvertGoodsSuccess(info: String) {
        // Finishing after starting the result screen keeps this page off the back stack.
        startActivity(Intent(this, UserAffirmResultActivity::class.java))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results are handled here, and other request codes get just the base class
        // call above.
        if (requestCode == SELECT_ADDRESS) {
            if (requestCode == SELECT_ADDRESS) {
                // resultCode is not checked, so a cancelled picker with null data takes the null
                // branch: the add-address row shows and receiver_id is cleared.
                val addressListBean = data?.getSerializableExtra("addressListBean")


                // Null when data is null or carries no addressListBean extra.
                if (addressListBean == null) {
                    ll_add_address.visibility = View.VISIBLE
                    ll_address.visibility = View.GONE
                    receiver_id = ""
                } else {
                    val bean = data?.getSerializableExtra("addressListBean") as AddressListBean

                    ll_add_address.visibility = View.GONE
                    ll_address.visibility = View.VISIBLE
                    tv_user_name.text = bean.name
                    tv_phone.text = bean.mobile
                    tv_area.text = bean.area + bean.address

                    // The picked address id replaces any receiver id taken from the affirm-order
                    // reply.
                    receiver_id = bean.id
                }

            }
        }
    }
}
