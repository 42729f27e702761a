package com.dorromex.yali.wedget

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.yali.R

/**
 * A bottom tab of the merchant side's MainActivity: an icon over a title. The selected tab shows
 * its selected image and the main colour; a tap shows the tab's page through the host's
 * setFragmentShow(index).
 */
open class NativeTabButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val title = TextView(context)
    private var index = 0
    private var selectedImage: Drawable? = null
    private var unselectedImage: Drawable? = null
    private var selectedButton = false

    /** The title colour of the selected tab. */
    protected open val selectedColor get() = R.color.color_main

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
        addView(icon, LayoutParams(size, size))
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Both hosts (MainActivity, UserMainActivity) have a public setFragmentShow(Int); it is
        // looked up by name so this widget does not depend on the screens.
        setOnClickListener { context.javaClass.getMethod("setFragmentShow", Int::class.java).invoke(context, index) }
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setSelectedImage(drawable: Drawable?) {
        selectedImage = drawable
        update()
    }

    fun setUnselectedImage(drawable: Drawable?) {
        unselectedImage = drawable
        update()
    }

    fun setSelectedButton(selected: Boolean) {
        selectedButton = selected
        update()
    }

    private fun update() {
        icon.setImageDrawable(if (selectedButton) selectedImage else unselectedImage)
        title.setTextColor(ContextCompat.getColor(context, if (selectedButton) selectedColor else R.color.color_text))
    }
}
