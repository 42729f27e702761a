/*
 * Drives the shop-side mine tab. On every resume it asks the presenter for store info and fills in
 * the logo, name and address from the reply. The menu rows open the profile, member settings,
 * password, about and feedback screens, and one row switches the app to the user side. Logging out
 * first goes through a confirm dialog and then the presenter's request. Only the success callback
 * clears login state and returns to the login screen.
 */
package com.dorromex.yali.ui.shop.mine

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.shop.login.LoginActivity
import com.dorromex.yali.ui.shop.mine.about.AboutActivity
import com.dorromex.yali.ui.shop.mine.changepwd.ChangePwdActivity
import com.dorromex.yali.ui.shop.mine.memberset.MemberSetActivity
import com.dorromex.yali.ui.shop.mine.personal.PersonalActivity
import com.dorromex.yali.ui.shop.mine.suggest.SuggestActivity
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.eventBus.EventCode
import com.dorromex.yali.util.eventBus.EventJ
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

class MineFragment : BaseLazyFragment<MineContract.Present>(), MineContract.View {
    /**
     * Runs on the presenter's success callback, so view!! needs the fragment's view to still exist
     * when the reply arrives.
     */
    override fun onIndexSuccess(bean: MineBean) {
        val ivLogo = view!!.findViewById<RoundedImageView>(R.id.iv_logo)
        ImageLoader.loadHead(mContext, ivLogo, bean.logo)
        val tvV = view!!.findViewById<TextView>(R.id.tv_store_name)
        tvV.setText(bean.store_name)
        val tvCompanyaddress = view!!.findViewById<TextView>(R.id.tv_company_address)
        // The address parts are joined with no separator, so "Main St" and "12" show as "Main
        // St12".
        tvCompanyaddress.setText(bean.company_address + bean.company_address_detail)
    }

    /**
     * Builds a new MinePresenter and attaches this view on each call, so onResume and the logout
     * confirm each work through their own instance.
     */
    override fun getMPresenter(): MineContract.Present {
        val mPresent = MinePresenter()
        mPresent.attachView(this)
        return mPresent
    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_mine
    }

    override fun onError() {
    }

    override fun onEmpty() {

    }

    override fun loadData(flag: Boolean) {
    }

    override fun processLogic() {
    }

    override fun initAll() {
        // Stores app_type = user before posting the event and opening UserMainActivity. Finishing
        // the host activity afterwards keeps the shop side off the back stack.
        view!!.findViewById<LinearLayout>(R.id.ll_switch).setOnClickListener {
            PreferencesUtils.putString(mContext, "app_type", "user")
            EventBus.getDefault().post(EventJ(EventCode.LOGIN_HOME_CODE, 101))

            val intent = Intent(mContext, UserMainActivity::class.java)
            startActivity(intent)
            activity!!.finish()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_my).setOnClickListener {
            val intent = Intent(mContext, PersonalActivity::class.java)
            startActivity(intent)
        }
        view!!.findViewById<LinearLayout>(R.id.ll_setup).setOnClickListener {
            val intent = Intent(mContext, MemberSetActivity::class.java)
            startActivity(intent)
        }
        view!!.findViewById<LinearLayout>(R.id.ll_modify).setOnClickListener {
            val intent = Intent(mContext, ChangePwdActivity::class.java)
            // Of the rows here, only this one adds a jumpType extra, set to mine.
            intent.putExtra("jumpType", "mine")
            startActivity(intent)
        }
        view!!.findViewById<LinearLayout>(R.id.ll_about).setOnClickListener {
            val intent = Intent(mContext, AboutActivity::class.java)
            startActivity(intent)
        }
        view!!.findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener {
            val intent = Intent(mContext, SuggestActivity::class.java)
            startActivity(intent)
        }
        // Logout is not sent at once; the dialog asks for confirmation first.
        view!!.findViewById<TextView>(R.id.tv_login_out).setOnClickListener {
            showBindDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here means that coming back from any screen started above refreshes the
        // header.
        getMPresenter().index()
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Called only after the logout request succeeds. It clears local login state first, then opens
     * LoginActivity and finishes the host activity, so Back does not return here.
     */
    override fun onLoginOutSuccess() {
        LoginUtils.logout()
        startActivity(Intent(activity, LoginActivity::class.java))
        activity!!.finish()
    }

    fun showBindDialog() {
        var customizeDialog = AlertDialog.Builder(mContext)
        // Inflated with a null parent because the dialog, not a layout, hosts this view.
        var dialogView = LayoutInflater.from(mContext).inflate(R.layout.xpo_shop_item_cancel_logout, null)
        customizeDialog.setView(dialogView)
        val dialog = customizeDialog.create()
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancle)
        val tvLoginOut = dialogView.findViewById<TextView>(R.id.tv_confirm)
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        tvLoginOut.setOnClickListener {
            // The dialog closes as soon as the request is sent. Navigation happens only in
            // onLoginOutSuccess, so a failed request leaves the user on this screen.
            getMPresenter().LoginOut()
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun setListener() {

    }
}
