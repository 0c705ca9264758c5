package com.valvomex.developmentReady.extend.assetsExtend

import android.content.Context
import android.content.res.AssetManager

import java.io.File
import java.io.FileOutputStream

//将assets文件夹中的指定路径的文件,存放到app本地(将字节流写入到本地文件),并返回指向本地该文件的 File 实例
fun AssetManager.saveFileToLocal(context: Context, fileName: String): File {
    var fos: FileOutputStream? = null
    // The local copy keeps the asset's relative name under filesDir, so "a.txt" becomes
    // filesDir/a.txt.
    val localFile = File(context.filesDir.absolutePath + "/" + fileName)
    val inputSream = this.open(fileName)
    try {
        fos = FileOutputStream(localFile)
        val buf = ByteArray(2048)
        var len = 0
        len = inputSream.read(buf)
        // read() returns -1 only at end of stream, which ends the copy.
        while (len > -1) {
            fos.write(buf, 0, len)
            len = inputSream.read(buf)
        }
    } catch (e: Exception) {
        throw e
    } finally {
        fos?.close()
    }

    // The File is returned only when the copy completed, because any exception is rethrown
    // above.
    return localFile
}
