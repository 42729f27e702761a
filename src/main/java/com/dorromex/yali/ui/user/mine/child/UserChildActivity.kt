/*
 * Shows the user's children as a paged, pull-to-refresh list with add, edit and delete actions.
 * The page counter p drives loading: refresh, resume and a successful delete reset it to 1,
 * load-more increments it, and each then calls userchildList. onUserchildListSuccess clears data
 * on page 1, appends rows and switches between the list and layout_empty. A row tap opens the edit
 * screen, and delete goes through a confirmation dialog.
 */
package com.dorromex.yali.ui.user.mine.child

import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.child.childinfo.UserChildInfoEditActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import android.content.Context
import kotlinx.android.synthetic.main.user_activity_child.*

class UserChildActivity : BaseActivity<UserChildContract.Presenter>(), UserChildContract.View{
    // Page being requested; page 1 means the list is rebuilt from scratch.
    private var p = 1
    // Rows loaded so far across all pages; adapter positions index into this list.
    private var data: ArrayList<UserChildBean.ResultBean> = arrayListOf()
    lateinit var adapter: UserChildAdapter
    override fun getLayoutRes(): Int {
        return R.layout.user_activity_child
    }

    override fun initLogic() {

        tv_title.text = "孩子信息"
        image_back.setOnClickListener {
            finish()
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so p names the page whose rows arrive next.
                p += 1
                mPresenter.userchildList(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.userchildList(p)
            }

        })
        adapter = UserChildAdapter()
        // isAdd is "0" here, against "1" from ll_add, and the tapped child travels as a
        // Serializable extra.
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(mContext, UserChildInfoEditActivity::class.java).putExtra("isAdd", "0").putExtra("userChildBean", data[position]))
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.ll_del->{
                    // Only the id goes to the dialog; nothing is deleted until confirm is pressed.
                    showBindDialog(data[position].id.toString())
                }
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter

        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    override fun onResume() {
        super.onResume()
        // Every resume restarts from page 1 and drops pages already loaded.
        p = 1
        mPresenter.userchildList(p)
    }
    override fun setListener() {
        ll_add.setOnClickListener{
            var intent = Intent()
            intent.setClass(mContext,UserChildInfoEditActivity().javaClass)
            intent.putExtra("isAdd","1")
            startActivity(intent)
        }
    }

    override fun processLogic() {
    }

    override fun getContext(): Context {
        return mContext!!
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    // A new presenter is created and attached on every access.
    override fun getMPresenter(): UserChildContract.Presenter
        = UserChildPresenter().apply {
            this.attachView(this@UserChildActivity)
        }

    override fun getDelChildSuccess(info: String) {
        showToast(info)
        // Reloads page 1 so the list is rebuilt without the removed child.
        p = 1
        mPresenter.userchildList(p)
    }

    override fun onUserchildListSuccess(bean: UserChildBean) {
        // Only a page-1 response clears data; later pages append to it.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // Fewer than 10 rows counts as the last page: 3 rows on page 2 stops further load-more.
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        // The same list is passed each time, so adapter positions match data.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // An empty first page shows layout_empty in place of the list.
        if (data.size > 0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    // The confirm button calls delChild with this id, and the result returns through
    // getDelChildSuccess.
    fun showBindDialog(id: String) {
        var builder: AlertDialog.Builder = AlertDialog.Builder(mContext!!)
        var inflater: LayoutInflater = LayoutInflater.from(mContext!!)
        var view: View = inflater.inflate(R.layout.user_xpo_shop_item_cancel_logout,null)
        builder.setView(view)
        val customizeDialog: AlertDialog = builder.create()
        val tvContent: TextView = view.findViewById(R.id.tv_content)
        val tvCancle: TextView = view.findViewById(R.id.tv_cancle)
        val tvConfirm: TextView = view.findViewById(R.id.tv_confirm)
        tvContent.text = "确定删除孩子信息吗？"
        tvCancle.text = "取消"
        tvConfirm.text = "确定"
        tvCancle.setOnClickListener { customizeDialog.dismiss() }
        tvConfirm.setOnClickListener {
            mPresenter.delChild(id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

}
