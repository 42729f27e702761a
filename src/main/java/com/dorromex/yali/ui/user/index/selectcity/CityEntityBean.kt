/*
 * Holds city lists grouped under twenty-six nullable properties named A to Z, each null until
 * assigned, with an inner City record carrying an id, a letter, a parent id and a region name.
 */
package com.dorromex.yali.ui.user.index.selectcity

class CityEntityBean {
    var A: List<City>? = null
    var B: List<City>? = null
    var C: List<City>? = null
    var D: List<City>? = null
    var E: List<City>? = null
    var F: List<City>? = null
    var G: List<City>? = null
    var H: List<City>? = null
    var I: List<City>? = null
    var J: List<City>? = null
    var K: List<City>? = null
    var L: List<City>? = null
    var M: List<City>? = null
    var N: List<City>? = null
    var O: List<City>? = null
    var P: List<City>? = null
    var Q: List<City>? = null
    var R: List<City>? = null
    var S: List<City>? = null
    var T: List<City>? = null
    var U: List<City>? = null
    var V: List<City>? = null
    var W: List<City>? = null
    var X: List<City>? = null
    var Y: List<City>? = null
    var Z: List<City>? = null

    /**
     * Being inner, each City is bound to an enclosing CityEntityBean instance and cannot be
     * constructed without one.
     */
    inner class City {
        var id: String? = null//id
        var letter: String? = null//字母
        var parent_id: String? = null//父id
        var region_name: String? = null//地区名称
    }
}
