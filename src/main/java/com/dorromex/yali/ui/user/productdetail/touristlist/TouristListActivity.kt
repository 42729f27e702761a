/*
 * Shows the user's tourists as a paged, pull-to-refresh list where rows can be selected, deleted
 * after confirmation or added on another screen, and sends the selected rows back to the caller.
 * Every load calls mPresenter.touristList(page) and lands in onTouristListSuccess, which appends
 * to dataList, the adapter's backing list. The refresh, load-more, resume and delete paths share
 * page and dataList, and any path that resets page to 1 makes the next result replace the list.
 */
package com.dorromex.yali.ui.user.productdetail.touristlist

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.addresslist.addressedit.AddressEditActivity
import com.dorromex.yali.ui.user.productdetail.touristlist.addtourist.AddTouristActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_tourist.*

class TouristListActivity : BaseActivity<TouristListContract.Presenter>(), TouristListContract.View {

    lateinit var adapter: TouristListAdapter
    // Read from the launching intent's "jumpType" extra in initLogic, and stays 0 when that extra
    // is absent.
    var jumpType = 0
    // Scratch list of ids, rebuilt from dataListbackAll on every page load and used only to match
    // incoming rows.
    var touristListBeanIdList: ArrayList<String> = ArrayList()
    // Rows the caller already chose; their ids decide which loaded rows start out selected.
    var dataListbackAll: ArrayList<TouristListBean> = ArrayList()

    // After a deletion succeeds, the list is requested again from page 1.
    override fun onDeltouristSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.touristList(page)
    }

    // On page 1 the old rows are cleared first, so a refresh replaces the list instead of
    // appending to it. A page with fewer than 10 rows ends load-more: 7 rows on page 3 show no
    // more data, while exactly 10 rows keep load-more enabled.
    override fun onTouristListSuccess(list: MutableList<TouristListBean>) {
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        Log.e("dataListbackAll", dataListbackAll.size.toString())
        // Matching is by id and runs only when the caller passed rows. Every reload brings new
        // beans, so after any page-1 reload, such as the one in onResume, toggles made on this
        // screen are replaced by the caller's selection.
        if (dataListbackAll.isNotEmpty()) {
            touristListBeanIdList.clear()
            for (bean in dataListbackAll) {
                touristListBeanIdList.add(bean.id)
            }
            for (bean in list) {
                if (touristListBeanIdList.contains(bean.id)) {
                    bean.isSelected = true
                } else {
                    bean.isSelected = false
                }
            }
        }
        dataList.addAll(list)
        adapter.setNewData(dataList)
        refresh_layout.finishLoadMore()
        if (dataList.size > 0) {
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
        return R.layout.user_activity_tourist
    }

    override fun initLogic() {

        tv_title.text = "联系人信息"
        image_back.setOnClickListener { finish() }
        if (intent.hasExtra("jumpType")) {
            jumpType = intent.getIntExtra("jumpType", 0)
        }
        if (intent.hasExtra("dataListbackAll")) {
            dataListbackAll = intent.getSerializableExtra("dataListbackAll") as ArrayList<TouristListBean>
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.touristList(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                mPresenter.touristList(page)
            }

        })

        // Returning false stops the RecyclerView from scrolling vertically on its own, so further
        // pages arrive only through refresh_layout's load-more.
        recycler_view.layoutManager = object : LinearLayoutManager(this@TouristListActivity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = TouristListAdapter()
        adapter.bindToRecyclerView(recycler_view)
        // position indexes dataList, the same list passed to setNewData, so it maps straight to
        // the tapped bean.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->


            when (view!!.id) {
                R.id.iv_edit -> {
                    var intent = Intent(this@TouristListActivity, AddressEditActivity::class.java)
                    intent.putExtra("addressListBean", dataList[position])
                    intent.putExtra("is_add", false)
                    startActivity(intent)
                }
                R.id.iv_delete -> {
                    showBindDialog(position)
                }
                // Flips only this row's selection; setNewData on the same list redraws the row
                // with the matching icon.
                R.id.tv_default -> {
                    if (dataList[position].isSelected) {
                        dataList[position].isSelected = false
                    } else {
                        dataList[position].isSelected = true
                    }
                    adapter.setNewData(dataList)
                }
            }
        }
    }

    override fun processLogic() {

    }

    override fun setListener() {


        tv_add.setOnClickListener {
            val intent = Intent(this@TouristListActivity, AddTouristActivity::class.java)
            intent.putExtra("is_add", true)
            startActivity(intent)
        }
        ll_finish.setOnClickListener {
            // This reuses the launching intent, so the result also carries its original extras,
            // such as jumpType and dataListbackAll when present. Only rows loaded so far are
            // checked for selection.
            val intent = intent
            var arraydata = ArrayList<TouristListBean>()
            for (bean in dataList) {
                if (bean.isSelected) {
                    arraydata.add(bean)
                }
            }

            intent.putExtra("dataListback", arraydata)
            //设置返回数据
            setResult(SELECT_TOURIST, intent)
            //关闭Activity
            finish()
        }
    }

    override fun getMPresenter(): TouristListContract.Presenter {

        val presenter = TouristListPresenter()

        presenter.attachView(this)
        return presenter
    }

    // Reloads from page 1 each time the screen returns to the foreground, which picks up tourists
    // added in AddTouristActivity.
    override fun onResume() {
        super.onResume()
        page = 1
        mPresenter.touristList(page)
    }

    // Page number of the last request, starting at 1; load-more increments it before requesting.
    var page = 1
    val dataList = ArrayList<TouristListBean>()

    val SELECT_TOURIST = 103

    override fun onEmpty() {

    }

    override fun onError() {

    }

    // Confirmation dialog for deleting the row at position. dataList[position].id is read when
    // confirm is tapped, then the dialog closes, and onDeltouristSuccess reloads page 1.
    fun showBindDialog(position: Int) {
        val builder = AlertDialog.Builder(mContext)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(inflate)
        val customizeDialog = builder.create()

        val tvMessage = inflate.findViewById(R.id.tv_content) as TextView
        val tvLeft = inflate.findViewById(R.id.tv_cancle) as TextView
        val tvRight = inflate.findViewById(R.id.tv_confirm) as TextView
        tvMessage.text = "确定要删除吗？"
        tvLeft.text = "取消"
        tvRight.text = "确定"
        tvLeft.setOnClickListener { customizeDialog.dismiss() }
        tvRight.setOnClickListener {
            mPresenter.deltourist(dataList[position].id)
            customizeDialog.dismiss()
        }


        customizeDialog.show()
    }


}
