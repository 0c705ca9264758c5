/*
 * Groups global colours, table settings and a list of item colour sets. Each part parcels itself
 * through its own writeToParcel and CREATOR, in a fixed order: global, table, the item count, then
 * each item. The constructor reads the parts back in that same order.
 */
package com.selreren.base.model.theme

import android.os.Parcel
import android.os.Parcelable

/**
 * When no items are passed, the list holds three default KItemsDTO.
 */
data class KContentDTO(
    val global: KGlobalDTO = KGlobalDTO(),
    val table: KTableDTO = KTableDTO(),
    val items: List<KItemsDTO> = listOf(KItemsDTO(), KItemsDTO(), KItemsDTO())
) : Parcelable {
    constructor(parcel: Parcel) : this(
        KGlobalDTO.CREATOR.createFromParcel(parcel),
        KTableDTO.CREATOR.createFromParcel(parcel),
        // item count followed by the items themselves
        List(parcel.readInt()) { KItemsDTO.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        global.writeToParcel(parcel, flags)
        table.writeToParcel(parcel, flags)

        // The count tells the constructor how many items to read, so an empty list writes 0 and
        // reads back empty.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KContentDTO> {
        override fun createFromParcel(parcel: Parcel): KContentDTO {
            return KContentDTO(parcel)
        }

        override fun newArray(size: Int): Array<KContentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
