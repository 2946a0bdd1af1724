/*
 * Passes a picked folder in a Bundle, writing uriString, deepScan and type in the order CREATOR
 * reads them back.
 */
package com.selraria.sudachiemulator.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A folder the user picked, by its tree Uri. deepScan also searches its subfolders.
 */
data class GameDir(
    val uriString: String,
    var deepScan: Boolean,
    val type: DirectoryType = DirectoryType.GAME
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uriString)
        // The flag goes out as 1 or 0 and comes back true only for 1.
        dest.writeInt(if (deepScan) 1 else 0)
        // The type travels by its enum name; a name that no DirectoryType constant has makes
        // valueOf throw on reading.
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GameDir> {
            override fun createFromParcel(source: Parcel): GameDir = GameDir(
                source.readString()!!,
                source.readInt() == 1,
                DirectoryType.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int): Array<GameDir?> = arrayOfNulls(size)
        }
    }
}
