/*
 * Runs the order-confirmation screen for a cart that spans several stores. It shows the delivery
 * address, one list row per store group, per-store and platform-wide coupon choices, and the price
 * totals. Picking a coupon, picking an address and pressing submit all lead to subOrGetDate. That
 * method packs the chosen store coupons and per-store memos and calls the presenter's
 * orderBuyInfo, with type 0 asking for a quote and type 1 submitting. The View callbacks
 * onOrderBuyInfoSuccess and onCreateOrderSuccess then rewrite the shared fields (itemsDataList,
 * platformCouponsList, receiver_id, platformCoupon_id) and redraw or navigate.
 */
package com.dorromex.yali.ui.user.productdetail.submitCarOrder

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.order.UserOrderActivity
import com.dorromex.yali.ui.user.productdetail.addresslist.AddressListActivity
import com.dorromex.yali.ui.user.productdetail.addresslist.AddressListBean
import com.dorromex.yali.ui.user.productdetail.submitorder.CreateOrderBean
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.UserPayOrderActivity
import com.dorromex.yali.util.StringUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.OrderCouponPopup
import com.dorromex.yali.wedget.OrderPlatCouponPopup
import com.lxj.xpopup.XPopup

class SubmitCarOrderActivity : BaseActivity<SubmitCarOrderContract.Presenter>(), SubmitCarOrderContract.View  {


    private lateinit var presenter: SubmitCarOrderContract.Presenter

    override fun getMPresenter(): SubmitCarOrderContract.Presenter {
        // Creates the presenter and attaches this view only on the first call; every later call
        // returns the same presenter.
        if (!::presenter.isInitialized) {
            presenter = SubmitCarOrderPresenter().apply { attachView(this@SubmitCarOrderActivity) }
        }
        return presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static reference only if it still points at this activity, so destroying an
        // older screen does not wipe a newer one that set instance in initLogic.
        if (instance === this) {
            instance = null
        }
    }

    override fun getContext(): Context {
        return mContext
    }


