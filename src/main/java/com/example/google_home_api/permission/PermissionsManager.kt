/*
 * Checks or requests Home permissions through a HomeClient inside a caller-supplied coroutine
 * scope, and reports each outcome to an OnPermissionListener. Construction registers the activity
 * with the client for permission results. Both calls update isSignedIn before notifying the
 * listener, so observers of that flow see the same grant state.
 */
package com.example.google_home_api.permission

import android.os.Build
import androidx.activity.ComponentActivity
import com.google.home.HomeClient
import com.google.home.HomeException
import com.google.home.PermissionsResultStatus
import com.google.home.PermissionsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PermissionsManager(
    scope: CoroutineScope,
    val activity: ComponentActivity,
    private val client: HomeClient
) {
    val scope: CoroutineScope = scope

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            client
                .registerActivityResultCallerForPermissions(activity)
        }

    }

    /**
     * Starts false. A grant sets it true, and checkPermissions sets it false when the settled
     * state is not GRANTED.
     */
    var isSignedIn = MutableStateFlow(false)

    //检查权限
    fun checkPermissions(listener: OnPermissionListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            scope.launch {
                try {
                    // first suspends past UNINITIALIZED until the first settled state arrives, so
                    // GRANTED yields true and any other settled state yields false.
                    val permissionsState = client.hasPermissions().first { state ->
                        state != PermissionsState.PERMISSIONS_STATE_UNINITIALIZED
                    }
                    isSignedIn.emit(permissionsState == PermissionsState.GRANTED)
                    listener.onPermissionSuccess(permissionsState == PermissionsState.GRANTED)
                } catch (ex: HomeException) {
                    listener.onPermissionFailure(ex.error.message)
                }
            }
        }
    }


    //申请权限
    fun requestPermissions(listener: OnPermissionListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            scope.launch {
                try {
                    var result = client.requestPermissions(true)
                    // A non-SUCCESS status leaves isSignedIn unchanged but still reports false
                    // through onPermissionSuccess.
                    if (result.status == PermissionsResultStatus.SUCCESS) {
                        isSignedIn.emit(true)
                    }
                    listener.onPermissionSuccess(result.status == PermissionsResultStatus.SUCCESS)
                } catch (ex: HomeException) {
                    listener.onPermissionFailure(ex.error.message)
                }
            }
        }
    }

}
