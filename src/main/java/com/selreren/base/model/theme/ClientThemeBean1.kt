/*
 * Holds a theme record (id, type, name, two flags and a content block) and flattens it into an
 * Android Parcel and back. A Parcel stores values without field names, so writeToParcel and the
 * Parcel constructor must handle the fields in the same order. The content block goes last: its
 * own writeToParcel writes it, and CContentDTO.CREATOR reads it back from the same parcel.
 */
package com.selreren.base.model.theme

import android.os.Parcel
import android.os.Parcelable

data class ClientThemeBean1(
    val id: String? = null,
    val type: Int = 1,

    val name: String? = null,
    val enabled: Boolean = true,
    val defaulted: Boolean = true,

    val content: CContentDTO = CContentDTO()
) : Parcelable {
    /**
     * Booleans come back from ints written as 1 or 0, and any non-zero int reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        CContentDTO.CREATOR.createFromParcel(parcel)
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(if (defaulted) 1 else 0)
        // Content is written straight into this parcel rather than as a nested Parcelable, so
        // reading it has to start right after defaulted.
        content.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClientThemeBean1> {
        override fun createFromParcel(parcel: Parcel): ClientThemeBean1 {
            return ClientThemeBean1(parcel)
        }

        override fun newArray(size: Int): Array<ClientThemeBean1?> {
            return arrayOfNulls(size)
        }
    }
}
