package common.calculator.lib.core.tax.model

/**
 * Contribution bases for TaxResultActivity: the percentages are applied to them. The primary base
 * serves the social insurances, the secondary one the housing fund. Both are the monthly salary:
 * the city is passed along, but no per-city base limits exist in the app.
 */
object TaxMath {
    /**
     * city is ignored and salary is returned unchanged: 10000.0 gives a base of 10000.0.
     */
    fun primaryBase(salary: Double, city: String): Double = salary

    fun secondaryBase(salary: Double, city: String): Double = salary
}
