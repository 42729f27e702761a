/*
 * Shows the logged-in user's cart grouped by store and passes each selection, quantity and delete
 * action to the presenter instead of changing the list locally. Every success callback calls
 * getData again, and onGetDataSuccess then replaces the whole list, so the screen always mirrors
 * the presenter's latest data. processLogic creates the adapter that onGetDataSuccess fills, and
 * the delete and checkout buttons read the cartBean stored there. An edit toggle swaps the
 * checkout bar for the delete button.
 */
package com.dorromex.yali.ui.user.cart

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.ui.user.productdetail.submitCarOrder.SubmitCarOrderActivity
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.user_fragment_cart.*
import org.jetbrains.anko.support.v4.startActivity

class CartFragment : BaseLazyFragment<CartContract.Present>(), CartContract.View {
    lateinit var adapter: CartAdapter
    var all_status: Int = 0//0 未全选1全选
    lateinit var cartBean: CartBean
    var isEdit = false
    override fun getLayoutRes(): Int = R.layout.user_fragment_cart

    /**
     * Refetches each time the tab becomes visible, but only when the fragment is attached
     * (activity is non-null) and a login exists, so returning to the cart shows changes made
     * elsewhere.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activity != null && isVisibleToUser && LoginUtils.isLogin()) {
           mPresenter.getData()
        }
    }


    /**
     * Attaching this fragment as the view lets the presenter deliver the on...Success callbacks
     * below.
     */
    override fun getMPresenter(): CartContract.Present = CartPresenter().apply { attachView(this@CartFragment) }

    override fun initAll() {
        image_back.visibility = View.INVISIBLE
        tv_title.text = "购物车"
        tv_right.text = "编辑"
        tv_right.visibility = View.VISIBLE
    }

    override fun setListener() {
        // isEdit only decides which bottom control shows: in edit mode the delete button replaces
        // the checkout bar ll_jiesuan, and a second tap restores it.
        tv_right.setOnClickListener {
            if (isEdit) {
                isEdit = false
                tv_right.text = "编辑"
                tv_del.visibility = View.GONE
                ll_jiesuan.visibility = View.VISIBLE
            } else {
                isEdit = true
                tv_right.text = "完成"
                tv_del.visibility = View.VISIBLE
                ll_jiesuan.visibility = View.GONE
            }
        }
        // Sends the inverse of the current all_status, with "1" as the second argument and an
        // empty item id. all_status changes only in onGetDataSuccess, so the icon updates after
        // the refetch.
        iv_check.setOnClickListener {
            if (all_status == 1) {
                mPresenter.cartUpdateStatus("0", "1", "", "0")
            } else {
                mPresenter.cartUpdateStatus("1", "1", "", "0")
            }
        }
        // Joins the id of every goods entry with status "1" across all stores. For example,
        // selected ids 5 and 9 give "5,9,", which is trimmed to "5,9". An empty result shows a
        // toast and no dialog.
        tv_del.setOnClickListener {
            cart_ids = ""
            cartBean.list.forEach {
                it.goods_list.forEach { goods ->
                    if (goods.status == "1") {
                        cart_ids += goods.id + ","
                    }
                }
            }
            if (cart_ids.length == 0) {
                ToastUtils.showShort("请选择要删除的商品")
                return@setOnClickListener
            }
            // Only reached after at least one id was appended, so there is always a trailing comma
            // to drop.
            cart_ids = cart_ids.substring(0, cart_ids.length - 1)
            showDelDialog()
        }
        // Runs the same selection scan as delete, and opens SubmitCarOrderActivity only if at
        // least one goods entry has status "1".
        tv_submit.setOnClickListener {
            cart_ids = ""
            cartBean.list.forEach {
                it.goods_list.forEach { goods ->
                    if (goods.status == "1") {
                        cart_ids += goods.id + ","
                    }
                }
            }
            if (cart_ids.length == 0) {
                ToastUtils.showShort("请选择要结算的商品")
                return@setOnClickListener
            }
            startActivity<SubmitCarOrderActivity>()
        }
    }

    override fun loadData(isRefresh: Boolean) {
    }

