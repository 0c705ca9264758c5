/*
 * Builds a random string of the given length from uppercase letters A–Z and digits.
 */
package com.selreren.base.business.device

object GenerateRandomString {

    /**
     * 生成包含字母和数字的随机字符串
     * @param length 长度
     */
    fun create(length : Int = 12) : String{
        val chars = ('A'..'Z') + ('0'..'9')
        return (1..length)
            .map { chars.random() }
            .joinToString("")
    }

}
