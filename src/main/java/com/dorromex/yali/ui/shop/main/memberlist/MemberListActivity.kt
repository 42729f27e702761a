/*
 * Shows a searchable, paged member list and opens a follow-up screen for a tapped row, chosen by
 * the jumpType extra. MemberListPresenter fetches pages by keyword and page number, and
 * onDataListSuccess clears the list on page 1, appends each page and switches between the list and
 * an empty placeholder. Refresh, load-more, the enter-key search and onResume all reset or advance
 * the shared page counter before calling getDataList. The scan button asks for camera permission,
 * starts the scanner and opens member detail for a scanned code of type 3.
 */
package com.dorromex.yali.ui.shop.main.memberlist

import android.Manifest
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.main.memberrecharge.MemberBean
import com.dorromex.yali.ui.other.scanner.CaptureActivity
import com.dorromex.yali.ui.shop.main.ErCodeBean
import com.dorromex.yali.ui.shop.main.consumetype.ConsumeTypeActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailActivity
import com.dorromex.yali.ui.shop.order.detail.DetailActivity
import com.dorromex.yali.util.SoftKeyboardUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_member.*

class MemberListActivity : BaseKActivity(), MemberListContract.View {

    var adapter: MemberListAdapter? = null
    var typeId = 0

    // A value of "0" opens member detail and "1" opens the consume-type screen; with any other
    // value, row taps do nothing.
    var jumpType = "0"

    // Opens order detail for the order id that the presenter's storeCancelOrder delivers.
    override fun onStoreCancelOrderSuccess(order_id: String) {
        val intent = Intent(mContext, DetailActivity::class.java).putExtra("order_id", order_id)
        startActivity(intent)
    }

    override fun onDataListSuccess(bean: MemberBean) {
        // Page 1 means a new query, so the old rows are replaced rather than appended, and the
        // pull-to-refresh indicator ends.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }

        if (bean.result != null) {
            val result = bean.result
            result?.let {
                // A page with fewer than 10 rows is treated as the last one. For example, 7 rows
                // turn off further loading, but exactly 10 keep it on, and the next request may
                // return nothing.
                if (it.size < 10) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                }
                dataList.addAll(it)
                // The whole accumulated list is handed to the adapter after every page.
                adapter?.setNewData(dataList)
            }
        }
        // This runs for every reply, including page 1, to end any pending load-more indicator.
        refresh_layout.finishLoadMore()

        if (dataList.size > 0) {
            recycler_member.visibility = View.VISIBLE
            ll_zanwu.visibility = View.GONE
        } else {
            recycler_member.visibility = View.GONE
            ll_zanwu.visibility = View.VISIBLE
        }
        // The count comes from the server, not from the number of rows loaded.
        tv_count.text = bean.count
    }

    // Row clicks index into this list by adapter position, so it must hold the same rows, in the
    // same order, as the adapter.
    val dataList = ArrayList<MemberBean.ResultBean>()
    // Only the refresh indicator ends here, and page keeps any increment already made by
    // onLoadMore.
    override fun onFail(msg: String) {
        refresh_layout.finishRefresh()
        showToast(msg)
    }

    // The presenter is created on first use, which is attachView in initView.
    val mPresenter by lazy {
        MemberListPresenter(this)
    }

    override fun initData() {

    }

    // This 1-based page counter is shared by refresh, load-more, search and onResume.
    var page = 1

    var index = 1

    override fun initView() {
        image_back.setOnClickListener {
            finish()
        }

        // When the extra is absent, jumpType stays "0" and taps open member detail.
        if (intent.getStringExtra("jumpType") != null) {
            jumpType =  intent.getStringExtra("jumpType")
        }

        mPresenter.attachView(this)

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is advanced before the request, so the presenter receives the next
                // page number.
                page++
                mPresenter.getDataList(et_search.text.toString(), page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.getDataList(et_search.text.toString(), page)
            }
        })

        // The list itself never scrolls vertically.
        recycler_member.layoutManager = object : LinearLayoutManager(this@MemberListActivity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = MemberListAdapter()
        adapter?.bindToRecyclerView(recycler_member)

        // i is the adapter position, used directly as an index into dataList.
        adapter!!.setOnItemClickListener { _, _, i ->
            when (jumpType) {
                "0" -> {
                    startActivity(Intent(mContext, MemberDetailActivity::class.java).putExtra("uid", dataList[i].uid))
                }
                "1" -> {
                    startActivity(Intent(mContext, ConsumeTypeActivity::class.java).putExtra("uid", dataList[i].uid))
                }
            }



        }

        iv_scan.setOnClickListener {
            initPermission()
        }
        //搜索listener
        et_search.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // The key listener fires for both press and release, so acting only on ACTION_UP
                // runs one search per enter press.
                if (event.action == KeyEvent.ACTION_UP) {
                    SoftKeyboardUtils.closeInoutDecorView(this@MemberListActivity)
                    page = 1
                    mPresenter.getDataList(et_search.text.toString(), page)
                }
            }
            // Returning false leaves the key event to the default handling as well.
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, with empty keywords, reloading from the first
        // page.
        page = 1
        mPresenter.getDataList("", page)
    }

    override fun layoutId(): Int {
        return R.layout.activity_member
    }

    // The scanner is started with this code, and onActivityResult checks for it.
    private val REQUEST_CODE = 11

    private fun initPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA)

        // RxPermissions emits true only when every requested permission is granted.
        RxPermissions(this).request(*permissions)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        if (granted) { //申请成功
                            val intent = Intent(this@MemberListActivity, CaptureActivity::class.java)
                            startActivityForResult(intent, REQUEST_CODE)
                        } else { //申请失败
                            ToastUtils.showShort("权限被禁止，无法使用")
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any return that carries data is processed.
        if (requestCode == REQUEST_CODE && data != null) {
            val bundle = data.extras ?: return
            //判断是解析失败还是成功
            if (bundle.getInt("result_type") == 1) {//成功
                val result = bundle.getString("result_string")//扫描结果
                // Text that cannot be parsed becomes null and falls through to the same toast as a
                // code of the wrong type.
                val parsed = try { JSON.parseObject(result) } catch (e: Exception) { null }
                val type = parsed?.getInteger("type")
                val dataString = parsed?.getString("data")
                // Only type exactly 3 is accepted. A missing type or any other number shows the
                // toast.
                if (type == null || type != 3) {
                    showToast("请扫描对应二维码")
                } else {
                    val gson = Gson()
                    // The data field is itself a JSON string, which Gson reads into ErCodeBean.
                    val bean = gson.fromJson(dataString, ErCodeBean::class.java)

                    val intent = Intent(mContext, MemberDetailActivity::class.java)
                    intent.putExtra("uid", bean.uid.toString())
                    startActivity(intent)
                }
            } else if (bundle.getInt("result_type") == 2) {//失败
                ToastUtils.showShort("解析二维码失败")
            }
        }
    }
}
