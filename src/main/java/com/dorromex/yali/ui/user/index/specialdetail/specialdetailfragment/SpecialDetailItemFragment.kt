/*
 * Shows a paged list of items for one category, with a banner on top, and lets the user narrow the
 * list by distance, area and activity type or sort it by rating or by sales. Pull-to-refresh,
 * load-more, every filter change and every resume all call getData, which sends all current filter
 * fields and the page number p to the presenter. The presenter answers through
 * onIndexCategorySuccess, which replaces the list on page 1 and appends to it otherwise. The area
 * choices come back separately through onIndexGetCirclesSuccess. A banner tap is first reported
 * with indexUpAdcount and only opens a screen once onIndexUpAdcountSuccess comes back.
 */
package com.dorromex.yali.ui.user.index.specialdetail.specialdetailfragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.user.index.search.searchresult.CircleBean
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.index.specialdetail.SpecialDetailActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.xpopupdialog.SelectTextToDialog
import com.dorromex.yali.util.xpopupdialog.TextBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.fragment_content_top_banner.view.*
import kotlinx.android.synthetic.main.user_fragment_special_detail.*

class SpecialDetailItemFragment : BaseLazyFragment<SpecialDetailItemContract.Present>(), SpecialDetailItemContract.View {
    // Both callbacks leave the screen as it is; an empty result is shown instead by
    // onIndexCategorySuccess swapping in layout_empty.
    override fun onEmpty() {
    }

    override fun onError() {
    }

