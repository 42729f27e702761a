/*
 * Shows a QR code built from an invite code and opens a share panel for the screen. When the
 * screen starts, initLogic reads the "invite_code" extra and, if it is present, passes
 * UrlUtils.code plus that code to zxing. zxing encodes the text with ZXing into a 300 by 300 black
 * and white bitmap, keeps it in bit and shows it in er_code. Tapping tv_code calls showShare,
 * which builds a OnekeyShare panel whose image data comes from FileUtils.saveBit applied to cl_bg
 * at its current size. The presenter is attached, but this screen makes no calls to it.
 */
package com.dorromex.yali.ui.user.mine.mypromote.ercode

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View

import cn.sharesdk.onekeyshare.OnekeyShare

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.utilcode.FileUtils

import kotlinx.android.synthetic.main.user_activity_ercode.*

class UserErCodeActivity : BaseActivity<UserErCodeContract.Presenter>(), UserErCodeContract.View {
    override fun getContext(): Context {
       return mContext
    }

    // Both sides are 300, so the square BitMatrix maps onto the pixel array, which zxing indexes
    // as x * width + y.
    private val width = 300

    private val height = 300

    var path = ""

    // Set by zxing. Because it is lateinit, reading it before a code has been drawn throws.
    lateinit var bit : Bitmap
    override fun initLogic() {
        tv_title.text="我的二维码"
        // The title text is set but hidden with INVISIBLE, which still keeps its space in the
        // layout.
        tv_title.visibility= View.INVISIBLE
        image_back.setOnClickListener {
            finish()
        }
        // The code is drawn only when the launching intent carries "invite_code". The encoded text
        // is UrlUtils.code followed by that code.
        if(intent.getStringExtra("invite_code")!=null){
            zxing(UrlUtils.code+ intent.getStringExtra("invite_code"))
        }

    }

    // The link passed here already contains "http", so showShare uses it without adding a prefix.
    override fun setListener() {
        tv_code.setOnClickListener{
            showShare("https://www.baidu.com")

        }
    }



    // Required by BaseActivity. This screen has nothing to load, and no empty or error state to
    // show.
    override fun processLogic() {
    }


    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int = R.layout.user_activity_ercode

    // Creates the presenter and attaches this activity as its view. The presenter declares no
    // methods of its own.
    override fun getMPresenter(): UserErCodeContract.Presenter = UserErCodePresenter().apply { attachView(this@UserErCodeActivity) }

    override fun useImmersionBar(): Boolean = true

    // QRCodeWriter returns a BitMatrix of width by height cells, where true means dark. Each cell
    // is copied into an ARGB int array as opaque black or white, and Bitmap.createBitmap turns the
    // array into an RGB_565 bitmap.
    private fun zxing(substring: String) {
        //利用字节矩阵将String转换成图片
        val writer = QRCodeWriter()
        val hints : MutableMap<EncodeHintType,Any> = LinkedHashMap()
        // 编码
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        // If encode throws WriterException, the error is only printed and matrix stays null.
        var matrix : BitMatrix? = null
        try {
            // 具体方法：利用QRCodeWriter对象里的encode方法将文本信息转换为字节矩阵（BitMatrix）
            matrix = writer.encode(substring, BarcodeFormat.QR_CODE, width, height,hints)
        } catch (e: WriterException) {
            e.printStackTrace()
        }

        // 通过根据字节矩阵绘制图片
        val pixels = IntArray(width * height)
        for (x in 0 until width) {
            for (y in 0 until height){
                // Array index is x * width + y, so with width 300, cell (2, 5) lands at 605.
                if (matrix!!.get(x, y)) {
                    // In Kotlin 0xff000000 is a Long literal, so toInt() is needed to get the
                    // 32-bit colour int.
                    pixels[x * width + y] = (0xff000000).toInt()
                } else {
                    pixels[x * width + y] = 0xffffffff.toInt()
                }
            }
        }
        // 利用createBitmap创建一个图片，将像素数组放入该图片中
        bit = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565)


        er_code.setImageBitmap(bit)
    }

    // 显示分享面板
    private fun showShare(url: String) {
        var url1 = url
        if (!TextUtils.isEmpty(url1)) {
            if (!url1.contains("http")){
                url1 = "http://www.shop.example" + url
            }
        }
        // Every setting is applied to the OnekeyShare panel before show(mContext) displays it.
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        // title标题
        oks.setTitle("邀请好友")
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url1)
        // 分享图片为cl_bg的截图
        oks.setImageData(FileUtils.saveBit(cl_bg,cl_bg.width,cl_bg.height))
        // text是分享文本
        oks.setText("扫一扫立即加入我们")
        oks.show(mContext)
    }
}
