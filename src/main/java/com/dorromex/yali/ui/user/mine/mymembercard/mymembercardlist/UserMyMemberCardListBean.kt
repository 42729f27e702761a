/*
 * Holds one page of cards from the response; it is serializable, and every value is a nullable
 * string as received.
 */
package com.dorromex.yali.ui.user.mine.mymembercard.mymembercardlist

import java.io.Serializable

class UserMyMemberCardListBean : Serializable {

    var count: String? = null
    /**
     * When this is null, the activity skips merging but still updates the empty view.
     */
    var result: List<ResultBean>? = null

    class ResultBean : Serializable {

        var id: String? = null
        var card_id: String? = null
        var name: String? = null
        var images: String? = null
        var create_time: String? = null
        var type: String? = null
        var surplus: String? = null
        var end_time: String? = null
        var num: String? = null
        var qrcode: String? = null
    }
}
