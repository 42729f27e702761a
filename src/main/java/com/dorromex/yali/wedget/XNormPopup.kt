/*
 * Shows a bottom popup for choosing how many units of a product to add to the cart or buy. It
 * displays the product's first image, its price and its name. The minus and plus buttons step the
 * shared num field between 1 and the stock, swapping the enabled state and icons of both buttons.
 * The cart and buy buttons check the text in et_num, dismiss the popup and pass the product id and
 * that text to the delegate.
 */
package com.dorromex.yali.wedget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.lxj.xpopup.core.BottomPopupView

class XNormPopup(context: Context,productDetailBean: ProductDetailBean,delegate:DialogDelegate): BottomPopupView(context) {
    var productDetailBean= productDetailBean
    var delegate= delegate
    /**
     * Starts at 1. The minus button reloads it from et_num before stepping, while the plus button
     * steps from the stored value.
     */
    var num=1
    /**
     * Both callbacks receive the quantity as the trimmed text of et_num, not as the num field.
     */
    interface DialogDelegate{
     fun addCar(item_id:String,num:String);
     fun onBuy(item_id:String,num:String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_norm
    }

    override fun initPopupContent() {
        super.initPopupContent()
         findViewById<ImageView>(R.id.iv_close).setOnClickListener {
             dismiss()
         }

        // productDetailBean.images must be non-null and hold at least one entry, because only
        // index 0 is loaded.
        ImageLoader.loadImage(context,findViewById<ImageView>(R.id.iv_image),productDetailBean?.images!!.get(0))
        findViewById<TextView>(R.id.tv_price_l).setText("¥"+productDetailBean?.price)
        findViewById<TextView>(R.id.tv_name).setText(productDetailBean?.name)

        // Only two inputs are rejected: blank text and the exact text "0". Any other text is
        // passed on unchanged.
        findViewById<TextView>(R.id.tv_add_car).setOnClickListener {
            // 商品id item_id
            // 商品数量 num
            if((findViewById<TextView>(R.id.et_num)).text.toString().trim().equals("")){
                ToastUtils.showShort("请输入数量")
                return@setOnClickListener
            }
            if((findViewById<TextView>(R.id.et_num)).text.toString().trim().equals("0")){
                ToastUtils.showShort("数量不能为0")
                return@setOnClickListener
            }
            // Dismiss is requested before the delegate runs, so the delegate acts with the popup
            // already closing.
            dismiss()
            delegate.addCar(productDetailBean?.id!!,(findViewById<TextView>(R.id.et_num)).text.toString().trim())
        }
        findViewById<TextView>(R.id.tv_buy).setOnClickListener {
            // 商品id item_id
            // 商品数量 num
            if((findViewById<TextView>(R.id.et_num)).text.toString().trim().equals("")){
                ToastUtils.showShort("请输入数量")
                return@setOnClickListener
            }

            if((findViewById<TextView>(R.id.et_num)).text.toString().trim().equals("0")){
                ToastUtils.showShort("数量不能为0")
                return@setOnClickListener
            }
            dismiss()
            delegate.onBuy(productDetailBean?.id!!,(findViewById<TextView>(R.id.et_num)).text.toString().trim())
        }
        // A text of "3" gives num 3, which becomes 2. Stepping from 2 to 1 also disables this
        // button.
        findViewById<ImageView>(R.id.iv_sub).setOnClickListener {

            // A blank or non-numeric et_num counts as 0.
            num=(findViewById<TextView>(R.id.et_num)).text.toString().trim().toIntOrNull() ?: 0

            // Stepping down also re-enables the plus button, since the count is now below the
            // stock.
            if(num>1){
                num=num-1;
                (findViewById<TextView>(R.id.et_num)).setText(num.toString())
                findViewById<ImageView>(R.id.iv_add).setImageResource(R.mipmap.commodity_number_jia2)
                findViewById<ImageView>(R.id.iv_add).setEnabled(true)
                if(num==1){
                    findViewById<ImageView>(R.id.iv_sub).setEnabled(false)
                    findViewById<ImageView>(R.id.iv_sub).setImageResource(R.mipmap.commodity_number_jian1)

                }
            }else{
                // Reached when num is 1 or less. The text is left as it is and only the icons are
                // reset.
                ToastUtils.showShort("不能再减少了")
                findViewById<ImageView>(R.id.iv_sub).setImageResource(R.mipmap.commodity_number_jian1)
                findViewById<ImageView>(R.id.iv_add).setImageResource(R.mipmap.commodity_number_jia2)
            }


        }
        findViewById<ImageView>(R.id.iv_add).setOnClickListener {

            // stock is parsed from text on each click. With a stock of "5" and num 4, num becomes
            // 5 and the plus button is disabled.
            if(num<productDetailBean?.stock!!.toInt()){
                num=num+1;
                (findViewById<TextView>(R.id.et_num)).setText(num.toString())

                findViewById<ImageView>(R.id.iv_sub).setImageResource(R.mipmap.commodity_number_jian2)
                findViewById<ImageView>(R.id.iv_sub).setEnabled(true)
                if(num==productDetailBean?.stock!!.toInt()){
                    findViewById<ImageView>(R.id.iv_add).setEnabled(false)
                    findViewById<ImageView>(R.id.iv_add).setImageResource(R.mipmap.commodity_number_jia1)
                }
            }else{
                // Reached once num has reached the stock. The count stays where it is, and the
                // minus icon is shown as active.
                ToastUtils.showShort("不能大于库存")
                findViewById<ImageView>(R.id.iv_add).setImageResource(R.mipmap.commodity_number_jia1)
                findViewById<ImageView>(R.id.iv_sub).setImageResource(R.mipmap.commodity_number_jian2)
            }


        }


    }


}
