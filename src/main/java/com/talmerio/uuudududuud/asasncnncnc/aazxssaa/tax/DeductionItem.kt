package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax

import android.os.Parcel
import android.os.Parcelable

/**
 * One special additional deduction with its monthly amount in yuan; travels between
 * TaxCalcActivity and DeductionSelectActivity in the "itemList" extra.
 */
class DeductionItem(val name: String, val amount: Int, var isSelected: Boolean) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(amount)
        // isSelected travels as an int: 1 for true, 0 for false.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeductionItem> {
        override fun createFromParcel(source: Parcel) =
            DeductionItem(source.readString() ?: "", source.readInt(), source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<DeductionItem>(size)
    }
}
