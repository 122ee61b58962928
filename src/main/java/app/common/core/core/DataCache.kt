package app.common.core.core

import app.util.PrefsHelper
import org.json.JSONArray

/** Named lists of strings kept in the app's preferences (e.g. the saved effect pictures under "templates"). */
class DataCache private constructor() {

    fun getDataList(key: String): ArrayList<String> {
        val text = PrefsHelper.getString(key)
        // A stored empty string gives an empty list. Stored text that is not a JSON array makes
        // JSONArray throw.
        if (text.isEmpty()) return ArrayList()
        val array = JSONArray(text)
        return (0 until array.length()).mapTo(ArrayList()) { array.getString(it) }
    }

    /**
     * Replaces the whole list. For example, ["a","b"] is stored as the text ["a","b"].
     */
    fun setDataList(key: String, list: List<String>) = PrefsHelper.putString(key, JSONArray(list).toString())

    companion object {
        private val instance = DataCache()

        @JvmStatic
        fun getInstance() = instance
    }
}
