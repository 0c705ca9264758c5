/*
 * Newline and trimming helpers. shifter appends the two-character \r\n, and removeLastShifter
 * undoes it by cutting the last two characters.
 */
package com.valvomex.developmentReady.extend

fun StringBuilder.shifter(){
    this.append("\r\n")
}

/**
 * 移除最后一个换行符号
 */
fun StringBuilder.removeLastShifter(){
    // Deletes the last two characters whatever they are, so it removes a newline only right after
    // shifter.
    if (this.length < 2){
        return
    }

    this.replace(this.length -2, this.length,"")
}

/**
 * 移除最后一个字符
 */
fun StringBuilder.removeLastChar(){
    if (this.isEmpty()){
        return
    }

    this.replace(this.length -1, this.length,"")
}

/**
 * 移除最后一个字符
 */
fun String.removeLastChar():String{
    if (this.isEmpty()){
        return this
    }

    return this.replaceRange(this.length -1, this.length,"")
}
