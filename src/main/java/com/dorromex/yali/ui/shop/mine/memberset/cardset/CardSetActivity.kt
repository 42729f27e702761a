/*
 * Lists the shop's membership cards page by page and lets the user add or delete them. onResume
 * and pull-to-refresh reset page to 1, while load-more increments it, and each then asks
 * CardSetPresenter for that page. Results return through onDataListSuccess, which replaces or
 * appends to dataList and updates the refresh layout and empty view. onFail rolls back a failed
 * load-more. Deleting goes through a confirm dialog, and a successful delete reloads from page 1.
 */
package com.dorromex.yali.ui.shop.mine.memberset.cardset

import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.TimeRechargeBean
import com.dorromex.yali.ui.shop.mine.memberset.cardset.add.CardAddActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_card_set.*

class CardSetActivity : BaseKActivity(), CardSetContract.View {
    var  typeId = 0
    var jumpType:String ="0"

    // Page number sent as p; it is set before each request so the callback can tell a first-page
    // load (page == 1) from a later one.
    var  page =1
    var adapter: CardSetAdapter? = null
    // Holds every loaded card across pages; the delete dialog indexes into it by adapter position,
    // so it must stay in step with what the adapter shows.
    val dataList = arrayListOf<TimeRechargeBean.ResultBean>()
    val mPresenter: CardSetPresenter by lazy {
        CardSetPresenter(this)
    }

    /**
     * 删除卡标签
     */
    override fun onDelcardSuccess(info: String) {
        showToast(info)
        // Reloading page 1 clears dataList in onDataListSuccess, so the deleted card drops out of
        // the list.
        page = 1
        mPresenter.getDataList("",page)
    }

    /**
     * 列表数据
     */
    override fun onDataListSuccess(bean: TimeRechargeBean) {
        // A first page replaces the list instead of appending to it, so a refresh or a reload
        // after delete does not duplicate rows.
        if(page==1){
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if(bean.result!=null){
            // Ten items count as a full page: if page 2 returns 4 items, further load-more stops
            // and the list holds 14 cards.
            if(bean.result!!.size<10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter?.setNewData(dataList)
        }
        // finishLoadMore runs whether or not result is null.
        refresh_layout.finishLoadMore()
        // The empty layout shows whenever no cards are held, including when a first page comes
        // back with a null result.
        if(dataList.size>0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility =View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility =View.VISIBLE
        }
    }

    override fun onFail(msg: String) {
        // Only a failed load-more rolls page back: if page 3 fails, page returns to 2, so the next
        // pull asks for 3 again.
        if(refresh_layout.state == RefreshState.Loading){
            page -= 1
            refresh_layout.finishLoadMore()
        }
        // A failed refresh leaves page at 1 and keeps the rows already shown, because dataList is
        // only cleared on success.
        refresh_layout.finishRefresh()
        showToast(msg)
    }

    var  index = 1

    override fun layoutId(): Int {
        return R.layout.activity_card_set
    }

    override fun initData() {
    }

    override fun initView() {
        image_back.setOnClickListener {
            finish()
        }

        // The extra is optional; without it jumpType keeps its default "0".
        if(intent.getStringExtra("jumpType")!=null){
            jumpType = intent.getStringExtra("jumpType")
        }

        tv_title.text = "店铺会员卡列表"
        tv_right.visibility =View.VISIBLE
        tv_right.text = "添加"
        tv_right.setOnClickListener {
            val intent = Intent(getMContext(), CardAddActivity::class.java)
            startActivity(intent)
        }
        // The presenter is attached before any request so callbacks can reach this view; the first
        // request is made in onResume.
        mPresenter.attachView(this)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page += 1
                mPresenter.getDataList("",page)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.getDataList("",page)
            }
        })
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        adapter = CardSetAdapter()
        adapter?.bindToRecyclerView(recycler_view)

        // Only taps on the delete icon registered in CardSetAdapter arrive here; other child ids
        // are ignored.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_delect -> {
                    showBindDialog(position)
                }
            }
        }
    }

    // This also runs on first start and reloads from the first page. Cards added in
    // CardAddActivity show up on return.
    override fun onResume() {
        super.onResume()
        page = 1
        mPresenter.getDataList("",page)
    }

    /**
     * 删除卡标签
     */
    fun showBindDialog(position: Int) {
        val builder = AlertDialog.Builder(getMContext())
        val view = LayoutInflater.from(getMContext()).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_info = view.findViewById<TextView>(R.id.tv_title)
        val tv_no = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_yes = view.findViewById<TextView>(R.id.tv_confirm)
        tv_no.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_yes.setOnClickListener {
            // The card is looked up when confirm is tapped, using the position captured when the
            // dialog opened; the !! throws if that card has no id.
            mPresenter.delcard(dataList[position].id!!)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }
}
