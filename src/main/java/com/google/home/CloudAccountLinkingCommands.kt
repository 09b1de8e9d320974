/*
 * Both Structure extensions here find the structure's CloudAccountLinking object and send a
 * command to it. Each waits up to five seconds for the first emitted object whose source
 * connectivity is ONLINE, and throws an unavailable HomeException if none arrives.
 * initiateCloudLink links an OAuth code and turns one error code into a failed precondition.
 * setAsCloudLinkDefault sets the structure as the link target.
 */
package com.google.home

import com.google.android.gms.internal.home.zzwi
import com.google.android.gms.internal.home.zzye
import com.google.home.google.CloudAccountLinking
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Suspend function to link the user's cloud account to the structure.
 *
 * @param oauthCode The OAuth code to use when linking the account.
 * @throws HomeException as a failed precondition if the structure is already linked.
 */
public suspend fun Structure.initiateCloudLink(oauthCode: String) {
  // The cast throws ClassCastException if the receiver is any other Structure implementation.
  val structure = this as zzye
  val cloudAccountLinking =
    withTimeoutOrNull(5.seconds) {
      // first suspends until an online object is emitted; withTimeoutOrNull cancels that wait and
      // yields null.
      structure.zza().zzn().zza<CloudAccountLinking>().first { it.isOnline }
    } ?: throw HomeException.unavailable("CloudAccountLinking object not available within timeout.")
  try {
    cloudAccountLinking.linkCloudAccount(oauthCode, structure.id)
  } catch (deviceHomeException: HomeException) {
    // Every failure is logged, whether it is rethrown or translated.
    zzwi.zza().zzd().zza("Command failed: %s", deviceHomeException.message)
    // Only error code 6 (an already existing link) is turned into a failed precondition.
    if (deviceHomeException.error.code != 6) {
      // Other codes propagate unchanged.
      throw deviceHomeException
    }
    // Keeps the original exception as the cause and reports code 19 with the original message.
    throw HomeException.failedPrecondition(
      "Link already exists: ${deviceHomeException.message}",
      deviceHomeException,
      HomeError(19, deviceHomeException.error.message)
    )
  }
}

/** Returns true if the cloud account linking object is online, false otherwise. */
public val CloudAccountLinking.isOnline: Boolean
  get() = metadata.sourceConnectivity?.connectivityState == ConnectivityState.ONLINE

/** Sets this structure as the default structure. */
public suspend fun Structure.setAsCloudLinkDefault() {
  val structure = this as zzye
  val cloudAccountLinking =
    withTimeoutOrNull(5.seconds) {
      structure.zza().zzn().zza<CloudAccountLinking>().first { it.isOnline }
    }
      ?: throw HomeException.unavailable("Error while trying to reach the CloudAccountLinking service.")

  // Targets this structure's id.
  cloudAccountLinking.setTargetStructure("", structure.id)
}
