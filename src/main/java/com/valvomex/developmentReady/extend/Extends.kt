/*
 * Helpers for number and price text, TextView paint flags, replacing the nth match of a substring,
 * and observing every kind of adapter change through one extra anyChange call.
 */
package com.valvomex.developmentReady.extend

import android.graphics.Paint
import android.text.Html
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 *
 * 不确定小数点后几位时使用
 * decimalSize 小数保留位数
 * mode 默认四舍五入
 * */
fun String.decimal(decimalSize:Int,mode:RoundingMode = RoundingMode.HALF_UP): String {
    return  try {
        // Example: "2.345".decimal(2) gives "2.35", and "1".decimal(2) gives "1.00". Input that
        // cannot be parsed returns the text "null" instead of throwing.
        BigDecimal(this).setScale(decimalSize,mode).toString()
    }catch (e:NumberFormatException){
        "null"
    }
}

fun TextView.strikeThrough(){
    paint.isAntiAlias = true//抗锯齿
    // Assigning flags replaces all previous ones. So strikeThrough removes an underline and vice
    // versa, and anti-aliasing survives only because its flag is included.
    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG//中划线
}

fun TextView.underLine(){
    paint.isAntiAlias = true//抗锯齿
    paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
}

fun TextView.clearFlag(){
    paint.isAntiAlias = true//抗锯齿
    paint.flags = 0//取消flag中的所有
}





/**
 *  替换指定序号处的字符串
 *  @param old 被替换的字符串
 *  @param new 替换后的字符串
 *  @param times times == 0 时，替换第一个
 *  times > 0 时，替换第 times 个（从0开始）匹配的字符串，找不到时返回原字符串
 *
 * */
fun String.replaceWithIndex(old: String,new: String, times: Int): String {
    return when {
        times == 0 -> replaceFirst(old,new,false) // 下标为 0 时
        else -> {
            var index = -1
            // Example: "a-b-c".replaceWithIndex("-", "+", 1) finds "-" at index 1, then at index
            // 3, and returns "a-b+c". Asking for a match beyond the last one returns the string
            // unchanged.
            for (i in 0..times) {
                this.indexOf(old,index+1,false).also {
                    if (it == -1) return this // 处理indexOutOfBound 异常
                    else index = it
                }
            }
            this.replaceRange(index,  (index+old.length) ,new )
        }
    }

}








/**
 *   按货币符号拆分价格，货币符号和小数部分用 <small> 显示。
 *   不含货币符号时原样显示。
 * */
fun TextView.setPriceText(content: String) {
    var index = -1
    var leftContent = ""
    var rightContent = ""
    var currency = "€"

    // Only the first symbol found, checked in the order €, $, ¥, splits the text. Without any of
    // them, the text goes through NullSafeText unchanged.
    when {
        content.contains("€") -> {
            leftContent = content.split("€")[0]
            rightContent = content.split("€")[1]
            currency = "€"
        }
        content.contains("$") -> {
            leftContent = content.split("$")[0]
            rightContent = content.split("$")[1]
            currency = "$"
        }
        content.contains("¥") -> {
            leftContent = content.split("¥")[0]
            rightContent = content.split("¥")[1]
            currency = "¥"
        }
        else -> {
            NullSafeText(content)
            return
        }
    }

    // Example: "€12.50" gives "<small>€</small>12.<small>50</small>". Newlines become <br />
    // because Html.fromHtml treats a line break as ordinary whitespace.
    index = rightContent.indexOf(".")
    if (index != -1) {
        val int = rightContent.split(".")[0]
        val decimal = rightContent.split(".")[1]

        text = Html.fromHtml(
            "$leftContent<small>$currency</small>${int}.<small>$decimal</small>".replace(
                "\n",
                "<br />"
            )
        )
    } else {
        text = Html.fromHtml(
            "$leftContent<small>$currency</small>$rightContent".replace(
                "\n",
                "<br />"
            )
        )
    }
}


fun RecyclerView.Adapter<out RecyclerView.ViewHolder>.registerAdapterDataObserverAnySituation(adapterDataObserver:AdapterDataObserver){
    // Each callback first forwards to the matching method of the given observer and then calls
    // anyChange. So anyChange runs once per notification of any kind.
    this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            adapterDataObserver.onChanged()
            adapterDataObserver.anyChange()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            adapterDataObserver.onItemRangeChanged(positionStart, itemCount)
            adapterDataObserver.anyChange()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            adapterDataObserver.onItemRangeChanged(positionStart, itemCount, payload)
            adapterDataObserver.anyChange()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            adapterDataObserver.onItemRangeInserted(positionStart, itemCount)
            adapterDataObserver.anyChange()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            adapterDataObserver.onItemRangeRemoved(positionStart, itemCount)
            adapterDataObserver.anyChange()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            adapterDataObserver.onItemRangeMoved(fromPosition, toPosition, itemCount)
            adapterDataObserver.anyChange()
        }

    })
}



fun TextView.NullSafeText(
    text: CharSequence?
) {
    // Null or empty text is ignored, and the view keeps its previous text.
    text?.takeIf { it.isNotEmpty() }?.let {
        setText(text)
    }
}
