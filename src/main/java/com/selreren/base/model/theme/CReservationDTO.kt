/*
 * Holds colour values for the reservation states, filled by Gson from JSON keys and passed as a
 * Parcelable, including inline inside CContentDTO's parcel. Values are stored as bare hex digits
 * and exposed with a "#" prefix. Writing and reading walk the five fields in one fixed order, and
 * a parent reading past this object relies on that order and count.
 */
package com.selreren.base.model.theme

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CReservationDTO(
    @SerializedName("created") private val _created: String = "29B6F6",
    @SerializedName("started") private val _started: String = "006064",
    @SerializedName("finished") private val _finished: String = "00796B",
    @SerializedName("absent") private val _absent: String = "C0CA33",
    @SerializedName("canceled") private val _canceled: String = "FFA726",
): Parcelable {
    /**
     * Each getter prefixes "#" on every call, so the default created value reads "#29B6F6".
     */
    val created: String get() = "#$_created"
    val started: String get() = "#$_started"
    val finished: String get() = "#$_finished"
    val absent: String get() = "#$_absent"
    val canceled: String get() = "#$_canceled"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match the creator's reads; swapping two lines silently swaps colours.
        parcel.writeString(_created)
        parcel.writeString(_started)
        parcel.writeString(_finished)
        parcel.writeString(_absent)
        parcel.writeString(_canceled)
    }

    companion object CREATOR : Parcelable.Creator<CReservationDTO> {
        override fun createFromParcel(parcel: Parcel): CReservationDTO {
            // Reads come back in write order, and each !! throws if that slot held null.
            return CReservationDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<CReservationDTO?> {
            return arrayOfNulls(size)
        }
    }
}
