package com.bridenia.calc.ui

/**
 * Sets repayment type C to the equal-installment label string.
 */
class RepaymentTypeCEqualInterestAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        activity.way3 = "等额本息"
    }
}
