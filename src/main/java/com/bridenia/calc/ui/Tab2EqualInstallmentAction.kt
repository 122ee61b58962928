package com.bridenia.calc.ui

/**
 * Sets tab 2's repayment mode (way2) to the equal-installment label string.
 */
class Tab2EqualInstallmentAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        // The label text itself is the stored mode; keep it exact.
        activity.way2 = "等额本息"
    }
}
