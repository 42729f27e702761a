/*
 * Click listener that dismisses the AlertDialog it was built with, whatever view was clicked.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.detail

import android.app.AlertDialog
import android.view.View

internal class BindDialogCancelListener(private val customizeDialog: AlertDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        customizeDialog.dismiss()
    }
}