    override fun useImmersionBar(): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_multi_order
    }

    override fun onEmpty() {
    }

    override fun onError() {
        finish()
    }

    override fun initLogic() {
        instance = this
        findViewById<TextView>(R.id.tv_title).text="确认订单"
        // The layout manager refuses vertical scrolling, so the list itself never scrolls.
        val mLayoutManager = object : LinearLayoutManager(
                this@SubmitCarOrderActivity,
                LinearLayoutManager.VERTICAL,
                false
        ) {
            override fun canScrollVertically(): Boolean {
                //是否允许垂直方向滑动... false禁用， true启用
                return false
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = mLayoutManager
        submitCarOrderAdapter = SubmitCarOrderAdapter()
        submitCarOrderAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_coupon //选择优惠券
                ->  {
                    // Here position is the store-group index; the popup gets that group's coupons
                    // and hands the same index back as parentPosition.
                    orderCouponPopup= XPopup.Builder(mContext)
                            .enableDrag(true)
                            .asCustom(OrderCouponPopup(mContext,itemsDataList[position].coupons,position, object : OrderCouponPopup.DialogDelegate{
                                // Toggle that keeps at most one coupon selected per store. With A
                                // selected, tapping B clears A and selects B, and tapping B again
                                // clears everything. The popup list is then refreshed with the
                                // changed flags.
                                override fun onSelectedCoupon(parentPosition: Int, position: Int) {
                                    if(itemsDataList[parentPosition].coupons.get(position).isSelected){
                                        for (item in itemsDataList[parentPosition].coupons){
                                            item.isSelected=false
                                        }
                                    }else{
                                        for (item in itemsDataList[parentPosition].coupons){
                                            item.isSelected=false
                                        }
                                        itemsDataList[parentPosition].coupons.get(position).isSelected=true
                                    }
                                    orderCouponPopup.adapter.setNewData(itemsDataList[parentPosition].coupons)
                                }

                                // Copies the popup's selection into select_coupon_id, or 0 when
                                // nothing is selected, then requests a fresh quote so the prices
                                // reflect it.
                                override fun onSubCoupon() {
                                    itemsDataList[position].select_coupon_id=0
                                    for (item in itemsDataList[position].coupons){
                                        if(item.isSelected){
                                            itemsDataList[position].select_coupon_id=item.coupon_id
                                        }
                                    }
                                    getData()
                                }
                            })) as OrderCouponPopup
                    orderCouponPopup.show()
                }
                else -> {
                }
            }
        }

        submitCarOrderAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler_view))
    }

    override fun setListener() {

        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }

        //新增收货地址
        findViewById<LinearLayout>(R.id.ll_add_address).setOnClickListener {
            // Request code 200 is matched in onActivityResult, which only acts when the address
            // list returns result code 101.
            var intent=Intent(mContext,AddressListActivity::class.java)
            intent.putExtra("jumpType",2)
            startActivityForResult(intent,200)
        }
        //最新收货地址
        findViewById<RelativeLayout>(R.id.rel_address_info).setOnClickListener {
            var intent=Intent(mContext,AddressListActivity::class.java)
            intent.putExtra("jumpType",2)
            startActivityForResult(intent,200)
        }
        //提交订单
        findViewById<TextView>(R.id.tv_submit_order).setOnClickListener {
            // Type 1 submits the order; all other calls use type 0 and only fetch a quote.
            subOrGetDate(1)
        }
        //选择平台优惠券
        findViewById<RelativeLayout>(R.id.rel_select).setOnClickListener {
                orderPlatCouponPopup=XPopup.Builder(mContext)
                        .enableDrag(true)
                        .asCustom(OrderPlatCouponPopup(mContext,platformCouponsList, object : OrderPlatCouponPopup.DialogDelegate{
                            // Same single-choice toggle as the store coupons, applied to the one
                            // platform coupon list.
                            override fun onSelectedCoupon(position: Int) {
                                if(platformCouponsList[position].isSelected){
                                    for (item in platformCouponsList){
                                        item.isSelected=false
                                    }
                                }else{
                                    for (item in platformCouponsList){
                                        item.isSelected=false
                                    }
                                    platformCouponsList[position].isSelected=true
                                }
                                orderPlatCouponPopup.adapter.setNewData(platformCouponsList)
                            }

                            // platformCoupon_id becomes the selected coupon's id, or 0 for none,
                            // and the quote is refreshed. The reply may replace this value again
                            // in onOrderBuyInfoSuccess.
                            override fun onSubCoupon() {
                                platformCoupon_id=0
                                for (item in platformCouponsList){
                                    if(item.isSelected){
                                       platformCoupon_id=item.coupon_id
                                    }
                                }
                                getData()
                            }
                        })) as OrderPlatCouponPopup
                orderPlatCouponPopup.show()
        }
    }

    override fun processLogic() {
        // Initial quote with no coupon selection and an empty receiver_id.
        getData()
    }

    fun getData(){
        subOrGetDate(0);
    }


    fun subOrGetDate(type: Int){
        // Rebuilt from scratch on every call so that cleared selections drop out. For example,
        // store selections 5, 0 and 9 give "5,9," here, and the trailing comma is cut below,
        // leaving "5,9".
        coupon_ids = ""
        if(!itemsDataList.isEmpty()){
            for(bean in itemsDataList ){
                if(bean.select_coupon_id!=0){
                    coupon_ids+="${bean.select_coupon_id},"
                }
            }
        }
        // When no store has a coupon the string stays empty and is sent as "".
        if(coupon_ids.length>0){
           coupon_ids=coupon_ids.substring(0, coupon_ids.length - 1)
        }



        // Keyed by store_id; if two groups share a store id, the later group's memo wins. The map
        // is serialised with fastjson into one JSON string.
        val memoByStore: HashMap<Any?, Any?> = HashMap()
        if (!itemsDataList.isEmpty()){
            for(bean in itemsDataList ){
                memoByStore[bean.store_id] = bean.memo
            }
        }
        val  memo = JSONObject.toJSON(memoByStore).toString()
        // The first argument is "1" in every call and the third is "" for a quote or "1" for a
        // submit. The platform coupon is sent as "" when its id is 0, otherwise as the id in text.
        if(type==0){
            if(platformCoupon_id==0){
                getMPresenter().orderBuyInfo("1",receiver_id,"",memo,coupon_ids,"")
            }else{
                getMPresenter().orderBuyInfo("1",receiver_id,"",memo,coupon_ids,platformCoupon_id.toString())
            }
        }else{
            if(platformCoupon_id==0){
                getMPresenter().orderBuyInfo("1",receiver_id,"1",memo,coupon_ids,"")
            }else{
                getMPresenter().orderBuyInfo("1",receiver_id,"1",memo,coupon_ids,platformCoupon_id.toString())
            }
        }
    }



    override fun onOrderBuyInfoSuccess(bean: SubmitCarOrderBean) {
        // The server's chosen platform coupon overrides the local choice, so the next request
        // sends whatever the quote settled on.
        platformCoupon_id=bean.selected_platformCoupon_id
        // With receiver data, only the first entry is shown and its id becomes receiver_id for
        // later requests. Without it, the add-address row is shown and receiver_id keeps its old
        // value.
        if(!StringUtils.isEmpty(bean.receiver)){
            findViewById<RelativeLayout>(R.id.rel_address_info).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_add_address).visibility=View.GONE
            findViewById<TextView>(R.id.tv_address).text=bean.receiver!![0].area+bean.receiver!![0].address
            findViewById<TextView>(R.id.tv_name).text=bean.receiver!![0].user_name
            findViewById<TextView>(R.id.tv_phone).text=bean.receiver!![0].mobile
            receiver_id= bean.receiver!![0].receiver_id
            Log.i(">>>>>receiver_id",receiver_id)
            if("1"==bean.receiver!![0].is_default){
                findViewById<TextView>(R.id.tv_default).visibility=View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_default).visibility=View.GONE
            }
        }else{
            findViewById<RelativeLayout>(R.id.rel_address_info).visibility=View.GONE
            findViewById<LinearLayout>(R.id.ll_add_address).visibility=View.VISIBLE
        }
        // The group list is replaced only when the reply has items; an empty item list leaves the
        // previous groups on screen.
        if(!bean.item!!.isEmpty()){
            itemSize = bean.item!!.size
            itemsDataList.clear()
            for(typeBean in bean.item!! ){
                // Marks each group's coupon whose id equals the server's select_coupon_id so the
                // popup opens with that choice ticked.
                for (couponBean in typeBean.coupons){
                    if(typeBean.select_coupon_id == couponBean.coupon_id){
                        couponBean.isSelected=true
                    }
                }
            }
            itemsDataList.addAll(bean.item!!)
            submitCarOrderAdapter.setNewData(itemsDataList)
        }
        // Unlike the groups, the platform list is always replaced, even when empty.
        platformCouponsList.clear()
        for(couponBean in bean.platformCoupons){
            if(bean.selected_platformCoupon_id==couponBean.coupon_id){
                couponBean.isSelected=true
            }
        }
        platformCouponsList.addAll(bean.platformCoupons)
        // An id of 0 means no platform coupon, so a prompt is shown instead of an amount.
        if(bean.selected_platformCoupon_id==0){
            findViewById<TextView>(R.id.tv_coupon).text="请选择"
        }else{
            findViewById<TextView>(R.id.tv_coupon).text="¥"+
              String.format("%.2f",bean.platformcoupon_discount.toDouble())
        }
        findViewById<TextView>(R.id.tv_com_price).text="¥ "+bean.sum
        // Shows the combined store and platform discount with two decimals; a store discount of 3
        // and a platform discount of 2.5 show as "-¥ 5.50".
        findViewById<TextView>(R.id.tv_coupon_discount).text="-¥ "+
                String.format("%.2f",bean.coupon_discount.toDouble()+bean.platformcoupon_discount.toDouble())
        findViewById<TextView>(R.id.tv_freight).text="+¥ "+bean.freight
        findViewById<TextView>(R.id.tv_total).text="¥ "+bean.payment_amount
        // Two-decimal form of payment_amount, so 12.5 shows as "12.50".
        findViewById<TextView>(R.id.tv_settlement_price).text=""+String.format("%.2f",bean.payment_amount.toDouble())
    }


    override fun onCreateOrderSuccess(info: String, bean: CreateOrderBean) {
        // Status "1" sends the user to the order list with tab "1" selected and closes this
        // screen.
        if(bean.status=="1"){
            App.instance().finishActivity()
            var intent=Intent(mContext,UserOrderActivity::class.java).putExtra("selectTab","1")
            startActivity(intent)
            finish()
        }else{
            // A null or empty order id shows the presenter's message and keeps the screen open.
            // Otherwise the payment screen opens with the order id and the group count from the
            // last quote.
            if ((bean.order_id ?: "").isEmpty()) {
                ToastUtils.showShort(info)
            } else {
                var intent=Intent(this,UserPayOrderActivity::class.java)
                intent.putExtra("orderCode",bean.order_id)
                intent.putExtra("itemSize",itemSize)
                startActivity(intent)
                finish()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns early when no result data came back, for example when the address list closes
        // without sending any.
        if(data==null){
            return
        }
        //选择地址
        if (200 == requestCode && resultCode == 101) {
            // Expects the address list to put the chosen address under the "addressListBean" key.
            var addressListBean: AddressListBean?=data.getSerializableExtra("addressListBean") as AddressListBean

            receiver_id=addressListBean!!.id
            if (addressListBean != null) {
                findViewById<RelativeLayout>(R.id.rel_address_info).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_add_address).visibility=View.GONE
                findViewById<TextView>(R.id.tv_address).text=addressListBean.area+addressListBean.address
                findViewById<TextView>(R.id.tv_name).text=addressListBean.name
                findViewById<TextView>(R.id.tv_phone).text=addressListBean.mobile
                receiver_id = addressListBean.id.toString()
                if(addressListBean.is_default=="1"){
                    findViewById<TextView>(R.id.tv_default).visibility=View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tv_default).visibility=View.GONE
                }
                // Requests a new quote now that receiver_id points at the chosen address.
                getData()
            } else {
                findViewById<RelativeLayout>(R.id.rel_address_info).visibility=View.GONE
                findViewById<LinearLayout>(R.id.ll_add_address).visibility=View.VISIBLE
            }
        }
    }


    companion object {
        /**
         * Set in initLogic so other code can reach this screen through instance(); cleared in onDestroy.
         */
        private var instance: SubmitCarOrderActivity? = null

        /**
         * Returns the live screen, or null before initLogic has run or after the screen is
         * destroyed.
         */
        fun instance(): SubmitCarOrderActivity? {
            return instance
        }
    }
    lateinit var submitCarOrderAdapter: SubmitCarOrderAdapter
    /**
     * Store groups from the last quote; each group's select_coupon_id and coupon isSelected flags
     * carry the user's choice into the next request.
     */
    var itemsDataList: ArrayList<SubmitCarOrderBean.ItemBean> = ArrayList()
    lateinit var orderCouponPopup: OrderCouponPopup
    lateinit var orderPlatCouponPopup: OrderPlatCouponPopup
    /**
     * Platform coupons from the last quote; at most one has isSelected set by the toggle.
     */
    var platformCouponsList:ArrayList<CouponsBean> = ArrayList()
    /**
     * Number of groups in the last non-empty quote, passed to the payment screen.
     */
    var itemSize: Int = 0
    /**
     * Empty until a quote returns a receiver or an address is picked.
     */
    var receiver_id = ""
    /**
     * Rebuilt on every call to subOrGetDate, not kept between calls.
     */
    var coupon_ids: String=""
    /**
     * 0 means no platform coupon and is sent as an empty string.
     */
    var platformCoupon_id: Int = 0
}
