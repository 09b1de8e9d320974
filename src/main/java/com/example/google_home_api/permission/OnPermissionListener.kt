/*
 * Callback pair reporting a permission outcome as a boolean, or an error message.
 */
package com.example.google_home_api.permission

interface OnPermissionListener {
    fun onPermissionSuccess(result: Boolean)
    fun onPermissionFailure(message: String)
}
