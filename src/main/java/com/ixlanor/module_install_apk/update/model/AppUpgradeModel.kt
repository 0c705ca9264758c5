/*
 * Holds one upgrade-check result and flattens it to and from an Android Parcel. writeToParcel and
 * createFromParcel must handle the six fields in the same order, or values land in the wrong
 * fields.
 */
package com.ixlanor.module_install_apk.update.model

import android.os.Parcel
import android.os.Parcelable

data class AppUpgradeModel(
    val upgradable: Boolean, //true:可升级，false：不可升级
    val forcible: Boolean,  //true:强制升级，false:可忽略升级
    val description: String?, //升级描述
    val version: String,  //升级版本号
    val url: String,  //下载地址
    val md5: String?   //apk文件md5(可不传)
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and createFromParcel reads any non-zero int as true.
        dest.writeInt(if (upgradable) 1 else 0)
        dest.writeInt(if (forcible) 1 else 0)
        dest.writeString(description)
        dest.writeString(version)
        dest.writeString(url)
        dest.writeString(md5)
    }

    companion object CREATOR : Parcelable.Creator<AppUpgradeModel> {
        override fun createFromParcel(parcel: Parcel): AppUpgradeModel {
            // version and url are non-null, so a null read for either throws at the !! instead of
            // building a model.
            return AppUpgradeModel(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AppUpgradeModel?> {
            return Array(size) { null }
        }
    }
}
