/*
 * Turns a schedule described by a map of loosely typed values into cron strings. The fields are
 * seconds, minutes and hour, then day-of-month, month, day-of-week and year, and "?" marks the day
 * field left unused. createMultipleCornStrings is the only public entry. It chooses a case from
 * durationStatus, startDate, endDate and exeDate, and splits a date range into pieces: the rest of
 * the start month, whole months, whole years, then the start of the end month. Each partial-month
 * piece is a copy of the input map with startDate and endDate overridden, and createCornString
 * renders it. Whole-month and whole-year spans go to the wildcard builders instead. The class
 * holds no state, so calls can be made in any order.
 */
package com.example.google_home_api.automation

class Corn {
    /**
     * Reads the time, dates and weekdays from the map and joins the fields derived from them. The
     * time prefix appears only when type is 0 and exeTime yields at least two integers, so "08:30"
     * gives "0 30 8 ". In every other case the prefix is empty and the result has just four
     * fields: day, month, week and year.
     */
    private fun createCornString(map: Map<String, Any?>): String {
        // 提取时分
        var cornTime = ""
        val type = map["type"] as? Int
        val exeTime = map["exeTime"] as? String
        if (type == 0 && exeTime != null) {
            // mapNotNull drops parts that are not numbers before indexing, so only the first two
            // numeric parts become the hour and the minute.
            val timeParts = exeTime.split(":").mapNotNull { it.toIntOrNull() }
            if (timeParts.size >= 2) {
                val hour = timeParts[0]
                val minute = timeParts[1]
                cornTime = "0 $minute $hour"
            }
        }
        // The separating space is added only when a time prefix exists, so a string without a time
        // does not start with a blank.
        if (!cornTime.isEmpty()) {
            cornTime += " "
        }

        // 提取日期
        val durationStatus = map["durationStatus"] as? Int ?: 0
        val weeklyRepeat = map["weeklyRepeat"] as? Int ?: 0

        // effectiveDate is read only when durationStatus and weeklyRepeat are both 0. Every other
        // combination reads startDate, which is the key the splitting methods override for each
        // piece.
        val startDate = if ((durationStatus == 0) && (weeklyRepeat == 0)) {
            map["effectiveDate"] as? String
        } else {
            map["startDate"] as? String
        }

        var startYear: Int? = null
        var startMonth: Int? = null
        var startDay: Int? = null
        if (startDate != null) {
            // A "yyyy-MM-dd" string yields year, month and day. Fewer than three numeric parts
            // leave all three null, and the day, month and year fields then fall back to "*".
            val parts = startDate.split("-").mapNotNull { it.toIntOrNull() }
            if (parts.size >= 3) {
                startYear = parts[0]
                startMonth = parts[1]
                startDay = parts[2]
            }
        }

        val endDate = map["endDate"] as? String
        var endYear: Int? = null
        var endMonth: Int? = null
        var endDay: Int? = null
        if (endDate != null) {
            val parts = endDate.split("-").mapNotNull { it.toIntOrNull() }
            if (parts.size >= 3) {
                endYear = parts[0]
                endMonth = parts[1]
                endDay = parts[2]
            }
        }

        // 提取周信息
        val exeDate = map["exeDate"] as? String
        var week: String? = null
        // Weekdays are read here only when weeklyRepeat is 1. The wildcard builders below read
        // exeDate whenever it is non-empty, whatever weeklyRepeat holds.
        if ((weeklyRepeat == 1) && (exeDate != null)) {
            val exeDateArray = exeDate.split(",").mapNotNull { it.toIntOrNull() }
            // 星期序号加1后写入cron表达式
            val adjustedExeDateArray = exeDateArray.map { it + 1 }
            week = adjustedExeDateArray.joinToString(",") { it.toString() }
        }

        // 是否按周重复
        val isRepeatWeek = week != null && week.isNotBlank()

        // While weekly, the day-of-month field is "?" and the day-of-week field carries the list.
        // Otherwise the day-of-week field is "?" and the day-of-month field carries the dates.
        val dayOfMonth = generateDayField(isRepeatWeek, startDay, endDay, startMonth, startYear)
        val month = generateMonthFieldForSingle(isRepeatWeek, durationStatus, startMonth, endMonth)
        val dayOfWeek = if (isRepeatWeek) week else "?"
        val year = generateYearField(isRepeatWeek, durationStatus, startYear, endYear)

        // Example: durationStatus 1, type 0, exeTime "08:30", startDate "2024-03-05" and endDate
        // "2024-03-20" give "0 30 8 5-20 3 ? 2024".
        var result = ""
        result += cornTime
        result += dayOfMonth
        result += " "
        result += month
        result += " "
        result += dayOfWeek
        result += " "
        result += year

        return result
    }

