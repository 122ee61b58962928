package app.util

/**
 * Emptiness of whatever a response or setting holds: null, an empty text, collection, map or array.
 */
object ObjectUtils {

    @JvmStatic
    fun isEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        is Array<*> -> value.isEmpty()
        else -> false
    }
}
