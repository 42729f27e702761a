/*
 * Drives the order-confirmation screen. It reads the product and purchase mode from the launching
 * Intent, asks the presenter for order details through orderbuy, and fills the product, address,
 * contact, time and price rows from the reply. The string field type selects one of seven purchase
 * modes, which differ in which price fields are summed, whether the quantity can change and
 * whether coupons apply. A quantity change or a new address triggers getCoupons for mode 1, or a
 * fresh orderbuy for modes 2, 6 and 7. Child screens for addresses, coupons and contacts return
 * their picks through onActivityResult, and the submit button checks the collected state before
 * calling createOrder, whose success opens a payment screen.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.addresslist.AddressListActivity
import com.dorromex.yali.ui.user.productdetail.addresslist.AddressListBean
import com.dorromex.yali.ui.user.productdetail.couponList.CouponListActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.UserPayOrderActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.result.UserPayResultActivity
import com.dorromex.yali.ui.user.productdetail.touristlist.TouristListActivity
import com.dorromex.yali.ui.user.productdetail.touristlist.TouristListBean
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.SoftKeyBoardUtil2
import com.dorromex.yali.util.eventBus.EventCode
import com.dorromex.yali.util.eventBus.EventJ
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.user_activity_submit_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import android.content.Context

/**
 * Acts as the view for the presenter contract; the Parcelable part writes and reads only a subset
 * of the order fields, in the order fixed by writeToParcel.
 */
class UserSubmitOrderActivity() : BaseActivity<UserSubmitOrderContract.Presenter>(), UserSubmitOrderContract.View, Parcelable {

    override fun getLayoutRes(): Int = R.layout.user_activity_submit_order

    /**
     * Builds a new presenter and attaches this activity to it on every call, so each caller gets a
     * distinct instance.
     */
    override fun getMPresenter(): UserSubmitOrderContract.Presenter {
        return UserSubmitOrderPresenter().apply {
            attachView(this@UserSubmitOrderActivity)
        }
    }

    /**
     * Routes on the create-order reply. Status "1" goes straight to the payment-result screen
     * under the key order_id. Otherwise, a non-empty order_id opens the payment screen under the
     * different key orderCode, and an empty one keeps the user here and shows the server message.
     * Both navigation paths finish this activity, so Back does not return to the filled form.
     */
    override fun onCreateOrderSuccess(info: String, bean: CreateOrderBean) {
        if (bean.status=="1"){
            val mIntent = Intent(this, UserPayResultActivity::class.java)
            mIntent.putExtra("order_id", bean.order_id)
            startActivity(mIntent)
            finish()
        }else{
            if (bean.order_id.isNullOrEmpty()){
                ToastUtils.showShort(info)
            }else{
                val mIntent = Intent(this, UserPayOrderActivity::class.java)
                mIntent.putExtra("orderCode", bean.order_id)
                startActivity(mIntent)
                finish()

            }


        }
    }

    /**
     * Fills the price rows for mode 1 from the server's coupon calculation. isJumpCouponsList is
     * true only when the first coupon has a non-empty coupon_id, and it gates the coupon-list
     * click. The coupon_id sent on submit, however, is taken from the bean's id field.
     */
    override fun onGetCouponsSuccess(list: List<UserCouponsBean>) {
        // Only the first element is used. An empty list means no coupon: none is sent.
        if (list.isEmpty()) {
            isJumpCouponsList = false
            coupon_id = ""
            return
        }
        val bean = list[0]
        if (bean.coupon_id.isNullOrEmpty()){
            isJumpCouponsList=false
        }else{
            isJumpCouponsList=true
        }
        tv_money?.text = "¥" + bean.money
        tv_vip_discount?.text = "-¥" + bean.vip_discount
        // first_discount is compared exactly with 0.00; any other value, e.g. 5.0, shows the row
        // as -¥5.00.
        if (bean.first_discount==0.00){
            ll_first_discount?.visibility=View.GONE
        }else{
            ll_first_discount?.visibility=View.VISIBLE
            tv_first_discount?.text = "-¥"+String.format("%.2f", bean.first_discount)

        }
        tv_freight?.text = "¥" + bean.freight
        tv_sum?.text = "¥" + String.format("%.2f", bean.sum.toDouble())
        tv_coupon_sale?.text = "-¥" + bean.coupon_sale
        tv_price?.text = "¥" + bean.price
        coupon_id = bean.id
    }

