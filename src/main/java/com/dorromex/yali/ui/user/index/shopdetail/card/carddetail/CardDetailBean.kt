/*
 * Model that the card-info response is parsed into. info describes the card itself, including its
 * QR code address, type, counts and validity, and result holds one page of usage records. All
 * fields are strings, including counts and types.
 */
package com.dorromex.yali.ui.user.index.shopdetail.card.carddetail

class CardDetailBean {
    /**
     * lateinit, so reading info before parsing has set it throws.
     */
    lateinit var info: InfoBean
    var count: String = ""
    var result: ArrayList<ResultBean> = ArrayList()

    class InfoBean {
        var id: String = ""
        var uid: String = ""
        var card_id: String = ""
        var name: String = ""
        var qrcode: String = ""
        var type: String = ""
        var num: String = ""
        var surplus: String = ""
        var images: String = ""
        var validity_time: String = ""
    }

    class ResultBean {
        var id: String = ""
        var card_id: String = ""
        var uid: String = ""
        var use_time: String = ""
        var num: String = ""
        var surplus: String = ""
        var desc: String = ""
        var type: String = ""
        var store_id: String = ""
    }
}
