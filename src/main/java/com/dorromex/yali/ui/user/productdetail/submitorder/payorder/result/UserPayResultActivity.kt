/*
 * Shows the payment result for one order. It reads order_id from the launching intent, asks the
 * presenter for recommended products and fills a two-column grid with them. Tapping a product
 * opens its detail screen. Back and the title arrow lead to the order list, while tv_buy returns
 * to the main screen. The adapter is lateinit and is only set in initLogic, so initLogic must run
 * before any response reaches onPayRecommendSuccess.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder.result

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.ui.user.mine.order.UserOrderActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.GridSpacingItemDecoration

/**
 * @describe: 支付结果
 */

class UserPayResultActivity : BaseActivity<UserPayResultContract.Presenter>(), UserPayResultContract.View {
    lateinit var adapter: PayRecommendAdapter
    /**
     * Page number sent with each request; nothing here changes it from 1, so every response
     * replaces the list.
     */
    private var p: Int = 1
    /**
     * Backing list handed to the adapter through setNewData and read by the click listener to turn
     * a position into a product id.
     */
    private var data = ArrayList<PayRecommendBean>()
    var order_id: String = ""

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_pay_result
    }

    /**
     * Attaching this activity as the presenter's view is what lets the presenter's mView callbacks
     * reach onPayRecommendSuccess.
     */
    override fun getMPresenter(): UserPayResultContract.Presenter {
        val presenter = UserPayResultPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getContext(): Context {
        return getMContext()
    }

    /**
     * Runs the same exit as the title back arrow: it finishes through App, then opens the order
     * list with selectTab "1".
     */
    override fun onBackPressed() {
        super.onBackPressed()
        App.instance().finishActivity()
        startActivity(Intent(getMContext(), UserOrderActivity::class.java).putExtra("selectTab", "1"))
        finish()
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "支付结果"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            App.instance().finishActivity()
            startActivity(Intent(getMContext(), UserOrderActivity::class.java).putExtra("selectTab", "1"))
            finish()
        }
        // If the order_id extra is missing, assigning the result to this non-null String throws,
        // so every launcher must supply it.
        order_id = intent.getStringExtra("order_id")
        adapter = PayRecommendAdapter()
        // The position indexes data, which is the same list given to the adapter, so the two stay
        // in step.
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(getMContext(), ProductDetailActivity::class.java).putExtra("item_id", data[position].id))
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(getMContext(), 2)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
        findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_buy).setOnClickListener {
            // Unlike back, this finishes every activity through App before opening
            // UserMainActivity.
            App.instance().finishAllActivity()
            startActivity(Intent(getMContext(), UserMainActivity::class.java))
            finish()
        }
    }

    override fun processLogic() {
        mPresenter.payRecommend(order_id, p)
    }

    override fun onPayRecommendSuccess(list: List<PayRecommendBean>) {
        // For page 1, old items are cleared first, so two page-1 responses of 4 items each leave 4
        // items rather than 8.
        if (p == 1) {
            data.clear()
        }
        if (list.size > 0) {
        }
        data.addAll(list)
        adapter.setNewData(data)

        // A non-empty list shows the grid; otherwise layout_empty replaces it, so an empty
        // response shows the empty layout.
        if (data.size > 0) {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