    /**
     * Applies the order-detail reply and sets the shared fields that later steps read: tourist_set
     * and label_type for submit checks, select_time for the time check, receiver_id, stock for the
     * plus button, and store_id for coupon requests.
     */
    override fun onOrderbuySuccess(bean: UserSubmitOrderBean) {
        tourist_set = bean.tourist_set
        tv_store_name?.text = bean.store_name
        ImageLoader.loadImage(mContext, iv_image, bean.thumb)
        tv_name?.text = bean.name
        label_type = bean.label_type
        // label_type 1 shows the shipping-address block and 2 shows the contact block; any other
        // value leaves both as they were.
        when (label_type) {
            1 -> {
                ll_address_all?.visibility = View.VISIBLE
                ll_tourist_all?.visibility = View.GONE
            }
            2 -> {
                ll_address_all?.visibility = View.GONE
                ll_tourist_all?.visibility = View.VISIBLE
            }
        }
        select_time=bean.select_time
        // Only select_time 1 shows the appointment-time row and makes a chosen time mandatory on
        // submit.
        if (bean.select_time==1){
            ll_time_all.visibility=View.VISIBLE
        }else{
            ll_time_all.visibility=View.GONE
        }

        // An empty area means no default address, so the add-address prompt shows and receiver_id
        // keeps its previous value, which is empty on the first load.
        if (bean.area.isNullOrEmpty()) {
            ll_add_address?.visibility = View.VISIBLE
            ll_address?.visibility = View.GONE
        } else {
            ll_add_address?.visibility = View.GONE
            ll_address?.visibility = View.VISIBLE
            tv_user_name?.text = bean.user_name
            tv_phone?.text = bean.mobile
            tv_area?.text = bean.area + bean.address
            receiver_id = bean.address_id.toString()
        }
        // stock must be present and numeric, or this line throws; it is the upper bound that
        // iv_add checks.
        stock=bean.stock!!.toInt()
        store_id=bean.store_id.toString()


        tv_clause?.text = bean.clause
        // Each mode picks its own base price and total. Mode 1 shows only the unit price here and
        // leaves the totals to getCoupons, whose reply lands in onGetCouponsSuccess. Modes 2 to 7
        // also replace item_id and level with values from the reply, so later requests and submit
        // use them.
        when (type) {
            "1" -> {
                tv_price?.text = "¥" + bean.price
                mPresenter.getCoupons(item_id, store_id, num.toString(), receiver_id)
                ll_first_discount?.visibility=View.GONE
            }
            "2" -> {
                item_id = bean.id
                level =bean.level
                tv_price?.text = "¥" + bean.join_price
                tv_money?.text = "¥" + bean.join_price
                tv_freight?.text = "¥" + String.format("%.2f", bean.freight)
                // Worked case: join_price 99.5 and freight 10.0 give ¥109.50; this mode hides the
                // vip-discount row.
                tv_sum?.text = "¥" + String.format("%.2f", bean.join_price + bean.freight)
                ll_vip_discount?.visibility = View.GONE
                ll_first_discount?.visibility=View.GONE
            }
            "3" -> {
                item_id = bean.id
                level =bean.level
                tv_price?.text = "¥" + bean.price
                tv_money?.text = "¥" + bean.price
                tv_freight?.text = "¥" + String.format("%.2f", bean.freight)
                // Modes 3 and 4 total ac_price plus freight, and reuse the vip-discount row,
                // relabelled as activity discount, to show ac_amount.
                tv_sum?.text = "¥" + String.format("%.2f", bean.ac_price + bean.freight)
                tv_vip_discount?.text = "¥" + bean.ac_amount
                tv_vip_discount_str?.text = "活动优惠金额"
                ll_first_discount?.visibility=View.GONE

            }
            "4" -> {
                item_id = bean.id
                level =bean.level
                tv_price?.text = "¥" + bean.price
                tv_money?.text = "¥" + bean.price
                tv_freight?.text = "¥" + String.format("%.2f", bean.freight)
                tv_sum?.text = "¥" + String.format("%.2f", bean.ac_price + bean.freight)
                tv_vip_discount?.text = "¥" + bean.ac_amount
                tv_vip_discount_str?.text = "活动优惠金额"
                ll_first_discount?.visibility=View.GONE
            }
            "5" -> {
                item_id = bean.id
                level =bean.level
                tv_price?.text = "¥" + bean.price
                tv_money?.text = "¥" + bean.price
                tv_freight?.text = "¥" + String.format("%.2f", bean.freight)
                // Mode 5 totals aa_price plus freight and hides both discount rows.
                tv_sum?.text = "¥" + String.format("%.2f", bean.aa_price + bean.freight)
                ll_vip_discount?.visibility = View.GONE
                ll_first_discount?.visibility=View.GONE
            }
            "6" -> {
                item_id = bean.id
                level =bean.level
                tv_price?.text = "¥" + bean.s_price
                tv_money?.text = "¥" + bean.s_price
                tv_freight?.text = "¥" + String.format("%.2f", bean.freight)
                tv_sum?.text = "¥" + String.format("%.2f", (bean.s_price.toDouble() + bean.freight))
                ll_first_discount?.visibility=View.GONE
                ll_vip_discount?.visibility = View.GONE
            }
            "7" -> {
                item_id = bean.id
                level =bean.level
                tv_price?.text = "¥" + bean.price
                // Mode 7 shows sum as the amount and adds freight to it for the total.
                tv_money?.text = "¥" + bean.sum
                tv_freight?.text = "¥" + String.format("%.2f", bean.freight)
                tv_sum?.text = "¥" + String.format("%.2f", (bean.sum + bean.freight))
                ll_vip_discount?.visibility = View.GONE
                ll_first_discount?.visibility=View.GONE
            }
        }
        // A tourist in the reply replaces the selected contacts with that single entry; a null
        // leaves the current list as it is.
        if (bean.tourist != null) {
            dataListbackAll.clear()
            dataListbackAll.add(bean.tourist!!)
            adapter.setNewData(dataListbackAll)
        }

    }


