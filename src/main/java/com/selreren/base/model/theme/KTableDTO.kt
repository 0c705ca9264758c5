/*
 * Holds seven theme string values, each mapped to a JSON key through Gson's SerializedName. A
 * getter exposes each value with a leading '#', so the default '000000' reads as '#000000'. The
 * raw strings also travel between Android components as a Parcelable: writeToParcel writes them in
 * constructor order, and CREATOR reads them back in that same order.
 */
package com.selreren.base.model.theme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class KTableDTO(
        @SerializedName("pinned") private val _pinned: String = "000000",
        @SerializedName("order") private val _order: String = "000000",
        @SerializedName("takeout") private val _takeout: String = "000000",
        @SerializedName("group") private val _group: String = "000000",
        @SerializedName("clickedGroup") val _clickedGroup: String = "000000",
        @SerializedName("clickedOrder") private val _clickedOrder: String = "000000",
        @SerializedName("clickedTakeout") val _clickedTakeout: String = "000000"
): Parcelable {
    /**
     * Each getter builds a new prefixed string on every read rather than storing it.
     */
    val pinned: String
        get() = "#$_pinned"

    val order: String
        get() = "#$_order"

    val clickedOrder: String
        get() = "#$_clickedOrder"

    val group: String
        get() = "#$_group"

    val clickedGroup: String
        get() = "#$_clickedGroup"

    val takeout: String
        get() = "#$_takeout"

    val clickedTakeout: String
        get() = "#$_clickedTakeout"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the argument order in createFromParcel, because a Parcel
     * holds values only by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_pinned)
        dest.writeString(_order)
        dest.writeString(_takeout)
        dest.writeString(_group)
        dest.writeString(_clickedGroup)
        dest.writeString(_clickedOrder)
        dest.writeString(_clickedTakeout)
    }

    companion object CREATOR : Parcelable.Creator<KTableDTO> {
        override fun createFromParcel(parcel: Parcel): KTableDTO {
            // Each !! throws if the parcel yields a null string.
            return KTableDTO(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<KTableDTO?> {
            return arrayOfNulls(size)
        }
    }
}