    /**
     * Returns "?" while weekly, so only one day field restricts the schedule. Otherwise it returns
     * a day range, a single day, or "*" when no start date parsed. The start month and year are
     * always set together with the start day, so the range depends in effect only on endDay being
     * present and different.
     */
    private fun generateDayField(isRepeatWeek: Boolean, startDay: Int?, endDay: Int?, startMonth: Int?, startYear: Int?): String {
        return when {
            isRepeatWeek -> {
                "?"
            }
            startDay != null -> {
                // No months are compared here, so the range "startDay-endDay" is correct only for
                // a piece that lies inside one month. The splitting methods guarantee this by
                // cutting at month ends.
                if (endDay != null && startMonth != null && startYear != null && startDay != endDay) {
                    "$startDay-$endDay"
                } else {
                    startDay.toString()
                }
            }
            else -> {
                "*"
            }
        }
    }

    /**
     * Only the start month is written and endMonth is never read, which again relies on each piece
     * lying inside one month.
     */
    private fun generateMonthFieldForSingle(isRepeatWeek: Boolean, durationStatus: Int, startMonth: Int?, endMonth: Int?): String {
        return when {
            // A weekly schedule with durationStatus 0 has no date bounds, so the month is "*".
            isRepeatWeek && durationStatus == 0 -> "*"
            startMonth != null -> {
                val monthValue = startMonth.toString()
                monthValue
            }
            else -> "*"
        }
    }

    /**
     * Uses a year range only when the two years differ, for example "2023-2024". A single parsed
     * year is written alone, and a missing one becomes "*".
     */
    private fun generateYearField(isRepeatWeek: Boolean, durationStatus: Int, startYear: Int?, endYear: Int?): String {
        return when {
            isRepeatWeek && durationStatus == 0 -> "*"
            startYear != null -> {
                if (endYear != null && startYear != endYear) {
                    "$startYear-$endYear"
                } else {
                    startYear.toString()
                }
            }
            else -> "*"
        }
    }

