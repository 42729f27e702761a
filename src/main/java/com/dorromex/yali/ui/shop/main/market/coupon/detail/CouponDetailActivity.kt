/*
 * Shows one coupon's details and lets the user change its issuing state or delete it, with a
 * presenter doing the requests. initView reads the "id" and "status" extras and wires the item
 * list and the submit button. initData then asks the presenter for the coupon, and the result
 * arrives in onCouponCouponInfoSuccess, which fills the views. The submit button opens a
 * confirmation dialog whose text and action both depend on status, and a successful change or
 * delete closes the screen.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.detail

import android.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.activity_coupon_detail.*

class CouponDetailActivity :BaseKActivity(), CouponDetailContract.View{

    // Set up in initView before any data callback, because onCouponCouponInfoSuccess uses it to
    // show the applicable items.
    lateinit var adapter: CouponDetailAdapter
    // Created on first use and attached to this view in initView, before initData sends a request.
    val mPresenter by lazy { CouponDetailPresenter(this) }
    private var p=1
    private var data = java.util.ArrayList<CouponDetailBean>()
    var id=""
    var status=""


    override fun onDelSuccess(info: String) {
        ToastUtils.showShort(info)
        this?.finish()
    }

    override fun onSetStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        this?.finish()
    }

    override fun onCouponCouponInfoSuccess(bean: CouponDetailBean) {
        // Each coupon type hides the rows that do not apply to it. Type "3" hides both the
        // threshold and discount rows. An unknown type hides nothing and leaves the type label as
        // the layout has it.
        when(bean.coupon_type){
            "1"->{
                tv_coupon_type.text="满减券"
                ll_discount.visibility=View.GONE
                ll_discount_view.visibility=View.GONE
            }
            "2"->{
                tv_coupon_type.text="折扣券"
                ll_amount.visibility=View.GONE
                ll_amount_view.visibility=View.GONE
            }
            "3"->{
                tv_coupon_type.text="无门槛券"
                ll_norm.visibility=View.GONE
                ll_norm_view.visibility=View.GONE
                ll_discount.visibility=View.GONE
                ll_discount_view.visibility=View.GONE
            }
            "4"->{
                tv_coupon_type.text="赠品券"
                ll_discount.visibility=View.GONE
                ll_discount_view.visibility=View.GONE
            }
        }
        tv_name.text=bean.name
        when(bean.usetime_type){
            "1"->{
                // time_1 and time_4 are expected as a comma-separated pair, so "09:00,18:00" shows
                // a range from list[0] to list[1]. A value without a comma throws on list[1], and
                // a null value throws on !!.
                val list=bean.time_1!!.split(",")
                tv_user_time.text="每天"+list[0]+"至"+list[1]+"可用"
            }
            "2"->{
                tv_user_time.text="每周"+bean.time_2+"可用"
            }
            "3"->{
                tv_user_time.text="每月"+bean.time_3+"号可用"
            }
            "4"->{
                val list=bean.time_4!!.split(",")
                tv_user_time.text=list[0]+"至"+list[1]
            }
            "5"->{
                tv_user_time.text="领取后"+bean.time_5+"天内有效"
            }
        }
        tv_time.text=bean.start_time+"至"+bean.expire_time
        tv_amount.text="¥"+bean.amount
        tv_norm.text="¥"+bean.norm
        tv_use_num.text=bean.use_num
        tv_num.text=bean.num
        tv_discount.text=bean.discount
        when(bean.member_type){
            "1"->{
                tv_member_type.text="不限"
            }
            "3"->{
                tv_member_type.text="会员"
            }
            "4"->{
                tv_member_type.text="推广新人专用"
            }
        }
        // For use type "1", a null or empty item list means the whole shop applies. Otherwise the
        // items are listed and tv_use_type keeps its layout text.
        when(bean.use_type){
            "1"->{
                if (bean.items.isNullOrEmpty()){
                    tv_use_type.text="本店全部商品"
                    ll_list.visibility=View.GONE
                }else{
                    adapter.setNewData(bean.items)
                    ll_list.visibility=View.VISIBLE
                }
            }
            "2"->{
                tv_use_type.text=bean.cids
                ll_list.visibility=View.GONE
            }
        }
    }

    override fun initView() {
        tv_title.text="优惠券详情"
        image_back.setOnClickListener { finish() }
        mPresenter.attachView(this)
        // Both extras are read here, so initData, which runs afterwards, sends its request with
        // this id.
        id=intent.getStringExtra("id")
        status=intent.getStringExtra("status")
        // The status picks the submit button's label, and the same value later selects the dialog
        // text and the action.
        when(status){
            "0"->{
                tv_text.text="发行"
            }
            "1"->{
                tv_text.text="停止发行"
            }
            "2"->{
                tv_text.text="删除"
            }
        }
        adapter= CouponDetailAdapter()
        adapter.setOnItemClickListener { adapter, view, position -> }
        recycler_view.layoutManager= LinearLayoutManager(mContext)
        recycler_view.adapter=adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable=false


        ll_submit.setOnClickListener {
            showBindDialog()
        }
    }

    fun showBindDialog(){
        val builder = AlertDialog.Builder(mContext)
        val view: View =LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete,null)
        builder.setView(view)
        val dialog=builder.create()
        val tvContent=view.findViewById<TextView>(R.id.tv_title)
        val tv_cancel=view.findViewById<TextView>(R.id.tv_cancel)
        val tv_sure=view.findViewById<TextView>(R.id.tv_confirm)
        when(status){
            "0"->{
                tvContent.text="确定发行吗？"
                tv_cancel.text="取消"
                tv_sure.text="确定"
            }
            "1"->{
                tvContent.text="确定停止发行吗？"
                tv_cancel.text="取消"
                tv_sure.text="确定"
            }
            "2"->{
                tvContent.text="确定删除吗？"
                tv_cancel.text="取消"
                tv_sure.text="确定"
            }
        }

        tv_cancel.setOnClickListener {
            dialog.dismiss()
        }
        // Status "0" requests status "1" and status "1" requests "0", which toggles the state,
        // while "2" deletes. The dialog closes at once, and the result comes back through
        // onSetStatusSuccess, onDelSuccess or onFail.
        tv_sure.setOnClickListener {
            when(status){
                "0"->{
                    mPresenter.setStatus(id,"1")
                }
                "1"->{
                    mPresenter.setStatus(id,"0")
                }
                "2"->{
                    mPresenter.del(id)
                }
            }
            dialog.dismiss()
        }
        dialog.show()
    }
    override fun initData() {
        mPresenter.couponCouponInfo(id)
    }

    // Only shows the message and leaves the screen open.
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }
    override fun layoutId(): Int =R.layout.activity_coupon_detail

}
