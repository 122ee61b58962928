/*
 * Binds each RepaymentRow into one list row, showing a 1-based installment label and its
 * principal, interest, payment and balance, each multiplied by 10000 and printed with two
 * decimals.
 */
package com.bridenia.calc.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.weather.daysnow.R

class RepaymentAdapter : BaseQuickAdapter<RepaymentRow, BaseViewHolder>(R.layout.lidh_vfbike) {
    override fun convert(holder: BaseViewHolder, item: RepaymentRow) {
        holder.setText(R.id.dpjwjo_fayjty_phfaql, "第${holder.adapterPosition + 1}期")
        // For example, a principal of 0.12345 becomes 1234.5 and prints as 1234.50.
        holder.setText(R.id.tzwha_tvmex, String.format("%.2f", item.principal * 10000))
        holder.setText(R.id.isnc_ziplkqv, String.format("%.2f", item.interest * 10000))
        holder.setText(R.id.ullm_iktfwss, String.format("%.2f", item.payment * 10000))
        holder.setText(R.id.xgkjt_fsbrv_epue, String.format("%.2f", item.balance * 10000))
    }
}
