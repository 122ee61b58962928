/*
 * Tells whether a string is an Int, a decimal written with a dot, or either.
 */
package app.util

object NumberChecker {

    fun isInteger(str: String): Boolean {
        try {
            Integer.parseInt(str)
            return true
        } catch (e: NumberFormatException) {
            // Not an integer
        }

        return false
    }

    private fun isDecimal(str: String): Boolean {
        try {
            java.lang.Double.parseDouble(str)
            // Exponent forms such as 1e5 parse as a Double but have no dot, so they are rejected.
            return str.contains(".")
        } catch (e: NumberFormatException) {
            // Not a number
        }

        return false
    }

    fun isNumeric(text: String?): Boolean {
        // A null text throws at !! before either parse.
        return isInteger(text!!) || isDecimal(text)
    }

}
