/*
 * Shows a paged list of articles with pull-to-refresh and load-more, and opens each one in a web
 * page when tapped. The page counter p is the shared state: refresh resets it to 1, load-more
 * increments it, and getData sends it to the presenter along with the location values read in
 * initLogic. Results come back through onArticleSuccess, which replaces or extends the list and
 * switches between the list and the empty layout.
 */
package com.dorromex.yali.ui.user.index.article

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.util.PreferencesUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class ArticleActivity : BaseActivity<ArticleContract.Presenter>(), ArticleContract.View {

    lateinit var adapter: ArticleAdapter
    /**
     * Backing list handed to the adapter; item clicks index into it by position, so it must always
     * hold exactly what the adapter shows.
     */
    private var data = arrayListOf<ArticleBean.ResultBean>()


    /**
     * One-based page number; page 1 means the next result replaces the list instead of extending
     * it.
     */
    private var p = 1
    var latitude: String = ""
    var longitude: String = ""
    var city: String = ""
    override fun onArticleSuccess(bean: ArticleBean) {
        // A first load or refresh asks for page 1, so old items are dropped before the new ones
        // are appended.
        if (p == 1) {
            data.clear()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        bean.result?.let {
            // A short page is taken as the last one: 7 items stops load-more, but a final page of
            // exactly 10 leaves load-more enabled for one more request.
            if (it.size < 10) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
            data.addAll(it)
            // The same list object is passed each time, so the adapter shows the whole accumulated
            // list.
            adapter.setNewData(data)
        }
        // Runs on every success, including refreshes, so a pending load-more indicator is always
        // stopped.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        if (data.size > 0) {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onError() {

    }

    override fun onEmpty() {
    }

    override fun initLogic() {

        val tv_title= findViewById<TextView>(R.id.tv_title)
        tv_title.text = "精选文章"


        val image_back = findViewById<ImageView>(R.id.image_back)
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
               finish()
            }

        })

        // The city field is read from the "city2" key, while the presenter separately reads the
        // "city" key.
        city = PreferencesUtils.getString(mContext, "city2")
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request is made.
                p++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getData()
            }

        })

        adapter = ArticleAdapter()
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {



                // The article URL is UrlUtils.getarticle with the item id appended, and the title
                // is passed for the web page header.
                var intent= Intent(mContext,WebActivity::class.java)

                intent.putExtra("url",UrlUtils.getarticle+data.get(position).id)
                intent.putExtra("title",data.get(position).title)
                startActivity(intent)
            }
        })
        val recycler_view = findViewById<RecyclerView>(R.id.recycler_view)
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        // Keeps the list from taking focus.
        recycler_view.isFocusable=false
    }

    fun getData(){
        // Fires the request for page p; the reply arrives later in onArticleSuccess.
        mPresenter.article(latitude,longitude,city,p)
    }
    override fun processLogic() {
        // Initial load uses p, which starts at 1.
        getData()
    }

    override fun setListener() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_first
    }

    override// 绑定view
    fun getMPresenter(): ArticleContract.Presenter
        {
            // Each call builds a new presenter and attaches this activity as its view.
            val mPresenter = ArticlePresenter()
            mPresenter.attachView(this)
            return mPresenter
        }


}
