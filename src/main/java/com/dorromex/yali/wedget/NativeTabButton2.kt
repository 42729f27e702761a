package com.dorromex.yali.wedget

import android.content.Context
import android.util.AttributeSet
import com.dorromex.yali.R

/** The customer side's bottom tab (UserMainActivity), in the customer side's colour. */
class NativeTabButton2(context: Context, attrs: AttributeSet?) : NativeTabButton(context, attrs) {

    override val selectedColor get() = R.color.color_user_main
}
