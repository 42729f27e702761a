/*
 * Shows a paged list of bargain entries inside a pull-to-refresh layout and opens the detail
 * screen for a tapped entry. The intent extras decide which of two presenter requests getData
 * sends, and both requests answer through onKanjiaActListSuccess. The fields page and dataList are
 * shared by refresh, load-more, onResume and the result handler. A refresh or a return to the
 * screen resets page to 1, and the result handler clears the list when page is 1.
 */
package com.dorromex.yali.ui.user.index.activity.bargain

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.index.activity.bargain.detail.BargainDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_bargain.*

class BargainActivity : BaseActivity<BargainContract.Presenter>(), BargainContract.View {


    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun setListener() {

    }

    lateinit var adapter: BargainAdapter

    var isMine = ""
    var store_id = ""

    // Page 1 replaces the list, while later pages append to it. A batch of fewer than 10 items
    // ends load-more; for example, a page-2 reply of 7 items shows the no-more-data footer.
    override fun onKanjiaActListSuccess(bean: BargainBean) {
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            // The adapter gets the same dataList instance, so item positions in the click handler
            // index straight into dataList.
            adapter.setNewData(dataList)
        }

        refresh_layout.finishLoadMore()
        // The empty layout shows only when no item has been gathered across all loaded pages.
        if(dataList.size>0){
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_bargain
    }

    override fun initLogic() {
        tv_title.text = "砍价"


        image_back.setOnClickListener { finish() }
        // If jumpType is absent, isMine stays "", and getData then treats it as not "0" and
        // requests the user's own list.
        if (intent.getStringExtra("jumpType") != null) {
            isMine = intent.getStringExtra("jumpType")

        }
        if (intent.getStringExtra("store_id") != null) {
            store_id = intent.getStringExtra("store_id")

        }

        // Vertical scrolling is disabled on the list itself
        val manager = object : LinearLayoutManager(this@BargainActivity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number moves forward before the request, so the reply for this page
                // reaches the append branch of the result handler.
                page++
                getData()
            }

        })
        recycler_view.layoutManager = manager
        adapter = BargainAdapter()
        // When the adapter calls this back, it reloads whatever page is current.
        adapter.callback = object : BargainAdapter.AdapterCallBack {
            override fun onCallback() {
                getData()
            }

        }
        // With no stored token, a tap opens login and closes this screen instead of opening the
        // detail.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "token", ""))) {
                val intent = Intent(this@BargainActivity, UserLoginActivity::class.java)
                startActivity(intent)
                finish()
                return@OnItemClickListener
            }
            val intent = Intent(this@BargainActivity, BargainDetailActivity::class.java)
            intent.putExtra("ac_id", dataList[position].id)
            startActivity(intent)
        }
        adapter.bindToRecyclerView(recycler_view)

    }

    // jumpType "0" loads the bargain activity list, anything else the user's own list
    fun getData(){
        if(isMine=="0"){
            mPresenter.kanjiaActList(page, store_id)
        }else{
            mPresenter.userKanjiaList(page, store_id)
        }
    }


    override fun processLogic() {
        getData()
    }

    // Runs on first show too and on every return, reloading from page 1.
    override fun onResume() {
        super.onResume()
        page = 1
        getData()
    }

    var page = 1
    val dataList = arrayListOf<BargainBean.ResultBean>()

    // Each call builds a new presenter and attaches this activity as its view.
    override fun getMPresenter(): BargainContract.Presenter {
        val presenter = BargainPresenter()
        presenter.attachView(this)

        return presenter
    }
}
