/*
 * Serializable holder for one page of children, each with string fields and an integer age, so one
 * child can travel in an Intent.
 */
package com.dorromex.yali.ui.user.mine.child

import java.io.Serializable

class UserChildBean : Serializable {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean : Serializable {

        var id: String? = null
        var child_name: String? = null
        var gender: String? = null
        var head_pic: String? = null
        var birthday: String? = null
        var age: Int = 0
    }
}
