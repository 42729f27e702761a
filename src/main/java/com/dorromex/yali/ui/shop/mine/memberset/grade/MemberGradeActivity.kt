/*
 * Shows the store's member levels with pull-to-refresh and load-more, and lets a level be deleted
 * through a confirmation dialog. The activity keeps a page counter and dataList, and merges each
 * storeLevelList result into them: page 1 replaces the list, and any other page appends to it.
 * onResume, refresh and a successful delete all set page to 1 and reload, so the list is rebuilt
 * whenever the screen returns from the add screen. getMPresenter creates the presenter and
 * attaches this view to it.
 */
package com.dorromex.yali.ui.shop.mine.memberset.grade

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.mine.memberset.grade.addgrade.GradeAddActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_member_grade.*

class MemberGradeActivity : BaseActivity<MemberGradeContract.Presenter>(), MemberGradeContract.View {
    // After a delete the list is reloaded from page 1, so it is replaced.
    override fun onStoreDelviplevelSuccess(info: String) {
        showToast(info)
        page = 1
        mPresenter.storeLevelList()
    }

    override fun onStoreLevelListSuccess(bean: List<MemberGradeBean>) {
        // Page 1 is a fresh load, so old rows are dropped and the refresh spinner is stopped
        // before the new items are added.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // Fewer than 10 items is taken as the last page; for example, 7 items on page 1 replace
        // the list, and load-more then reports that there is no more data.
        if (bean.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(bean)
        // The same dataList instance is passed each time, so the adapter's data and dataList stay
        // the same list, which showBindDialog relies on.
        adapter.setNewData(dataList)
        refresh_layout.finishLoadMore()
        // An empty result on page 1 hides the list and shows the empty layout instead.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }


    override fun getContext(): Context {
        return mContext;
    }

    override fun setListener() {
        tv_title.text = "会员级别"
        image_back.setOnClickListener {
            finish()
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request and is never rolled back, even if the
                // request fails.
                page++
                mPresenter.storeLevelList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.storeLevelList()
            }
        })
        // The list itself never scrolls vertically, so drag gestures are left to the surrounding
        // refresh layout.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {//禁止滑动
                return false
            }
        }
        adapter = MemberGradeAdapter()
        adapter.bindToRecyclerView(recycler_view)
        // Only the delete icon, registered by MemberGradeAdapter, is handled among child clicks.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_delect -> {
                    showBindDialog(position)
                }
            }
        }
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

        }
        //添加Button 点击
        ll_add.setOnClickListener {
            startActivity(Intent(mContext, GradeAddActivity::class.java))
        }

    }

    // Reloading here picks up levels added on GradeAddActivity when the user returns to this
    // screen.
    override fun onResume() {
        super.onResume()
        page = 1
        mPresenter.storeLevelList()
    }


    override fun processLogic() {

    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun initLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_member_grade
    }

    // Current page of the list; it is 1 for a fresh load and is increased by load-more.
    var page: Int = 1
    lateinit var adapter: MemberGradeAdapter
    override fun getMPresenter(): MemberGradeContract.Presenter {
        val mPresenter: MemberGradeContract.Presenter = MemberGradePresenter()
        mPresenter.attachView(this)
        return mPresenter;
    }

    val dataList = ArrayList<MemberGradeBean>()

    // Builds a confirmation dialog from xpo_item_delete. Cancel only closes the dialog. Confirm
    // asks the presenter to delete the level at position, and the list reloads when the presenter
    // reports success.
    fun showBindDialog(position: Int) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val dialog = builder.create()
        var tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_cancel_bind = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm_bind = view.findViewById<TextView>(R.id.tv_confirm)
        tv_cancel_bind.setOnClickListener {
            dialog.dismiss()
        }
        tv_confirm_bind.setOnClickListener {
            // position indexes dataList, which is the adapter's own data list, so it points at the
            // row that was tapped.
            mPresenter.storeDelviplevel(dataList[position].id!!)
            dialog.dismiss()
        }
        dialog.show()
    }

}
