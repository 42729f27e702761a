/*
 * Pairs the presenter, which fetches one page of invited members by number, with the view that
 * receives the decoded result.
 */
package com.dorromex.yali.ui.user.mine.mypromote.team

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

public class UserTeamContract {
    public abstract class Present : BasePresent<View?>() {
        abstract fun userInviteUser(p: Int)
    }

    public interface View : BaseView {
        public fun onUserInviteUserSuccess(bean: UserTeamBean)
    }
}
