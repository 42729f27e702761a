/*
 * Pairs an empty View interface with an abstract Presenter typed to it.
 */
package com.dorromex.yali.ui.shop.mine.personal.ercode

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ErCodeContract {
    interface View : BaseView {
    }

    abstract class Presenter : BasePresent<View>() {

    }
}
