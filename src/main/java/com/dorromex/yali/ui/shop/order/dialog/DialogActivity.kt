/*
 * Shows a form for shipping one order. The order comes from the "order_id" intent extra, and the
 * user picks a courier from a server-loaded list and types a tracking number. processLogic asks
 * the presenter for courier names, which fill dataList. Tapping the courier row pops a selection
 * dialog over dataList that writes the choice into e_name. Confirm validates both inputs, submits
 * the shipment, and closes the screen once the server replies.
 */
package com.dorromex.yali.ui.shop.order.dialog

import android.content.Context
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.util.xpopupdialog.SelectTextToDialog
import com.dorromex.yali.util.xpopupdialog.TextBean
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.xpo_shop_item_send.*

class DialogActivity :BaseActivity<DialogContract.Presenter>(),DialogContract.View{

    // This list is rebuilt on each courier-list reply. Before the first reply arrives, the picker
    // opens empty.
    private var dataList= ArrayList<TextBean>()
    var order_id:String=""
    // Holds the chosen courier name. It stays empty until a pick is made, and an empty value
    // blocks confirm.
    var e_name:String=""
    lateinit var textBean:TextBean
    override fun getContext(): Context {
        return mContext!!
    }
    override fun getLayoutRes(): Int {
        return R.layout.xpo_shop_item_send
    }

    // Each call builds a new DialogPresenter and attaches this activity as its view.
    override fun getMPresenter(): DialogContract.Presenter {
        var mPresenter= DialogPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun initLogic() {
        order_id=intent.getStringExtra("order_id")
        ll_expressList.setOnClickListener{
            // The current e_name is passed in along with the list; onSelect copies the picked
            // entry's text back to e_name and the label.
            XPopup.Builder(mContext).asCustom(SelectTextToDialog(mContext, e_name, dataList, 0, object : SelectTextToDialog.SelectTextToDialogDelegate {
                override fun onDismissDialog() {
                }
                override fun onSelect(position: Int) {
                    textBean = dataList[position]
                    e_name=textBean.text
                    tv_e_name.text=e_name
                }
            })).show()
        }
        tv_cancle.setOnClickListener{finish()}
        tv_confirm.setOnClickListener{
            // The tracking number is checked first. For example, with both fields empty, only the
            // tracking-number toast appears.
            if (et_sn.text.toString().isEmpty()){
                showToast("请填写快递单号")
            } else if (e_name.isEmpty()) {
                ToastUtils.showShort("请选择您要发货的快递名称")
            }else{
                // The memo is always sent empty from this form.
                getMPresenter().orderAddShip(order_id,e_name,et_sn.text.toString(),"")
            }
        }
    }

    override fun processLogic() {
        getMPresenter().orderExpressList()
    }

    override fun onOrderExpressListSuccess(list: MutableList<String>) {
        dataList.clear()
        for(data in list){
            // Each name becomes a TextBean with an empty second field, which is the form
            // SelectTextToDialog takes.
            var courier = TextBean(data, "")
            dataList.add(courier)
        }
    }

    override fun onOrderAddShipSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun setListener() {
    }

}
