package com.wsfffc.fmbmng.bmgjjhnff

import android.os.Parcel
import android.os.Parcelable

/**
 * A set of shots or picked images handed between the capture, album and edit screens under the
 * extra "photos": the image paths, the feature label, the title, the card type, a state and the
 * capture time.
 */
class Photo(
    var photoList: MutableList<String>?,
    var type: String? = "",
    var name: String? = "",
    var cardType: String? = "",
    var state: Int = 0,
    var timeValue: Long = 0
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel, or the strings end up in the
     * wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(photoList)
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(cardType)
        dest.writeInt(state)
        dest.writeLong(timeValue)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Photo> {
        /**
         * A null photoList written by writeStringList is read back as null.
         */
        override fun createFromParcel(p: Parcel) = Photo(
            p.createStringArrayList(), p.readString(), p.readString(), p.readString(), p.readInt(), p.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
    }
}
