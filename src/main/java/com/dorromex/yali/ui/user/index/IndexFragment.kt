/*
 * Drives the user home screen. Each resume reads the stored city, coordinates and p_name, reports
 * the area and asks for the unread count when logged in, then requests the index. onIndexSuccess
 * fills the banner, category grid, cover-flow gallery and six lists, and hides any list section
 * whose data is null or empty. Click handlers index the fragment's lists, which onIndexSuccess
 * clears and refills. Banner taps go first to indexUpAdcount, and onIndexUpAdcountSuccess then
 * navigates by banner type. A scroll listener fades the header background across the height of
 * iv_bg.
 */
package com.dorromex.yali.ui.user.index

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View

import com.baidu.mapapi.navi.BaiduMapNavigation
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.shop.order.detail.DetailActivity
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.index.activity.aashop.AAShopActivity
import com.dorromex.yali.ui.user.index.activity.bargain.BargainActivity
import com.dorromex.yali.ui.user.index.activity.fight.FightActivity
import com.dorromex.yali.ui.user.index.activity.help.HelpActivity
import com.dorromex.yali.ui.user.index.activity.spike.UserSeckillActivity
import com.dorromex.yali.ui.user.index.activity.vote.VoteActivity
import com.dorromex.yali.ui.user.index.article.ArticleActivity
import com.dorromex.yali.ui.user.index.circum.CircumActivity
import com.dorromex.yali.ui.user.index.holiday.HolidayActivity
import com.dorromex.yali.ui.user.index.indexfirst.IndexFirstActivity
import com.dorromex.yali.ui.user.index.message.MessageActivity
import com.dorromex.yali.ui.user.index.nearby.NearByActivity
import com.dorromex.yali.ui.user.index.newitem.NewItemActivity
import com.dorromex.yali.ui.user.index.recommend.RecommendActivity
import com.dorromex.yali.ui.user.index.search.UserSearchActivity
import com.dorromex.yali.ui.user.index.selectcity.SelectCityActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.index.specialdetail.SpecialDetailActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.SpacesItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.stx.xhb.xbanner.XBanner

import kotlinx.android.synthetic.main.fragment_content_top_banner.view.*
import kotlinx.android.synthetic.main.user_fragment_index.*

import recycler.coverflow.CoverFlowLayoutManger

/**
 * Implements the view side of IndexContract; the presenter's replies arrive in the on*Success
 * methods below.
 */
class IndexFragment : BaseLazyFragment<IndexContract.Present>(), IndexContract.View {

