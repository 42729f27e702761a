/*
 * Lets a city name and id appear in an indexed list, with the name as the index field.
 */
package com.dorromex.yali.ui.user.index.selectcity

import me.yokeyword.indexablerv.IndexableEntity

class CityEntityModel : IndexableEntity {
    var name: String? = null
    var id: String? = null

    override fun getFieldIndexBy(): String? {
        return name
    }

    override fun setFieldIndexBy(indexByField: String) {
        name = indexByField
    }

    /**
     * The pinyin passed in is dropped, because nothing stores it.
     */
    override fun setFieldPinyinIndexBy(pinyin: String) {

    }
}
