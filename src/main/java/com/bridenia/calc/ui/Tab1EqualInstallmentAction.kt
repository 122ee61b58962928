package com.bridenia.calc.ui

/**
 * Sets tab 1's repayment mode (way1) to the equal-installment label string.
 */
class Tab1EqualInstallmentAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        // The exact label text is the mode value; keep it unchanged.
        activity.way1 = "等额本息"
    }
}
