/*
 * Holds a tax printer's IP and brand and makes it Parcelable by writing the brand as its enum
 * name.
 */
package com.selreren.base.model.printer

import android.os.Parcel
import android.os.Parcelable
import com.selreren.base.model.tax_printer.SupportedTaxPrinter

data class TaxPrinterBean(
	val ip: String,
	val brand: SupportedTaxPrinter): Parcelable {
	/**
	 * Write order must match createFromParcel, which reads the IP first, then the brand.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(ip)
		dest.writeString(brand.name)
	}

	override fun describeContents(): Int = 0
	companion object CREATOR : Parcelable.Creator<TaxPrinterBean> {
		override fun createFromParcel(parcel: Parcel): TaxPrinterBean {
			// Throws if either string is null or the name matches no SupportedTaxPrinter entry.
			return TaxPrinterBean(parcel.readString()!!, SupportedTaxPrinter.valueOf(parcel.readString()!!))
		}

		override fun newArray(size: Int): Array<TaxPrinterBean?> {
			return arrayOfNulls(size)
		}

	}
}
