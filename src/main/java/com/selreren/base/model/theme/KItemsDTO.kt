/*
 * Holds four colour values (order, group, takeout, remarked) as hex strings without a "#", filled
 * by Gson from the matching JSON keys. Each public getter adds the "#", so a stored "ff0000" is
 * exposed as "#ff0000". The four strings are parcelled in declaration order and read back in the
 * same order.
 */
package com.selreren.base.model.theme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class KItemsDTO(
    @SerializedName("order")
    private val _order: String = "000000",
    @SerializedName("group")
    private val _group: String = "000000",
    @SerializedName("takeout")
    private val _takeout: String = "000000",
    @SerializedName("remarked")
    private val _remarked: String = "000000"
) : Parcelable {
    /**
     * Every value is asserted non-null, so a parcel holding a null string in any of these slots
     * throws NullPointerException on read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * The order must mirror the Parcel constructor: all four values are strings, so swapping two
     * lines would silently swap the colours.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_order)
        dest.writeString(_group)
        dest.writeString(_takeout)
        dest.writeString(_remarked)
    }

    override fun describeContents(): Int {
        return 0
    }

    val order: String
        get() = "#$_order"
    val group: String
        get() = "#$_group"
    val takeout: String
        get() = "#$_takeout"
    val remarked: String
        get() = "#$_remarked"

    /**
     * KContentDTO calls this once for each item its stored count announces.
     */
    companion object CREATOR : Parcelable.Creator<KItemsDTO> {
        override fun createFromParcel(parcel: Parcel): KItemsDTO {
            return KItemsDTO(parcel)
        }

        override fun newArray(size: Int): Array<KItemsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
