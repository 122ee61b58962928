package com.bridenia.calc.ui

/**
 * Sets tab 3's repayment mode (way3) to the equal-installment label string.
 */
class Tab3EqualInstallmentAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        // The exact label text is the mode value; keep it unchanged.
        activity.way3 = "等额本息"
    }
}
