package com.bridenia.calc.ui

/**
 * One loan as a LoanCalculatorActivity tab hands it to MortgageCalcActivity: the mode label, the
 * typed amounts (10,000 yuan) and yearly rates (percent), and the years. A tab leaves the pair it
 * does not use null.
 */
class LoanInfo(
    val repaymentMethod: String,
    val businessAmount: String?,
    val businessRate: String?,
    val providentAmount: String?,
    val providentRate: String?,
    val years: String?
) : java.io.Serializable
