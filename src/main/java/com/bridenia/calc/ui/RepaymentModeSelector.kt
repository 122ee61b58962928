package com.bridenia.calc.ui

/**
 * Invoking this always sets the repayment type to the fixed "等额本金" label; the activity decides
 * what that means.
 */
class RepaymentModeSelector(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        activity.setRepaymentType("等额本金")
    }
}