    /**
     * Tests the cases in a fixed order. An open-ended run (durationStatus 1 with no endDate) comes
     * first. Next comes a range with both dates, which goes to the weekday variant when exeDate is
     * non-empty and is split here otherwise. Every other input, or dates that fail to parse,
     * returns one string from createCornString.
     */
    fun createMultipleCornStrings(map: Map<String, Any?>): List<String> {
        val durationStatus = map["durationStatus"] as? Int ?: 0
        val startDate = map["startDate"] as? String
        val endDate = map["endDate"] as? String
        val exeDate = map["exeDate"] as? String

        // 情况0：无限执行 - 开始时间无结束时间
        if (durationStatus == 1 && endDate == null) {
            return createCornStringForInfiniteExecution(map)
        }
        // 检查是否满足多时间段生成的前提条件
        else if (startDate != null && endDate != null) {
            // 情况2：有结束日期且有exeDate - 处理带周重复的多个时间段
            if (exeDate != null && !exeDate.isEmpty()) {
                return createMultipleCornStringsWithWeek(map)
            }
            
            // Only the year and month of each bound decide the split. The days are passed on
            // untouched through startDate and endDate.
            val startComponents = parseDateComponents(startDate)
            val endComponents = parseDateComponents(endDate)
            if (startComponents != null && endComponents != null) {
                val startYear = startComponents.year
                val startMonth = startComponents.month
                val endYear = endComponents.year
                val endMonth = endComponents.month

                val cornStringList = mutableListOf<String>()
                
                // 情况3：起始和结束在同年同月
                if (startYear == endYear && startMonth == endMonth) {
                    val calculatedMap = map.toMutableMap()
                    calculatedMap["startDate"] = startDate
                    calculatedMap["endDate"] = endDate
                    val cornString = createCornString(calculatedMap)
                    cornStringList.add(cornString)
                    return cornStringList
                }
                
                // 情况4：起始和结束在同年不同月
                if (startYear == endYear) {
                    // 第一组：起始日期
                    val firstGroupMap = map.toMutableMap()
                    val daysInMonth = daysInMonth(startMonth, startYear)
                    firstGroupMap["startDate"] = startDate
                    // The end of the first piece is the last day of the start month, so its day
                    // field runs from the start day through 28, 29, 30 or 31.
                    firstGroupMap["endDate"] = "$startYear-${"%02d".format(startMonth)}-${"%02d".format(daysInMonth)}"
                    cornStringList.add(createCornString(firstGroupMap))
                    
                    // 第二组：空日期、中间月份 - 无星期
                    if (startMonth + 1 < endMonth) {
                        val secondGroupMap = map.toMutableMap()
                        secondGroupMap["startDate"] = null
                        secondGroupMap["endDate"] = null
                        cornStringList.add(createCornStringWithWildcardMonthRange(secondGroupMap, startYear, startMonth + 1, endMonth - 1))
                    }
                    
                    // 第三组：结束日期
                    val thirdGroupMap = map.toMutableMap()
                    // The last piece always starts on day 01 of the end month and runs to the
                    // original end day.
                    thirdGroupMap["startDate"] = "$endYear-${"%02d".format(endMonth)}-01"
                    thirdGroupMap["endDate"] = endDate
                    cornStringList.add(createCornString(thirdGroupMap))
                    
                    return cornStringList
                }
                
                // 情况5：起始和结束不在同年
                // 第一组：起始日期到当月月末
                val firstGroupMap = map.toMutableMap()
                val daysInMonth = daysInMonth(startMonth, startYear)
                firstGroupMap["startDate"] = startDate
                firstGroupMap["endDate"] = "$startYear-${"%02d".format(startMonth)}-${"%02d".format(daysInMonth)}"
                cornStringList.add(createCornString(firstGroupMap))

                // When the range starts in December, no whole months remain in the start year and
                // this piece is skipped.
                if (startMonth < 12) {
                    val secondGroupMap = map.toMutableMap()
                    secondGroupMap["startDate"] = null
                    secondGroupMap["endDate"] = null
                    cornStringList.add(createCornStringWithWildcardMonthRange(secondGroupMap, startYear, startMonth + 1, 12))
                }
                
                // A year piece is added only when at least one full calendar year lies between the
                // start year and the end year.
                if (endYear - startYear > 1) {
                    val thirdGroupMap = map.toMutableMap()
                    thirdGroupMap["startDate"] = null
                    thirdGroupMap["endDate"] = null
                    cornStringList.add(createCornStringWithWildcardYearRange(thirdGroupMap, startYear + 1, endYear - 1))
                }
                
                // When the range ends in January, no whole months precede the end month and this
                // piece is skipped.
                if (endMonth > 1) {
                    val fourthGroupMap = map.toMutableMap()
                    fourthGroupMap["startDate"] = null
                    fourthGroupMap["endDate"] = null
                    cornStringList.add(createCornStringWithWildcardMonthRange(fourthGroupMap, endYear, 1, endMonth - 1))
                }
                
                val fifthGroupMap = map.toMutableMap()
                fifthGroupMap["startDate"] = "$endYear-${"%02d".format(endMonth)}-01"
                fifthGroupMap["endDate"] = endDate
                cornStringList.add(createCornString(fifthGroupMap))
                
                return cornStringList
            }
            // 如果无法解析日期，返回单个corn string
            return listOf(createCornString(map))
        } else {
            // 不满足多时间段生成的前提，返回单个corn string
            return listOf(createCornString(map))
        }
    }
    
