/*
 * Keeps one process-wide cached client slot for each kind of client and decides, under locks,
 * whether to reuse, replace or refuse. The account-based and account-less entry points share
 * clientInstance and tell its two kinds apart by whether the stored account is null; switching
 * between those kinds is refused. The provided-account entry point keeps its own slot and clears
 * clientInstance first. Every replacement starts shutting down the previous client and hands that
 * shutdown Job to the new client's constructor. Where both locks are taken, providedLock is
 * acquired before managedLock.
 */
package com.google.android.gms.home.internal

import android.content.Context
import android.util.Log

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.home.Home
import com.google.home.HomeClient
import com.google.home.HomeClientWithProvidedAccount
import com.google.home.HomeConfig
import com.google.home.HomeError
import com.google.home.HomeException
import com.google.home.HomeWithProvidedAccount
import com.google.home.UserAccount

import java.time.Duration

import kotlin.Lazy

import kotlinx.coroutines.Job

/**
 * Global [HomeClient] factory. HomeClient instances are managed globally: a cached instance is
 * returned when it still fits the request, otherwise the previous instance is shut down and
 * replaced by a new one.
 */
internal object HomeClientFactory {

  // Backing field for the managed HomeClient instance.
  private var clientInstance: HomeClientInstance? = null

  // Backing field for the HomeClientWithProvidedAccount instance.
  private var providedClientInstance: ProvidedClientInstance? = null

  // Used to manage global state for providedClientInstance.
  private val providedLock = Object()

  // Used to manage global state for clientInstance.
  private val managedLock = Object()

  /**
   * Reuses the cached client only when it was created for an equal account. Example: the cache
   * holds account A. A call with A returns the cached client, and a call with B shuts down A's
   * client and builds a new one. A call while the cache holds an account-less client throws. Only
   * managedLock is held, so providedClientInstance is neither read nor changed here.
   */
  internal fun getHomeClientForAccount(
    applicationContext: Context,
    config: HomeConfig,
    account: GoogleSignInAccount,
    authManager: AuthorizationClient?,
    apiAvailability: GoogleApiAvailabilityLight?,
    brandedAppReconsent: Boolean,
    testOnlyStructureApi: Boolean,
    oAuthTimeout: Duration,
  ): HomeClient {
    return synchronized(managedLock) {
      if (clientInstance != null) {
        // When the cached account differs, the if inside let yields Unit rather than null, so the
        // elvis throw is skipped and control falls through to replacement. The throw fires only
        // when the cached account is null.
        clientInstance?.account?.let {
          if (account == it) {
            Log.i(
              "HomeFactory",
              "getClient[1P]: returning existing HomeClient instance - ${clientInstance!!.homeClient}",
            )
            return@synchronized clientInstance!!.homeClient
          }
        }
          ?: throw HomeException.failedPrecondition(
            errorMsg =
              "An attempt was made to create a new HomeClient instance " +
                "with a provided account, but the existing HomeClient instance " +
                "has no associated account (managed-account client). " +
                "Switching between managed-account and provided-account " +
                "HomeClient instances is not supported.",
            error =
              HomeError(
                message = "Invalid state transition between HomeClient instances.",
                internalRepresentation = 11,
              ),
          )
      }

      // Shut down the previous HomeClient instance, if any, before replacing it.
      Log.i("HomeFactory", "getClient[1P]: creating new HomeClient instance")
      // Reached when nothing is cached or the cached account differs. The old client's shutdown
      // starts now and its Job goes to the new Home; this method does not wait for it.
      val prevHomeClientForShutdown = clientInstance?.homeClient
      val prevHomeClientForShutdownJob =
        prevHomeClientForShutdown?.shutdownAsJob()

      val homeClient =
        Home(
          applicationContext,
          platformApiClient = PermissionsConstants(applicationContext),
          googleAuthServiceClient = authManager ?: AuthorizationClientImpl(applicationContext),
          homeConfig = config,
          apiAvailability = apiAvailability ?: GoogleApiAvailabilityLight.getInstance(),
          account = account,
          prevHomeClientShutdownJob = prevHomeClientForShutdownJob,
          brandedAppReconsent = brandedAppReconsent,
          testOnlyStructureApi = testOnlyStructureApi,
          oAuthFetchTimeout = oAuthTimeout,
        )
      Log.i("HomeFactory", "getClient[1P]: created new HomeClient instance - $homeClient")
      // Storing the account with the client is what lets later calls tell this account-based
      // client apart from an account-less one.
      clientInstance = HomeClientInstance(homeClient, account)
      return@synchronized homeClient
    }
  }

