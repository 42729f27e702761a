/*
 * Holds a count and a ResultBean list; every field starts as an empty string or an empty list.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail

import java.util.ArrayList

class JoinUserBean {

    var  count = ""
    var  result : ArrayList<ResultBean> = arrayListOf()
    class ResultBean{
        var  id = ""
        var  uid = ""
        var  img = ""
        var  count = ""
        var  username = ""
        var  head_pic = ""
    }
}
