/*
 * Carries one theme record (an id, a type, a name, two flags and a nested KContentDTO) and moves
 * it between Android components as a Parcelable. Fields are written in a fixed order, and CREATOR
 * reads them back in that same order.
 */
package com.selreren.base.model.theme

import android.os.Parcel
import android.os.Parcelable

data class KitchenThemeBean1(
        val id: String = "null",
        val type: Int = 1,
        val name: String = "null",
        val enabled: Boolean = true,
        val defaulted: Boolean = true,
        val content: KContentDTO = KContentDTO()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(type)
        dest.writeString(name)
        // Booleans go into the parcel as 1 or 0 and are read back with any nonzero value meaning
        // true.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (defaulted) 1 else 0)
        content.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<KitchenThemeBean1> {
        override fun createFromParcel(parcel: Parcel): KitchenThemeBean1 {
            return KitchenThemeBean1(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0, KContentDTO.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<KitchenThemeBean1?> {
            return arrayOfNulls(size)
        }
    }
}
