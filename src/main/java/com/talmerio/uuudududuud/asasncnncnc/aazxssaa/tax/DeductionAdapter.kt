package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.weather.daysnow.R

class DeductionAdapter : BaseQuickAdapter<DeductionItem, BaseViewHolder>(R.layout.calc_deduction_item) {
    override fun convert(holder: BaseViewHolder, item: DeductionItem) {
        holder.setText(R.id.calc_deduction_name, item.name)
        // Shows the monthly amount in yuan: an amount of 1000 gives "1000元/月".
        holder.setText(R.id.calc_deduction_amount, "${item.amount}元/月")
        // The box only reflects isSelected; nothing here changes it on a tap.
        holder.getView<CheckBox>(R.id.calc_deduction_check).isChecked = item.isSelected
    }
}