    companion object {
        /**
         * The categoryId is kept in the arguments bundle under "tab", so it survives re-creation.
         * initAll reads it back and sends it as cid_2.
         */
        fun getInstance(categoryId: Int): SpecialDetailItemFragment {
            val fragment = SpecialDetailItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int
        = R.layout.user_fragment_special_detail

    // Each call builds a new presenter and attaches this view to it, so every getMPresenter() call
    // in this class works on a fresh instance.
    override fun getMPresenter(): SpecialDetailItemContract.Present {
        val presenter = SpecialDetailItemPresenter()
        presenter.attachView(this)
        return presenter
    }

    private var categoryId = 0
    lateinit    var adapter: SpecialDetailItemAdapter
    override fun initAll() {
        // arguments!! throws if the fragment was created without a bundle; a bundle with no "tab"
        // key yields 0.
        categoryId = arguments!!.getInt("tab")
        cid_2 = categoryId.toString()
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the next page, and the reply is appended because p is no
                // longer 1.
                p = p+1
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh goes back to page 1, so onIndexCategorySuccess clears the list before
                // adding the reply.
                p = 1
                getData()
            }
        })
        adapter = SpecialDetailItemAdapter()
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, ProductDetailActivity::class.java)
            // position indexes data, the same list given to the adapter by setNewData, so the
            // tapped row and the sent id match.
            intent.putExtra("item_id", data[position].id)
            startActivity(intent)
        }
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
        }
        recycler_view!!.layoutManager = LinearLayoutManager(activity)
        recycler_view!!.adapter = adapter
        recycler_view!!.clearFocus()
        recycler_view!!.isFocusable = false
    }

    override fun setListener() {
        ll_near_by.setOnClickListener {
            XPopup.Builder(activity)
                    .asCustom(
                            SelectTextToDialog(
                                    mContext,
                                    tv_near_by!!.text.toString(),
                                    nearByList!!,
                                    1,
                                    object : SelectTextToDialog.SelectTextToDialogDelegate {
                                        override fun onSelect(position: Int) {
                                             // The chosen distance id goes into range; the first
                                             // entry's id is an empty string. p is reset to 1 so
                                             // the reply replaces the list instead of being
                                             // appended to it.
                                             textBean = nearByList!![position]
                                            tv_near_by.text = textBean.text
                                            range = textBean.id
                                            p = 1
                                            getData()
                                        }

                                        override fun onDismissDialog() {

                                        }

                                    }
                            )
                    ).show()
        }
        ll_area.setOnClickListener {
            XPopup.Builder(activity)
                    .asCustom(
                            SelectTextToDialog(
                                    mContext,
                                    tv_area!!.text.toString(),
                                    areaList!!,
                                    1,
                                    object : SelectTextToDialog.SelectTextToDialogDelegate {
                                        override fun onSelect(position: Int) {
                                            // areaList stays empty until onIndexGetCirclesSuccess
                                            // fills it; the chosen circle id goes into circles_id.
                                            textBean = areaList!![position]
                                            tv_area!!.text = textBean.text
                                            circles_id = textBean.id
                                            p = 1
                                            getData()
                                        }

                                        override fun onDismissDialog() {

                                        }

                                    }
                            )
                    ).show()
        }
        ll_evaluate.setOnClickListener {
            // Rating sort and sales sort exclude each other, so tapping rating resets order_buynum
            // and its icon. Rating then cycles "0"→"1"→"2"→"1", so three taps from the start give
            // "1", "2", "1", and "0" returns only when the sales button is tapped.
            order_buynum = "0"
            iv_xiaoliang.setImageResource(R.mipmap.model)
            when (score) {
                "0" -> {
                    this.score = "1"
                    this.iv_evaluate.setImageResource(R.mipmap.xq_but_sx_s)
                }
                "1" -> {
                    score = "2"
                    this.iv_evaluate.setImageResource(R.mipmap.xq_but_sx_x)
                }
                "2" -> {
                    score = "1"
                    this.iv_evaluate.setImageResource(R.mipmap.xq_but_sx_s)
                }
            }
            p = 1
            getData()
        }
        ll_xiaoliang.setOnClickListener {
            // Mirror of the rating button: score is reset to "0" and order_buynum cycles
            // "0"→"1"→"2"→"1" with the matching icon.
            score = "0"
            iv_evaluate.setImageResource(R.mipmap.model)
            when (order_buynum) {
                "0" -> {
                    order_buynum = "1"
                    this.iv_xiaoliang.setImageResource(R.mipmap.xq_but_sx_s)
                }
                "1" -> {
                    order_buynum = "2"
                    this.iv_xiaoliang.setImageResource(R.mipmap.xq_but_sx_x)
                }
                "2" -> {
                    order_buynum = "1"
                    this.iv_xiaoliang.setImageResource(R.mipmap.xq_but_sx_s)
                }
            }
            p = 1
            getData()
        }
        ll_activity.setOnClickListener {
            XPopup.Builder(activity)
                    .asCustom(
                            SelectTextToDialog(
                                    mContext,
                                    tv_activity!!.text.toString(),
                                    activityList!!,
                                    1,
                                    object : SelectTextToDialog.SelectTextToDialogDelegate {
                                        override fun onSelect(position: Int) {
                                            // The activity code string of the chosen entry goes
                                            // into act_type; the first entry sets it to an empty
                                            // string.
                                            textBean = activityList!![position]
                                            tv_activity!!.text = textBean.text
                                            act_type = textBean.id
                                            p = 1
                                            getData()
                                        }

                                        override fun onDismissDialog() {

                                        }

                                    }
                            )
                    ).show()
        }
    }

    override fun processLogic() {
        // These stored values are read here and reused unchanged by every later getData call.
        city = PreferencesUtils.getString(mContext, "city2")
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")
        p_name = PreferencesUtils.getString(mContext, "p_name")
    }

    // Choice lists for the filter dialogs; each TextBean pairs the shown text with the id that the
    // selection copies into a filter field.
    var nearByList:ArrayList<TextBean> = ArrayList()
    var areaList: ArrayList<TextBean> = ArrayList()
    var evaluateList: ArrayList<TextBean> = ArrayList()
    var activityList: ArrayList<TextBean> = ArrayList()
    lateinit var textBean: TextBean
    var city: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var cid_2: String = ""
    var p_name: String = ""
    override fun loadData(refresh: Boolean) {
        // nearByList and activityList are cleared before they are filled, so a repeated loadData
        // does not duplicate their entries.
        nearByList!!.clear()
        nearByList!!.add(TextBean("附近", ""))
        nearByList!!.add(TextBean("1km", "1"))
        nearByList!!.add(TextBean("2km", "2"))
        nearByList!!.add(TextBean("3km", "3"))
        nearByList!!.add(TextBean("10km", "10"))
        // The area choices for the stored city arrive later, through onIndexGetCirclesSuccess.
        getMPresenter().indexGetCircles(city)
        evaluateList!!.add(TextBean("评价", ""))
        evaluateList!!.add(TextBean("由高到低", "1"))
        evaluateList!!.add(TextBean("由低到高", "2"))
        activityList!!.clear()
        activityList!!.add(TextBean("活动", ""))
        activityList!!.add(TextBean("拼团", "JOIN"))
        activityList!!.add(TextBean("秒杀", "SKILL"))
        activityList!!.add(TextBean("砍价", "KANJIA"))
        activityList!!.add(TextBean("助力", "ZHULI"))
        activityList!!.add(TextBean("投票", "TOUPIAO"))
        activityList!!.add(TextBean("假日活动", "HOLIDAY"))
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onIndexGetCirclesSuccess(list: List<CircleBean>) {
        // Each circle becomes a TextBean holding its name and id, and the list is replaced as a
        // whole.
        areaList!!.clear()
        for (bean in list) {
            areaList!!.add(TextBean(bean.circles, bean.id))
        }
    }

    var bannerBeanList: ArrayList<SpecialDetailItemBean.BannerBean> = ArrayList()
    // Filter and sort fields sent by getData. An empty string is what the first entry of each
    // dialog sets, and "0" for score or order_buynum means that sort has not been chosen.
    var range = ""
    var circles_id = ""
    var score = "0"
    var order_buynum = "0"
    var act_type = ""
    // Page number of the next request, starting at 1.
    private var p = 1
    private var data = java.util.ArrayList<SpecialDetailItemBean.ResultBean>()
    override fun onIndexCategorySuccess(bean: SpecialDetailItemBean) {
        // Page 1 means a refresh or a new filter, so the old rows are dropped before the reply is
        // added.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A page with fewer than 10 rows is taken as the last one. For example, 7 rows turns
            // load-more off, while exactly 10 rows leaves it on, so one more request is made.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            adapter.setNewData(data)
        }
        // Called on every reply, so the load-more spinner also stops when result is null.
        refresh_layout.finishLoadMore()
        // The empty view is chosen from the combined list, not from this page, so an empty later
        // page keeps the rows already shown.
        if (data.size > 0) {
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        } else {
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
        // An empty banner list in the reply keeps the banner that is already shown.
        if (bean.banner.isNotEmpty()) {
            bannerBeanList.clear()
            bannerBeanList.addAll(bean.banner)
            setBannerView(bannerBeanList)
        }
    }

    fun setBannerView(list: List<SpecialDetailItemBean.BannerBean>) {
        // xbanner is a synthetic view lookup and is null when the fragment has no view, in which
        // case the banner is not set up.
        if (xbanner == null) {
            return
        }
        xbanner.setBannerData(R.layout.fragment_content_top_banner, list)
        // Each page's image comes from the src of the same position in the list passed in.
        xbanner.loadImage { banner, model, view, position ->
            ImageLoader.loadImage(mContext, view.image_thumb, list[position].src)
        }
        // A tap only reports the banner id and position; the screen to open is chosen in
        // onIndexUpAdcountSuccess.
        xbanner.setOnItemClickListener { banner, model, view, position ->
            getMPresenter().indexUpAdcount(bannerBeanList[position]!!.id, position)
        }
    }

    override fun onIndexUpAdcountSuccess(info: String, position: Int) {
        // The banner type picks the target, and item_id is sent under a key that depends on that
        // target. Any type other than "1" to "5" does nothing.
        when (bannerBeanList[position]!!.type) {
            "1" -> {
                if (!bannerBeanList[position]!!.link!!.contains("http")) {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val uri = Uri.parse("http://www." + bannerBeanList[position]!!.link)
                    intent.data = uri
                    startActivity(intent)
                } else {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val uri = Uri.parse(bannerBeanList[position]!!.link)
                    intent.data = uri
                    startActivity(intent)
                }
            }
            "2" -> {
                val intent = Intent(mContext, ProductDetailActivity::class.java)
                intent.putExtra("item_id", bannerBeanList[position]!!.item_id)
                startActivity(intent)
            }
            "3" -> {
                val intent = Intent(mContext, WebActivity::class.java)
                // The article page URL is UrlUtils.getarticle followed directly by item_id.
                intent.putExtra("url", UrlUtils.getarticle + bannerBeanList[position]!!.item_id)
                intent.putExtra("title", "详情")
                startActivity(intent)
            }
            "4" -> {
                val intent = Intent(mContext, UserShopDetailActivity::class.java)
                intent.putExtra("store_id", bannerBeanList[position]!!.item_id)
                startActivity(intent)
            }
            "5" -> {
                val intent = Intent(mContext, SpecialDetailActivity::class.java)
                intent.putExtra("id", bannerBeanList[position]!!.item_id)
                startActivity(intent)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Every resume reloads the first page using the current filters.
        p = 1
        getData()
    }

    // Sends the current filter fields and page p in the parameter order of indexCategory, so the
    // argument order here must follow that signature.
    fun getData() {
        getMPresenter().indexCategory(latitude, longitude, range, circles_id,city, score, act_type, p, cid_2, p_name,order_buynum)
    }

}
