/*
 * Holds global theme colours, which Gson fills from the JSON keys background, bar and multiple,
 * plus an optional background image URL. The colours are stored as hex strings without a leading
 * "#". The public getters add the "#", so the default "000000" is exposed as "#000000". The parcel
 * order is background, backgroundUrl, bar, multiple.
 */
package com.selreren.base.model.theme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class KGlobalDTO(
    @SerializedName("background")
    private val _background: String = "000000",

    val backgroundUrl: String? = null,

    @SerializedName("bar")
    private val _bar: String = "000000",

    @SerializedName("multiple")
    private val _multiple: String = "000000"
) : Parcelable {
    /**
     * The three colour strings are asserted non-null, so a null in those slots throws
     * NullPointerException; backgroundUrl alone may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_background)
        parcel.writeString(backgroundUrl)
        parcel.writeString(_bar)
        parcel.writeString(_multiple)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The string is rebuilt on each read, and nothing checks that the stored value is valid hex.
     */
    val background: String
        get() = "#$_background"
    val bar: String
        get() = "#$_bar"
    val multiple: String
        get() = "#$_multiple"

    companion object CREATOR : Parcelable.Creator<KGlobalDTO> {
        override fun createFromParcel(parcel: Parcel): KGlobalDTO {
            return KGlobalDTO(parcel)
        }

        override fun newArray(size: Int): Array<KGlobalDTO?> {
            return arrayOfNulls(size)
        }
    }
}
