/*
 * Bundles call and checkout tip settings, each an enabled flag with an optional notice, and makes
 * them Parcelable. The outer writer calls each nested writer in turn. The outer creator reads them
 * back through the nested creators in that same order, so both DTOs share one parcel stream.
 */
package com.selreren.base.model.setting

import android.os.Parcel
import android.os.Parcelable

data class CustomerCallTipBean(
	val call: CallDTO,
	val checkout: CheckoutDTO): Parcelable {
	data class CallDTO(val isEnabled: Boolean = false, val notice: String? = null):
		Parcelable {
		override fun writeToParcel(dest: Parcel, flags: Int) {
			// The flag is written as 1 or 0, and the reader treats any nonzero int as true.
			dest.writeInt(if(isEnabled) 1 else 0)
			// A null notice is written as null and read back as null.
			dest.writeString(notice)
		}

		override fun describeContents(): Int = 0
		companion object CREATOR : Parcelable.Creator<CallDTO> {
			override fun createFromParcel(parcel: Parcel): CallDTO {
				return CallDTO(parcel.readInt()!=0, parcel.readString())
			}

			override fun newArray(size: Int): Array<CallDTO?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class CheckoutDTO(val isEnabled: Boolean = false, val notice: String? = null):
		Parcelable {
		/**
		 * Uses the same layout as CallDTO: an int flag, then a nullable notice string.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeInt(if(isEnabled) 1 else 0)
			dest.writeString(notice)
		}

		override fun describeContents(): Int = 0
		companion object CREATOR : Parcelable.Creator<CheckoutDTO> {
			override fun createFromParcel(parcel: Parcel): CheckoutDTO {
				return CheckoutDTO(parcel.readInt()!=0, parcel.readString())
			}

			override fun newArray(size: Int): Array<CheckoutDTO?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Call must be written before checkout, because swapping the order here or in
		// createFromParcel would load each DTO's fields into the other.
		call.writeToParcel(dest, flags)
		checkout.writeToParcel(dest, flags)
	}

	override fun describeContents(): Int = 0
	companion object CREATOR : Parcelable.Creator<CustomerCallTipBean> {
		override fun createFromParcel(parcel: Parcel): CustomerCallTipBean {
			return CustomerCallTipBean(CallDTO.createFromParcel(parcel), CheckoutDTO.createFromParcel(parcel))
		}

		override fun newArray(size: Int): Array<CustomerCallTipBean?> {
			return arrayOfNulls(size)
		}
	}
}