    override fun getContext(): Context = mContext

    /**
     * Any presenter error closes the screen instead of leaving a half-filled form.
     */
    override fun onError() {
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        EventBus.getDefault().register(this)
        tv_title.text = "提交订单"
        image_back.setOnClickListener {
            finish()
        }
        // ADJUST_PAN keeps the layout size when the keyboard opens, and STATE_ALWAYS_HIDDEN stops
        // the keyboard from opening on entry.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Caps the memo at 200 characters and keeps the counter in tv_limit current.
        limitEdit(200)

        if (intent.getStringExtra("item_id") != null) {
            item_id = intent.getStringExtra("item_id")
        }
        if (intent.getStringExtra("ac_id") != null) {
            ac_id = intent.getStringExtra("ac_id")
        }
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type")
        }
        // num arrives as a string and is parsed with toInt, so a non-numeric extra throws
        // NumberFormatException; when the extra is absent, num stays 1.
        if (intent.getStringExtra("num") != null) {
            num = intent.getStringExtra("num").toInt()
            tv_num?.text = num.toString()
        }
        if (intent.getStringExtra("parent_order_id") != null) {
            parent_order_id = intent.getStringExtra("parent_order_id")
        }
        // Only mode 1 shows the coupon block. Modes 3, 4 and 5 hide the quantity buttons with
        // INVISIBLE, which keeps their space in the layout, so the quantity stays as it was passed
        // in.
        when (type) {
            "1" -> {
                ll_coupon_model?.visibility = View.VISIBLE
                iv_sub?.visibility=View.VISIBLE
                iv_add?.visibility=View.VISIBLE
            }
            "2" -> {
                ll_coupon_model?.visibility = View.GONE
                iv_sub?.visibility=View.VISIBLE
                iv_add?.visibility=View.VISIBLE
            }
            "3" -> {
                ll_coupon_model?.visibility = View.GONE
                iv_sub?.visibility=View.INVISIBLE
                iv_add?.visibility=View.INVISIBLE
            }
            "4" -> {
                ll_coupon_model?.visibility = View.GONE
                iv_sub?.visibility=View.INVISIBLE
                iv_add?.visibility=View.INVISIBLE
            }
            "5" -> {
                ll_coupon_model?.visibility = View.GONE
                iv_sub?.visibility=View.INVISIBLE
                iv_add?.visibility=View.INVISIBLE
            }
            "6" -> {
                ll_coupon_model?.visibility = View.GONE
                iv_sub?.visibility=View.VISIBLE
                iv_add?.visibility=View.VISIBLE
            }
            "7" -> {
                ll_coupon_model?.visibility = View.GONE
                iv_sub?.visibility=View.VISIBLE
                iv_add?.visibility=View.VISIBLE
            }
        }


        // ll_iv is hidden while the soft keyboard is up and shown again when the keyboard closes.
        SoftKeyBoardUtil2.addOnSoftKeyBoardListener(this, object : SoftKeyBoardUtil2.OnSoftKeyBoardListener {
            override fun keyBoardShow() {

                ll_iv?.visibility = View.GONE
            }

            override fun keyBoardHide() {
                ll_iv?.visibility = View.VISIBLE
            }
        })

