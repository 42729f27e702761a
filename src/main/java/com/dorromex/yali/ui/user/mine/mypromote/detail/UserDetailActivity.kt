/*
 * Shows the user's earnings records as a paged list that can be filtered to one day picked in a
 * date dialog. Every load passes the page number p and the current type, year, month and day to
 * the presenter. Loads come from onResume, pull-to-refresh, load-more, the picker or the show-all
 * button. Results arrive in onUserInviteInfoSuccess, which replaces the list on page 1 and appends
 * otherwise, so each new query resets p to 1 before calling.
 */
package com.dorromex.yali.ui.user.mine.mypromote.detail

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class UserDetailActivity : BaseActivity<UserDetailContract.Present>(), UserDetailContract.View {

    /**
     * Filter values sent with every request; the show-all button resets all four to empty strings,
     * and the date picker fills year, month and day.
     */
    var type = ""
    var year = ""
    var month = ""
    var day = ""
    lateinit var adapter: UserDetailAdapter
    //刷新所用参数
    private var p = 1
    /**
     * Holds every page loaded since the last page-1 request and is the list handed to the adapter.
     */
    private var dataList = ArrayList<UserDetailBean.ResultBean>()

    override fun onUserInviteInfoSuccess(bean: UserDetailBean) {
        // A page-1 result starts a new list and ends the pull-to-refresh animation.
        if (p == 1) {
            dataList.clear()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }

        if (bean.result != null) {
            // A page shorter than 10 items is taken as the last one, so load-more is switched off;
            // for example, a page of 7 items stops further paging.
            if (bean.result!!.size < 10) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        // The empty-state layout replaces the list only when nothing at all has been loaded, not
        // when a later page comes back empty.
        if (dataList.size > 0) {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.user_activity_my_detail

    override fun initLogic() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.setText("我的收益")
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is advanced before the request, so the response is appended as
                // the next page.
                p++
                mPresenter.userInviteInfo(p, type, year, month, day)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.userInviteInfo(p, type, year, month, day)
            }
        })

        adapter = UserDetailAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
        findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
    }

    override fun processLogic() {

    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * Reloads from page 1 with the current filter each time the screen comes to the front, including
     * the first time it is shown.
     */
    override fun onResume() {
        super.onResume()
        p = 1
        mPresenter.userInviteInfo(p, type, year, month, day)
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.ll_time).setOnClickListener { showTimeDialog() }
        findViewById<TextView>(R.id.tv_all).setOnClickListener {
            // Clears the filter and restores the time label to its default text before reloading
            // from page 1.
            type = ""
            year = ""
            month = ""
            day = ""
            findViewById<TextView>(R.id.tv_time).setText("按时间")
            p = 1
            mPresenter.userInviteInfo(p, type, year, month, day)
        }
    }

    override fun getMPresenter(): UserDetailContract.Present {
        val presenter = UserDetailPresenter()
        presenter.attachView(this)
        return presenter
    }

    /**
     * 时间选择对话框
     */
    private fun showTimeDialog() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so this is the first of January; the end date stays at
        // now, so future days can't be picked and the dialog opens on today.
        startDate.set(1900, 0, 1)
        val pvCustomTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            val strs = getTime(date).split("-")
            findViewById<TextView>(R.id.tv_time).setText(getTime(date))
            year = strs[0]
            month = strs[1].toInt().toString()
            day = strs[2]
            p = 1
            mPresenter.userInviteInfo(p, type, year, month, day)
        })
                .setDecorView(findViewById(R.id.activity_rootview) as RelativeLayout)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setTitleText("请选择日期")
                .setTitleSize(15)//标题文字大小
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))
                .setContentTextSize(15)//滚轮文字大小
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build()
        pvCustomTime.show()
    }

    /**
     * Formats with the pattern yyyy-MM-dd in the default locale; the picker callback depends on
     * this three-part, dash-separated shape.
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.getTime())
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }
}
