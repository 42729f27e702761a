/*
 * Shows paged search results in a pull-to-refresh list and opens a product's detail screen when a
 * row is tapped. initLogic reads location, city and p_name from preferences and the keyword and
 * type from the intent, sets up the adapter, and wires refresh and load-more to reset or advance
 * the page counter p. processLogic fills the range labels and requests the current page through
 * the presenter. Results come back in onIndexsearchSuccess, which rebuilds or extends dataList and
 * switches between the list and the empty view. onError steps p back and ends both spinners as
 * failed.
 */
package com.dorromex.yali.ui.user.index.search.searchresult

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_search_result.*

class UserSearchResultActivity:BaseActivity<UserSearchResultContract.Presenter>(), UserSearchResultContract.View {


    // Assigned in initLogic; onIndexsearchSuccess uses it, so a response must not arrive before
    // then.
    lateinit var adapter: UserSearchResultAdapter

    // These location fields and p_name are read once in initLogic and sent unchanged with every
    // page request.
    var latitude: String = ""

    var longitude: String = ""

    var city: String = ""

    var keyword: String = ""

    var p_name: String = ""

    var type: Int = 1

    // Page number; 1 means the next response replaces the list instead of extending it.
    private var p: Int =1

    // Holds every loaded page; item clicks index into it by adapter position.
    private var dataList = ArrayList<UserSearchResultBean.ResultBean>()

    // Set by the range picker to the kilometre count of the chosen label; getData does not send
    // it.
    private var rangeId : Int = 1

    private var circlesId : Int = 1

    private val rangeBeans = ArrayList<String>()

    // Index-aligned with circleBeans: a picker position reads the label here and the id there.
    private val circleStrBeans=ArrayList<String>()

    private val circleBeans=ArrayList<CircleBean>()

    override fun getLayoutRes(): Int = R.layout.user_activity_search_result

    override fun onIndexsearchSuccess(bean: UserSearchResultBean) {
        // Page 1 is a fresh load or refresh, so old rows are dropped before the new page is added.
        if (p==1){
            dataList.clear()
            refresh_layout.finishRefresh()
        }

        // A null result adds nothing but still ends load-more and updates the empty view.
        bean.result?.let {

            // A short page is taken as the last one, e.g. 7 rows stops further load-more.
            if(it.size <10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }

            dataList.addAll(it)

            // The adapter gets the whole accumulated list, not only the new page.
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()


        // Visibility follows the total count, so an empty later page keeps earlier rows on screen.
        if (dataList.size > 0) {
            recycler_view.visibility= View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility= View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context = getMContext()

    override fun initLogic() {

        tv_title.text = "搜索页"

        // The !! makes a null from PreferencesUtils throw here.
        p_name = PreferencesUtils.getString(getMContext(), "p_name")!!

        latitude = PreferencesUtils.getString(getMContext(), "latitude")!!

        longitude = PreferencesUtils.getString(getMContext(), "longitude")!!

        city = PreferencesUtils.getString(getMContext(), "city2")!!

        // A missing "keyword" extra throws at startup; "type" falls back to 1.
        keyword = intent.getStringExtra("keyword")!!

        type = intent.getIntExtra("type", 1)

        image_back.setOnClickListener {
            finish()
        }

        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p advances before the request; onError undoes this if the request fails.
                p++
                getData()
            }

        })

        adapter = UserSearchResultAdapter()

        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(getMContext(), ProductDetailActivity::class.java).apply {
                putExtra("item_id",dataList[position].id)
            })

        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
        }


        recycler_view.layoutManager = LinearLayoutManager(getMContext())
        recycler_view.adapter = adapter

        recycler_view.clearFocus()
        recycler_view.isFocusable = false


    }


    override fun onEmpty() {

    }

    override fun onError() {
        // A failed load-more steps the page back so the next attempt asks for the same page again.
        if (p > 1) {
            p--
        }
        // Both spinners are ended because the failed request may have been either a refresh or a
        // load-more.
        refresh_layout.finishRefresh(false)
        refresh_layout.finishLoadMore(false)
    }

    fun  getData(){
        // The two empty strings are sent as they are; rangeId and circlesId are not part of the
        // request.
        mPresenter.indexsearch(latitude, longitude, keyword,  "", "", city, p, type,p_name)
    }

    override fun processLogic() {
        // Label order must match the index-to-kilometre mapping in initCustomOptionPicker.
        rangeBeans.add("1km")

        rangeBeans.add("2km")

        rangeBeans.add("3km")

        rangeBeans.add("5km")

        rangeBeans.add("10km")

        getData()

    }



    override fun getMPresenter(): UserSearchResultContract.Presenter
        = UserSearchResultPresenter().apply { attachView(this@UserSearchResultActivity) }

    override fun setListener() {

    }

    // The type parameter shadows the field: 1 reads circle lists, 2 reads range lists, and any
    // other value leaves the text and ids unchanged. optionsItems must line up with the matching
    // list, because a selection is looked up there by index.
    private fun initCustomOptionPicker(textView: TextView, type:Int,title:String?, optionsItems:List<Any>) {//条件选择器初始化

        val pvCustomOptions = OptionsPickerBuilder(this@UserSearchResultActivity, OnOptionsSelectListener { options1, options2, options3, v ->
            when (type) {
                1 -> {
                    val options1Item = circleStrBeans[options1]
                    textView.text = options1Item
                    // A non-numeric id throws NumberFormatException here.
                    circlesId = circleBeans[options1].id.toInt()
                }
                2 -> {
                    val options1Item = rangeBeans[options1]
                    textView.text = options1Item

                    // Maps a position to kilometres, e.g. index 3 ("5km") gives rangeId 5.
                    when(options1) {
                        0 -> rangeId = 1
                        1 -> rangeId = 2
                        2 -> rangeId = 3
                        3 -> rangeId = 5
                        4 -> rangeId = 10
                    }

                }
            }
            //返回的分别是三个级别的选中位置
        })
                .setTitleText(title)
                .setTitleSize(15)
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))
                .setContentTextSize(15)
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
                .build<Any>()

        pvCustomOptions.setPicker(optionsItems)
        pvCustomOptions.show()
    }


}
