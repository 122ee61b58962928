package common.calculator.lib.core.tax.model

/**
 * The salary tab's input as TaxCalcActivity builds it, in its constructor order: the city label,
 * the pre-tax monthly salary, the monthly sum of the special additional deductions, then the
 * personal and employer percentages of pension, medical, unemployment, injury and maternity
 * insurance and of the housing fund. TaxResultActivity deducts the personal ones and only shows
 * the employer ones.
 */
class TaxBean(
    val city: String,
    val salary: String,
    val specialDeduction: Int,
    val personalPension: String?,
    val unitPension: String?,
    val personalTreatment: String?,
    val unitTreatment: String?,
    val personalUnemployment: String?,
    val unitUnemployment: String?,
    val personalInjury: String?,
    val unitInjury: String?,
    val personalFertility: String?,
    val unitFertility: String?,
    val personalProvidentFund: String?,
    val unitProvidentFund: String?
) : java.io.Serializable
