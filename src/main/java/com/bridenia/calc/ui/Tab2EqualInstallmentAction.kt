package com.bridenia.calc.ui

/**
 * Sets repayment type B to the equal-installment label string.
 */
class RepaymentTypeBEqualInterestAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        activity.way2 = "等额本息"
    }
}
