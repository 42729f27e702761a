/*
 * Plain pair of string fields, id and circles, both starting empty.
 */
package com.dorromex.yali.ui.user.index.search.searchresult

class CircleBean{
    var id : String =""
    var circles : String = ""
}
