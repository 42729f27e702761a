/*
 * Pairs a view callback that receives a string result with a presenter that requests it.
 */
package com.dorromex.yali.ui.splash

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class SplashContract {

    interface View : BaseView

    {fun onPutawayAndroidSuccess(bean: String)}
    abstract class Presenter : BasePresent<View>()
    {abstract fun putawayAndroid()}

}
