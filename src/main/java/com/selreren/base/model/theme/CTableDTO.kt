/*
 * Holds colour values for the table states, filled by Gson from JSON and passed as a Parcelable,
 * written inline within CContentDTO's parcel. Raw fields keep bare hex digits, and the public
 * getters add the "#".
 */
package com.selreren.base.model.theme

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CTableDTO(
    @SerializedName("idle") private val _idle: String = "9CCC65",
    @SerializedName("opened") private val _opened: String = "AFB42B",
    @SerializedName("ordered") private val _ordered: String = "FF9800",
    @SerializedName("clean") private val _clean: String = "512DA8",
): Parcelable {
    /**
     * With the defaults, idle yields "#9CCC65" and clean "#512DA8".
     */
    val idle: String get() = "#$_idle"
    val opened: String get() = "#$_opened"
    val ordered: String get() = "#$_ordered"
    val clean: String get() = "#$_clean"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order fixes the read order in the creator below.
        parcel.writeString(_idle)
        parcel.writeString(_opened)
        parcel.writeString(_ordered)
        parcel.writeString(_clean)
    }

    companion object CREATOR : Parcelable.Creator<CTableDTO> {
        override fun createFromParcel(parcel: Parcel): CTableDTO {
            // Reads in write order; a null slot makes !! throw.
            return CTableDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<CTableDTO?> {
            return arrayOfNulls(size)
        }
    }
}
