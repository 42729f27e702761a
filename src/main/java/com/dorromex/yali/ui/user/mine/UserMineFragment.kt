/*
 * Shows the signed-in user's own profile page and links from it to orders, collections, coupons,
 * addresses, payment password and other personal screens. Profile data is fetched through the
 * presenter's userIndex whenever the page is first set up or becomes visible while logged in. The
 * result comes back through onUserIndexSuccess, which fills the header views and keeps the bean
 * that the QR-code dialog later reads. Logging out goes from a confirm dialog to the presenter's
 * userLoginout and then to onUserLoginoutSuccess. Returning from profile editing with the matching
 * result code triggers a reload.
 */
package com.dorromex.yali.ui.user.mine

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.login.LoginActivity
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.mine.child.UserChildActivity
import com.dorromex.yali.ui.user.mine.myactivity.MyActivityActivity
import com.dorromex.yali.ui.user.mine.mycollect.UserMyCollectActivity
import com.dorromex.yali.ui.user.mine.mycoupon.UserMyCouponActivity
import com.dorromex.yali.ui.user.mine.mypromote.UserMyPromoteActivity
import com.dorromex.yali.ui.user.mine.myspoor.UserMySpoorActivity
import com.dorromex.yali.ui.user.mine.mystore.UserMyStoreActivity
import com.dorromex.yali.ui.user.mine.order.UserOrderActivity
import com.dorromex.yali.ui.user.mine.paypwd.UserPayPwdActivity
import com.dorromex.yali.ui.user.mine.userinfoedit.UserInfoEditActivity
import com.dorromex.yali.ui.user.productdetail.addresslist.AddressListActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.utilcode.FileUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.user_fragment_mine.*

class UserMineFragment : BaseLazyFragment<UserMineContract.Present>(), UserMineContract.View {
    // Does nothing; refreshing happens through the userIndex calls in processLogic,
    // setUserVisibleHint and onActivityResult instead.
    override fun loadData(isRefreshing: Boolean) {}
    // Set only by onUserIndexSuccess. The QR dialog does not open before the first successful
    // load.
    lateinit var userMineBean: UserBean
    // Sent as the "jumpType" extra to MyActivityActivity; nothing in this class reassigns it from
    // "1".
    var isMine = "1"

    // Serves as both the request code for the edit screen and the result code onActivityResult
    // expects back from it.
    val EditUserInfoCode = 101

