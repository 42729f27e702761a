/*
 * Pairs the QR code screen's view and presenter types. Neither adds members to its base.
 */
package com.dorromex.yali.ui.user.mine.mypromote.ercode

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserErCodeContract {
    interface View: BaseView{

    }

    abstract class Presenter: BasePresent<View>(){

    }
}
