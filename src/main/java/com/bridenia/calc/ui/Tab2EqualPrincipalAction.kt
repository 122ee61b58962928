package com.bridenia.calc.ui

/**
 * Sets tab 2's repayment mode (way2) to the equal-principal label string.
 */
class Tab2EqualPrincipalAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        // The mode is this literal label, so its text must stay unchanged.
        activity.way2 = "等额本金"
    }
}
