package com.dorromex.yali.wedget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/** The activity detail screens' progress bar: takes the share done as a percentage, fractions dropped. */
class ProgressSeekBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {
    fun setProgress(progress: Float) = setProgress(progress.toInt())
}
