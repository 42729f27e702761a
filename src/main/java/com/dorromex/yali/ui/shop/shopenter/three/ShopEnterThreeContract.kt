/*
 * Empty view and presenter types that only fill the base activity's generic slots.
 */
package com.dorromex.yali.ui.shop.shopenter.three

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ShopEnterThreeContract {
    interface View  : BaseView
    abstract class Presenter : BasePresent< View>()

}
