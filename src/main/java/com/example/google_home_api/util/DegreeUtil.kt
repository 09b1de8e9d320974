/*
 * Converts temperatures between Celsius and Fahrenheit; the Int versions compute in Double, then
 * truncate toward zero.
 */
package com.example.google_home_api.util

object DegreeUtil {

    // 摂氏 -> 華氏変換（小数点あり）
    fun celsiusToFahrenheit(celsius: Double): Double {
        return celsius * 1.8 + 32
    }

    // 摂氏 -> 華氏変換（整数）
    fun celsiusToFahrenheitInt(celsius: Int): Int {
        return ((celsius * 1.8) + 32).toInt()
    }

    // 華氏 -> 摂氏変換（小数点あり）
    fun fahrenheitToCelsius(fahrenheit: Double): Double {
        return (fahrenheit - 32) / 1.8
    }

    // 華氏 -> 摂氏変換（整数）
    fun fahrenheitToCelsiusInt(fahrenheit: Int): Int {
        // Truncation rounds toward zero: 0°F gives -17.78, returned as -17, not -18.
        return ((fahrenheit - 32) / 1.8).toInt()
    }
}
