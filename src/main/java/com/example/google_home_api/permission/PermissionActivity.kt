/*
 * Runs a Home permission check or request for a caller and returns the outcome as an activity
 * result. onCreate builds the manager, then the listener, then reads the intent extra "type" to
 * choose which call to make. The listener puts "result" or "message" into the reply intent and
 * finishes the activity.
 */
package com.example.google_home_api.permission

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.example.google_home_api.HomeClientProvider

class PermissionActivity : ComponentActivity() {
    private lateinit var permissionsManager: PermissionsManager
    private lateinit var onPermissionListener: OnPermissionListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager and listener must exist before getIntentData, which uses both.
        initData()
        initListener()
        getIntentData()
    }

    private fun initData() {
// Below O_MR1 the manager stays unset, and checkPermissions and requestPermissions repeat this
// guard, so they never read it there.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        permissionsManager = PermissionsManager(lifecycleScope, this,HomeClientProvider.homeClient)
    }
    }

    private fun initListener() {
        onPermissionListener = object : OnPermissionListener {
            override fun onPermissionSuccess(result: Boolean) {
                val data = Intent()
                data.putExtra("result",result)
                setResult(Activity.RESULT_OK,data)
                finish()
            }

            override fun onPermissionFailure(message: String) {
                val data = Intent()
                data.putExtra("message",message);
                // Failure also reports RESULT_OK, so callers tell it apart by a "message" extra
                // instead of "result".
                setResult(Activity.RESULT_OK,data)
                finish()
            }

        }
    }

    private fun getIntentData() {
        val bundle = intent.extras
        bundle?.let {
            val type = it.getString("type")
            // Only the string "0" triggers a check; any other value, including a missing type,
            // triggers a request.
            when (type) {
                "0" -> {
                    checkPermissions()//检查权限
                }
                else -> {
                    requestPermissions()//请求权限
                }
            }
        }

    }
     private fun checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            permissionsManager.checkPermissions(onPermissionListener)
        }
    }

    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            permissionsManager.requestPermissions(onPermissionListener)
        }
    }
}
