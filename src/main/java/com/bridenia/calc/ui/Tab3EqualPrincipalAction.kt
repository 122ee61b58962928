package com.bridenia.calc.ui

/**
 * Sets tab 3's repayment mode (way3) to the equal-principal label string.
 */
class Tab3EqualPrincipalAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        // This literal text is stored as the mode; its spelling matters.
        activity.way3 = "等额本金"
    }
}
