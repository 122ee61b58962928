package com.bridenia.calc.ui

/**
 * One month of the repayment table, in units of 10,000 yuan as the calculation uses them.
 */
class RepaymentRow(val payment: Double, val principal: Double, val interest: Double, val balance: Double)
