/*
 * Holds one user's uid, count, username and head_pic as strings that default to empty.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail

class ToupiaoRankBean {
    var  uid = ""
    var  count = ""
    var  username = ""
    var  head_pic = ""
}
