/*
 * Screen that sets its title text, closes when the back image is tapped, and shows any failure
 * message as a short toast; initView also creates the presenter and attaches this view to it.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.create.mian.ladder

import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.utilcode.ToastUtils

class LadderActivity : BaseKActivity(),LadderContract.View{
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }
    override fun layoutId(): Int{
        return R.layout.activity_ladder
    }
    /**
     * Created on first use, which in this screen is the attachView call at the end of initView.
     */
    val mPresenter : LadderPresenter by lazy {
        LadderPresenter(this)
    }

    override fun initData() {
    }

    override fun initView() {

        var tv_title=findViewById<TextView>(R.id.tv_title)
        tv_title.setText("助力阶梯增加")
        findViewById<ImageView>(R.id.image_back).setOnClickListener({
            finish()
        })

        mPresenter.attachView(this)
    }

}
