/*
 * Shows a paged, pull-to-refresh list of the user's favourited items, and lets a long press remove
 * one after the user confirms. The fragment keeps the page number and the rows gathered so far.
 * Refresh sets the page to 1 and load-more raises it; both then ask the presenter for that page,
 * passing the stored coordinates and the type "item". Results come back through onUserfavSuccess,
 * which clears the rows on page 1 or appends to them otherwise, then switches between the list and
 * the empty view. A confirmed removal calls the presenter, and onRemoveSuccess reloads from page
 * 1.
 */
package com.dorromex.yali.ui.user.mine.mycollect.productfragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_fragment_product.*

class UserProductItemFragment : BaseLazyFragment<UserProductItemContract.Present>(), UserProductItemContract.View {
    override fun getMPresenter(): UserProductItemContract.Present {
        return UserProductItemPresenter().apply { this.attachView(this@UserProductItemFragment) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_product
    }


    override fun initAll() {
        // The "tab" argument must be present, as getInstance sets it; arguments!! throws if the
        // fragment was built without a bundle.
        mNowTab = arguments!!.getInt("tab")


        if (mNowTab == 0) {
            status = "0"
        }

        // The coordinates are read only once here, so every later page request reuses these values
        // until initAll runs again.
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The page is raised before fetching so that onUserfavSuccess appends instead of
                // clearing; for example, after page 1 this requests page 2.
                pageNum++;
                getData()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Going back to page 1 makes onUserfavSuccess clear the old rows and finish the
                // refresh animation.
                pageNum = 1;
                getData()
            }
        })
        adapter = UserProductItemAdapter()
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {//item点击跳转
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The position indexes dataList, which is the same list passed to the adapter
                // through setNewData, so each row and its data stay aligned.
                val dataListBean = dataList[position]
                val intent = Intent(mContext, ProductDetailActivity::class.java)
                intent.putExtra("item_id", dataListBean.fid)
                startActivity(intent)
            }

        })
        adapter.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {//item长按取消收藏
            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
                val resultBean = dataList[position]
                showBindDialog(resultBean)
                // Returning true consumes the long press, so the item click does not fire as well.
                return true
            }

        })
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    private var mNowTab = 0
    lateinit var adapter: UserProductItemAdapter

    var status = "0"
    var latitude = ""
    var longitude = ""

    override fun processLogic() {
        getData()
    }

    private var pageNum = 1

    private var dataList = ArrayList<UserProductItemBean.ResultBean>()

    override fun onUserfavSuccess(bean: UserProductItemBean) {
        // Only a page-1 response clears the rows and ends the refresh; later pages are appended to
        // what is already there.
        if (pageNum == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // Fewer than 10 results marks the end of the data; for example, 7 rows on page 3 stops
            // any further load-more. A null result leaves the rows unchanged.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // Visibility follows the whole accumulated list, so an empty later page still keeps the
        // earlier rows on screen.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onRemoveSuccess(info: String) {
        ToastUtils.showShort(info)
        // reload from the first page so the list is rebuilt instead of appended
        pageNum = 1
        mPresenter.userfav(pageNum, latitude, longitude, "item")
    }

    override fun loadData(loadFlag: Boolean) {

    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun setListener() {

    }

    companion object {
        /**
         * This is how a caller supplies the "tab" argument that initAll requires.
         */
        fun getInstance(tab: Int): UserProductItemFragment {
            val fragment = UserProductItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Sends whatever pageNum currently holds, so callers set the page before calling.
    fun getData() {
        mPresenter.userfav(pageNum, latitude, longitude, "item")
    }

    /**
     * 取消收藏
     */
    fun showBindDialog(bean: UserProductItemBean.ResultBean) {
        // Builds a confirmation dialog that shows the item's thumbnail and name; Cancel only
        // dismisses it.
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_collect, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val cendel_button = view.findViewById<TextView>(R.id.tv_cancel)
        val validate_button = view.findViewById<TextView>(R.id.tv_confirm)
        val content_text = view.findViewById<TextView>(R.id.tv_content)
        val thumb_iv = view.findViewById<RoundedImageView>(R.id.item_image)
        val shop_name_text = view.findViewById<TextView>(R.id.tv_store_name)
        ImageLoader.loadImage(mContext, thumb_iv, bean.thumb)
        shop_name_text.text = bean.name
        content_text.text = "取消收藏商品"
        cendel_button.setOnClickListener { view -> customizeDialog.dismiss() }
        validate_button.setOnClickListener { view ->
            mPresenter.remove("item", bean.fid!!)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }
}