        // jumpType 1 is passed unchanged to both the address list and the contact list.
        var jumpType = 1
        ll_add_address?.setOnClickListener {

            val mIntent = Intent(this, AddressListActivity::class.java)
            mIntent.putExtra("jumpType", jumpType)
            // SELECT_ADDRESS tags the result, so onActivityResult updates the address block and
            // refreshes prices.
            startActivityForResult(mIntent, SELECT_ADDRESS)
        }

        // The filled address opens the same list as the add-address prompt, so the user can change
        // it.
        ll_address?.setOnClickListener {
            val mIntent = Intent(this, AddressListActivity::class.java)
            mIntent.putExtra("jumpType", jumpType)
            startActivityForResult(mIntent, SELECT_ADDRESS)
        }

        // The current contacts go along as an extra, so the contact screen gets the existing
        // selection; its reply comes back under SELECT_TOURIST.
        ll_tourist?.setOnClickListener(){
            val mIntent = Intent(this, TouristListActivity::class.java)
            mIntent.putExtra("dataListbackAll", dataListbackAll)
            mIntent.putExtra("jumpType", jumpType)
            startActivityForResult(mIntent, SELECT_TOURIST)

        }

        // Reads the count from tv_num rather than num and refuses to go below 1. It then refreshes
        // prices with the new count: getCoupons for mode 1 and orderbuy for modes 2, 6 and 7.
        // Modes 3, 4 and 5 have no branch, so no refresh is sent.
        iv_sub?.setOnClickListener {
            num = tv_num?.text.toString().toInt()
            if (num <= 1) {
                showToast("不能在减少了")
            } else {
                num -= 1
                tv_num?.text = num.toString()
                when (type) {
                    "1" -> {
                        if (type == "1") {
                            mPresenter.getCoupons(item_id, store_id, num.toString(), receiver_id)
                        }
                    }
                    "2" -> {

                        if (type == "2") {
                            mPresenter.orderbuy(item_id, type, ac_id, parent_order_id, receiver_id, num.toString())
                        }
                    }

                    "6" -> {

                        if (type == "6") {
                            mPresenter.orderbuy(item_id, type, ac_id, parent_order_id, receiver_id, num.toString())
                        }
                    }
                    "7" -> {

                        if (type == "7") {
                            mPresenter.orderbuy(item_id, type, ac_id, parent_order_id, receiver_id, num.toString())
                        }
                    }
                }

            }
        }


        // Compares num with stock from the last orderbuy reply. Until that reply arrives, stock is
        // 0, so every tap is refused. After incrementing, the refresh uses the same per-mode calls
        // as the minus button.
        iv_add?.setOnClickListener {

            if (num >= stock) {
                showToast("不能在增加了")
            } else {
                num += 1
                tv_num?.text = num.toString()
                when (type) {
                    "1" -> {
                        if (type == "1") {
                            mPresenter.getCoupons(item_id, store_id, num.toString(), receiver_id)
                        }
                    }
                    "2" -> {

                        if (type == "2") {
                            mPresenter.orderbuy(item_id, type, ac_id, parent_order_id, receiver_id, num.toString())
                        }
                    }
                    "6" -> {

                        if (type == "6") {
                            mPresenter.orderbuy(item_id, type, ac_id, parent_order_id, receiver_id, num.toString())
                        }
                    }
                    "7" -> {

                        if (type == "7") {
                            mPresenter.orderbuy(item_id, type, ac_id, parent_order_id, receiver_id, num.toString())
                        }
                    }
                }

            }
        }


