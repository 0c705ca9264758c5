/*
 * Sends a source id and name through a Parcel. Both are written id first and then name, and are
 * read back in that same order.
 */
package com.selreren.base.model.takeout

import android.os.Parcel
import android.os.Parcelable

data class TakeoutSourceBean1(val id: String, val name: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TakeoutSourceBean1> {
        override fun createFromParcel(parcel: Parcel): TakeoutSourceBean1 {
            // Both constructor fields are non-null, so !! throws a NullPointerException if either
            // string reads back null.
            return TakeoutSourceBean1(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TakeoutSourceBean1?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TakeoutSourceBean1> = Creator()
    }
}
