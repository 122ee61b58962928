package common.calculator.lib.core.tax.model

/**
 * The salary tab's input as TaxCalcActivity builds it, in its constructor order: the city label,
 * the pre-tax monthly salary, the monthly sum of the special additional deductions, then the
 * personal and employer percentages of pension, medical, unemployment, injury and maternity
 * insurance and of the housing fund. TaxResultActivity deducts the personal ones and only shows
 * the employer ones.
 */
class TaxBean(
    val rate: String,
    val salary: String,
    val dependents: Int,
    val pension: String?,
    val elderCare: String?,
    val medical: String?,
    val disability: String?,
    val unemployment: String?,
    val donation: String?,
    val housing: String?,
    val loanInterest: String?,
    val annuity: String?,
    val rent: String?,
    val childcare: String?,
    val otherDeduction: String?
) : java.io.Serializable
