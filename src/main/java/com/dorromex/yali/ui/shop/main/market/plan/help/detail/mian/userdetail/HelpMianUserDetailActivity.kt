/*
 * Shows one helper's detail for a task: a header with avatar, name, status and helper count, above
 * a paged list of participants. initView reads ac_id and uid from the intent and wires refresh and
 * load-more. initData requests the first page. Each response reaches onZhuliAssistorSuccess, which
 * replaces or appends to the shared data list depending on the current page p.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian.userdetail

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_help_user_detail.*

/**
 * describe: 助力人详情
 */
class HelpMianUserDetailActivity : BaseKActivity(), HelpMianUserDetailContract.View {

    val mPresenter: HelpMianUserDetailPresenter by lazy {

        HelpMianUserDetailPresenter(this@HelpMianUserDetailActivity)
    }


    // The page currently requested. A value of 1 means the list is replaced, and higher values
    // append to it.
    private var p = 1
    // This one list is handed to the adapter by setNewData, so later appends only need
    // notifyDataSetChanged.
    private var data: ArrayList<HelpMianUserDetailBean.ResultBean> = ArrayList()
    var uid: String = ""//助力人id
    var ac_id: String = "" //任务ID

    lateinit var adapter: HelpMianUserDetailAdapter
    override fun onZhuliAssistorSuccess(bean: HelpMianUserDetailBean) {
        // A page with fewer than 10 rows counts as the last one. For example, 7 rows on page 3
        // stops load-more. The check also applies to page 1.
        if(bean.result!!.size<10)
            refresh_layout.finishLoadMoreWithNoMoreData()
        if(p==1){
            data.clear()
            data.addAll(bean.result!!)
            adapter.setNewData(data)
            refresh_layout.finishRefresh()
        }else{
            data.addAll(bean.result!!)
            adapter.notifyDataSetChanged()
            refresh_layout.finishLoadMore()
        }
        // Runs after the merge, so the empty view reflects the rows from all pages.
        if (data.size>0)layout_empty.visibility= View.GONE else layout_empty.visibility= View.VISIBLE
        ImageLoader.loadHead(mContext,iv_image,bean.head_pic)
        tv_name.text=bean.username

        // Only "0" and "1" set the status text. Any other value leaves tv_status as it was.
        when(bean.is_addorder){
            "0"->{//进行中
                tv_status.setText("进行中")
            }
            "1"->{
                tv_status.setText("已完成")

            }
        }
        // A null count is concatenated as the text "null".
        tv_count.text = bean.count+"人助力"

        tv_count_str.text ="参与助力人员（"+bean.count+"）"

    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // A failed first page ends the refresh as failed. Otherwise p is decremented so the next
        // load-more asks for the same page again. For example, a failure on page 3 leaves p at 2.
        if (p == 1) refresh_layout.finishRefresh(false) else { p--; refresh_layout.finishLoadMore(false) }
    }

    override fun initView() {
        tv_title.text = "助力人详情"
        image_back.setOnClickListener { finish() }
        // The view is attached before any request, so the presenter has a target for the results.
        mPresenter.attachView(this)
        // Both extras are read once here and reused by every later request, so the launching
        // intent must supply them.
        ac_id = intent.getStringExtra("ac_id")
        uid = intent.getStringExtra("uid")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is incremented before the call, so the request asks for the next page.
                p++
                mPresenter.zhuliAssistor(ac_id, uid, p)

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting p to 1 makes the success handler clear data before it adds the new
                // rows.
                p = 1
                mPresenter.zhuliAssistor(ac_id, uid, p)

            }
        })

        // adapter is lateinit, so it must be assigned before the first response reaches
        // onZhuliAssistorSuccess.
        adapter = HelpMianUserDetailAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->


        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable =false
    }

    override fun initData() {

        // The first load uses p, which starts at 1.
        mPresenter.zhuliAssistor(ac_id, uid, p)


    }

    override fun layoutId(): Int {
        return R.layout.activity_help_user_detail
    }


}