    /**
     * Height of iv_bg in pixels, filled after its first layout by initListeners. It is 0 before
     * that, and while it is 0 every positive scroll goes straight to the dark header state.
     */
    var imageHeight = 0

    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_index;
    }

    /**
     * Builds an IndexPresenter with this fragment attached as its view. Each call returns a new
     * instance, and every presenter request in this class goes through this method.
     */
    override fun getMPresenter(): IndexContract.Present {
        return IndexPresenter().apply { attachView(this@IndexFragment) }
    }

    override fun getContext(): Context
        = mContext

    /**
     * Left empty: the index is requested by onResume through intData and by pull-to-refresh.
     */
    override fun loadData(flag: Boolean) {

    }

    /**
     * Wires the fixed header and activity entries. Each click starts its screen directly, except
     * the message icon, which checks login first.
     */
    override fun setListener() {
        iv_scan.setOnClickListener {
            // An empty or missing stored token counts as logged out, so the user is sent to login
            // instead of the message list.
            if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "token", ""))) {
                var intent = Intent(mContext, UserLoginActivity::class.java)
                startActivity(intent)
                BaiduMapNavigation.finish(mContext)
            } else {
                var intent = Intent(mContext, MessageActivity::class.java)
                intent.putExtra("jumpType", "index")
                startActivity(intent)
            }
        }
        ll_vote.setOnClickListener {
            var intent = Intent(mContext, VoteActivity::class.java)
            // Passes isMine, which starts as "0", as jumpType; the vote, bargain and help entries
            // all send it.
            intent.putExtra("jumpType", isMine)
            startActivity(intent)
        }
        ll_bargain.setOnClickListener {
            var intent = Intent(mContext, BargainActivity::class.java)
            intent.putExtra("jumpType", isMine)
            startActivity(intent)
        }
        ll_seckill.setOnClickListener {
            var intent = Intent(mContext, UserSeckillActivity::class.java)
            startActivity(intent)
        }
        ll_help.setOnClickListener {
            var intent = Intent(mContext, HelpActivity::class.java)
            intent.putExtra("jumpType", isMine)
            startActivity(intent)
        }
        ll_fight.setOnClickListener {
            var intent = Intent(mContext, FightActivity::class.java)
            startActivity(intent)
        }
        ll_aa.setOnClickListener {
            var intent = Intent(mContext, AAShopActivity::class.java)
            startActivity(intent)
        }
        ll_select_city.setOnClickListener {
            var intent = Intent(mContext, SelectCityActivity::class.java)
            startActivity(intent)
        }
        ll_search.setOnClickListener {
            var intent = Intent(mContext, UserSearchActivity::class.java)
            startActivity(intent)
        }
        tv_first.setOnClickListener {
            var intent = Intent(mContext, IndexFirstActivity::class.java)
            startActivity(intent)
        }
        tv_near_by.setOnClickListener {
            var intent = Intent(mContext, NearByActivity::class.java)
            startActivity(intent)
        }
        tv_recommend.setOnClickListener {
            var intent = Intent(mContext, RecommendActivity::class.java)
            startActivity(intent)
        }
        tv_circum.setOnClickListener {
            var intent = Intent(mContext, CircumActivity::class.java)
            startActivity(intent)
        }
        tv_new.setOnClickListener {
            var intent = Intent(mContext, NewItemActivity::class.java)
            startActivity(intent)
        }
        tv_holiday.setOnClickListener {
            var intent = Intent(mContext, HolidayActivity::class.java)
            startActivity(intent)
        }
        tv_article.setOnClickListener {
            var intent = Intent(mContext, ArticleActivity::class.java)
            startActivity(intent)
        }

        initListeners()
    }

    private fun initListeners() {
        // post runs after layout, so the height read here is the measured value rather than 0.
        iv_bg.post {
            imageHeight = iv_bg.height
        }
        // scrollY falls into one of three bands. At or above the top the header is light and the
        // background shows. Past imageHeight it is dark and the background is gone. In between
        // only the background alpha changes, so icons, text colour and visibility keep what the
        // last end band set.
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, scrollX: Int, scrollY: Int, _: Int, _: Int ->
            when {
                scrollY <= 0 -> {
                    //滑动距离小于等于0表示处于顶部
                    iv_dingwei.setImageResource(R.mipmap.home_icon_zuob_w)
                    tv_city.setTextColor(Color.argb(255, 255, 255, 255))
                    iv_dingwei_2.setImageResource(R.mipmap.home_icon_xyb_s_w)
                    iv_scan.setImageResource(R.mipmap.home_but_xiaox_w)
                    iv_bg.visibility = View.VISIBLE
                }
                scrollY > 0 && scrollY <= imageHeight -> {
                    //滑动距离在0-Banner图高度之间时，活动栏背景色透明度渐变
                    val scale = scrollY.toFloat() / imageHeight
                    val alpha = 255 * scale
                    iv_bg.background.alpha = 255 - alpha.toInt()
                }
                else -> {
                    iv_dingwei.setImageResource(R.mipmap.home_icon_zuob)
                    tv_city.setTextColor(Color.argb(255, 0, 0, 0))
                    iv_dingwei_2.setImageResource(R.mipmap.home_icon_xyb_s)
                    iv_scan.setImageResource(R.mipmap.home_but_xiaox)
                    iv_bg.visibility = View.GONE
                }
            }
        }
    }

    override fun processLogic() {

    }

    /**
     * Sets up the status bar through ImmersionBar with light, not dark, font for this fragment.
     */
    fun setImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    /**
     * Sets up the refresh layout and binds every section's adapter and click handler. The lists
     * start empty and get their content in onIndexSuccess.
     */
    override fun initAll() {
        tv_city.setText(city)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // There is no paging here: load-more finishes at once without a request.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refresh_layout.finishLoadMore()
            }

            // A logged-in user reports the area first, as intData does; both reload the index,
            // whose success stops the refresh.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (LoginUtils.isLogin()) {
                    if (p_name == null || p_name.isEmpty()) {
                        getMPresenter().userUpArea(city, "")
                    } else {
                        getMPresenter().userUpArea(p_name, city)
                    }
                }
                getData()

            }

        })

        // 60 spans let changeShowItemCount give each category 60 / limit spans, so limit items
        // share a row.
        manager = GridLayoutManager(mContext, 60, GridLayoutManager.VERTICAL, false)
        category_recycler_view.setLayoutManager(manager)
        // The category adapter is created and bound only once per fragment instance, while the
        // click listener below is set again on each call.
        if (adapter == null) {
            adapter = IndexCategoryAdapter()
            adapter?.bindToRecyclerView(category_recycler_view)
        }

        adapter?.setOnItemClickListener { _, _, position ->
            var intent = Intent(mContext, SpecialDetailActivity::class.java)
            // Positions map to categoryList, which onIndexSuccess refills in the same order it
            // hands to the adapter.
            intent.putExtra("id", categoryList[position].id)
            intent.putExtra("title", categoryList[position].name)
            startActivity(intent)
        }

        starGalleryAdapter = StarGalleryAdapter()
        list.setAdapter(starGalleryAdapter)

        list.setIntervalRatio(0.7f)
        // Keeps the name, summary and discount labels in step with the selected gallery item,
        // using firstList at that position.
        list.setOnItemSelectedListener(object : CoverFlowLayoutManger.OnSelected {
            override fun onItemSelected(position: Int) {
                tv_name_1.setText(firstList[position].name)
                tv_summary.setText(firstList[position].summary)
                tv_first_price.setText("首单立减" + firstList[position].discounts + "元")
            }
        })
        starGalleryAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(activity, ProductDetailActivity::class.java)
            intent.putExtra("item_id", firstList[position].item_id)
            startActivity(intent)
        }

        indexNearbyAdapter = IndexNearbyAdapter()
        indexNearbyAdapter.bindToRecyclerView(nearby_recycler_view)
        nearby_recycler_view.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        nearby_recycler_view.addItemDecoration(SpacesItemDecoration(20))
        nearby_recycler_view.adapter = indexNearbyAdapter
        // Clearing focus and making the list unfocusable keeps it from taking focus inside the
        // scroll view, which could otherwise scroll the page to it when its items load. The other
        // section lists below repeat this.
        nearby_recycler_view.clearFocus()
        nearby_recycler_view.isFocusable = false
        indexNearbyAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(activity, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", nearbyList[position].store_id)
            startActivity(intent)
        }

        indexRecommendAdapter = IndexRecommendAdapter()
        recommend_recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recommend_recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        recommend_recycler_view.adapter = indexRecommendAdapter
        recommend_recycler_view.clearFocus()
        recommend_recycler_view.isFocusable = false
        indexRecommendAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(activity, ProductDetailActivity::class.java)
            intent.putExtra("item_id", recommendList[position].id)
            startActivity(intent)
        }

        indexCircumAdapter = IndexCircumAdapter()
        circum_recycler_view.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        circum_recycler_view.addItemDecoration(SpacesItemDecoration(20))
        circum_recycler_view.adapter = indexCircumAdapter
        circum_recycler_view.clearFocus()
        circum_recycler_view.isFocusable = false
        indexCircumAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(activity, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", circumList[position].store_id)
            startActivity(intent)
        }


        indexNewAdapter = IndexNewAdapter()
        new_recycler_view.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        new_recycler_view.adapter = indexNewAdapter
        new_recycler_view.clearFocus()
        new_recycler_view.isFocusable = false
        indexNewAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(activity, ProductDetailActivity::class.java)
            intent.putExtra("item_id", newItemList[position].id)
            startActivity(intent)
        }

        indexHolidayAdapter = IndexHolidayAdapter()
        holiday_recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        holiday_recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        holiday_recycler_view.adapter = indexHolidayAdapter
        holiday_recycler_view.clearFocus()
        holiday_recycler_view.isFocusable = false
        indexHolidayAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(activity, ProductDetailActivity::class.java)
            intent.putExtra("item_id", holidayList[position].item_id)
            // Only holiday items add the jiatype extra when opening ProductDetailActivity.
            intent.putExtra("jiatype", "jiatype")
            startActivity(intent)
        }

        indexArticleAdapter = IndexArticleAdapter()
        article_recycler_view.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        article_recycler_view.adapter = indexArticleAdapter
        article_recycler_view.clearFocus()
        article_recycler_view.isFocusable = false
        indexArticleAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext, WebActivity::class.java)
            // The article page URL is UrlUtils.getarticle with the article id appended; banner
            // type 3 builds it the same way from item_id.
            intent.putExtra("url", UrlUtils.getarticle + articleList[position].id)
            intent.putExtra("title", articleList[position].title)
            startActivity(intent)
        }

    }

    /**
     * Requests the index with the coordinates, city and p_name that intData last read, or with
     * empty strings before it has run. The reply comes back in onIndexSuccess.
     */
    fun getData() {
        getMPresenter().index(latitude, longitude, city, p_name)
    }

    override fun onIndexSuccess(bean: IndexBean) {
        // A reply can arrive after the fragment has left its activity; the views are missing then,
        // so nothing is touched.
        if (activity == null) {
            return
        }
        if (refresh_layout != null) {
            refresh_layout.finishRefresh()
        }

        // An empty banner list keeps the banners already shown instead of clearing them.
        if (!bean.banner.isEmpty()) {
            bannerBeanList.clear()
            bannerList.clear()
            bannerBeanList.addAll(bean.banner)
            setBannerView(bannerBeanList)
        }


        // category is dereferenced with !!, so a reply without it throws here; limit then feeds
        // changeShowItemCount.
        limit = bean.category!!.limit

        // Null or empty category names leave the previous grid as it is.
        if (!bean.category!!.name.isNullOrEmpty()) {
            categoryList.clear()
            bean.category!!.name?.let { categoryList.addAll(it) }
            changeShowItemCount(limit)
            adapter?.setNewData(categoryList);
        }
        // The sections below share one pattern: null or empty data hides the section, and
        // otherwise the fragment list is cleared, refilled and handed to its adapter.
        if (bean.first.isNullOrEmpty()) {
            ll_first.visibility = View.GONE
        } else {
            ll_first.visibility = View.VISIBLE
            firstList.clear()
            firstList.addAll(bean.first!!)
            starGalleryAdapter.setNewData(firstList)
            // The labels are set from item 0 here; after that, the selection listener from initAll
            // keeps them current.
            tv_name_1.setText(firstList[0].name)
            tv_summary.setText(firstList[0].summary)
            tv_first_price.setText("首单立减" + firstList[0].discounts + "元")
        }

        if (bean.nearby.isNullOrEmpty()) {
            ll_near_by.visibility = View.GONE
        } else {
            ll_near_by.visibility = View.VISIBLE
            nearbyList.clear()
            nearbyList.addAll(bean.nearby!!)
            indexNearbyAdapter.setNewData(nearbyList)
        }

        if (bean.recommend.isNullOrEmpty()) {
            ll_recommend.visibility = View.GONE
        } else {
            ll_recommend.visibility = View.VISIBLE
            recommendList.clear()
            recommendList.addAll(bean.recommend!!)
            indexRecommendAdapter.setNewData(recommendList)
        }

        if (bean.circum.isNullOrEmpty()) {
            ll_circum.visibility = View.GONE
        } else {
            ll_circum.visibility = View.VISIBLE
            circumList.clear()
            circumList.addAll(bean.circum!!)
            indexCircumAdapter.setNewData(circumList)
        }

        if (bean.item_new.isNullOrEmpty()) {
            ll_new.visibility = View.GONE
        } else {
            ll_new.visibility = View.VISIBLE
            newItemList.clear()
            newItemList.addAll(bean.item_new!!)
            indexNewAdapter.setNewData(newItemList)
        }

        if (bean.holiday.isNullOrEmpty()) {
            ll_holiday.visibility = View.GONE
        } else {
            // The section title comes from holiday_name and is set only when the section is shown.
            tv_holiday_name.setText(bean.holiday_name)
            ll_holiday.visibility = View.VISIBLE
            holidayList.clear()
            holidayList.addAll(bean.holiday!!)
            indexHolidayAdapter.setNewData(holidayList)
        }

        if (bean.article.isNullOrEmpty()) {
            ll_article.visibility = View.GONE
        } else {
            ll_article.visibility = View.VISIBLE
            articleList.clear()
            articleList.addAll(bean.article!!)
            indexArticleAdapter.setNewData(articleList)
        }


    }

    /**
     * Runs after the presenter has counted a banner tap. position indexes bannerBeanList as it is
     * when the reply arrives, and a type other than "1" to "5" does nothing.
     */
    override fun onIndexUpAdcountSuccess(info: String, position: Int) {
        when (bannerBeanList[position].type) {
            "1" -> {
                if (!bannerBeanList[position].link!!.contains("http")) {
                    var intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val url = Uri.parse("http://www." + bannerBeanList[position].link)
                    intent.data = url
                    startActivity(intent)
                } else {
                    var intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val url = Uri.parse(bannerBeanList[position].link)
                    intent.data = url
                    startActivity(intent)
                }

            }
            "2" -> {        //普通商品
                var intent = Intent(mContext, ProductDetailActivity::class.java)
                intent.putExtra("item_id", bannerBeanList[position].item_id)
                startActivity(intent)
            }
            "3" -> {        //文章
                var intent = Intent(mContext, WebActivity::class.java)
                // Article banners reuse the article URL scheme, with item_id as the article id.
                intent.putExtra("url", UrlUtils.getarticle + bannerBeanList[position].item_id)
                intent.putExtra("title", "详情")
                startActivity(intent)
            }
            "4" -> {        //商家
                var intent = Intent(mContext, UserShopDetailActivity::class.java)
                intent.putExtra("store_id", bannerBeanList[position].item_id)
                startActivity(intent)
            }
            "5" -> {        //专题
                var intent = Intent(mContext, SpecialDetailActivity::class.java)
                intent.putExtra("id", bannerBeanList[position].item_id)
                intent.putExtra("title", bannerBeanList[position].title)
                startActivity(intent)
            }

        }
    }

    /**
     * Only the exact string "0" hides the unread marker; any other count shows it.
     */
    override fun onFrontMessageIndexSuccess(bean: MessageIndexBean) {
        if (bean.count.equals("0")) {
            m_view.visibility = View.GONE
        } else {
            m_view.visibility = View.VISIBLE
        }
    }

    override fun onUserUpAreaSuccess(info: String) {

    }

    var bannerList = ArrayList<String>()
    var bannerBeanList = ArrayList<IndexBean.BannerBean>()
    var firstList = ArrayList<IndexBean.FirstBean>()
    var nearbyList = ArrayList<IndexBean.NearbyBean>()
    var recommendList = ArrayList<IndexBean.RecommendBean>()
    var circumList = ArrayList<IndexBean.CircumBean>()
    var newItemList = ArrayList<IndexBean.NewItemBean>()
    var holidayList = ArrayList<IndexBean.HolidayBean>()
    var articleList = ArrayList<IndexBean.ArticleBean>()
    var categoryList = ArrayList<IndexBean.CategoryBean.NameBean>();

    var adapter: IndexCategoryAdapter? = null
    lateinit var starGalleryAdapter: StarGalleryAdapter
    lateinit var indexNearbyAdapter: IndexNearbyAdapter
    lateinit var indexRecommendAdapter: IndexRecommendAdapter
    lateinit var indexCircumAdapter: IndexCircumAdapter
    lateinit var indexNewAdapter: IndexNewAdapter
    lateinit var indexHolidayAdapter: IndexHolidayAdapter
    lateinit var indexArticleAdapter: IndexArticleAdapter


    /**
     * Rebinds the banner to list. Image loading reads the list passed in, while taps read
     * bannerBeanList; the two are the same list when onIndexSuccess is the caller.
     */
    fun setBannerView(list: List<IndexBean.BannerBean>) {
        // xbanner is null once the fragment's views are gone, so a late call changes nothing.
        if (xbanner == null) {
            return
        }
        xbanner.setBannerData(R.layout.fragment_content_top_banner, list)
        xbanner.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner, model: Any?, view: View, position: Int) {

                ImageLoader.loadImage(mContext, view.image_thumb, list[position].src)
            }

        })
        // A tap only reports the banner id and position to the presenter. Navigation waits for
        // onIndexUpAdcountSuccess.
        xbanner.setOnItemClickListener { _, _, _, position ->
            getMPresenter().indexUpAdcount(bannerBeanList[position].id, position)
        }
    }

    lateinit var manager: GridLayoutManager
    var limit: Int = 0//限制显示几个分类
    /**
     * Gives every category cell 60 / limit of the 60 spans, reading the limit field at layout
     * time, then redraws the grid so the new sizes apply. With limit 5 each cell takes 12 spans
     * and 5 fit a row. With limit 7, integer division gives 8, so 7 cells fill 56 spans and the
     * eighth wraps.
     */
    fun changeShowItemCount(count: Int) {
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                //默认分成60份
                return 60 / limit
            }
        })
        adapter?.notifyDataSetChanged();
    }


    /**
     * Opens the order detail screen for the given order_id.
     */
    override fun onStoreCancelOrderSuccess(order_id: String) {
        val intent = Intent(this@IndexFragment.mContext, DetailActivity::class.java).putExtra("order_id", order_id)
        startActivity(intent)
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    /**
     * State read from preferences in intData. The location strings stay empty until a stored value
     * is found, and the index request and area report send them as they are.
     */
    var mobyinsi = false
    var city = ""
    var latitude = ""
    var longitude = ""
    var p_name = ""
    var isMine = "0"

    /**
     * Re-reads the stored location and reloads on each resume, so values changed on a screen
     * opened from here are picked up on return.
     */
    override fun onResume() {
        super.onResume()
        intData()
    }

    fun intData() {
        // Each value is copied only when getString returns non-null; otherwise the previous value
        // stays.
        if (PreferencesUtils.getString(mContext, "city2") != null) {
            city = PreferencesUtils.getString(mContext, "city2")
            tv_city.setText(city)
        }
        if (PreferencesUtils.getString(mContext, "latitude") != null) {
            latitude = PreferencesUtils.getString(mContext, "latitude")
        }
        if (PreferencesUtils.getString(mContext, "longitude") != null) {
            longitude = PreferencesUtils.getString(mContext, "longitude")
        }
        mobyinsi = PreferencesUtils.getBoolean(mContext, "mobyinsi")
        // p_name is assigned without that null check.
        p_name = PreferencesUtils.getString(mContext, "p_name")

        // With no p_name, city goes alone as the first argument. Otherwise p_name comes first and
        // city second.
        if (LoginUtils.isLogin()) {
            if (p_name == null || p_name.isEmpty()) {
                getMPresenter().userUpArea(city, "")
            } else {
                getMPresenter().userUpArea(p_name, city)
            }
            // The unread marker on the message icon.
            getMPresenter().frontMessageIndex()
        }
        // The index is requested whether or not the user is logged in.
        getData()
    }
}
