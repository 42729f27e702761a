/*
 * Holds one participant's entry fields, all strings defaulting to empty text.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail

class JoinDetailBean{
    var id  = ""
    var uid  = ""
    var img   = ""
    var count   = ""
    var username  = ""
    var head_pic  = ""
    var join_count  = ""
    var rank  = ""
}
