/*
 * Holds the parsed campaign-list response: count, plus result, the entries that HelpItemAdapter
 * displays. Every field is a nullable String, so ids, status and type arrive as text and stay null
 * when absent.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.helpfragment

class HelpItemBean {


    /**
     * count : 1
     * result : [{"id":"3","name":"放假没饭吃","start_time":"2016-10-10","end_time":"2016-12-10","status":"0","sort":"255","type":"2"}]
     */

    var count: String? = null
    /**
     * id : 3
     * name : 放假没饭吃
     * start_time : 2016-10-10
     * end_time : 2016-12-10
     * status : 0
     * sort : 255
     * type : 2
     */

    var result: List<ResultBean>? = null

    class ResultBean {
        var id: String? = null
        var name: String? = null
        var start_time: String? = null
        var end_time: String? = null
        /**
         * HelpItemAdapter reads its own status field, not this one.
         */
        var status: String? = null
        var desc: String? = null

        var type: String? = null//type ：1 免费拿；2 减免助力
    }

}
