package com.bridenia.calc.ui

/**
 * Sets repayment type A to the equal-principal label string.
 */
class RepaymentTypeAEqualPrincipalAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        activity.way1 = "等额本金"
    }
}
