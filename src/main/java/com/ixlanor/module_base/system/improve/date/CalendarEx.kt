package com.ixlanor.module_base.system.improve.date

import com.ixlanor.module_base.system.time.toRulerStr
import com.ixlanor.module_log.d
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Calendar 设置时间戳
 *
 * @param timeInMillis Long
 * @return Calendar
 */
fun Calendar.setTimeInMills(timeInMillis: Long) = apply {
    this.timeInMillis = timeInMillis
}

/**
 * 将日历对象移动到明天的零点
 * @return 返回自身对象
 */
fun Calendar.toTomorrowZero() = apply {
    // 添加一天(日期加1)
    this.add(Calendar.DAY_OF_YEAR, 1)
    // 设置为0点0分0秒
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
}

/**
 * 昨天零点
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.toYesterdayZero() = apply {
    // 将日历对象向前滚动一天(日期减1)
    add(Calendar.DAY_OF_YEAR, -1)
    // 清除时分秒毫秒,实现"昨天零点"
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * 日历对象当前时间基础加上任意月时间的起始时间
 *
 * @receiver Calendar
 * @param monthsFromNow Int 正负任意月份
 * @return Calendar 返回起始时间
 * 【注意】 起始时间的起始是月份的第一天的0时0分0秒
 */
fun Calendar.toFirstDayOfMonthStart(monthsFromNow: Int) = apply {
    // 1. 将月份向后流动n月
    add(Calendar.MONTH, monthsFromNow)
    // 2. 将日期设置为1（该月的第一天）
    set(Calendar.DAY_OF_MONTH, 1)
    // 3. 设置时间为零点
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * 复制日历
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.copy(): Calendar = clone() as Calendar

/**
 * 移动到本周一
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.moveToThisWeekMonday() = apply {
    // The week is taken as Monday to Sunday, so Sunday (1) goes back 6 days. Other days use MONDAY
    // (2) minus the day, for example Wednesday (4) gives -2.
    val dayOfWeek = this[Calendar.DAY_OF_WEEK]
    // 计算周一（DAY_OF_WEEK=2是周一,1则是周日）
    val offset = if (dayOfWeek == Calendar.SUNDAY) -6 else Calendar.MONDAY - dayOfWeek
    // 调整日历到本周一
    add(Calendar.DAY_OF_MONTH, offset)
    // 清除时分秒
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
}

/**
 * 增加任意天 数
 *
 * @receiver Calendar
 * @param day Int 任意数字 负数则往前推 正数则往后推
 * @return Calendar
 */
fun Calendar.addDay(day: Int) = apply {
    // 增量为day个天(日期N)
    add(Calendar.DATE, day)
}

/**
 * 日历对象针对当前时间任意月份的最后一天的23:59:59.999
 *
 * @receiver Calendar
 * @param monthsFromNow Int 任意月
 * @return Calendar
 * 【注意】每次都使用当前时间去进行判断作为初始动作，去判断 增加月份后的月份几号为最后一天的最后一刻
 */
fun Calendar.toLastDayOfMonthAtEnd(monthsFromNow: Int) = apply {
    // 将日历对象增加n月，等于当前月份基础上进行往前或者往后(等于本月，则不同动作)
    add(Calendar.MONTH, monthsFromNow)
    // 获取当前月的最后一天日期，【注意月份是上者新增的月份，等于本月，则为本月的最后一天日期】
    val lastDay = getActualMaximum(Calendar.DAY_OF_MONTH)
    // 设置当前日历的 日期为上者获取的 当前月份的最后一天
    set(Calendar.DAY_OF_MONTH, lastDay)
    // 设置当前日历对象为最后一天的 23:59:59.999
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}

/**
 * 获取本月的第一天零点时间
 * @return Date
 */
fun Calendar.getThisMonthStartDate(): Date {
    //拿到该月的第一天
    val calendar = Calendar.getInstance() // 调用无参的就是获取本地市区时间戳
    // 1. 将日期设置为1（该月的第一天）
    calendar[Calendar.DAY_OF_MONTH] = 1
    // 2. 设置时间为零点
    calendar[Calendar.HOUR_OF_DAY] = 0
    // The receiver is never read; the month start always comes from the current time in the
    // default zone.
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

/**
 * 获取当前月份的第一天零点
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.getThisMonthStartCalendar(): Calendar {
    //拿到该月的第一天
    val calendar = Calendar.getInstance() // 调用无参的就是获取本地市区时间戳
    // 1. 将日期设置为1（该月的第一天）
    calendar[Calendar.DAY_OF_MONTH] = 1
    // 2. 设置时间为零点
    calendar[Calendar.HOUR_OF_DAY] = 0
    // The receiver is never read; a new calendar for the current time is returned.
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar
}

/**
 * 获取当前日历所在 本月总天数
 *
 * @receiver Calendar
 * @return Int
 */
fun Calendar.getDaysOfThisMonth(): Int {
    // Cloned so that moving to the 1st does not change the receiver.
    val cal = this.clone() as Calendar
    //调整 为该月的第一天
    cal[Calendar.DAY_OF_MONTH] = 1
    //roll 不改变月份，从1号往回滚动一天即为本月最后一天
    cal.roll(Calendar.DAY_OF_MONTH, -1)
    // roll changes only DAY_OF_MONTH, so stepping back from the 1st wraps to the month's last day
    // without leaving the month. February in a leap year gives 29.
    return cal[Calendar.DAY_OF_MONTH]
}

/**
 * 设置当天时间 时间任意小时分钟秒
 *
 * @receiver Calendar
 * @param hour Int 任意小时 【注意：使用24小时】
 * @param minute Int 任意分钟
 * @param second Int 任意秒
 * @return Calendar
 */
fun Calendar.toHourOfToday(hour: Int, minute: Int, second: Int) = apply {
    this[Calendar.HOUR_OF_DAY] = hour
    this[Calendar.MINUTE] = minute
    this[Calendar.SECOND] = second
}

/**
 * 增加 日历任意
 * @param year 加上(负则减去)多少年
 * @param month 加上(负则减去)多少月
 * @param day 加上(负则减去)多少天
 * @param hourOfDay 加上(负则减去)多少小时(24进制)
 * @param min 加上(负则减去)多少分钟
 * @param sec 加上(负则减去)多少秒
 * @param millSec 加上多少毫秒，拆分为天、小时、分钟、秒后分别加入(只处理正数部分)
 * @return
 */
fun Calendar.addTime(
    year: Int? = null,
    month: Int? = null,
    day: Int? = null,
    hourOfDay: Int? = null,
    min: Int? = null,
    sec: Int? = null,
    millSec: Long? = null
) = apply {
    year?.let { this.add(Calendar.YEAR, year) }
    month?.let { this.add(Calendar.MONTH, month) }
    day?.let { this.add(Calendar.DATE, day) }
    hourOfDay?.let { this.add(Calendar.HOUR_OF_DAY, hourOfDay) }
    min?.let { this.add(Calendar.MINUTE, min) }
    sec?.let { this.add(Calendar.SECOND, sec) }
    millSec?.let {
        //天、小时、分钟、秒数
        val msPerDay = 86400000L
        // Splits the duration into whole days, hours, minutes and seconds. For example, 90061000
        // gives 1 day (86400000), and the remaining 3661000 gives 1 hour, 1 minute and 1 second.
        val days: Long = it / msPerDay
        val afterDays = it % msPerDay
        val msPerHour = 3600000L
        val hours: Long = afterDays / msPerHour
        // it % msPerHour equals the remainder after whole days and hours, because 86400000 is a multiple
        // of 3600000, so the minutes come from what is left within the hour.
        val afterHours = it % msPerHour
        val msPerMinute = 60000L
        val min: Long = afterHours / msPerMinute
        // Anything below 1000 ms is dropped, so 1999 adds only 1 second.
        val sec = ((it % msPerMinute) / 1000).toInt()

        // Each part is added only when positive, so a negative millSec never moves the calendar.
        if (days > 0) {
            this.add(Calendar.DAY_OF_YEAR, days.toInt())
        }

        if (hours > 0) {
            this.add(Calendar.HOUR_OF_DAY, hours.toInt())
        }
        if (min > 0) {
            this.add(Calendar.MINUTE, min.toInt())
        }
        if (sec > 0) {
            this.add(Calendar.SECOND, sec)
        }
    }
}

/**
 * 增加任意时分秒
 *
 * @receiver Calendar
 * @param hour Int
 * @param minute Int
 * @param second Int
 * @return Calendar
 */
fun Calendar.addHour(hour: Int, minute: Int, second: Int) = apply {
    add(Calendar.HOUR_OF_DAY, hour)
    add(Calendar.MINUTE, minute)
    add(Calendar.SECOND, second)
}

/**
 * 判断是否是今天
 * @receiver Calendar
 * @return Boolean
 */
fun Calendar.isToday(): Boolean {
    // 获取今天的日期
    val today = Calendar.getInstance()
    // today uses the default time zone and locale.
    return isSameDay(today)
}

/**
 * 比较两个日历是否为同一天
 * @param calendar2 另一个日历
 * @return 是同一天返回 true，否则 false
 */
fun Calendar.isSameDay(calendar2: Calendar): Boolean {
    // 年、月、日 都相同才是同一天
    val year1 = this[Calendar.YEAR]
    val month1 = this[Calendar.MONTH]
    val day1 = this[Calendar.DAY_OF_MONTH]

    val year2 = calendar2[Calendar.YEAR]
    val month2 = calendar2[Calendar.MONTH]
    val day2 = calendar2[Calendar.DAY_OF_MONTH]

    // Fields are read in each calendar's own time zone, so equal instants in different zones can
    // still differ.
    return (year1 == year2) && (month1 == month2) && (day1 == day2)
}

/**
 * 判断是否是昨天
 * @receiver Calendar
 * @return Boolean
 */
fun Calendar.isYesterday(): Boolean {
    // 获取昨天的日历对象
    val yesterday = Calendar.getInstance()
    // 前推一天
    yesterday.add(Calendar.DAY_OF_MONTH, -1)
    return isSameDay(yesterday)
}

/**
 * 判断是否是明天
 * @receiver Calendar
 * @return Boolean
 */
fun Calendar.isTomorrow(): Boolean {
    // 获取明天的日历对象
    val tomorrow = Calendar.getInstance()
    // 后推一天
    tomorrow.add(Calendar.DAY_OF_MONTH, 1)
    return isSameDay(tomorrow)
}

/**
 * 设置时间戳
 *
 * @receiver Calendar
 * @param timeInMillis Long
 * @return Calendar
 */
fun Calendar.withTime(timeInMillis: Long) = apply { this.timeInMillis = timeInMillis }


/**
 * 判断任意日历是否是本周
 *
 * @receiver Calendar
 * @return Boolean
 */
fun Calendar.isThisWeek(): Boolean {
    val calendar = Calendar.getInstance() //当前年、周数
    val nowYear = calendar[Calendar.YEAR]
    val nowWeekOfYear = calendar[Calendar.WEEK_OF_YEAR]
    //目标时间
    val originYear = this[Calendar.YEAR]
    val originWeekOfYear = this[Calendar.WEEK_OF_YEAR]
    // WEEK_OF_YEAR follows each calendar's own firstDayOfWeek setting, which this function does
    // not change.
    return (nowWeekOfYear == originWeekOfYear) &&
        calendar.copy().apply { this[Calendar.DAY_OF_WEEK] = firstDayOfWeek }
            .isSameDay(copy().apply { this[Calendar.DAY_OF_WEEK] = firstDayOfWeek })
}


/**
 * 判断日历中是否是特定日历当前周中的日
 *
 * @receiver Calendar
 * @param specialData Calendar 特殊日历 周的日
 * @return Boolean 是 或者 否
 */
fun Calendar.isWeekdayOfSpecialDate(specialData: Calendar): Boolean {
    //目标周的日
    val weekdays = specialData.getWeekdays()
    //深拷贝当前日历
    val calendar = clone() as Calendar
    //重置时间 0时0分0秒
    calendar.moveToThisDayStart()
    //获取周日历最先
    val minWeekend = weekdays.first().apply { this.moveToThisDayStart() }
    // Both bounds and the receiver copy are at 00:00, so any time on the Sunday still falls inside
    // the range.
    val maxWeekend = weekdays.last().apply { this.moveToThisDayStart() }
    //判断是否在周日历之中
    return (minWeekend.timeInMillis <= calendar.timeInMillis) && (calendar.timeInMillis <= maxWeekend.timeInMillis)
}

/**
 * 获取日历的周的日
 * @return 默认周的第一天是周一
 */
fun Calendar.getWeekdays(): List<Calendar> {
    val weekDates = mutableListOf<Calendar>()
    for (i in 0 until 7) {
        // Each entry is its own clone, so callers can change one without affecting the others or
        // the receiver.
        val clone = this.clone() as Calendar
        clone.apply {
            // With Monday as first day, setting DAY_OF_WEEK to it moves the clone to the Monday of
            // the receiver's week. Adding i then yields Monday through Sunday.
            this.firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            add(Calendar.DAY_OF_MONTH, i)
            weekDates.add(this)
        }
    }
    return weekDates
}

/**
 * 直接转换为指定时间
 *
 * @receiver Calendar
 * @param year Int?
 * @param month Int?
 * @param day Int?
 * @param hourOfDay Int?
 * @param min Int?
 * @param sec Int?
 * @param millSec Int?
 * @return Calendar
 */
fun Calendar.moveToSpecifiedTime(
    year: Int? = null,
    month: Int? = null,
    day: Int? = null,
    hourOfDay: Int? = null,
    min: Int? = null,
    sec: Int? = null,
    millSec: Int? = null
) = apply {
    // Unlike getSpecifiedTimeCalendar, this changes the receiver itself.
    year?.let { this.set(Calendar.YEAR, year) }
    month?.let { this.set(Calendar.MONTH, month) }
    day?.let { this.set(Calendar.DAY_OF_MONTH, day) }
    hourOfDay?.let { this.set(Calendar.HOUR_OF_DAY, hourOfDay) }
    min?.let { this.set(Calendar.MINUTE, min) }
    sec?.let { this.set(Calendar.SECOND, sec) }
    millSec?.let { this.set(Calendar.MILLISECOND, millSec) }
}

/**
 * 获得特殊指定时间的日历
 *
 * @receiver Calendar
 * @param year Int?
 * @param month Int?
 * @param day Int?
 * @param hourOfDay Int?
 * @param min Int?
 * @param sec Int?
 * @param millSec Int?
 * @return Calendar
 */
fun Calendar.getSpecifiedTimeCalendar(
    year: Int? = null,
    month: Int? = null,
    day: Int? = null,
    hourOfDay: Int? = null,
    min: Int? = null,
    sec: Int? = null,
    millSec: Int? = null
): Calendar {
    // Only the clone is changed, and fields left null keep the receiver's values.
    val calendar = this.clone() as Calendar
    return calendar.apply {
        year?.let { this.set(Calendar.YEAR, year) }
        // Calendar.MONTH is zero-based, so January is 0.
        month?.let { this.set(Calendar.MONTH, month) }
        day?.let { this.set(Calendar.DAY_OF_MONTH, day) }
        hourOfDay?.let { this.set(Calendar.HOUR_OF_DAY, hourOfDay) }
        min?.let { this.set(Calendar.MINUTE, min) }
        sec?.let { this.set(Calendar.SECOND, sec) }
        millSec?.let { this.set(Calendar.MILLISECOND, millSec) }
    }
}

/**
 * 直接转换时间戳为指定时间
 *
 * @receiver Calendar
 * @param timeStream Long
 * @return Calendar
 */
fun Calendar.moveToSpecifiedTime(timeStream: Long) = apply {
    timeInMillis = timeStream
}

/**
 * 判断两个日历是否同月
 *
 * @receiver Calendar
 * @param calendar2 Calendar
 * @return Boolean
 */
fun Calendar.isSameMonth(calendar2: Calendar): Boolean {
    // 年、月 都相同才是同月
    val year1 = this[Calendar.YEAR]
    val month1 = this[Calendar.MONTH]

    val year2 = calendar2[Calendar.YEAR]
    val month2 = calendar2[Calendar.MONTH]

    return (year1 == year2) && (month1 == month2)
}

/**
 * 转当天零点
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.moveToThisDayStart(): Calendar {
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
    return this
}

/**
 * 克隆并转换为当天0点时间
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.moveToThisDayStartCopied(): Calendar {
    // clone() returns Any, so the cast is needed, and the receiver is left unchanged.
    return this.clone().run {
        this as Calendar
        moveToThisDayStart()
    }
}

/**
 * 转当天最后时刻
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.moveToThisDayEnd(): Calendar {
    this[Calendar.HOUR_OF_DAY] = 23
    this[Calendar.MINUTE] = 59
    this[Calendar.SECOND] = 59
    this[Calendar.MILLISECOND] = 999
    return this
}

/**
 * 当前日历转换并复制当天最后时刻
 *
 * @receiver Calendar
 */
fun Calendar.moveToThisDayEndCopied(): Calendar {
    return this.clone().run {
        this as Calendar
        moveToThisDayEnd()
    }
}

/**
 * 当前日历之后几天
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.moveDaysAfter(days: Int): Calendar {
    // Changes the receiver in place and returns it for chaining.
    this.add(Calendar.DAY_OF_MONTH, days)
    return this
}

/**
 * 获得本年开始的时间
 * @return Date
 */
fun Calendar.getThisYearStartDate(): Date {
    // Works on a clone, so the receiver keeps its time.
    val calendar = this.clone() as Calendar
    // 设置为本年的第一天
    calendar[Calendar.DAY_OF_YEAR] = 1
    // 设置为当天零点
    calendar.moveToThisDayStart()
    return calendar.time
}


/**
 * 获得当前月的天数
 *
 * @receiver Calendar
 * @return Int
 */
fun Calendar.getMonthDays(): Int {
    // Unlike getDaysOfThisMonth, this works on the receiver itself, which is left on the last day
    // of its month.
    this[Calendar.DATE] = 1
    this.roll(Calendar.DATE, -1)
    return this[Calendar.DATE]
}


/**
 * 获得上一月的最后一天
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.getLastMonthEndDay(): Calendar {
    val calendar = this.clone() as Calendar
    // 设置为本月的第一天
    calendar[Calendar.DATE] = 1
    // 移动到上一月的最后一天
    calendar.add(Calendar.DATE, -1)
    // 转当天开始
    calendar.moveToThisDayStart()
    return calendar
}

/**
 * 获得前后x天
 *
 * @receiver Calendar
 * @param x Int
 * @return List<Calendar>
 */
fun Calendar.getRecentDays(x: Int): List<Calendar> {
    val list = mutableListOf<Calendar>()
    //计算前后天数 偶天 对半 奇天 中心点为当前日期 则左边会少一个
    val pl = if (x % 2 != 0) x - 1 else x
    // x=5 gives half=2 and v=2, so 2 days before, the centre day and 2 after. x=4 gives v=1, so 1
    // before, the centre and 2 after. x of 0 or 1 yields only the centre day.
    val half: Int = pl / 2
    var v: Int = half
    if (x % 2 == 0) {
        v -= 1
    }
    // 当前日期之前的天
    (v downTo 1).forEach {
        val clone = this.clone() as Calendar
        clone.add(Calendar.DAY_OF_MONTH, -it)
        clone.moveToThisDayStart()
        list.add(clone)
    }
    // The centre entry keeps the receiver's time of day, while every other entry is moved to
    // 00:00.
    list.add(this.clone() as Calendar)

    // 当前日期之后的天
    (1..half).forEach {
        val clone = this.clone() as Calendar
        clone.add(Calendar.DAY_OF_MONTH, it)
        clone.moveToThisDayStart()
        list.add(clone)
    }
    return list
}

/**
 * 获得当前日期所属月份的最后一天
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.getThisMonthEndDay(): Calendar {
    val calendar = this.clone() as Calendar
    // 将月份前进1，跳到下个月
    calendar.add(Calendar.MONTH, 1)
    // 设置为下个月的第一天
    calendar[Calendar.DATE] = 1
    // 往前移动1天，得到当前月的最后一天
    calendar.add(Calendar.DATE, -1)
    // 转当天开始
    calendar.moveToThisDayStart()
    return calendar
}

/**
 * 获得当前日期所属月份的第一天
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.getThisMonthFirstDay(): Calendar {
    val calendar = this.clone() as Calendar
    // 设置为当前月的第一天
    calendar[Calendar.DATE] = 1
    calendar.moveToThisDayStart()
    return calendar
}

/**
 * 获得下个月的第一天
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.getNextMonthFirstDay(): Calendar {
    val calendar = this.clone() as Calendar
    // 将月份前进 1，跳到下个月
    calendar.add(Calendar.MONTH, 1)
    // 设置为下个月的第一天
    calendar[Calendar.DATE] = 1
    // 转当天开始
    calendar.moveToThisDayStart()
    return calendar
}

/**
 * 日历对象 和另一个日历对象的相距天数(注意 不能使用时间戳差 去计算相隔的日，因为时分秒也能影响)
 * @param calendar2 Calendar 另一个日历
 * @return Int 相距天数 calendar2 在当前日历之前则为负数
 */
fun Calendar.distanceOf(calendar2: Calendar): Int {
    //日历对象克隆，以免修改原日历
    val calendarCy = this.clone() as Calendar
    val calendar2Cy = calendar2.clone() as Calendar
    //重置时间 0时0分0秒
    calendarCy.moveToThisDayStart()
    calendar2Cy.moveToThisDayStart()
    //天数差 直接 两个日历时间戳差天数
    val diff = calendar2Cy.timeInMillis - calendarCy.timeInMillis
    //计算 天
    val days: Long = Math.round(diff / TimeUnit.DAYS.toMillis(1).toDouble())
    // Both copies sit at 00:00, so the time of day cannot change the count. Monday 18:00 to
    // Wednesday 08:00 gives 2, and the result is negative when calendar2 is earlier.
    d("CalendarEx calendarCy=${calendarCy.toRulerStr("yyyy-MM-dd HH:mm:ss")}, calendar2Cy=${calendar2Cy.toRulerStr("yyyy-MM-dd HH:mm:ss")},相距的天数=$days")
    return days.toInt()
}

/**
 * 距离本周末结束还有多少天
 *
 * @receiver Calendar
 * @return Int 距离本周日的天数(周一为一周第一天)
 */
fun Calendar.distanceOfThisWeekendEnd(): Int {
    val calendar = this.clone() as Calendar
    val lastDayOfWeek: Calendar = calendar.getThisWeekendLastTime()
    // distanceOf compares day starts, so the 23:59:59.999 end time does not add an extra day.
    return calendar.distanceOf(lastDayOfWeek)
}

/**
 * 获取该日历当前周的最后时间
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.getThisWeekendLastTime(): Calendar {
    val calendar = this.clone() as Calendar
    //以周一为第一天
    calendar.firstDayOfWeek = Calendar.MONDAY
    //将日历调整为本周最后一天（周日）
    calendar.set(Calendar.DAY_OF_WEEK, (calendar.firstDayOfWeek + 6))
    //设置为当天的23:59:59.999
    calendar.moveToThisDayEnd()
    return calendar
}

/**
 * 当前日历是本周的第几天(默认以周一作为第一天)
 *
 * @receiver Calendar
 * @return Int 返回1-7(周一到周日)
 */
fun Calendar.isDayOfWeek(): Int {
    val calendar = this.clone() as Calendar
    // 设置一周的第一天为周一
    calendar.firstDayOfWeek = Calendar.MONDAY
    // DAY_OF_WEEK does not depend on firstDayOfWeek. Sunday (1) maps to 7, and Monday (2) through
    // Saturday (7) map to 1 through 6.
    val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
    // 转换为1(周一) - 7(周日)的格式
    return if (dayOfWeek == Calendar.SUNDAY) 7 else dayOfWeek - 1
}

/**
 * 获得本月所有天的 日历
 *
 * @receiver Calendar
 * @return List<Calendar>
 */
fun Calendar.getThisMonthAllDays(): List<Calendar> {
    // 获取本月第一天
    val calendar = this.clone() as Calendar
    val allDays = mutableListOf<Calendar>()
    calendar[Calendar.DATE] = 1
    // Moving to 00:00 before cloning puts every returned day at its start.
    calendar.moveToThisDayStart()
    // 获取当前日历对应的月总天数
    val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    (1..maxDay).forEach { day ->
        val dayOfMonth = calendar.clone() as Calendar
        //设置当月第X日
        dayOfMonth.set(Calendar.DAY_OF_MONTH, day)
        allDays.add(dayOfMonth)
    }
    return allDays
}

/**
 * 获取本月所有完整周
 *
 * @receiver Calendar
 * @return List<List < Calendar>>
 */
fun Calendar.getThisMonthAllWeeks(): List<List<Calendar>> {
    //本月所有天
    val allDays = this.getThisMonthAllDays()
    //方便概览日历
    val weekMap: MutableMap<Int, List<Calendar>> = mutableMapOf()
    //本月所有天循环 归类到本月所有周去
    allDays.forEach { calendar ->
        //周一为第一天
        calendar.firstDayOfWeek = Calendar.MONDAY
        //当月周 为key
        val weekOfMonth = calendar[Calendar.WEEK_OF_MONTH]
        //如果 map 有 该周 则直接添加 否则新添加该周 对象
        if (weekMap.containsKey(weekOfMonth)) {
            // Days before the first week counted by the calendar's minimalDaysInFirstWeek land
            // under key 0. The first and last lists can hold fewer than 7 days.
            val list = weekMap[weekOfMonth]
            // The key was just checked, so the lookup is non-null here.
            weekMap[weekOfMonth] = list!! + calendar
        } else {
            weekMap[weekOfMonth] = listOf(calendar)
        }
    }
    // Sorting by the week number keeps the weeks in calendar order.
    return weekMap.toSortedMap().values.toList()
}

/**
 * 当前日历是否处于 指定范围日历中
 *
 * @receiver Calendar
 * @param start Calendar
 * @param end Calendar
 * @return Boolean
 */
fun Calendar.between(start: Calendar, end: Calendar): Boolean {
    // Both ends are inclusive. If start is after end, the result is always false.
    return (start.timeInMillis <= this@between.timeInMillis) && (this@between.timeInMillis <= end.timeInMillis)
}

/**
 * 以周一为一周第一天后取 DAY_OF_WEEK 值(1=周日，2=周一，...，7=周六)
 *
 * @receiver Calendar
 * @return Int
 */
val Calendar.todayWeekend get() = apply { this.firstDayOfWeek = Calendar.MONDAY }[Calendar.DAY_OF_WEEK]

/**
 * 当前日历是否在目标日历之前 只对比到日，忽略其中时间
 * @param day Calendar
 * @return Boolean true则在之前 false则不在之前
 */
fun Calendar.beforeDay(day: Calendar) =
    (this@beforeDay.toRulerStr("yyyyMMdd").toInt()) < (day.toRulerStr("yyyyMMdd")).toInt()

/**
 * 获得本年开始的日历
 * @return Calendar
 */
fun Calendar.getThisYearStartCalendar(): Calendar {
    // The receiver is never read; the year start always comes from the current time.
    val calendar = Calendar.getInstance()
    // 将日期设置为 1 月 1 日
    calendar.set(Calendar.DAY_OF_YEAR, 1)
    // 重置时间为当天零点
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar
}


/**
 * 获取本周周一的日期和时间（零点）
 * @return Date 本周周一的时间（00:00:00.000）
 */
fun Calendar.getThisWeekMondayStartDate(): Date {
    // 获取当前日历对象
    val calendar = Calendar.getInstance()
    // 获取当前星期（1=周日，2=周一，...，7=周六）
    val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
    // Friday (6) moves by -(6 - 2) = -4 days, and Sunday moves by -6 so it stays inside the
    // Monday-first week. The receiver is never read, and the result is always based on the current
    // time.
    if (dayOfWeek == Calendar.SUNDAY) {
        //周日
        // 调整到本周一
        calendar.add(Calendar.DAY_OF_WEEK, -6)
        // 清除时分秒（设为零点）
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    } else {
        // 调整到本周周一
        calendar.add(Calendar.DAY_OF_WEEK, -(dayOfWeek - 2))
        // 清除时分秒（设为零点）
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }
    return calendar.time
}

/**
 * 获取当前周的周一日历
 *
 * @receiver Calendar
 * @return Calendar
 */
fun Calendar.getThisWeekMondayStartCalendar(): Calendar {
    val calendar = this.copy()
    // 获取当前星期（1=周日，2=周一，...，7=周六）
    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
    // Same offsets as the current-time version, but applied to a copy of the receiver.
    if (dayOfWeek == Calendar.SUNDAY) {
        //周日
        // 调整到本周一
        calendar.add(Calendar.DAY_OF_WEEK, -6)
        // 清除时分秒（设为零点）
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    } else {
        // 调整到本周周一
        calendar.add(Calendar.DAY_OF_WEEK, -(dayOfWeek - 2))
        // 清除时分秒（设为零点）
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }
    return calendar
}
