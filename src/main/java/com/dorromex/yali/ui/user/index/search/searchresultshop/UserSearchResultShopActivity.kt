/*
 * Shows shop search results as a paged list with pull-to-refresh and load-more. initLogic reads
 * coordinates, city and p_name from preferences and keyword and type from the intent, then wires
 * the refresh listener and row clicks. processLogic fills the range labels and requests the first
 * page through getData, which sends the current page p to the presenter. onIndexsearchSuccess
 * collects the results in dataList and switches between the list and the empty layout. A picker
 * helper turns a selection into circlesId or rangeId.
 */
package com.dorromex.yali.ui.user.index.search.searchresultshop

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.search.searchresult.CircleBean
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_search_result.*

class UserSearchResultShopActivity : BaseActivity<UserSearchResultShopContract.Presenter>(), UserSearchResultShopContract.View {
    // Page 1 clears the list before adding, and later pages append. A page with fewer than 10
    // entries marks the end of the data, so 7 results on page 3 stop further load-more. A null
    // result adds nothing, but the spinners are still finished.
    override fun onIndexsearchSuccess(bean: UserSearchResultShopBean) {
        if(p==1){
            dataList.clear()
            refresh_layout.finishRefresh()
        }
            if (bean.result != null) {
                if(bean.result!!.size<10){
                    refresh_layout.finishLoadMoreWithNoMoreData()
                }
                dataList.addAll(bean.result!!)
                adapter!!.setNewData(dataList)
            }
            // This runs after every success, refreshes included, so a load-more spinner never
            // stays open.
            refresh_layout.finishLoadMore()
            // The check uses all rows collected so far, not just this page, so an empty later page
            // keeps the earlier rows visible.
            if (dataList.size > 0) {


                recycler_view.setVisibility(View.VISIBLE)
                layout_empty.setVisibility(View.GONE)
            } else {
                recycler_view.setVisibility(View.GONE)
                layout_empty.setVisibility(View.VISIBLE)
            }
        }

    override fun getContext(): Context {
        return mContext
    }


    lateinit var adapter: UserSearchResultShopAdapter
    var latitude=""
    var longitude=""
    var city= ""
    var keyword= ""
    var p_name= ""
    var type=1
    // Page number sent with each request. It starts at 1, load-more raises it and refresh resets
    // it.
    private var p=1
    // Holds every loaded row and is handed to the adapter. The item click reads from it by
    // position, so it must match what the adapter shows.
    private var dataList = ArrayList<UserSearchResultShopBean.ResultBean>()
    private var rangeId = 1//范围id   1km   2      3       5    10
    private var circlesId = 1//商圈id
    private val rangeBeans = ArrayList<String>()
    private val circleStrBeans = ArrayList<String>()
    private val circleBeans = ArrayList<CircleBean>()

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_search_result
    }

    override fun initLogic() {
        tv_title.setText("搜索页")
        p_name=PreferencesUtils.getString(mContext,"p_name")
        latitude=PreferencesUtils.getString(mContext,"latitude")
        longitude=PreferencesUtils.getString(mContext,"longitude")
        city=PreferencesUtils.getString(mContext,"city2")
        keyword=intent.getStringExtra("keyword")
        type=intent.getIntExtra("type",1)
        image_back.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request so that the next page is fetched rather
                // than the same one again.
                p++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                getData()
            }
        })
        adapter = UserSearchResultShopAdapter()
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val intent = Intent(mContext, UserShopDetailActivity::class.java)
                // The position maps straight into dataList because the adapter was given this same
                // list.
                intent.putExtra("store_id", dataList.get(position).store_id)
                startActivity(intent)
            }
        })
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {

            }
        })

        recycler_view.setLayoutManager(LinearLayoutManager(mContext))
        recycler_view.setAdapter(adapter)
        recycler_view.clearFocus()
        recycler_view.setFocusable(false)
    }

    fun getData(){
        // The two empty strings fill positional arguments between keyword and city. rangeId and
        // circlesId are not part of this request.
        mPresenter!!.indexsearch(latitude,longitude,keyword,"","",city,p,type,p_name)
    }
    override fun processLogic() {
        // The order of these labels must match the index-to-kilometre mapping in
        // initCustomOptionPicker.
        rangeBeans.add("1km")
        rangeBeans.add("2km")
        rangeBeans.add("3km")
        rangeBeans.add("5km")
        rangeBeans.add("10km")

        getData()
    }

    override fun setListener() {
    }

    override fun getMPresenter(): UserSearchResultShopContract.Presenter {
        return UserSearchResultShopPresenter().also { it.attachView(this) }
    }

    private fun initCustomOptionPicker( textView:TextView, pickerType:Int,  title:String,  optionsItems: List<Any>) {//条件选择器初始化
        val pvCustomOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            when (pickerType) {

                1//商圈
                -> {
                    // options1 indexes both circleStrBeans and circleBeans, so the two lists must
                    // run in parallel with equal length. parseInt throws if the id is not numeric.
                    var s = circleStrBeans.get(options1)
                    textView.setText(s)
                    circlesId = Integer.parseInt(circleBeans[options1].id)
                }

                2//范围
                -> {
                    var s = rangeBeans.get(options1)
                    textView.setText(s)
                    // Turns the picker index into the kilometre value, for example index 3 ("5km")
                    // gives rangeId 5. An index outside 0 to 4 leaves rangeId unchanged.
                    when (options1) {
                        0 -> rangeId = 1
                        1 -> rangeId = 2
                        2 -> rangeId = 3
                        3 -> rangeId = 5
                        4 -> rangeId = 10
                    }
                }
                else -> {
                }
            }

        })
            .setTitleText(title)
            .setTitleSize(15)//标题文字大小
            .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))//标题文字颜色
            .setCancelText("取消")//取消按钮文字
            .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
            .setSubmitText("确定")//确认按钮文字
            .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))//确定按钮文字颜色
            .setContentTextSize(15)//滚轮文字大小
            .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))//设置选中项文字颜色
            .setLineSpacingMultiplier(1.8f)
            .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
            .build<Any>()
        // The wheel shows optionsItems, but the selection handler reads labels from rangeBeans or
        // circleStrBeans. Callers should therefore pass the list that matches pickerType.
        pvCustomOptions.setPicker(optionsItems)//条件选择器
        pvCustomOptions.show()
    }
}
