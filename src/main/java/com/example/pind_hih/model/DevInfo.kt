/*
 * Open holder of device id, type, product type and wifi id, all nullable.
 */
package com.example.pind_hih.model

open class DevInfo {
    var DevId: String? = null
    var DevType: String? = null
    var DevProductType: String? = null
    var WifiId: String? = null
}
