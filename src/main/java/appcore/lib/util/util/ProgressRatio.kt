package appcore.lib.util.util

/** A value's share of a bar's maximum, e.g. 20 of 40 gives 0.5. */
object ProgressRatio {
    /**
     * A max of 0 gives Infinity, or NaN when value is also 0, not an exception.
     */
    fun ratio(value: Int, max: Int): Double = value.toDouble() / max
}
