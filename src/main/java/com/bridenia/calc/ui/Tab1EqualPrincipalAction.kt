package com.bridenia.calc.ui

/**
 * Sets tab 1's repayment mode (way1) to the equal-principal label string.
 */
class Tab1EqualPrincipalAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        // This literal text is stored as the mode; its spelling matters.
        activity.way1 = "等额本金"
    }
}
