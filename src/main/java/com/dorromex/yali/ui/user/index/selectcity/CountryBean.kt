/*
 * Plain record of a region's id, name and parent id, all non-null strings.
 */
package com.dorromex.yali.ui.user.index.selectcity

class CountryBean {
    var id = ""
    var region_name = ""
    var parent_id = ""
}
