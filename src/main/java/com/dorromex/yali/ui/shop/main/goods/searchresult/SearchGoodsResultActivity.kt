/*
 * Shows goods matching a search text as a paged list with pull-to-refresh and load-more, and lets
 * the user edit an item or change its status after confirming in a dialog. Every reload (resume,
 * pull-to-refresh, Enter in the search box, a finished status change) sets page to 1 and calls
 * storeItemList with an empty cid and the current search text. Load-more raises page first.
 * Results arrive in onStoreItemListSuccess, which replaces or extends data, the list that backs
 * the adapter and that item clicks index into. Status changes go through showBindDialog to
 * setItemStatus, and its success reloads the first page.
 */
package com.dorromex.yali.ui.shop.main.goods.searchresult

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.goods.addgood.AddGoodActivity
import com.dorromex.yali.ui.shop.main.goods.goodfragment.GoodItemAdapter
import com.dorromex.yali.ui.shop.main.goods.goodfragment.GoodItemBean
import com.dorromex.yali.util.SoftKeyboardUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_search_good_result.*

class SearchGoodsResultActivity : BaseActivity<SearchGoodsResultContract.Presenter>(), SearchGoodsResultContract.View {
    /**
     * After a status change the first page is requested again with the current search text, so
     * the list shows the new status.
     */
    override fun onSetItemStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.storeItemList("", page, et_search.text.toString())
    }

    // Page 1 replaces the list and ends the refresh animation, while later pages are appended. A
    // page shorter than 10 items is taken as the last one. For example, page 1 returning 7 items
    // clears data, adds the 7 and turns off further loading. When data ends up empty, the empty
    // layout is shown instead of the list.
    override fun onStoreItemListSuccess(list: MutableList<GoodItemBean>) {
        if (page == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        // The adapter is given the same data list, so adapter positions match the data indices
        // used in the child click handler.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_search_good_result
    }

    override fun initLogic() {
        image_back.setOnClickListener { finish() }


        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, so the call asks for the next page, and
                // onStoreItemListSuccess appends the result because page is no longer 1.
                page++
                mPresenter.storeItemList("", page, et_search.text.toString())

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                page = 1
                mPresenter.storeItemList("", page, et_search.text.toString())
            }
        })
        adapter = GoodItemAdapter()

        adapter.setOnItemClickListener { adapter, view, position ->

        }

        // Each branch reads data[position], so it relies on the adapter showing data in the same
        // order. Status changes open a confirmation dialog first, and the request is sent only on
        // confirm.
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when (view!!.id) {
                    R.id.ll_edit -> {//编辑
                        var intent = Intent(mContext, AddGoodActivity::class.java)
                        intent.putExtra("jumpType", "1");//1:编辑 0:添加
                        intent.putExtra("goodItemBean", data[position])
                        intent.putExtra("cid",data[position].cid_2)
                        intent.putExtra("text",data[position].category)
                        startActivity(intent)
                    }

                    R.id.ll_down -> {//上下架
                        // Only an item with status 1 can be taken down; any other status does
                        // nothing here.
                        when (data[position].status) {
                            1 -> showBindDialog("2", "确定下架此商品吗？", data[position].id)//下架
                        }
                    }
                    R.id.iv_delete -> {//删除
                        showBindDialog("0", "确定删除此商品吗？", data[position].id)
                    }
                    R.id.ll_up->{
                        // Only an item with status 0 can be put up. This branch and the take-down
                        // branch map to dialog types "1" and "2".
                        if(data[position].status==0)
                            showBindDialog("1", "确定上架此商品吗？", data[position].id)
                    }
                }
            }

        }

        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

        et_search.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Acting only on ACTION_UP runs one search per Enter press, not one for key down
                // and another for key up.
                if (keyCode === KeyEvent.KEYCODE_ENTER) {
                    when (event.getAction()) {
                        KeyEvent.ACTION_UP -> {
                            SoftKeyboardUtils.closeInoutDecorView(this@SearchGoodsResultActivity);
                            page = 1
                            mPresenter.storeItemList("", page, et_search.text.toString())
                        }
                    }
                }
                // Returning false leaves the key event to the default handling as well.
                return false
            }
        })

    }

    override fun setListener() {

    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including on return from the edit screen, and reloads the first
        // page with the current search text.
        page = 1
        mPresenter.storeItemList("", page, et_search.text.toString())
    }

    override fun processLogic() {

    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    // Each call builds a new presenter and attaches this activity as its view.
    override fun getMPresenter(): SearchGoodsResultContract.Presenter {
        val presenter = SearchGoodsResultPresenter()
        presenter.attachView(this)
        return presenter
    }

    var status = ""

    // One-based page number sent with every list request.
    private var page = 1

    private var data = arrayListOf<GoodItemBean>()

    lateinit var adapter: GoodItemAdapter

    // type picks the status sent to the server: "0" (delete) sends "-1", "1" sends "1" and "2"
    // sends "0". Cancel only dismisses the dialog. Confirm sends the request and dismisses at once
    // without waiting, and the list reloads later in onSetItemStatusSuccess.
    fun showBindDialog(type: String, title: String, goodsId: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvCancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvContent.text = title
        tvCancle.text = "取消"
        tvConfirm.text = "确定"
        tvCancle.setOnClickListener {
            customizeDialog.dismiss()  //关闭dialog
        }

        tvConfirm.setOnClickListener {
            when (type) {
                "0" -> mPresenter.setItemStatus(goodsId, "-1")
                "1" -> mPresenter.setItemStatus(goodsId, "1")
                "2" -> mPresenter.setItemStatus(goodsId, "0")
            }
            customizeDialog.dismiss()  //关闭dialog
        }
        customizeDialog.show()
    }
}