    /**
     * 按周重复时拆分日期范围，生成多个corn string（不将exeDate清空）
     */
    private fun createMultipleCornStringsWithWeek(map: Map<String, Any?>): List<String> {
        val startDate = map["startDate"] as? String
        val endDate = map["endDate"] as? String
        
        if (startDate == null || endDate == null) {
            // 如果没有有效的日期，返回单个corn string
            return listOf(createCornString(map))
        }
        
        val startComponents = parseDateComponents(startDate)
        val endComponents = parseDateComponents(endDate)
        
        if (startComponents == null || endComponents == null) {
            // 如果无法解析日期，返回单个corn string
            return listOf(createCornString(map))
        }
        
        val startYear = startComponents.year
        val startMonth = startComponents.month
        val endYear = endComponents.year
        val endMonth = endComponents.month

        val cornStringList = mutableListOf<String>()
        
        // 情况A：起始和结束在同年同月
        if (startYear == endYear && startMonth == endMonth) {
            val calculatedMap = map.toMutableMap()
            calculatedMap["startDate"] = startDate
            calculatedMap["endDate"] = endDate
            val cornString = createCornString(calculatedMap)
            cornStringList.add(cornString)
            return cornStringList
        }
        
        // 情况B：起始和结束在同年不同月
        if (startYear == endYear) {
            // 第一组：起始日期
            val firstGroupMap = map.toMutableMap()
            firstGroupMap["startDate"] = startDate
            // Pads the month and day to two digits so the string keeps the "yyyy-MM-dd" shape that
            // createCornString splits on "-".
            firstGroupMap["endDate"] = "$startYear-${"%02d".format(startMonth)}-${"%02d".format(daysInMonth(startMonth, startYear))}"
            cornStringList.add(createCornString(firstGroupMap))
            
            // 第二组：空日期、中间月份
            if (startMonth + 1 < endMonth) {
                val secondGroupMap = map.toMutableMap()
                secondGroupMap["startDate"] = null
                secondGroupMap["endDate"] = null
                cornStringList.add(createCornStringWithWildcardMonthRange(secondGroupMap, startYear, startMonth + 1, endMonth - 1))
            }
            
            // 第三组：结束日期
            val thirdGroupMap = map.toMutableMap()
            thirdGroupMap["startDate"] = "$endYear-${"%02d".format(endMonth)}-01"
            thirdGroupMap["endDate"] = endDate
            cornStringList.add(createCornString(thirdGroupMap))
            
            return cornStringList
        }
        
        // 情况C：起始和结束跨年
        // 情况C-1：起始日期
        val cGroup1Map = map.toMutableMap()
        cGroup1Map["startDate"] = startDate
        cGroup1Map["endDate"] = "$startYear-${"%02d".format(startMonth)}-${"%02d".format(daysInMonth(startMonth, startYear))}"
        cornStringList.add(createCornString(cGroup1Map))
        
        // 情况C-2：空日期、剩余月份
        if (startMonth < 12) {
            val cGroup2Map = map.toMutableMap()
            cGroup2Map["startDate"] = null
            cGroup2Map["endDate"] = null
            cornStringList.add(createCornStringWithWildcardMonthRange(cGroup2Map, startYear, startMonth + 1, 12))
        }
        
        // 情况C-3：空日期、中间年份
        if (endYear - startYear > 1) {
            val cGroup3Map = map.toMutableMap()
            cGroup3Map["startDate"] = null
            cGroup3Map["endDate"] = null
            cornStringList.add(createCornStringWithWildcardYearRange(cGroup3Map, startYear + 1, endYear - 1))
        }
        
        // 情况C-4：空日期、结束年份中结束月份之前的月份
        if (endMonth > 1) {
            val cGroup4Map = map.toMutableMap()
            cGroup4Map["startDate"] = null
            cGroup4Map["endDate"] = null
            cornStringList.add(createCornStringWithWildcardMonthRange(cGroup4Map, endYear, 1, endMonth - 1))
        }
        
        // 情况C-5：结束日期
        val cGroup5Map = map.toMutableMap()
        cGroup5Map["startDate"] = "$endYear-${"%02d".format(endMonth)}-01"
        cGroup5Map["endDate"] = endDate
        cornStringList.add(createCornString(cGroup5Map))
        
        return cornStringList
    }
    
