/*
 * Carries one licence entry in a Bundle, writing its four strings in the order createFromParcel
 * reads them back.
 */
package com.selraria.sudachiemulator.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A library the app ships, with its copyright line and licence text, as the licences data file
 * lists it. It travels in a Bundle under "License".
 */
class License(
    val title: String,
    val copyright: String,
    val licenseName: String,
    val text: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(copyright)
        dest.writeString(licenseName)
        dest.writeString(text)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<License> {
        /**
         * Every read uses !!, so a null in the parcel throws rather than building a License.
         */
        override fun createFromParcel(source: Parcel) = License(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<License>(size)
    }
}
