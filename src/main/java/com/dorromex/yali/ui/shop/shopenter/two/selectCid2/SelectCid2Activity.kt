/*
 * Shows the second-level categories under the `cid_1` passed in the intent as a two-column grid of
 * toggleable tiles, and returns the chosen names and ids to the caller. The presenter loads the
 * list into `dataList`, and taps flip each bean's `isClicked`. The send button joins the selected
 * beans into comma-separated strings.
 */
package com.dorromex.yali.ui.shop.shopenter.two.selectCid2

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_select_cid.*

class SelectCid2Activity : BaseKActivity(), SelectCid2Contract.View {
    override fun initView() {
        tv_title.text = "请选择二级类目"
        image_back.setOnClickListener { finish() }
        mPresenter.attachView(this)
        mingxi.visibility = View.VISIBLE

        recycler_view.layoutManager = GridLayoutManager(this, 2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        adapter = SelectCid2Adapter()
        adapter.bindToRecyclerView(recycler_view)
        // Toggling the bean itself keeps selection state in `dataList`, which the send handler
        // reads, and the full refresh makes the adapter restyle the tile.
        adapter.setOnItemClickListener { _, _, i -> dataList[i].isClicked = !dataList[i].isClicked; adapter.notifyDataSetChanged()}

        tv_send.setOnClickListener {
            // Each selected bean appends its value plus a comma, so picks with ids 3 and 7 build
            // "3,7," before trimming.
            for (bean in dataList){
                if (bean.isClicked){
                    names += "${bean.name},"
                    ids += "${bean.id},"
                }
            }
            // Checking `names` alone is enough because `names` and `ids` grow together.
            if (names.isEmpty()){
                ToastUtils.showShort("请选择分类")
                return@setOnClickListener
            }
            val intent = Intent()
            // drop the trailing separator
            names = names.substring(0, names.length-1)
            ids = ids.substring(0, ids.length-1)
            intent.putExtra("names", names)
            intent.putExtra("ids", ids)
            // Result code 0 equals `Activity.RESULT_CANCELED`, so the caller receives these extras
            // under that code.
            setResult(0, intent)
            finish()
        }
    }


    override fun initData() {
        cid_1 = intent.getStringExtra("cid_1")
        mPresenter.categoryList(cid_1)

    }
    // Assigned in `initView`, and `onCategoryListSuccess` needs it set first.
    lateinit var adapter: SelectCid2Adapter
    var names = ""
    var ids = ""
    var cid_1 = ""
    val mPresenter: SelectCid2Presenter by lazy { SelectCid2Presenter(this) }
    override fun layoutId(): Int = R.layout.activity_select_cid

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    // The same list instance is handed to the adapter, so toggles made here are what `convert`
    // reads.
    val dataList = ArrayList<SelectCidBean>()
    override fun onCategoryListSuccess(list: List<SelectCidBean>) {
        dataList.clear()
        dataList.addAll(list)
        adapter.setNewData(dataList)
        if (dataList.size>0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }
}