    /**
     * 创建日期为通配符、月份为范围的corn string（不将exeDate清空）
     */
    private fun createCornStringWithWildcardMonthRange(map: Map<String, Any?>, year: Int, startMonth: Int, endMonth: Int): String {
        val calculatedMap = map.toMutableMap()
        // 保持exeTime不变
        if (map["exeTime"] is String) {
            calculatedMap["exeTime"] = map["exeTime"]
        }
        
        // 提取时分
        var cornTime = ""
        val type = calculatedMap["type"] as? Int
        val exeTime = calculatedMap["exeTime"] as? String
        if (type == 0 && exeTime != null) {
            val timeParts = exeTime.split(":").mapNotNull { it.toIntOrNull() }
            if (timeParts.size >= 2) {
                val hour = timeParts[0]
                val minute = timeParts[1]
                cornTime = "0 $minute $hour"
            }
        }
        if (!cornTime.isEmpty()) {
            cornTime += " "
        }

        // 提取周信息（保持exeDate不变）
        val exeDate = calculatedMap["exeDate"] as? String
        var week: String? = null
        // Unlike createCornString, this reads weekdays whenever exeDate is non-empty, without
        // checking weeklyRepeat. "?" marks the case with no weekdays.
        if (exeDate != null && exeDate.isNotEmpty()) {
            val exeDateArray = exeDate.split(",").mapNotNull { it.toIntOrNull() }
            // 星期序号加1后写入cron表达式
            val adjustedExeDateArray = exeDateArray.map { it + 1 }
            week = adjustedExeDateArray.joinToString(",") { it.toString() }
        } else {
            week = "?"
        }
        
        val isRepeatWeek = week != "?"
        val dayOfMonth = if (isRepeatWeek) "?" else "*"
        // Equal bounds produce a single month such as "12" rather than the range "12-12".
        val month = if (startMonth == endMonth) {
            startMonth.toString()
        } else {
            "$startMonth-$endMonth"
        }
        
        var result = ""
        result += cornTime
        result += dayOfMonth
        result += " "
        result += month
        result += " "
        result += week
        result += " "
        result += year.toString()
        
        return result
    }
    
    /**
     * 创建月份为通配符、年份为范围的corn string（不将exeDate清空）
     */
    private fun createCornStringWithWildcardYearRange(map: Map<String, Any?>, startYear: Int, endYear: Int): String {
        val calculatedMap = map.toMutableMap()
        // 保持exeTime不变
        if (map["exeTime"] is String) {
            calculatedMap["exeTime"] = map["exeTime"]
        }
        
        // 提取时分
        var cornTime = ""
        val type = calculatedMap["type"] as? Int
        val exeTime = calculatedMap["exeTime"] as? String
        if (type == 0 && exeTime != null) {
            val timeParts = exeTime.split(":").mapNotNull { it.toIntOrNull() }
            if (timeParts.size >= 2) {
                val hour = timeParts[0]
                val minute = timeParts[1]
                cornTime = "0 $minute $hour"
            }
        }
        if (!cornTime.isEmpty()) {
            cornTime += " "
        }

        // 提取周信息（保持exeDate不变）
        val exeDate = calculatedMap["exeDate"] as? String
        var week: String? = null
        if (exeDate != null && exeDate.isNotEmpty()) {
            val exeDateArray = exeDate.split(",").mapNotNull { it.toIntOrNull() }
            // 星期序号加1后写入cron表达式
            val adjustedExeDateArray = exeDateArray.map { it + 1 }
            week = adjustedExeDateArray.joinToString(",") { it.toString() }
        } else {
            week = "?"
        }
        
        val isRepeatWeek = week != "?"
        val dayOfMonth = if (isRepeatWeek) "?" else "*"
        val month = "*"
        
        var result = ""
        result += cornTime
        result += dayOfMonth
        result += " "
        result += month
        result += " "
        result += week
        result += " "
        if (startYear == endYear) {
            result += startYear.toString()
        } else {
            result += "$startYear-$endYear"
        }
        
        return result
    }

