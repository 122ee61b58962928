package app.util.core.helper

import java.math.BigDecimal
import java.math.RoundingMode

/** Number helpers for the home widget's usage ratios. */
object MathHelper {
    /** a / b rounded half-up to scale decimals. */
    fun divide(a: Double, b: Double, scale: Int): Double =
        BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).toDouble()

    /**
     * Same as Math.min, so a NaN argument yields NaN.
     */
    fun min(a: Double, b: Double): Double = Math.min(a, b)
}
