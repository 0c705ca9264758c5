/*
 * Converts integers to binary digit strings or to single bits, and to zero-padded decimal text.
 */
package com.valvomex.developmentReady.extend.number

fun Int.decimalToBinaryNumber(index:Int = -1): String {
    val stringBuilder=StringBuilder()
    var temp=this;
    var b=0
    while (temp>0){
        b = temp % 2
        temp /= 2
        stringBuilder.append(b)
    }
    val str=stringBuilder.reverse().toString()
    if (index == -1){
        return str
    }
    // The index counts from the lowest bit, and positions above the top bit read "0"; 6 is "110",
    // so index 1 gives "1".
    if (index > str.length - 1){
        return "0"
    }
    return str[str.length - 1 - index].toString()
}

fun Int.decimalTo2Digitals(): String {
    // 固定在两位数
    return minimumLength(2)
}

fun Int.minimumLength(length: Int): String {
    // 左侧补零至指定长度
    return this.toString().padStart(length, '0')
}