    private var page: Int = 1
    /**
     * Backs the adapter. Delegate callbacks index it by store position, so those positions refer
     * to the latest fetch.
     */
    private var data: ArrayList<CartBean.ListBean> = ArrayList()

    override fun processLogic() {
        adapter = CartAdapter()
        // Each callback receives the store index and the goods index within that store. onAdd and
        // onSub send a quantity change of "1" or "-1" for that item_id.
        adapter.dialogDelegate = (object : CartAdapter.DialogDelegate {
            override fun onAdd(parentPosition: Int, position: Int) {
                val bean = data[parentPosition].goods_list[position]
                mPresenter.addCart(bean.item_id, "1")
            }

            override fun onSub(parentPosition: Int, position: Int) {
                val bean = data[parentPosition].goods_list[position]
                mPresenter.addCart(bean.item_id, "-1")
            }

            // Flips one goods entry: sends "0" when its status is "1", otherwise "1", with "0" as
            // the second argument, its cart id and an empty store id.
            override fun onUpdataStatus(parentPosition: Int, position: Int) {
                val bean = data[parentPosition].goods_list[position]
                if (bean.status == "1") {
                    mPresenter.cartUpdateStatus("0", "0", bean.id, "")
                } else {
                    mPresenter.cartUpdateStatus("1", "0", bean.id, "")
                }
            }

            // Product detail is keyed by item_id, not by the cart entry id.
            override fun onDetail(parentPosition: Int, position: Int) {
                startActivity(Intent(mContext, ProductDetailActivity::class.java).apply {
                    putExtra("item_id", this@CartFragment.data[parentPosition].goods_list[position].item_id)
                })
            }
        })
        // Here i is the store's index in data. The store checkbox sends the inverse of
        // shop_select_status with "1" as the second argument and that store_id.
        adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            val bean = data[i]
            when (view.id) {
                R.id.item_chenk_select -> {
                    if (bean.shop_select_status == 1) {
                        mPresenter.cartUpdateStatus("0", "1", "", bean.store_id)

                    } else {
                        mPresenter.cartUpdateStatus("1", "1", "", bean.store_id)

                    }
                }
            }
        })

        recycler_view.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    fun setImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_wait)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init()
    }

    /**
     * Replaces the list, then syncs all_status, the select-all icon and the total. bean.list!!
     * throws if the list is null.
     */
    override fun onGetDataSuccess(bean: CartBean) {
        cartBean = bean
        data.clear()
        data.addAll(bean.list!!)
        adapter.setNewData(data)

        all_status = bean.all_status
        if (bean.all_status == 1) {
            iv_check.setImageResource(R.mipmap.rb_but_s)
        } else {
            iv_check.setImageResource(R.mipmap.rb_but_n)
        }
        tv_sum.text = "¥" + bean.sum

        // An empty cart hides the list and the bottom bar and shows the empty layout.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            ll_bootom.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            ll_bootom.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    /**
     * Refetches instead of patching the row, so status, totals and all_status stay consistent.
     */
    override fun onCartUpdateStatusSuccess(info: String) {
        mPresenter.getData()
    }

    override fun onAddCartSuccess(info: String) {
        mPresenter.getData()

    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Shared between the delete click, which builds it, and the dialog's confirm button, which
     * sends it.
     */
    var cart_ids: String = ""

    /**
     * Shows the presenter's message, then refetches.
     */
    override fun onCartRemoveSuccess(info: String) {
        ToastUtils.showShort(info)
        mPresenter.getData()

    }

    /**
     * The confirm button removes the ids that cart_ids held when delete was tapped, then dismisses
     * the dialog. Cancel only dismisses it.
     */
    fun showDelDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        //设置我们自己定义的布局文件作为弹出框的Content
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_msg = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancle)

        val tv_logout = view.findViewById<TextView>(R.id.tv_confirm)
        tv_msg.text = "确定删除选中的商品吗？"
        tv_cancel.text = "取消"
        tv_logout.text = "确定"
        tv_cancel.setOnClickListener(View.OnClickListener { customizeDialog.dismiss() })
        tv_logout.setOnClickListener(View.OnClickListener {
            mPresenter.cartRemove(cart_ids)
            customizeDialog.dismiss()
        })
        customizeDialog.show()
    }
}
