/*
 * Carries one found game between screens inside a Bundle. writeToParcel writes title, path and
 * lastModified in that order, and CREATOR reads them back in the same order, so a field added on
 * one side must be added on the other at the same place.
 */
package com.selraria.sudachiemulator.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One game file found in a games folder. path is the file's document Uri, and lastModified is
 * the file's time, which the recently added order reads.
 */
data class Game(
    val title: String,
    val path: String,
    val lastModified: Long = 0L
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(path)
        dest.writeLong(lastModified)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Game> {
            // Both strings are read with !!, so a parcel holding a null at either place throws
            // instead of building a Game.
            override fun createFromParcel(source: Parcel): Game =
                Game(source.readString()!!, source.readString()!!, source.readLong())

            override fun newArray(size: Int): Array<Game?> = arrayOfNulls(size)
        }
    }
}
