/*
 * Shows one participant's entry in a vote activity and lets the user vote for it. The uid and
 * ac_id read from the launching Intent go into every presenter request. processLogic asks for the
 * entry details and the first page of voters, and the presenter answers through the
 * JoinDetailContract.View callbacks, which fill the header views and the VoteJoinAssistorAdapter
 * list. Confirming the dialog calls vote, and a successful vote reloads only the entry details.
 * The more button passes the same ids to JoinUserListActivity.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorListBean
import com.dorromex.yali.ui.user.index.activity.vote.detail.assistor.VoteJoinAssistorAdapter
import com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail.list.JoinUserListActivity
import com.dorromex.yali.util.ImageLoader
import kotlinx.android.synthetic.main.user_activity_join_detail.*

class JoinDetailActivity : BaseActivity<JoinDetailContract.Presenter>(), JoinDetailContract.View {

    var uid = ""
    var ac_id = ""
    // Page index sent to frontToupiaoAssistor; nothing in this activity changes it, so only page 1
    // is requested.
    var p = 1
    lateinit var voteJoinAssistorAdapter :VoteJoinAssistorAdapter

    override fun getContext(): Context {
        return getMContext()
    }

    override fun initLogic() {
        tv_title.text = "投票活动"
        image_back.setOnClickListener {
            finish()
        }
        // If an extra is missing, its id stays an empty string, and that empty string is sent
        // unchanged in every request.
        if (intent.getStringExtra("uid") != null) {
            uid = intent.getStringExtra("uid")
        }
        if (intent.getStringExtra("ac_id") != null) {
            ac_id = intent.getStringExtra("ac_id")
        }
        // Vertical scrolling is turned off for the list, so its rows move only with the
        // surrounding page.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        voteJoinAssistorAdapter = VoteJoinAssistorAdapter()
        voteJoinAssistorAdapter.bindToRecyclerView(recycler_view)
    }

    override fun setListener() {
        tv_share.setOnClickListener {
            showJoinDialog()
        }

        tv_more.setOnClickListener {
            var intent = Intent(this, JoinUserListActivity::class.java)
            intent.putExtra("ac_id",ac_id)
            intent.putExtra("uid",uid)
            startActivity(intent)
        }
    }

    /**
     * 确定投票
     */
    fun showJoinDialog(){
        var builder = AlertDialog.Builder(getMContext())
        var dialogview = LayoutInflater.from(getMContext()).inflate(R.layout.user_xpo_shop_item_cancel_logout,null)
        builder.setView(dialogview)
        var tv_content = dialogview.findViewById<TextView>(R.id.tv_content)
        var tv_cancel = dialogview.findViewById<TextView>(R.id.tv_cancle)
        var tv_sure = dialogview.findViewById<TextView>(R.id.tv_confirm)
        tv_content.text = "确定投票吗？"
        tv_cancel.text = "取消"
        tv_sure.text = "确定"
        var customizeDialog = builder.create()
        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_sure.setOnClickListener {
            // The vote request is sent before the dialog closes, and its result comes back later
            // through onVoteSuccess.
            mPresenter.vote(uid, ac_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    override fun processLogic() {
        mPresenter.joinInfo(uid, ac_id)
        mPresenter.frontToupiaoAssistor(ac_id, uid, p)
    }

    override fun onJoinInfoSuccess(bean: JoinDetailBean) {
        ImageLoader.loadImage(getMContext(), iv_image, bean.img)
        ImageLoader.loadHead(getMContext(), iv_head_pic, bean.head_pic)
        tv_username.text = bean.username
        tv_id.text = bean.id
        tv_count.text = bean.count
        tv_join_count.text = "${bean.join_count}人参与此活动"
        tv_rank.text = bean.rank
    }

    override fun onVoteSuccess(info: String) {
        showToast(info)
        // Re-fetches the entry details so count and rank reflect the new vote; the voter list is
        // not reloaded.
        mPresenter.joinInfo(uid, ac_id)
    }

    override fun onFrontToupiaoAssistorSuccess(bean: HelpAssistorListBean) {
        // With an empty result the whole voter section is hidden; the count label below is set
        // either way from bean.count.
        if(bean.result.size > 0){
            ll_toupiao.visibility = View.VISIBLE
            voteJoinAssistorAdapter.setNewData(bean.result)
            if(bean.result.size == 0){
                tv_more.visibility = View.GONE
            }else{
                tv_more.visibility = View.VISIBLE
            }
        }else{
            ll_toupiao.visibility = View.GONE
        }
        tv_count_tou.text = "参与投票(${bean.count})"
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getMPresenter(): JoinDetailContract.Presenter {
        val presenter = JoinDetailPresenter()
        // The presenter is attached to this view before it is returned, so its results can reach
        // the callbacks above.
        presenter.attachView(this)

        return presenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_join_detail
    }
}
