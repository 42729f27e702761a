/*
 * Shows a menu with three entries (vote, bargain and help) whose title and labels depend on the
 * "jumpType" extra, and forwards the same "store_id" and "jumpType" values to whichever entry
 * screen the user taps. initLogic copies both extras into fields, and the click handlers
 * registered in setListener read those fields when tapped, not when registered. The presenter
 * sends no requests.
 */
package com.dorromex.yali.ui.user.mine.myactivity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.activity.bargain.BargainActivity
import com.dorromex.yali.ui.user.index.activity.help.HelpActivity
import com.dorromex.yali.ui.user.index.activity.vote.VoteActivity

class MyActivityActivity : BaseActivity<MyActivityContract.Presenter>(), MyActivityContract.View {

    override fun getContext(): Context {
        return mContext
    }
    /**
     * Keeps the empty string when the extra is absent and is forwarded unchanged to every entry
     * screen.
     */
    var store_id:String=""
    var isMine:String=""

    override fun initLogic() {
            findViewById<ImageView>(R.id.image_back).setOnClickListener {
                finish()
            }
        // Each extra is copied only if present, so a missing one leaves its field as the empty
        // string rather than null.
        if(intent.getStringExtra("jumpType")!=null) {
            isMine=intent.getStringExtra("jumpType")
        }
        if(intent.getStringExtra("store_id")!=null) {
            store_id=intent.getStringExtra("store_id")
        }
        // Only the exact value "0" selects the plain labels. Any other value, including a missing
        // extra, selects the labels prefixed with 我的.
        if(isMine.equals("0")) {
            findViewById<TextView>(R.id.tv_title).setText("活动报名")
           findViewById<TextView>(R.id.tv_toupiao).setText("投票")
          findViewById<TextView>(R.id.tv_kanjia).setText("砍价")
           findViewById<TextView>(R.id.tv_zhuli).setText("助力")
        }else{
            findViewById<TextView>(R.id.tv_title).setText("我的活动")
            findViewById<TextView>(R.id.tv_toupiao).setText("我的投票")
            findViewById<TextView>(R.id.tv_kanjia).setText("我的砍价")
            findViewById<TextView>(R.id.tv_zhuli).setText("我的助力")
        }
    }

    override fun setListener() {
            // All three entries pass both fields along, so the next screen gets the same mode and
            // store as this one.
            findViewById<LinearLayout>(R.id.ll_toupiao).setOnClickListener {
                val intent = Intent(this, VoteActivity::class.java)
                intent.putExtra("store_id", store_id)
                intent.putExtra("jumpType", isMine)
                startActivity(intent)
            }
         findViewById<LinearLayout>(R.id.ll_kanjia).setOnClickListener {
                val intent = Intent(this, BargainActivity::class.java)
                intent.putExtra("store_id", store_id)
                intent.putExtra("jumpType", isMine)
                startActivity(intent)
            }
        findViewById<LinearLayout>(R.id.ll_zhuli).setOnClickListener {
                val intent = Intent(this, HelpActivity::class.java)
                intent.putExtra("store_id", store_id)
                intent.putExtra("jumpType", isMine)
                startActivity(intent)
            } }

    override fun processLogic() {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun useImmersionBar(): Boolean {
        return false
    }

    /**
     * Builds and attaches a new presenter on every call.
     */
    override fun getMPresenter(): MyActivityContract.Presenter {
        var mPresenter = MyActivityPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_activity
    }

}
