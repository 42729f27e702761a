/*
 * Shows a searchable, paged list of cards and either opens a card's detail screen or hands the
 * chosen card back to the caller, depending on the jumpType extra. Resuming, pull-to-refresh,
 * load-more and the keyboard search action each set the name and p fields and then call
 * vipcard(name, p). The presenter answers through onVipcardSuccess, which rebuilds or extends
 * data, updates the refresh footer, switches between list and empty view and shows the count.
 * Because the callback reads p to decide whether to clear, p must be set before each request.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.timerechargedetail.TimeRechargeDetailActivity
import com.dorromex.yali.ui.shop.main.memberrecharge.MemberRechargeActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class TimeRechargeActivity : BaseActivity<TimeRechargeContract.Presenter>(), TimeRechargeContract.View {
    override fun onVipcardSuccess(bean: TimeRechargeBean) {

        // The callback checks the current p, not the page the reply belongs to, so page 1 here
        // means onResume, a refresh or a search just reset it and the old rows must go.
        if (p == 1) {
            data.clear()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        // A null result keeps the existing rows, but load-more is still finished and the empty
        // check below still runs.
        if (bean.result != null) {
            // Fewer than a full page means there is nothing more to load
            if (bean.result!!.size < 10)
                // For example, a reply of 4 rows sets the no-more-data footer, while a reply of 10
                // rows leaves loading enabled.
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()

            data.addAll(bean.result!!)
            // The same data list is passed in each time, so the adapter's rows and the positions
            // used by the click listener stay in step.
            adapter?.setNewData(data)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        // The empty layout shows only when no rows have been collected across all pages loaded so
        // far.
        if (data.size > 0) {
            findViewById<RecyclerView>(R.id.time_recharge_recycler).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.time_recharge_recycler).visibility = View.GONE
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }
        // The server sends count as text, and it is shown unchanged.
        findViewById<TextView>(R.id.tv_count).text=bean.count
    }

    override fun getContext(): Context {
        return mContext
    }

    var adapter: TimeRechargeAdapter? = null
    var jumpType = 0
    var typeId=0
    /**
     * Used as the result code when a card is picked and returned.
     */
    var SELECTCARD=101
    var uid = ""
    override fun getLayoutRes(): Int {
        return R.layout.activity_time_recharge
    }

    override fun getMPresenter(): TimeRechargeContract.Presenter {
        // Attaching this activity as the view lets the presenter's reply reach onVipcardSuccess.
        return TimeRechargePresenter().apply { attachView(this@TimeRechargeActivity) }
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "次卡列表"
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        // A jumpType of 0 means browse mode, where a tap opens the detail screen. Any other value
        // means pick mode. The uid is read only in browse mode and is forwarded to the detail
        // screen.
        jumpType = intent.getIntExtra("jumpType", 0)
        if (jumpType == 0) uid = intent.getStringExtra("uid")

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request so that the callback sees p above 1 and appends
                // instead of clearing.
                p += 1
                getMPresenter().vipcard(name, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter().vipcard(name, p)
            }
        })
        // The list itself does not scroll vertically
        findViewById<RecyclerView>(R.id.time_recharge_recycler).layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        adapter = TimeRechargeAdapter().apply { bindToRecyclerView(findViewById(R.id.time_recharge_recycler)) }
        adapter!!.setOnItemClickListener { adapter, view, position ->
           if(jumpType==0){
               var intent=Intent(mContext,TimeRechargeDetailActivity::class.java)
               // Here position indexes data directly, which holds because the adapter shows that
               // same list.
               intent.putExtra("id",data[position].id)
               intent.putExtra("uid",uid)
               startActivity(intent)
           }else{
               // Return the chosen card to the caller
               var intent=Intent(mContext,MemberRechargeActivity::class.java)
               // The row can travel in the Intent because ResultBean is Serializable.
               intent.putExtra("bean",data[position])

               // The caller receives result code 101 with the chosen row under "bean".
               setResult(SELECTCARD, intent)
               finish()
           }
        }
        findViewById<EditText>(R.id.et_seach).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideInput()
                    // Storing the query in name keeps later refresh and load-more calls on the
                    // same filter.
                    name = findViewById<EditText>(R.id.et_seach).text.toString()
                    p = 1
                    getMPresenter().vipcard(name, p)
                    // Returning true consumes the search action. Other actions return false and
                    // fall through.
                    true
                }
                else -> false
            }
        }
    }

    fun hideInput() {
        // When the window has no decor view yet, there is no token and the keyboard is left as it
        // is.
        val v = window.peekDecorView()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (v != null)
            imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen, for example back from the detail screen, reloads page 1 with
        // the current filter.
        p = 1
        getMPresenter().vipcard(name, p)
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    val data = ArrayList<TimeRechargeBean.ResultBean>()
    var name = ""
    var p = 1
    var index = 1

}
