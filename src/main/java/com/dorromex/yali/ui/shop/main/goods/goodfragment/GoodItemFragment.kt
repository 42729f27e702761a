/*
 * Shows one category of store goods as a paged list and lets the user list, delist, delete or edit
 * each item. initAll turns the "tab" argument into cid and connects pull-to-refresh and load-more
 * to the presenter's storeItemList with page p. The presenter's reply comes back through
 * onStoreItemListSuccess, which adds pages to data and redraws the adapter. The confirm dialog
 * calls setItemStatus, whose success handler reloads page 1. p and data are shared by all these
 * paths, so p must be set back to 1 before any reload that should replace the list rather than
 * extend it.
 */
package com.dorromex.yali.ui.shop.main.goods.goodfragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.shop.main.goods.addgood.AddGoodActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_fragment_good.*

class GoodItemFragment : BaseLazyFragment<GoodItemContract.Present>(), GoodItemContract.View {
    /** 当前选中的位置 */
    private var mNowTab: Int = 0
    //总分类
    var text: String=""
    //子分类
    var cid: String=""
    // One-based page number sent to storeItemList. Load-more raises it by one, while refresh,
    // resume and a status change set it back to 1.
    private var p: Int = 1
    // Every loaded page, kept in order. The click handlers read it by adapter position, so it must
    // stay the list that was last given to the adapter.
    private var data: ArrayList<GoodItemBean> = ArrayList()

    companion object {
        // tab is stored as an int and later becomes the category id string in initAll, so tab 3
        // gives cid "3".
        fun getInstance(tab: Int, text: String): GoodItemFragment {
            val contentFragment = GoodItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)  // 通过这种方式向Fragment传入数据
            bundle.putString("text", text)
            contentFragment.setArguments(bundle)
            return contentFragment
        }
    }

    // Assigned only in initAll. A list reply that arrives before initAll has run would find it
    // uninitialised.
    lateinit var adapter: GoodItemAdapter
    override fun onSetItemStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        // Reloads from the first page so the new status shows in the list.
        p = 1
        mPresenter.storeItemList(cid,p,"")
    }

    // With p == 1, the old items are dropped and the refresh spinner is stopped before the new
    // items are added. On later pages the items are appended, so page 2 with 10 items grows a
    // 10-item list to 20.
    override fun onStoreItemListSuccess(list: List<GoodItemBean>) {
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page of fewer than 10 items is treated as the last one. For example, 4 items on page 3
        // stops any further load-more.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()

        // Shows the empty layout instead of the list when no items have been loaded, for example
        // when page 1 returns an empty list.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }

    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_good
    }

    override fun getMPresenter(): GoodItemContract.Present {
        val mPresenter = GoodItemPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun initAll() {
        // Requires the fragment to have been created through getInstance, because the `!!` throws
        // if no arguments were set.
        mNowTab = arguments!!.getInt("tab")  // 得到传入的值
        text = arguments!!.getString("text")
        cid=mNowTab.toString()
        text=text
        // Load-more requests the next page, and refresh starts again from page 1. The response
        // handler uses p == 1 to decide whether to clear the list.
        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.storeItemList(cid,p,"")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                mPresenter.storeItemList(cid,p,"")
            }
        })

        adapter = GoodItemAdapter()
        adapter.setOnItemClickListener { _, _, _ ->
        }

        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    //下架
                    R.id.ll_down -> {
                        // Delisting is offered only for status 1, and the dialog type "2" sends
                        // status "0". Any other status ignores the tap.
                        when (data[position].status) {
                            1-> showBindDialog("2","确定下架此商品吗？",data[position].id)
                            else -> {}
                        }
                    }

                    //删除
                    R.id.iv_delete -> {
                        // Deleting is offered whatever the item's status is.
                        showBindDialog("0","确定删除此商品吗？",data[position].id)
                    }
                    //编辑
                    R.id.ll_edit -> {
                        // Opens the editor with jumpType "1" and passes the item along with its
                        // category id and category name.
                        var intent = Intent(mContext, AddGoodActivity::class.java)
                        intent.putExtra("jumpType","1")
                        intent.putExtra("goodItemBean",data[position])
                        intent.putExtra("cid",cid)
                        intent.putExtra("text",text)
                        startActivity(intent)
                    }

                    //上架
                    R.id.ll_up -> {
                        when (data[position].status) {
                            // Listing is offered only for status 0, and the dialog type "1" sends
                            // status "1".
                            0-> showBindDialog("1","确定上架此商品吗？",data[position].id)
                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false


    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun loadData(isRefresh: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the fragment resumes, so changes made in AddGoodActivity
        // appear on return.
        p = 1
        mPresenter.storeItemList(cid,p,"")
    }



    override fun getContext(): Context {
        return mContext
    }


    // type sets the status that is sent: "0" (delete) sends "-1", "1" (list) sends "1", and "2"
    // (delist) sends "0".
    fun showBindDialog(type: String, title: String,goodsId:String) {
        val builder = AlertDialog.Builder(mContext)
        val dialogView = LayoutInflater.from(mContext).inflate(
            R.layout.xpo_shop_item_cancel_logout, null
        )
        builder.setView(dialogView)
        val customizeDialog: AlertDialog = builder.create()
        //M：获取中间文字内容
        val tv_content =
            dialogView.findViewById(R.id.tv_content) as TextView
        //M：获取取消按钮
        val tv_cancle =
            dialogView.findViewById(R.id.tv_cancle) as TextView
        //M：获取确认按钮
        val tv_confirm =
            dialogView.findViewById(R.id.tv_confirm) as TextView
        tv_content.setText(title)
        tv_cancle.setText("取消")
        tv_confirm.setText("确定")
        tv_cancle.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            // A type other than "0", "1" or "2" sends no request, but the dialog is still closed.
            when(type){
                "0"->{
                    mPresenter.setItemStatus(goodsId,"-1")
                }
                "1"->{
                    mPresenter.setItemStatus(goodsId,"1")

                }
                "2"->{
                    mPresenter.setItemStatus(goodsId,"0")


                }
            }
            // The dialog closes as soon as the request is sent. The result arrives later through
            // onSetItemStatusSuccess.
            customizeDialog.dismiss()

        }
        customizeDialog.show()
    }
}