    // Refetches the profile each time this fragment is shown to the user while logged in, so edits
    // made on other screens appear on return.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && LoginUtils.isLogin()) {
            mPresenter.userIndex()
        }
    }

    override fun setListener() {

    }

    // Local login state is cleared before the login screen opens, and the host activity is
    // finished so Back cannot return to this page.
    override fun onUserLoginoutSuccess() {
        LoginUtils.logout()
        startActivity(Intent(activity, UserLoginActivity::class.java))
        activity!!.finish()
    }

    // The mobile number is masked to its first three and last four digits, e.g. "12345678901"
    // becomes "123" + "****" + "8901" = "123****8901". A null mobile leaves the previous text in
    // place.
    override fun onUserIndexSuccess(bean: UserBean) {
        userMineBean = bean
        ImageLoader.loadHead(mContext, iv_logo, bean.head_pic)
        tv_store_name.text = bean.username

        if (bean.mobile != null) {
            var phone = bean.mobile!!.substring(0, 3)
            val st = bean.mobile!!.substring(bean.mobile!!.length - 4)
            phone = phone + "****" + st
            tv_company_address.text = phone
        }
        // Only the exact string "1" shows the commissioner entry; INVISIBLE rather than GONE keeps
        // its space in the layout.
        if (bean.is_commissioner.equals("1")) {
            ll_commissioner.visibility = View.VISIBLE
        } else {
            ll_commissioner.visibility = View.INVISIBLE
        }
    }

    // A new presenter is attached to this fragment, so its results arrive through this class's
    // View callbacks.
    override fun getMPresenter(): UserMineContract.Present {
        val present = UserMinePresenter()
        present.attachView(this)
        return present
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun initAll() {
        // Switches the app to shop mode by storing "shop" under "app_type" before navigating. The
        // stored user must exist, because the !! throws otherwise. Users whose is_store is "1" go
        // to the shop home, and all others get a toast and the shop login. The current activity
        // finishes in both cases.
        ll_switch.setOnClickListener {
            PreferencesUtils.putString(mContext, "app_type", "shop")
            val user = LoginUtils.getUser()!!
            if (user.is_store.equals("1")) {
                var intent = Intent(mContext, MainActivity::class.java)
                startActivity(intent)
                activity!!.finish()
            } else {
                ToastUtils.showShort("尚未开通店铺或被禁用")
                var intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
                activity!!.finish()
            }
        }

        ll_my_activity.setOnClickListener {
            val intent = Intent(mContext, MyActivityActivity::class.java)
            intent.putExtra("jumpType", isMine)
            startActivity(intent)
        }

        ll_my.setOnClickListener {
            val intent = Intent(mContext, UserInfoEditActivity::class.java)
            // Started for a result so that onActivityResult can reload the profile after editing.
            startActivityForResult(intent, EditUserInfoCode)
        }

        // Each order shortcut here and below opens UserOrderActivity with its own "selectTab"
        // string, which that screen uses to choose the initial tab.
        ll_my_order.setOnClickListener {
            val intent = Intent(mContext, UserOrderActivity::class.java)
                    .putExtra("selectTab", "1")
            startActivity(intent)

        }
        ll_my_collect.setOnClickListener {
            val intent = Intent(mContext, UserMyCollectActivity::class.java)
            startActivity(intent)
        }
        ll_my_spoor.setOnClickListener {
            val intent = Intent(mContext, UserMySpoorActivity::class.java)
            startActivity(intent)
        }
        ll_my_coupon.setOnClickListener {
            val intent = Intent(mContext, UserMyCouponActivity::class.java)
            startActivity(intent)
        }
        ll_child.setOnClickListener {
            val intent = Intent(mContext, UserChildActivity::class.java)
            startActivity(intent)
        }
        ll_member.setOnClickListener {
            val intent = Intent(mContext, UserMyStoreActivity::class.java)
            startActivity(intent)
        }
        tv_login_out.setOnClickListener {
            showExitDialog()
        }
        // Captured by the address click listener and sent as an Int extra, unlike the String
        // extras used elsewhere, so the receiver has to read it as an Int.
        var jumpType = 0
        ll_address.setOnClickListener {
            val intent = Intent(mContext, AddressListActivity::class.java)
            intent.putExtra("jumpType", jumpType)
            startActivity(intent)
        }
        ll_pay_pwd.setOnClickListener {
            val intent = Intent(mContext, UserPayPwdActivity::class.java)
            startActivity(intent)
        }
        ll_daifu.setOnClickListener {
            val intent = Intent(mContext, UserOrderActivity::class.java)
                    .putExtra("selectTab", "0")
            startActivity(intent)

        }
        ll_daipin.setOnClickListener {
            val intent = Intent(mContext, UserOrderActivity::class.java)
                    .putExtra("selectTab", "190")
            startActivity(intent)
        }
        ll_daiaa.setOnClickListener {
            val intent = Intent(mContext, UserOrderActivity::class.java)
                    .putExtra("selectTab", "1901")
            startActivity(intent)
        }
        ll_daifa.setOnClickListener {
            val intent = Intent(mContext, UserOrderActivity::class.java)
                    .putExtra("selectTab", "200")
            startActivity(intent)
        }
        ll_daishou.setOnClickListener {
            val intent = Intent(mContext, UserOrderActivity::class.java)
                    .putExtra("selectTab", "201")
            startActivity(intent)
        }
        ll_daiyong.setOnClickListener {
            val intent = Intent(mContext, UserOrderActivity::class.java)
                    .putExtra("selectTab", "2019")
            startActivity(intent)
        }
        ll_daiping.setOnClickListener {
            val intent = Intent(mContext, UserOrderActivity::class.java)
                    .putExtra("selectTab", "202")
            startActivity(intent)
        }
        ll_shouhou.setOnClickListener {
            val intent = Intent(mContext, UserOrderActivity::class.java)
                    .putExtra("selectTab", "666")
            startActivity(intent)
        }
        ll_er_code.setOnClickListener {
            showErCodeDialog()
        }
        ll_commissioner.setOnClickListener {
            val intent = Intent(mContext, UserMyPromoteActivity::class.java)
            startActivity(intent)
        }
    }

    // Builds the QR dialog from the last loaded profile: avatar, QR image, username and the phone
    // number masked the same way as in onUserIndexSuccess.
    fun showErCodeDialog() {
        if (!::userMineBean.isInitialized) return
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_member_er_code, null)

        builder.setView(view)
        val customizeDialog = builder.create()
        val headImage = view.findViewById<View>(R.id.iv_head_image) as ImageView
        val storeNameView = view.findViewById<View>(R.id.tv_store_name) as TextView
        val cardNumView = view.findViewById<View>(R.id.tv_card_num) as TextView
        val ivCode = view.findViewById<View>(R.id.iv_code) as ImageView
        val shareWxView = view.findViewById<View>(R.id.tv_share_wx) as TextView
        val saveView = view.findViewById<View>(R.id.tv_save) as TextView
        ImageLoader.loadHead(mContext, headImage, userMineBean.head_pic)
        ImageLoader.loadImage(mContext, ivCode, userMineBean.qrcode)
        storeNameView.text = userMineBean.username

        if (userMineBean.mobile != null) {
            var phone = userMineBean.mobile!!.substring(0, 3)
            val st = userMineBean.mobile!!.substring(userMineBean.mobile!!.length - 4)
            phone = phone + "****" + st
            cardNumView.text = phone
        }
        saveView.setOnClickListener(View.OnClickListener {

            // The bitmap is taken from the QR ImageView at its current measured size, so it holds
            // whatever image has loaded by the time Save is tapped. That bitmap is written to the
            // gallery under "mymembercode".
            FileUtils.saveBmp2Gallery(mContext, FileUtils.saveBit(ivCode, ivCode.width, ivCode.height), "mymembercode")
            customizeDialog.dismiss()
        })
        shareWxView.setOnClickListener(View.OnClickListener {
            // Shares the QR image address. The dialog is dismissed right away, and the share UI
            // opens separately.
            showShare(userMineBean.qrcode)
            customizeDialog.dismiss()
        })
        customizeDialog.show()
    }

    // A non-empty address that does not contain "http" anywhere is treated as relative and gets
    // the site prefix, e.g. "/qr/1.png" becomes prefix + "/qr/1.png". Null or empty values pass
    // through unchanged. The same address is then used as the title link, image, page link and
    // site link of the OnekeyShare share sheet.
    private fun showShare(shareImage: String?) {

        //分享

        var shareImage = shareImage

        // 相对路径补全为完整地址
        if (!TextUtils.isEmpty(shareImage) && !shareImage!!.contains("http")) {
            shareImage = "http://www.mall.example" + shareImage
        }

        val oks = OnekeyShare()

        oks.disableSSOWhenAuthorize()

        oks.setTitle("用户二维码")

        oks.setTitleUrl(shareImage)

        oks.setText("用户二维码，商家扫码查找该用户")

        oks.setImageUrl(shareImage)

        oks.setUrl(shareImage)

        oks.setSite("用户二维码")

        oks.setComment("用户二维码，商家扫码查找该用户")
        oks.setSiteUrl(shareImage)

        // 启动分享GUI

        oks.show(mContext)


    }


    // Fetches the profile during the initial setup, but only when logged in; otherwise the views
    // keep their layout defaults.
    override fun processLogic() {
        if (LoginUtils.isLogin()) {
            mPresenter.userIndex()
        }
    }


    // Gives the contract's View the fragment's stored context, returned as a non-null Context.
    override fun getContext(): Context {
        return this.mContext
    }

    // Sets up an immersive status bar with light icons and text, since statusBarDarkFont is false.
    fun setImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_mine
    }

    // The confirmation dialog, where cancel only dismisses it and confirm starts the logout
    // request.
    fun showExitDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)

        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_back = view.findViewById<View>(R.id.tv_cancle) as TextView
        val tv_logout = view.findViewById<View>(R.id.tv_confirm) as TextView
        tv_back.setOnClickListener(View.OnClickListener {

            customizeDialog.dismiss()
        })
        tv_logout.setOnClickListener(View.OnClickListener {
            // The server revokes the token; onUserLoginoutSuccess then clears it locally and opens login.
            mPresenter.userLoginout()
            customizeDialog.dismiss()
        })
        customizeDialog.show()
    }

    // Reloads only when both the request code and the result code equal EditUserInfoCode, so the
    // edit screen must return 101; a plain RESULT_OK does not trigger a refresh.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            EditUserInfoCode -> if (requestCode == EditUserInfoCode && resultCode == EditUserInfoCode) {
                if (LoginUtils.isLogin()) {
                    mPresenter.userIndex()
                }
            }
        }
    }
}
