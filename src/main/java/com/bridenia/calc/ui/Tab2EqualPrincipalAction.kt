package com.bridenia.calc.ui

/**
 * Invoking this always sets the repayment type to the fixed "等额本金" label; it is tab two's
 * equal-principal choice, the one the RepaymentType*Action files lack.
 */
class RepaymentModeSelector(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        activity.way2 = "等额本金"
    }
}