  /**
   * Returns the cached account-less client if there is one, and throws failedPrecondition if the
   * cache holds an account-based client. Otherwise it builds a new account-less client.
   */
  internal fun getHomeClient(
    applicationContext: Context,
    config: HomeConfig,
    authManager: AuthorizationClient?,
    apiAvailability: GoogleApiAvailabilityLight?,
  ): HomeClient =
    synchronized(providedLock) {
      // Holding providedLock as well keeps getHomeClientWithProvidedAccount from changing either
      // slot between these checks and the store below.
      synchronized(managedLock) {
        if (clientInstance != null) {
          if (clientInstance?.account == null) {
            Log.i(
              "HomeFactory",
              "getClient[3p]: returning existing HomeClient instance - ${clientInstance!!.homeClient}",
            )
            return@synchronized clientInstance!!.homeClient
          } else {
            throw HomeException.failedPrecondition(
              errorMsg =
                "An attempt was made to create a new HomeClient " +
                  "instance without a provided account (managed-account client), " +
                  "but the existing HomeClient instance was created with a " +
                  "provided account. " +
                  "Switching between provided-account and managed-account HomeClient " +
                  "instances is not supported.",
              error =
                HomeError(
                  message = "Invalid state transition between HomeClient instances.",
                  internalRepresentation = 10,
                ),
            )
          }
        }
        // A provided-account client is shut down before the account-less one is built. The slot is
        // cleared only when a client was actually there, and the shutdown Job is handed to the new
        // Home.
        val prevProvidedHomeClientForShutdownJob = providedClientInstance?.providedClient?.let {
          it.shutdownAsJob().also { providedClientInstance = null }
        }
        Log.i("HomeFactory", "getClient[3P]: creating new HomeClient instance")
        val homeClient =
          Home(
            applicationContext,
            platformApiClient = PermissionsConstants(applicationContext),
            googleAuthServiceClient = authManager ?: AuthorizationClientImpl(applicationContext),
            homeConfig = config,
            apiAvailability = apiAvailability ?: GoogleApiAvailabilityLight.getInstance(),
            prevHomeClientShutdownJob = prevProvidedHomeClientForShutdownJob,
          )
        Log.i("HomeFactory", "getClient[3P]: created new HomeClient instance - $homeClient")
        // A null account marks this as the account-less client for the checks here and in
        // getHomeClientForAccount.
        clientInstance = HomeClientInstance(homeClient, null)
        return@synchronized homeClient
      }
    }

  /**
   * Shuts down and clears any cached managed client every time, even when an existing
   * provided-account client is reused. The provided client is reused only when its stored
   * UserAccount equals the requested one; otherwise the old client is shut down and replaced.
   */
  internal fun getHomeClientWithProvidedAccount(
    applicationContext: Context,
    userAccount: Lazy<UserAccount>,
    config: HomeConfig,
    authManager: AuthorizationClient?,
    apiAvailability: GoogleApiAvailabilityLight?,
  ): HomeClientWithProvidedAccount =
    synchronized(providedLock) {
      var prevManagedHomeClientForShutdownJob: Job? = null
      synchronized(managedLock) {
        // The also block runs whether or not a client existed, so clientInstance is null after
        // this step in every case.
        prevManagedHomeClientForShutdownJob =
          clientInstance?.homeClient?.shutdownAsJob().also { clientInstance = null }
      }
      // The Lazy is forced here, under providedLock and after the managed client was cleared. An
      // exception from it leaves clientInstance already null.
      val unwrappedUserAccount = userAccount.value
      val existingProvidedHomeClient = providedClientInstance
      if (
        existingProvidedHomeClient != null &&
          existingProvidedHomeClient.userAccount == unwrappedUserAccount
      ) {
        val accountName = unwrappedUserAccount::class.java.simpleName
        Log.i(
          "HomeFactory",
          "getClientWithProvidedUserAccount[3p]: returning existing " +
            "HomeClientWithProvidedAccount instance for ${accountName} - " +
            "${existingProvidedHomeClient.providedClient}",
        )
        return@synchronized existingProvidedHomeClient.providedClient
      }
      Log.i(
        "HomeFactory",
        "getClientWithProvidedUserAccount[3P]: creating new HomeClient instance for " +
          "provided UserAccount.",
      )
      // providedClientInstance is cleared once its client is shut down, and set again when the new
      // client is stored below.
      var prevProvidedHomeClientForShutdownJob = providedClientInstance?.providedClient?.let {
        it.shutdownAsJob().also { providedClientInstance = null }
      }
      // We should only ever have either the provided or the managed client instance at a given
      // time, while they should never overlap.
      if (
        prevManagedHomeClientForShutdownJob != null && prevProvidedHomeClientForShutdownJob != null
      ) {
        // By the time this throws, both shutdowns have already been started and clientInstance is
        // already null.
        throw HomeException.failedPrecondition(
          errorMsg =
            "Both managed and provided account HomeClient instances exist simultaneously. " +
              "This is an erronuous state and should not happen.",
          error =
            HomeError(
              message =
                "Invalid state encountered before HomeClientWithProvidedAccount " +
                  "instance could be created.",
              internalRepresentation = 20,
            ),
        )
      } else {
        // This stores one of the jobs if the other is null.
        prevProvidedHomeClientForShutdownJob =
          prevManagedHomeClientForShutdownJob ?: prevProvidedHomeClientForShutdownJob
        // Example: a managed client existed and no provided one did, so the managed client's Job
        // moves into prevProvidedHomeClientForShutdownJob. With neither client present, the merged
        // Job is null.
        prevManagedHomeClientForShutdownJob = null
      }
      val homeClient =
        HomeWithProvidedAccount(
          applicationContext,
          permissionsClient = PermissionsConstants(applicationContext),
          authorizationClient = authManager ?: AuthorizationClientImpl(applicationContext),
          homeConfig = config,
          googleApiAvailability = apiAvailability ?: GoogleApiAvailabilityLight.getInstance(),
          userAccount = unwrappedUserAccount,
          previousShutdownJob = prevProvidedHomeClientForShutdownJob,
        )
      Log.i(
        "HomeFactory",
        "getClient[3P]: created new HomeClientWithProvidedAccount instance for " +
          "provided UserAccount - $homeClient",
      )
      // The unwrapped UserAccount stored here is what the equality check above compares against on
      // the next call.
      providedClientInstance = ProvidedClientInstance(homeClient, unwrappedUserAccount)
      return@synchronized homeClient
    }
}
