/*
 * One page of assistor rows, plus a count string.
 */
package com.dorromex.yali.ui.user.index.activity.bargain.detail.assistor

class AssistorListBean {

    var count = ""

    var result = ArrayList<AssistorBean>()
}
