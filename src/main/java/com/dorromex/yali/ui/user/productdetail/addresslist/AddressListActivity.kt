/*
 * Shows the user's saved shipping addresses in a paged, pull-to-refresh list and lets the user
 * pick, edit, delete or mark one as default. Every load goes through the presenter with the
 * current page, and onGetReceiverListsSuccess merges the result into dataList, which the adapter
 * displays. Deleting, setting a default and returning to the screen all reset page to 1 and
 * reload, so the list is rebuilt from the server each time. How a tap on a row ends depends on the
 * jumpType extra.
 */
package com.dorromex.yali.ui.user.productdetail.addresslist

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.addresslist.addressedit.AddressEditActivity
import com.dorromex.yali.ui.user.productdetail.submitCarOrder.SubmitCarOrderActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 *  Describe: 收货地址
 */
class AddressListActivity : BaseActivity<AddressListContract.Presenter>(), AddressListContract.View {
    override fun onDefaultAddressSuccess(info: String) {
        ToastUtils.showShort(info)
        // Reloads from the first page so the new default flag shows.
        page = 1
        mPresenter.getReceiverLists(page)
    }

    /**
     * Same reload as after setting a default, so the deleted row disappears.
     */
    override fun onRemoveSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.getReceiverLists(page)
    }

    lateinit var adapter: AddressListAdapter
    /**
     * Page number of the last request; onGetReceiverListsSuccess checks it to decide whether to
     * replace or append.
     */
    var page = 1
    val dataList = arrayListOf<AddressListBean>()
    /**
     * Sent as the result code, not a request code, when an address is picked, so the caller
     * matches on 101 in its result handler.
     */
    val SELECT_ADDRESS = 101
    override fun onGetReceiverListsSuccess(list: List<AddressListBean>) {
        // Page 1 replaces the list and later pages append. For example, page 1 returns 10 items
        // and load more returns 4; dataList ends with 14, and no-more-data is set because 4 < 10.
        if (page == 1) {
            dataList.clear()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        if (list.size < 10) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        // The same dataList instance is handed over each time, so the adapter always shows the
        // accumulated list.
        adapter.setNewData(dataList)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // The empty placeholder and the list swap visibility based on the merged list, not on the
        // page just loaded.
        if (dataList.size > 0) {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE

            findViewById<View>(R.id.layout_empty).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE

            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "收货地址"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        //进入间跳转类型 jumpType    1 跳回提交订单   2  跳回到商城提交订单
        var jumpType = intent.getIntExtra("jumpType", 0)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.getReceiverLists(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page += 1
                mPresenter.getReceiverLists(page)
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = AddressListAdapter()
        adapter.bindToRecyclerView(findViewById(R.id.recycler_view))
        adapter.setOnItemClickListener { adapter, view, position ->
            //进入间跳转类型 jumpType    1 跳回提交订单   2  跳回到商城提交订单
            if (jumpType == 1) {
                var intent = Intent()
                // The whole bean goes back through the Intent, which works because AddressListBean
                // is Serializable.
                intent.putExtra("addressListBean", dataList[position])
                setResult(SELECT_ADDRESS, intent)
                finish()
            }
            if (jumpType == 2) {
                var intent = Intent(mContext, SubmitCarOrderActivity::class.java)
                intent.putExtra("addressListBean", dataList[position])
                setResult(SELECT_ADDRESS, intent)
                finish()
            }
        }
        // These ids are the ones AddressListAdapter registers with addOnClickListener, so child
        // taps land here with the row's position.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_edit -> {
                    var intent = Intent(this, AddressEditActivity::class.java)
                    intent.putExtra("addressListBean", dataList[position])
                    intent.putExtra("is_add", false)
                    startActivity(intent)
                }
                R.id.iv_delete -> {
                    showBindDialog(position)
                }
                R.id.tv_set_default -> {
                    mPresenter.defaultAddress(dataList[position].id)
                }
            }
        }
    }

    override fun setListener() {
        // 新增地址
        findViewById<View>(R.id.ll_add).setOnClickListener {
            var intent = Intent(this, AddressEditActivity::class.java)
            intent.putExtra("is_add", true)

            startActivity(intent)
        }
    }

    override fun processLogic() {
    }

    /**
     * Runs on first show and again on return from the edit screen, so new or edited addresses
     * appear without extra wiring.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        mPresenter.getReceiverLists(page)
    }

    override fun getMPresenter(): AddressListContract.Presenter {
        // Each call builds a new AddressListPresenter and attaches this activity to it.
        return AddressListPresenter().apply { attachView(this@AddressListActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_address_list
    }

    /**
     * Asks for confirmation before deleting. The id is read from dataList when the user confirms,
     * using the position captured when the dialog opened.
     */
    fun showBindDialog(position: Int) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content: TextView = view.findViewById(R.id.tv_content)
        val tv_cancel: TextView = view.findViewById(R.id.tv_cancle)
        val tv_ok: TextView = view.findViewById(R.id.tv_confirm)
        tv_content.text = "确定要删除吗？"
        tv_cancel.text = "取消"
        tv_ok.text = "确定"
        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_ok.setOnClickListener {
            mPresenter.remove(dataList[position].id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

}
