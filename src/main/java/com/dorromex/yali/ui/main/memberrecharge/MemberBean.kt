/*
 * Serializable holder for a count string and a nullable list of members, each with uid, realname,
 * mobile and head_pic strings.
 */
package com.dorromex.yali.ui.main.memberrecharge

import java.io.Serializable

class MemberBean : Serializable{

    var count:String? = null
    var result:List<ResultBean> ?= null
    class ResultBean : Serializable{
        var uid:String? = null
        var realname:String? = null
        var mobile:String? = null
        var head_pic:String? = null
    }
}
