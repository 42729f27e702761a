/*
 * Shows the member settings menu, a title bar with a back button and four rows that each open
 * their own settings screen. initLogic hides the grade, card and other rows for a logged-in clerk
 * and shows them for any other logged-in user. setListener wires each row to start its screen with
 * no extras. getMPresenter creates the presenter and attaches it, but that presenter has no logic,
 * and the empty, error and processLogic hooks do nothing.
 */
package com.dorromex.yali.ui.shop.mine.memberset

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.mine.memberset.cardset.CardSetActivity
import com.dorromex.yali.ui.shop.mine.memberset.grade.MemberGradeActivity
import com.dorromex.yali.ui.shop.mine.memberset.memberadd.MemberAddActivity
import com.dorromex.yali.ui.shop.mine.memberset.other.OtherSetActivity
import com.dorromex.yali.util.LoginUtils

/**
 * 会员设置
 */
class MemberSetActivity : BaseActivity<MemberSetContract.Presenter>(), MemberSetContract.View {

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_member_set
    }

    override fun processLogic() {
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "会员设置"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }

        // When nobody is logged in, the three rows keep whatever visibility the layout gives them.
        if (LoginUtils.isLogin()) {
            // A logged-in state is taken to mean a stored user exists; the !! throws if getUser
            // returns null.
            val user = LoginUtils.getUser()!!
            // Clerks cannot see grade, card and other settings
            if (user.is_clerk() == 1) {
                findViewById<LinearLayout>(R.id.ll_grade).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_add_card).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_other).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_grade).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_add_card).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_other).visibility = View.VISIBLE
            }
        }

    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.ll_grade).setOnClickListener{
            var intent = Intent(getMContext(),MemberGradeActivity::class.java)
            startActivity(intent)
        }
        // The add row is never hidden here, so clerks can still reach MemberAddActivity.
        findViewById<LinearLayout>(R.id.ll_add).setOnClickListener{
            var intent = Intent(getMContext(),MemberAddActivity::class.java)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_add_card).setOnClickListener{
            var intent = Intent(getMContext(),CardSetActivity::class.java)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_other).setOnClickListener{
            var intent = Intent(getMContext(),OtherSetActivity::class.java)
            startActivity(intent)
        }
    }

    override fun getMPresenter(): MemberSetContract.Presenter {
        // The presenter is attached to this activity before it is returned, so it holds the view
        // from the moment it exists.
        return MemberSetPresenter().apply { attachView(this@MemberSetActivity) }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
