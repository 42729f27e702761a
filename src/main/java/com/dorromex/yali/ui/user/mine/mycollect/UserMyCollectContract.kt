/*
 * Declares an empty view interface and presenter type for the collections screen.
 */
package com.dorromex.yali.ui.user.mine.mycollect

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyCollectContract {

    interface View:BaseView{
    }

    abstract class Presenter:BasePresent<View>(){
    }


}
