/*
 * Links the member detail view and its presenter. The presenter loads or deletes a member by uid.
 * The view receives the loaded bean, a load failure, or the server's delete message.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface MemberDetailContract {

    interface View : BaseView {
        fun onMemberInfoSuccess(bean: MemberDetailBean)

        fun onMemberInfoError()

        fun onDelmemberSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun memberinfo(uid: String)

        abstract fun delmember(uid: String)
    }
}
