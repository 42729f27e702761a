/*
 * Holds one page of results, where the activity checks the size of result against 10.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail.assistor

class HelpAssistorListBean {
    var count = ""
    var result = arrayListOf<HelpAssistorBean>()
}
