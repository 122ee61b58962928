package com.bridenia.calc.ui

/**
 * Sets repayment type A to the equal-installment label string.
 */
class RepaymentTypeAEqualInterestAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        activity.way1 = "等额本息"
    }
}
