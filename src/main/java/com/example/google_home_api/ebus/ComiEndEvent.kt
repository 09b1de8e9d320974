/*
 * Holds a mutable message and renders it in toString as ComiEndEvent(message='...').
 */
package com.example.google_home_api.ebus

class ComiEndEvent(var message: String) {
    override fun toString(): String {
        return "ComiEndEvent(message='$message')"
    }
}
