/*
 * Shows a list of categories to pick a first-level category from and returns the choice to the
 * caller as names and ids extras. initView attaches the presenter and wires the list, then
 * initData asks for categories with an empty id. The reply fills dataList, which backs the
 * adapter. Tapping a row returns that single entry at once. The send button instead joins every
 * entry flagged isClicked into comma-separated strings.
 */
package com.dorromex.yali.ui.shop.shopenter.two.selectCid1

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.shopenter.two.selectCid2.SelectCidBean
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_select_cid.*

class SelectCid1Activity : BaseKActivity(), SelectCid1Contract.View {
    override fun onCategoryListSuccess(list: List<SelectCidBean>) {
        dataList.clear()
        dataList.addAll(list)
        adapter.setNewData(dataList)
        // An empty reply hides the list and shows the empty-state layout in its place.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        tv_title.text = "请选择一级类目"
        image_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        mPresenter.attachView(this)
        // Vertical scrolling is switched off on this layout manager, so the list never scrolls by
        // itself.
        recycler_view.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = SelectCid1Adapter()
        adapter.bindToRecyclerView(recycler_view)
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            intent.putExtra("names", dataList[position].name)
            intent.putExtra("ids", dataList[position].id)
            // Both exit paths use RESULT_CANCELED, so the caller has to read the extras rather
            // than test for RESULT_OK.
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
        tv_send.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Appends each flagged name and id with a trailing comma, e.g. two picks A and B
                // give names "A,B," before trimming.
                for ((i,item) in dataList.withIndex()){
                    if (item.isClicked){
                        names += (item.name + ",")
                        ids += (item.id+",")
                    }
                }
                // With nothing flagged, names stays empty, so a toast is shown and the screen
                // stays open.
                if (names.isEmpty()){
                    ToastUtils.showShort("请选择分类")
                    return
                }
                val intent = Intent()
                // names and ids are non-empty here, so dropping the last character removes only
                // the trailing comma, leaving "A,B".
                names = names.substring(0, names.length - 1)
                ids = ids.substring(0, ids.length - 1)
                intent.putExtra("names", names)
                intent.putExtra("ids", ids)
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        })
    }

    override fun initData() {
        // An empty id asks the server for the top-level categories of this screen.
        mPresenter.categoryList("")
    }

    override fun layoutId(): Int {
        return R.layout.activity_select_cid
    }

    lateinit var adapter: SelectCid1Adapter
    // Built by the send button from the flagged entries, then trimmed before being returned.
    var names = ""
    var ids = ""
    val dataList : ArrayList<SelectCidBean> = ArrayList()
    val mPresenter : SelectCid1Presenter by lazy { SelectCid1Presenter(this) }
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }
}
