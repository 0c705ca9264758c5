/*
 * Carries a nullable id and name between Android components through a Parcel. writeToParcel writes
 * the two strings in a fixed order, and the Creator reads them back in that order to rebuild the
 * object.
 */
package com.selreren.base.model.takeout

import android.os.Parcel
import android.os.Parcelable

data class HorseBean(val id: String?, val name: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HorseBean> {
        override fun createFromParcel(parcel: Parcel): HorseBean {
            // Reads id first and then name, matching the write order; either value may come back
            // null.
            return HorseBean(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<HorseBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HorseBean> = Creator()
    }
}
