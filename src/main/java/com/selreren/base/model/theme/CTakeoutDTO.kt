/*
 * Holds colour values for the takeout order states, populated by Gson from JSON keys and carried
 * as a Parcelable, including inline inside CContentDTO's parcel. Hex digits are stored bare, and
 * each getter prepends "#". The six fields are written and read in the same fixed sequence, and a
 * parent reading past this object depends on that count staying six.
 */
package com.selreren.base.model.theme

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CTakeoutDTO(
    @SerializedName("created") private val _created: String = "FFEB3B",
    @SerializedName("accepted") private val _accepted: String = "E65100",
    @SerializedName("delivering") private val _delivering: String = "1B5E20",
    @SerializedName("finished") private val _finished: String = "7CB342",
    @SerializedName("canceled") private val _canceled: String = "9E9D24",
    @SerializedName("refused") private val _refused: String = "006064",
): Parcelable {
    /**
     * With the defaults, created reads "#FFEB3B" and refused reads "#006064".
     */
    val created: String get() = "#$_created"
    val accepted: String get() = "#$_accepted"
    val delivering: String get() = "#$_delivering"
    val finished: String get() = "#$_finished"
    val canceled: String get() = "#$_canceled"
    val refused: String get() = "#$_refused"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must mirror the creator's read order field for field, or colours land on the wrong
        // states.
        parcel.writeString(_created)
        parcel.writeString(_accepted)
        parcel.writeString(_delivering)
        parcel.writeString(_finished)
        parcel.writeString(_canceled)
        parcel.writeString(_refused)
    }

    companion object CREATOR : Parcelable.Creator<CTakeoutDTO> {
        override fun createFromParcel(parcel: Parcel): CTakeoutDTO {
            // Six reads in write order; each !! throws if that slot held null.
            return CTakeoutDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        /**
         * Returns an array of nulls for the platform to fill.
         */
        override fun newArray(size: Int): Array<CTakeoutDTO?> {
            return arrayOfNulls(size)
        }
    }
}
