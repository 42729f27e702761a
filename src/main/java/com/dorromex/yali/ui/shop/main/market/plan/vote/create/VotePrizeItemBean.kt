/*
 * Data for one prize row: id drives the background and rank label, and name is the text shown.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create

class VotePrizeItemBean {

    var id = 0
    var prizeid = ""
    var name = ""
}
