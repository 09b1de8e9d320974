/*
 * Drives Google Play services Matter commissioning for an activity. requestCommissioning stores
 * the listener and builds a request from the onboarding payload extra of the activity's launching
 * intent. It then gets an IntentSender from the commissioning client and starts it through the
 * activity-result launcher. The launcher's callback turns the returned result into a
 * CommissioningResult and reports it to the same stored listener. That listener field is the state
 * shared by the two paths.
 */
package com.example.google_home_api.commissioning

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.home.matter.Matter
import com.google.android.gms.home.matter.commissioning.CommissioningRequest
import com.google.android.gms.home.matter.commissioning.CommissioningResult
import com.google.home.HomeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class CommissioningManager(
    val context: Context,
    val scope: CoroutineScope,
    val activity: ComponentActivity
) {

    /**
     * registerForActivityResult must run before the activity is STARTED; constructing this manager
     * from onCreate satisfies that.
     */
    val launcher: ActivityResultLauncher<IntentSenderRequest> =
        activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            scope.launch {
                commissioningCallback(it)
            }
        }

    /**
     * Null until requestCommissioning runs, so results arriving before then are dropped silently.
     */
    var requestCommissionListener: RequestCommissionListener? = null

    private fun commissioningCallback(activityResult: ActivityResult) {
        try {
            // Any ApiException thrown while parsing the result is turned into the failure callback
            // instead of escaping.
            val commissioningResult = CommissioningResult.fromIntentSenderResult(
                activityResult.resultCode,
                activityResult.data
            )
            requestCommissionListener?.onRequestCommissionSuccess(commissioningResult)
        } catch (exception: ApiException) {
            requestCommissionListener?.onRequestCommissionFailure()
        }
    }

    fun requestCommissioning(listener: RequestCommissionListener) {
        requestCommissionListener = listener
        val intent = activity.intent
        // May be null if the launching intent lacks the extra; it is passed to the builder
        // unchanged.
        val onboardingPayload =
            intent?.getStringExtra("com.google.android.gms.home.matter.EXTRA_ONBOARDING_PAYLOAD")

        // Below API 27 nothing is launched and the listener is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            scope.launch {
                try {
                    val commissioningRequest = CommissioningRequest.builder()
                        .setStoreToGoogleFabric(true)
                        .setOnboardingPayload(onboardingPayload)
                        .build()
                    val commissioningClient = Matter.getCommissioningClient(context)
                    val commissioningTask = commissioningClient.commissionDevice(commissioningRequest)
                    // await suspends until the Task completes and rethrows its failure; only
                    // HomeException and ApiException reach the failure callback below.
                    val intentSender = commissioningTask.await()
                    val request =
                        IntentSenderRequest.Builder(intentSender).build()
                    // The outcome arrives later in the launcher's callback, not here.
                    launcher.launch(request)
                } catch (e: HomeException) {
                    // 处理异常
                    Log.e(TAG, "requestCommissioning: " + e.message )
                    requestCommissionListener?.onRequestCommissionFailure()
                } catch (e: ApiException) {
                    Log.e(TAG, "requestCommissioning: " + e.message )
                    requestCommissionListener?.onRequestCommissionFailure()
                }
            }
        }
    }

    companion object {
        private const val TAG = "CommissioningManager"
    }
}
