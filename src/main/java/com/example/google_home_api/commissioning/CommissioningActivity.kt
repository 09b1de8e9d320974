/*
 * Runs one Matter device commissioning attempt when the activity is created and returns its
 * outcome to the caller. onCreate builds the manager, then the listener, then starts the request.
 * That order is required, because the request reads both fields. A success puts the room name,
 * first device id and device name into the result intent. Every outcome, including failure, sets
 * RESULT_OK and finishes, so only the boolean "result" extra tells success from failure.
 */
package com.example.google_home_api.commissioning

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.home.matter.commissioning.CommissioningResult

class CommissioningActivity : ComponentActivity() {
    private lateinit var commissioningManager: CommissioningManager

    private lateinit var requestCommissionListener: RequestCommissionListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initData()
        initListener()

        requestCommissioning()
    }

    private fun initData() {
        // Below API 27 this field stays unassigned, and requestCommissioning then reports failure
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            commissioningManager = CommissioningManager(baseContext, lifecycleScope, this)
        }
    }

    private fun initListener() {
        // 创建 RequestCommissionListener 对象
        requestCommissionListener = object : RequestCommissionListener {
            override fun onRequestCommissionSuccess(result: CommissioningResult) {
                // 处理设备配网成功的逻辑
                val token = result.token
                val roomName = result.room?.name
                val deviceName = result.deviceName
                // Takes only the first id; a null list leaves deviceId null.
                val deviceId = result.deviceIds?.first()
                // 返回结果
                val resultIntent = Intent().apply {
                    putExtra("result", true)
                    putExtra("roomName", roomName)
                    putExtra("deviceId", deviceId)
                    putExtra("deviceName", deviceName)
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }

            override fun onRequestCommissionFailure() {
                // 处理设备配网失败的逻辑
                // 返回结果
                val resultIntent = Intent().apply {
                    putExtra("result", false)
                }
                // Failure still uses RESULT_OK, so callers must read the "result" extra rather
                // than the result code.
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    private fun requestCommissioning() {
        // 调用 requestCommissioning 方法
        if (::commissioningManager.isInitialized) {
            commissioningManager.requestCommissioning(requestCommissionListener)
        } else {
            requestCommissionListener.onRequestCommissionFailure()
        }
    }
}
