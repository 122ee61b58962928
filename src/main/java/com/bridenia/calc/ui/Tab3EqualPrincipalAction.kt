package com.bridenia.calc.ui

/**
 * Sets repayment type C to the equal-principal label string.
 */
class RepaymentTypeCEqualPrincipalAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        activity.way3 = "等额本金"
    }
}