    /**
     * Handles a start with no end. The pieces are the rest of the start month, the remaining
     * months of the start year, and then the following years up to a fixed horizon. Example:
     * "2024-12-10" gives days 10-31 of December 2024, skips the month piece, and ends with the
     * years 2025-2085.
     */
    private fun createCornStringForInfiniteExecution(map: Map<String, Any?>): List<String> {
        val startDate = map["startDate"] as? String
        val startComponents = if (startDate != null) parseDateComponents(startDate) else null
        
        // When startDate is missing or fails to parse, the method returns a single string from
        // createCornString.
        if (startDate == null || startComponents == null) {
            return listOf(createCornString(map))
        }
        
        val startYear = startComponents.year
        val startMonth = startComponents.month
        
        val cornStringList = mutableListOf<String>()
        
        // 第一组：当前月份，起始日期到月末
        val firstGroupMap = map.toMutableMap()
        val daysInMonth = daysInMonth(startMonth, startYear)
        firstGroupMap["startDate"] = startDate
        firstGroupMap["endDate"] = "$startYear-${"%02d".format(startMonth)}-${"%02d".format(daysInMonth)}"
        cornStringList.add(createCornString(firstGroupMap))
        
        // 第二组：当前年份剩余月份，空开始结束日期
        if (startMonth < 12) {
            val secondGroupMap = map.toMutableMap()
            secondGroupMap["startDate"] = null
            secondGroupMap["endDate"] = null
            cornStringList.add(createCornStringWithWildcardMonthRange(secondGroupMap, startYear, startMonth + 1, 12))
        }
        
        // 第三组：后续年份所有月份，空开始结束日期
        val thirdGroupMap = map.toMutableMap()
        thirdGroupMap["startDate"] = null
        thirdGroupMap["endDate"] = null
        // Always starts the final piece with the year after the start year. The remaining months
        // of the start year are covered by the piece above.
        cornStringList.add(createCornStringWithInfiniteFuture(thirdGroupMap, startYear + 1))
        
        return cornStringList
    }
    
    /**
     * 创建无限执行的corn string，年份范围为起始年份起的60年
     */
    private fun createCornStringWithInfiniteFuture(map: Map<String, Any?>, startYear: Int): String {
        val calculatedMap = map.toMutableMap()
        // 保持exeTime和exeDate不变
        if (map["exeTime"] is String) {
            calculatedMap["exeTime"] = map["exeTime"]
        }
        
        // 提取时分
        var cornTime = ""
        val type = calculatedMap["type"] as? Int
        val exeTime = calculatedMap["exeTime"] as? String
        if (type == 0 && exeTime != null) {
            val timeParts = exeTime.split(":").mapNotNull { it.toIntOrNull() }
            if (timeParts.size >= 2) {
                val hour = timeParts[0]
                val minute = timeParts[1]
                cornTime = "0 $minute $hour"
            }
        }
        if (!cornTime.isEmpty()) {
            cornTime += " "
        }

        // 提取周信息（保持exeDate不变）
        val exeDate = calculatedMap["exeDate"] as? String
        var week: String? = null
        if (exeDate != null && exeDate.isNotEmpty()) {
            val exeDateArray = exeDate.split(",").mapNotNull { it.toIntOrNull() }
            // 星期序号加1后写入cron表达式
            val adjustedExeDateArray = exeDateArray.map { it + 1 }
            week = adjustedExeDateArray.joinToString(",") { it.toString() }
        } else {
            week = "?"
        }
        
        val isRepeatWeek = week != "?"
        val dayOfMonth = if (isRepeatWeek) "?" else "*"
        val month = "*"
        
        var result = ""
        result += cornTime
        result += dayOfMonth
        result += " "
        result += month
        result += " "
        result += week
        result += " "
        // The horizon is fixed at 60 years after the given year and does not depend on any value
        // in the map.
        result += "$startYear-${startYear + 60}" // 无限执行，年份取到起始年份之后60年
        
        return result
    }

    /**
     * 解析日期字符串为年月日组件
     */
    private fun parseDateComponents(dateString: String): DateComponents? {
        val parts = dateString.split("-").mapNotNull { it.toIntOrNull() }
        return if (parts.size >= 3) {
            DateComponents(parts[0], parts[1], parts[2])
        } else {
            null
        }
    }
    
    /**
     * 根据月份和年份计算该月的天数
     */
    private fun daysInMonth(month: Int, year: Int): Int {
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            2 -> {
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    29
                } else {
                    28
                }
            }
            else -> 31
        }
    }

    /**
     * 日期组件数据类
     */
    data class DateComponents(val year: Int, val month: Int, val day: Int)
}
