/*
 * Bundles a main colour with the table, takeout and reservation colour sets; Gson fills it from
 * JSON, and it moves between Android components as a Parcelable. Each child writes its fields
 * straight into the same parcel with no type header, so the creator must read them back in the
 * exact write order: main, table, takeout, reservation.
 */
package com.selreren.base.model.theme

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CContentDTO(
    @SerializedName("main") private val _main:String = "328969",
    val table: CTableDTO = CTableDTO(),
    val takeout: CTakeoutDTO = CTakeoutDTO(),
    val reservation: CReservationDTO = CReservationDTO(),
): Parcelable {
    /**
     * Stored without the hash; the getter adds it, so the default reads "#328969".
     */
    val main: String get() = "#$_main"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_main)
        table.writeToParcel(parcel, flags)
        takeout.writeToParcel(parcel, flags)
        reservation.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CContentDTO> {
        override fun createFromParcel(parcel: Parcel): CContentDTO {
            // The reads mirror writeToParcel's order; !! throws if the parcel holds null for main.
            return CContentDTO(
                parcel.readString()!!,
                CTableDTO.CREATOR.createFromParcel(parcel),
                CTakeoutDTO.CREATOR.createFromParcel(parcel),
                CReservationDTO.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<CContentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
