/*
 * Pairs a view that receives one page of usage log with a presenter that fetches a page by uid.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecardusedetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

/**
 *  次卡使用明细
 */

interface TimeCardUserContract {

 interface View : BaseView{

  fun onGetCardLogSuccess(bean: TimeCardUserBean)
 }

 abstract class Presenter : BasePresent<View>(){

  abstract fun getCardLog(uid: String, p: Int)

 }
}
