/*
 * Shows the user's collected stores as a paged list with pull-to-refresh and load-more, and lets
 * the user open a store or remove it with a long press. The fragment keeps the current page number
 * p and a growing dataList. Refresh and load-more set p and call getData, which asks the presenter
 * for that page, and onUserfavSuccess merges the reply into the list. A removal also goes through
 * the presenter, and onRemoveSuccess then reloads the list from page 1.
 */
package com.dorromex.yali.ui.user.mine.mycollect.shopfragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_fragment_shop.*

class UserShopItemFragment : BaseLazyFragment<UserShopItemContract.Present>(), UserShopItemContract.View {

    // A fresh presenter is created and attached on every access
    override fun getMPresenter(): UserShopItemContract.Present
        {
            val presenter = UserShopItemPresenter()
            presenter.attachView(this)
            return presenter
        }

    private var mNowTab: Int = 0

    var status: String = "0"
    lateinit var adapter: UserShopItemAdapter
    var latitude = ""
    var longitude = ""
    // The page to request next, counted from 1. Load-more raises it and refresh or removal resets
    // it to 1.
    private var p = 1
    // Holds every loaded page in order. Adapter positions in the click listeners index straight
    // into this list.
    private var dataList: ArrayList<UserShopItemBean.ResultBean> = ArrayList()

    override fun onRemoveSuccess(info: String) {
        ToastUtils.showShort(info)
        // Going back to page 1 makes onUserfavSuccess clear the list, so the rebuilt list no
        // longer shows the removed store.
        p = 1
        mPresenter.userfav(p, latitude, longitude, "store")
    }

    override fun onUserfavSuccess(bean: UserShopItemBean) {
        // Page 1 means a fresh load, so the old rows are dropped and the refresh spinner is
        // stopped before the new rows are added.
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A page with fewer than 10 rows counts as the last one. For example, if page 3
            // returns 7 rows, the footer switches to no-more-data.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // Shows the empty layout instead of the list when no rows are loaded, including after a
        // page-1 reply with a null result.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }


    companion object {
        /**
         * Stores the tab under "tab". initAll reads it back with arguments!!, so a fragment built
         * without this factory would throw there.
         */
        fun getInstance(tab: Int): UserShopItemFragment {
            val fragment = UserShopItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun setListener() {

    }

    override fun initAll() {
        mNowTab = arguments!!.getInt("tab")
        if (mNowTab == 0) {
            status = "0"
        }
        // The saved coordinates are read once here and then sent with every list request.
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number goes up before the fetch, so after page 1 a load-more requests
                // page 2.
                p++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getData()
            }

        })
        adapter = UserShopItemAdapter()
        // A long press opens the removal dialog for that row. Returning true consumes the event.
        adapter.setOnItemLongClickListener { _, _, position ->
            var bean = dataList[position]
            showBindDialog(bean)
            true
        }
        // Only clicks on ll_xpo_container reach this branch, because that is the only child view
        // the adapter registers. The click passes store_id to the detail screen.
        adapter.setOnItemChildClickListener { _, view, position ->
            var bean = dataList!![position]
            when (view.id) {
                R.id.ll_xpo_container -> {
                    var intent = Intent(activity, UserShopDetailActivity::class.java)
                    intent.putExtra("store_id",bean.store_id)
                    startActivity(intent)
                }
            }

        }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun processLogic() {
        getData()
    }


    override fun loadData(flag: Boolean) {

    }

    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_shop
    }

    

    fun getData() {
        mPresenter.userfav(p, latitude, longitude, "store")
    }

    // The dialog shows the store's logo and name. Confirming needs a non-null store_id, because !!
    // throws otherwise. It sends the removal request and closes the dialog, and the result comes
    // back in onRemoveSuccess.
    fun showBindDialog(bean: UserShopItemBean.ResultBean) {
        val builder = AlertDialog.Builder(mContext)
        val layout = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_collect, null)
        builder.setView(layout)
        val customizeDialog = builder.create()
        val tv_cancel = layout.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = layout.findViewById<TextView>(R.id.tv_confirm)
        val tv_content = layout.findViewById<TextView>(R.id.tv_content)
        val item_image = layout.findViewById<RoundedImageView>(R.id.item_image)
        val item_shop_name = layout.findViewById<TextView>(R.id.tv_store_name)
        ImageLoader.loadImage(mContext, item_image, bean?.logo)
        item_shop_name.text = bean?.store_name
        tv_content.text = "取消收藏店铺"
        tv_cancel.setOnClickListener { customizeDialog.dismiss() }
        tv_confirm.setOnClickListener {
            mPresenter.remove("store", bean.store_id!!)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }
}
