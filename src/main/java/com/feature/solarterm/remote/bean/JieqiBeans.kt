package com.feature.solarterm.remote.bean

/** Solar-term list of one year (jieqi/query). */
class JieqiQueryResult(val status: Int, val msg: String?, val result: Year) {
    /**
     * Both fields are nullable, so a year may come with no list at all, not just an empty one.
     */
    class Year(val year: String?, val list: MutableList<Jieqi>?)
}

/** One solar term (jieqi/detail). */
class JieqiDetailResult(val status: Int, val msg: String?, val result: Jieqi)

class Jieqi(
    val jieqiid: Int,
    val name: String?,
    val pic: String?,
    val time: String?,
    val jianjie: String?,
    val youlai: String?,
    val xisu: String?
) {
    /** The term the user picked last in the list. */
    var selector = false
}