        // Collects the contact ids and checks the per-mode preconditions before creating the
        // order. Each failed check shows a toast and returns without calling the presenter. A type
        // outside 1 to 7 matches no branch and sends nothing.
        ll_submit_order?.setOnClickListener {
            // Joins the contact ids with commas and drops the final comma, e.g. ids a and b give
            // "a,b"; no contacts give an empty string.
            var stringBuffer = StringBuilder()
            if (dataListbackAll.isNotEmpty()) {
                for (bean in dataListbackAll) {
                    stringBuffer.append(bean.id + ",")
                }
                if (stringBuffer.isNotEmpty()) {
                    stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length - 1)
                }
            }
            tourist_ids=stringBuffer.toString()
            when (type) {
                "1" -> {
                    // Shipping (label_type 1) requires an address. Otherwise contacts are checked:
                    // tourist_set "1" needs exactly one contact per unit, e.g. num 3 needs 3
                    // contacts, and any other value needs at least one.
                    if (label_type==1){
                        if (receiver_id==""){
                            ToastUtils.showShort("请选择收货地址信息")
                            return@setOnClickListener
                        }

                    }else{

                        if (tourist_set == "1") {
                            if (dataListbackAll.size!=num){
                                ToastUtils.showShort("联系人个数必须与购买数量一致")
                                return@setOnClickListener
                            }


                        }else{

                            if (dataListbackAll.size<1){
                                ToastUtils.showShort("最少选择一个联系人信息")
                                return@setOnClickListener
                            }
                        }
                    }

                    // When a time is required, use_time holds epoch milliseconds from the picker.
                    // Any value not 10 characters long loses its last three characters, which
                    // turns a 13-digit millisecond value into 10-digit seconds. The length check
                    // keeps a second tap from trimming the shortened value again.
                    if (select_time==1){
                        if (use_time.length>0) {
                            if (use_time.length!=10){
                                use_time= use_time.substring(0, use_time.length - 3)

                            }
                        }else{
                            ToastUtils.showShort("请选择预约到店时间")
                            return@setOnClickListener
                        }
                    }

                    // The argument order must match the presenter's createOrder; coupon_id is
                    // empty unless a coupon was applied.
                    mPresenter.createOrder(
                        item_id,
                        type,
                        num.toString(),
                        receiver_id,
                        coupon_id,
                        et_memo?.text.toString(),
                        tourist_ids,
                        this.use_time,
                        level,
                        ac_id,
                        parent_order_id
                    )

                }

                "2" -> {
                    // Modes 2 to 7 repeat the mode 1 checks and the same createOrder call; only
                    // the type value sent differs.
                    if (label_type==1){
                        if (receiver_id==""){
                            ToastUtils.showShort("请选择收货地址信息")
                            return@setOnClickListener
                        }

                    }else{
                        if (tourist_set == "1") {
                            if (dataListbackAll.size!=num){
                                ToastUtils.showShort("联系人个数必须与购买数量一致")
                                return@setOnClickListener
                            }


                        }else{

                            if (dataListbackAll.size<1){
                                ToastUtils.showShort("最少选择一个联系人信息")
                                return@setOnClickListener
                            }
                        }
                    }

                    if (select_time==1){
                        if (use_time.length>0) {
                            if (use_time.length!=10){
                                use_time= use_time.substring(0, use_time.length - 3)

                            }
                        }else{
                            ToastUtils.showShort("请选择预约到店时间")
                            return@setOnClickListener
                        }
                    }

                    mPresenter.createOrder(
                        item_id,
                        type,
                        num.toString(),
                        receiver_id,
                        coupon_id,
                        et_memo?.text.toString(),
                        tourist_ids,
                        use_time,
                        level,
                        ac_id,
                        parent_order_id
                    )
                }
                "3" -> {
                    if (label_type==1){
                        if (receiver_id==""){
                            ToastUtils.showShort("请选择收货地址信息")
                            return@setOnClickListener
                        }

                    }else{

                        if (tourist_set == "1") {
                            if (dataListbackAll.size!=num){
                                ToastUtils.showShort("联系人个数必须与购买数量一致")
                                return@setOnClickListener
                            }

                        }else{

                            if (dataListbackAll.size<1){
                                ToastUtils.showShort("最少选择一个联系人信息")
                                return@setOnClickListener
                            }
                        }
                    }
                    if (select_time==1){
                        if (use_time.length>0) {
                            if (use_time.length!=10){
                                use_time= use_time.substring(0, use_time.length - 3)

                            }
                        }else{
                            ToastUtils.showShort("请选择预约到店时间")
                            return@setOnClickListener
                        }
                    }

                    mPresenter.createOrder(
                        item_id,
                        type,
                        num.toString(),
                        receiver_id,
                        coupon_id,
                        et_memo?.text.toString(),
                        tourist_ids,
                        use_time,
                        level,
                        ac_id,
                        parent_order_id
                    )
                }
                "4" -> {
                    if (label_type==1){
                        if (receiver_id==""){
                            ToastUtils.showShort("请选择收货地址信息")
                            return@setOnClickListener
                        }

                    }else{
                        if (tourist_set == "1") {
                            if (dataListbackAll.size!=num){
                                ToastUtils.showShort("联系人个数必须与购买数量一致")
                                return@setOnClickListener
                            }

                        }else{

                            if (dataListbackAll.size<1){
                                ToastUtils.showShort("最少选择一个联系人信息")
                                return@setOnClickListener
                            }
                        }
                    }
                    if (select_time==1){
                        if (use_time.length>0) {
                            if (use_time.length!=10){
                                use_time= use_time.substring(0, use_time.length - 3)

                            }
                        }else{
                            ToastUtils.showShort("请选择预约到店时间")
                            return@setOnClickListener
                        }
                    }

                    mPresenter.createOrder(
                        item_id,
                        type,
                        num.toString(),
                        receiver_id,
                        coupon_id,
                        et_memo?.text.toString(),
                        tourist_ids,
                        use_time,
                        level,
                        ac_id,
                        parent_order_id
                    )
                }
                "5" -> {
                    if (label_type==1){
                        if (receiver_id==""){
                            ToastUtils.showShort("请选择收货地址信息")
                            return@setOnClickListener
                        }

                    }else{
                        if (tourist_set == "1") {
                            if (dataListbackAll.size!=num){
                                ToastUtils.showShort("联系人个数必须与购买数量一致")
                                return@setOnClickListener
                            }
                        }else{

                            if (dataListbackAll.size<1){
                                ToastUtils.showShort("最少选择一个联系人信息")
                                return@setOnClickListener
                            }
                        }
                    }
                    if (select_time==1){
                        if (use_time.length>0) {
                            if (use_time.length!=10){
                                use_time= use_time.substring(0, use_time.length - 3)

                            }
                        }else{
                            ToastUtils.showShort("请选择预约到店时间")
                            return@setOnClickListener
                        }
                    }

                    mPresenter.createOrder(
                        item_id,
                        type,
                        num.toString(),
                        receiver_id,
                        coupon_id,
                        et_memo?.text.toString(),
                        tourist_ids,
                        use_time,
                        level,
                        ac_id,
                        parent_order_id
                    )

                }
                "6" -> {
                    if (label_type==1){
                        if (receiver_id==""){
                            ToastUtils.showShort("请选择收货地址信息")
                            return@setOnClickListener
                        }

                    }else{
                        if (tourist_set == "1") {
                            if (dataListbackAll.size!=num){
                                ToastUtils.showShort("联系人个数必须与购买数量一致")
                                return@setOnClickListener
                            }

                        }else{

                            if (dataListbackAll.size<1){
                                ToastUtils.showShort("最少选择一个联系人信息")
                                return@setOnClickListener
                            }
                        }
                    }
                    if (select_time==1){
                        if (use_time.length>0) {
                            if (use_time.length!=10){
                                use_time= use_time.substring(0, use_time.length - 3)

                            }
                        }else{
                            ToastUtils.showShort("请选择预约到店时间")
                            return@setOnClickListener
                        }
                    }
                    mPresenter.createOrder(
                        item_id,
                        type,
                        num.toString(),
                        receiver_id,
                        coupon_id,
                        et_memo?.text.toString(),
                        tourist_ids,
                        use_time,
                        level,
                        ac_id,
                        parent_order_id
                    )
                }
                "7" -> {
                    if (label_type==1){
                        if (receiver_id==""){
                            ToastUtils.showShort("请选择收货地址信息")
                            return@setOnClickListener
                        }

                    }else{

                        if (tourist_set == "1") {
                            if (dataListbackAll.size!=num){
                                ToastUtils.showShort("联系人个数必须与购买数量一致")
                                return@setOnClickListener
                            }

                        }else{

                            if (dataListbackAll.size<1){
                                ToastUtils.showShort("最少选择一个联系人信息")
                                return@setOnClickListener
                            }
                        }
                    }

                    if (select_time==1){
                        if (use_time.length>0) {
                            if (use_time.length!=10){
                                use_time= use_time.substring(0, use_time.length - 3)

                            }
                        }else{
                            ToastUtils.showShort("请选择预约到店时间")
                            return@setOnClickListener
                        }
                    }
                    mPresenter.createOrder(
                        item_id,
                        type,
                        num.toString(),
                        receiver_id,
                        coupon_id,
                        et_memo?.text.toString(),
                        tourist_ids,
                        use_time,
                        level,
                        ac_id,
                        parent_order_id
                    )
                }
            }

        }

        // Opens the coupon list only when the last coupon reply offered a coupon id. The list gets
        // the item, store and count, and the choice comes back under SELECT_COUPON.
        ll_coupon?.setOnClickListener {
            if (isJumpCouponsList){
                val mIntent = Intent(this, CouponListActivity::class.java)
                mIntent.putExtra("item_id", item_id)
                mIntent.putExtra("store_id", store_id)
                mIntent.putExtra("num", num.toString())
                startActivityForResult(mIntent, SELECT_COUPON)
            }else{

                showToast("没有优惠券")
            }

        }


        // Vertical scrolling is turned off for the contact list.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayout.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
        }

        // The adapter is lateinit, so it must be assigned here before setNewData runs; reading it
        // earlier throws UninitializedPropertyAccessException.
        adapter = UserTouristListAdapter()
        adapter.bindToRecyclerView(recycler_view)

    }


    override fun setListener() {
        // Tapping the time row opens the date-and-time picker.
        ll_time.setOnClickListener(){
            showTimeDialog()
        }
    }

    override fun processLogic() {
        // Sends the first detail request with the values read in initLogic; receiver_id is still
        // empty at this point. The call goes through getMPresenter, which builds and attaches a
        // new presenter instance for it.
        getMPresenter().orderbuy(item_id, type, ac_id, parent_order_id, receiver_id, num.toString())
    }

    override fun onEmpty() {

    }

    /**
     * Dispatches child-screen results by request code. Each branch acts only when its expected
     * extra is present, so a pick that returns no data changes nothing. resultCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == SELECT_ADDRESS) {
            if (requestCode == SELECT_ADDRESS && data?.getSerializableExtra("addressListBean") != null) {
                val bean = data.getSerializableExtra("addressListBean") as AddressListBean
                ll_add_address.visibility = View.GONE
                ll_address.visibility = View.VISIBLE
                tv_user_name.text = bean.name
                tv_phone.text = bean.mobile
                tv_area.text = bean.area + bean.address
                // The new receiver_id triggers a price refresh with the same per-mode calls as the
                // quantity buttons.
                receiver_id = bean.id
                when (type) {
                    "1" -> {
                        if (type == "1") {
                            mPresenter.getCoupons(item_id, store_id, num.toString(), receiver_id)
                        }
                    }
                    "2" -> {

                        if (type == "2") {
                            mPresenter.orderbuy(item_id, type, ac_id, parent_order_id, receiver_id, num.toString())
                        }
                    }
                    "6" -> {

                        if (type == "6") {
                            mPresenter.orderbuy(item_id, type, ac_id, parent_order_id, receiver_id, num.toString())
                        }
                    }
                    "7" -> {

                        if (type == "7") {
                            mPresenter.orderbuy(item_id, type, ac_id, parent_order_id, receiver_id, num.toString())
                        }
                    }
                }
            }

        } else if (requestCode == SELECT_COUPON) {
            if (requestCode == SELECT_COUPON && data?.getSerializableExtra("userCouponsBean") != null) {
                // Copies the chosen coupon's amounts into the price rows and makes its id the
                // coupon sent on submit. Unlike onGetCouponsSuccess, first_discount is shown as
                // received and the row's visibility is left unchanged.
                val bean = data.getSerializableExtra("userCouponsBean") as UserCouponsBean
                tv_money?.text = "¥" + bean.money
                tv_vip_discount?.text = "-¥" + bean.vip_discount
                tv_first_discount?.text = "-¥" + bean.first_discount
                tv_freight?.text = "¥" + bean.freight
                tv_sum?.text = "¥" + String.format("%.2f", bean.sum.toDouble())
                tv_coupon_sale?.text = "-¥" + bean.coupon_sale
                coupon_id = bean.id
            }

        }else if (requestCode==SELECT_TOURIST){
            if (requestCode == SELECT_TOURIST && data?.getSerializableExtra("dataListback") != null) {
                // An empty returned list keeps the earlier contacts, but the adapter is reset with
                // dataListbackAll either way.
                val dataListback= data.getSerializableExtra("dataListback") as List<TouristListBean>
                if (dataListback.isNotEmpty()){
                    dataListbackAll.clear()
                    dataListbackAll.addAll(dataListback)
                }

                adapter.setNewData(dataListbackAll)
            }

        }
    }

    /**
     * The selected contacts. The adapter, the contact-list launch, and the submit count and id
     * checks all share this list.
     */
    val dataListbackAll =ArrayList<TouristListBean>()
    lateinit var adapter: UserTouristListAdapter

    /**
     * Request codes that tell onActivityResult which child screen answered; they only need to
     * differ from one another.
     */
    val SELECT_ADDRESS = 101
    val SELECT_COUPON = 102
    val SELECT_TOURIST = 103
    /**
     * store_id stays "0" until orderbuy answers, and mode 1 coupon requests send it.
     */
    var store_id: String = "0"
    /**
     * label_type starts at 1, so submit asks for an address until a reply says otherwise.
     */
    var label_type = 1
    var item_id: String = ""
    var num = 1
    var receiver_id: String = ""
    var coupon_id: String = ""
    var tourist_set: String = ""
    var tourist_ids: String = ""
    var ac_id: String = ""
    /**
     * type falls back to mode "1" when the Intent carries none.
     */
    var type: String = "1"
    var level: String = ""
    var bargainType: String = ""
    var parent_order_id: String = ""
    /**
     * select_time 1 makes a time required. use_time holds the picker's epoch milliseconds as a
     * string and is trimmed to seconds on submit.
     */
    var select_time=0
    var use_time=""

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misreads every later field. Fields not in the parcel keep their declared defaults.
     */
    constructor(parcel: Parcel) : this() {
        isJumpCouponsList = parcel.readByte() != 0.toByte()
        stock = parcel.readInt()
        store_id = parcel.readString()
        label_type = parcel.readInt()
        item_id = parcel.readString()
        num = parcel.readInt()
        receiver_id = parcel.readString()
        coupon_id = parcel.readString()
        tourist_ids = parcel.readString()
        use_time = parcel.readString()
    }

    /**
     * isJumpCouponsList gates the coupon click, and stock bounds the plus button.
     */
    var isJumpCouponsList = false
    var stock = 0
    /**
     * Builds and shows a picker for year, month, day, hour and minute, with seconds hidden. It
     * starts at the current time and is bounded by the fixed start and end calendars. On confirm,
     * the row shows the formatted time while use_time keeps epoch milliseconds for submit.
     */
    private fun showTimeDialog() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)

        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            tv_user_time.text = getTime(date)
            use_time=date.time.toString()
        })
            .setDecorView(activity_rootview as RelativeLayout)
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("年", "月", "日", "时", "分", "")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setTitleText("请选择预约到店时间").setTitleSize(15).setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
            .setCancelText("取消").setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
            .setSubmitText("确定").setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))
            .setContentTextSize(15)
            .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color)) //设置选中项文字颜色
            .setLineSpacingMultiplier(1.8f) //设置两横线之间的间隔倍数
            .setDividerColor(resources.getColor(R.color.pickerview_divider_color)) // 设置分割线的颜色
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setDate(selectedDate)
            .build()
        pvTime.show()
    }

    /**
     * Formats only for display, to the minute, using the device's default time zone and locale.
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the contract that the Parcel constructor reads back; the boolean
     * is written as a byte of 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isJumpCouponsList) 1 else 0)
        parcel.writeInt(stock)
        parcel.writeString(store_id)
        parcel.writeInt(label_type)
        parcel.writeString(item_id)
        parcel.writeInt(num)
        parcel.writeString(receiver_id)
        parcel.writeString(coupon_id)
        parcel.writeString(tourist_ids)
        parcel.writeString(use_time)
    }


    /**
     * Parcelable factory that the Android contract requires; newArray returns an array of nulls of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<UserSubmitOrderActivity> {
        override fun createFromParcel(parcel: Parcel): UserSubmitOrderActivity {
            return UserSubmitOrderActivity(parcel)
        }

        override fun newArray(size: Int): Array<UserSubmitOrderActivity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Updates tv_limit with the current length after each change. Once the text goes over limit,
     * it removes the character just before the cursor. Example with limit 200: typing a 201st
     * character at the end gives selection 201, so the range 200 to 201 is deleted and 200
     * characters remain.
     */
    private fun limitEdit(limit: Int) {
        et_memo?.addTextChangedListener(object : TextWatcher {
            private var wordNum: CharSequence? = null//记录输入的字数
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                wordNum = s
            }

            override fun afterTextChanged(s: Editable) {
                //TextView中现实输入文字数
                tv_limit?.setText("" + s.length)

                selectionStart = et_memo?.getSelectionStart()!!
                selectionEnd = et_memo?.getSelectionEnd()!!

                // wordNum is set in onTextChanged, which runs before afterTextChanged, so it is
                // non-null here.
                if (wordNum!!.length > limit) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd)//多余的字
                    val tempSelection = selectionEnd//可以获取光标位置， 也就是已经输入的字数
                    et_memo?.setText(s)

                    et_memo?.setSelection(tempSelection)//设置光标在最后显示的位置
                }
            }
        })
    }



    /**
     * Unregisters from EventBus, which pairs with the register call in initLogic.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Only the WeChat payment code with num 100 closes this screen;
     * all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventJ) {
        when (event.code) {
            EventCode.WECHAT_PAYMENT_CODE -> {
                if (event.num == 100) {
                    finish()
                }
            }
        }

    }
}
