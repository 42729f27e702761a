/*
 * Presenter with no members of its own; it inherits all its behaviour from BaseKPresenter, built
 * with a Context.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.create.mian.ladder

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter

class LadderPresenter (context: Context) : BaseKPresenter<LadderContract.View>(context), LadderContract.Presenter {

}
