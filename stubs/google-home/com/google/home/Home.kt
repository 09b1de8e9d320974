/*
 * Stand-in (Google Home API SDK, not served): the Home client an app gets from Home.getClient (the
 * copy's HomeClientFactory makes and caches it). It reaches the home through an interaction client
 * (the copy's InteractionClients makes it; HomeModule stands in for the Play services module behind
 * it), shows the home's objects through its home manager, fetches the OAuth token the home is reached
 * with, and tells the app whether it may access the home.
 */
package com.google.home

import android.accounts.Account
import android.content.Context
import android.util.Log
import androidx.activity.result.ActivityResultCaller
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.home.internal.AuthorizationClient
import com.google.android.gms.home.internal.GhpGoogleAuthUtilWrapper
import com.google.android.gms.home.internal.HomeClientFactory
import com.google.android.gms.home.internal.HomeModule
import com.google.android.gms.home.internal.InteractionClients
import com.google.android.gms.home.internal.PermissionsUiManager
import com.google.android.gms.home.internal.fetchClientToken
import com.google.android.gms.home.internal.zze
import com.google.android.gms.home.permissions.PermissionsClient
import com.google.android.gms.internal.home.InternalHomeManager
import com.google.android.gms.internal.home.zzyi
import java.time.Duration
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

/** What an app reaches the home with. */
interface HomeClient : HasHomeDevices, HasStructures, HasRooms {
  /** Whether the app may access the home, as it changes (uninitialized until that is known). */
  fun hasPermissions(): Flow<PermissionsState>

  /** Asks the user to grant the app access to the home (the activity registered shows the request). */
  suspend fun requestPermissions(forceLaunch: Boolean = false): PermissionsResult

  /** The activity that asks the user for access. */
  fun registerActivityResultCallerForPermissions(caller: ActivityResultCaller)
}

/** A Home client for an account the app provides. */
interface HomeClientWithProvidedAccount : HomeClient {
  val userAccount: UserAccount
}

/** How a Home client is set up: where its work runs, the traits and device types it knows. */
class HomeConfig(
  val coroutineContext: CoroutineContext = Dispatchers.IO,
  val factoryRegistry: FactoryRegistry = FactoryConstants.factoryRegistryAllTraitsAllTypes,
  /** Whether asking for a trait or event an object lacks fails (else it gives nothing). */
  val strictOperationValidation: Boolean = false,
)

/** The traits and device types a Home client builds, found by their ids. */
class FactoryRegistry(val traits: List<TraitFactory<out Trait>>, val types: List<DeviceTypeFactory<out DeviceType>>) {
  fun getTraitOrNull(traitId: String): TraitFactory<out Trait>? = traits.firstOrNull { it.factory.traitId == traitId }

  fun getTypeOrNull(typeId: String): DeviceTypeFactory<out DeviceType>? = types.firstOrNull { it.factory.typeId.id == typeId }
}

enum class PermissionsState {
  PERMISSIONS_STATE_UNINITIALIZED,
  GRANTED,
  NOT_GRANTED,
}

enum class PermissionsResultStatus {
  SUCCESS,
  CANCELLED,
  ERROR,
}

class PermissionsResult(val status: PermissionsResultStatus, val errorMessage: String? = null) {
  override fun toString(): String = "PermissionsResult(status=$status, errorMessage=$errorMessage)"
}

/** What the home says about this app's access to it (and the object holding its OAuth trait). */
data class GhpCoreMetadata(val hasPermissionsGrant: Boolean, val oAuthTraitObjectId: String?)

@OptIn(ExperimentalCoroutinesApi::class)
open class Home
internal constructor(
  context: Context,
  platformApiClient: PermissionsClient,
  private val googleAuthServiceClient: AuthorizationClient,
  homeConfig: HomeConfig = HomeConfig(),
  apiAvailability: GoogleApiAvailabilityLight = GoogleApiAvailabilityLight.getInstance(),
  permissionsUiManagerOverride: PermissionsUiManager? = null,
  account: GoogleSignInAccount? = null,
  open val userAccount: UserAccount? = null,
  homeManagerOverride: HomeManager? = null,
  prevHomeClientShutdownJob: Job? = null,
  private val use1pAuthFlow: Boolean = false,
  googleAuthUtilWrapper: GhpGoogleAuthUtilWrapper = zze.zza(context),
  paralellizeInitializationFlow: Boolean = false,
  private val oAuthFetchTimeout: Duration = Duration.ofSeconds(10),
  brandedAppReconsent: Boolean = false,
  testOnlyStructureApi: Boolean = false,
) : HomeClient {
  val instanceTag: String = "Home@" + Integer.toHexString(System.identityHashCode(this))

  private val scope = CoroutineScope(SupervisorJob() + homeConfig.coroutineContext)

  /** Guards the account the interaction client works for. */
  val interactionClientLock = Mutex()

  var currentAccount: Account? =
    account?.account ?: (userAccount as? UserAccount.GoogleAccount)?.account
    internal set

  /** Guards the token last fetched. */
  val cachedTokenLock = Mutex()

  var cachedOAuthToken: String? = null
    internal set

  private val permissionsUiManager = permissionsUiManagerOverride ?: PermissionsUiManager(context, googleAuthUtilWrapper)

  private val connectionEvents = MutableSharedFlow<Any>(extraBufferCapacity = 8)

  private val interactionClient =
    InteractionClients.createInteractionClient(
      applicationContext = context,
      homeConfig = homeConfig,
      account = currentAccount,
      updatePermissionsState = { Log.i(instanceTag, "Permissions data updated: $it") },
      brandedAppReconsent = brandedAppReconsent,
      onConnectionEventBus = connectionEvents,
      interactionConfig = null,
      interactionLogger = null,
    )

  internal val homeManager: InternalHomeManager =
    homeManagerOverride as InternalHomeManager?
      ?: InternalHomeManager(
        // Follows the module at once (unconfined), so a home installed is reached before the next call.
        HomeModule.client.map { it?.let { interactionClient } }
          .stateIn(CoroutineScope(scope.coroutineContext + Dispatchers.Unconfined), SharingStarted.Eagerly, HomeModule.client.value?.let { interactionClient }),
        homeConfig,
        scope,
      )

  private val tokenRefreshState = MutableStateFlow(Companion.TokenRefreshState.TOKEN_NOT_FETCHED)

  /** Follows the token fetch the awaiter hands it. */
  private val tokenMonitor =
    object : zzyi {
      override suspend fun zzb(fetchTokenJob: Deferred<String>) {
        updateToken(runCatching { fetchTokenJob.await() }.getOrNull())
      }
    }

  init {
    scope.launch {
      prevHomeClientShutdownJob?.join()
      // A (re)connection to the home refreshes the token.
      launch { connectionEvents.map {}.collect(ConnectionEventCollector(this@Home)) }
      val account = currentAccount
      if (paralellizeInitializationFlow) {
        ParallelizeInitializationAwaiter(tokenMonitor, async { fetchToken(account) })()
      } else {
        fetchAndUpdateTokenForAccount(account)
      }
    }
  }

  private suspend fun fetchToken(account: Account?): String =
    if (use1pAuthFlow && account != null) {
      fetchClientToken(scope.coroutineContext, permissionsUiManager, account).getOrThrow()
    } else {
      withTimeout(oAuthFetchTimeout.toMillis()) { googleAuthServiceClient.getAccessToken(account) }
    }

  private suspend fun updateToken(token: String?) {
    cachedTokenLock.withLock { if (token != null) cachedOAuthToken = token }
    tokenRefreshState.value =
      if (token != null) Companion.TokenRefreshState.TOKEN_FETCH_SUCCESSFUL else Companion.TokenRefreshState.TOKEN_FETCH_FAILED
    Log.i(instanceTag, "Token refresh: ${tokenRefreshState.value}")
  }

  /** Fetches a token for the account (or takes the cached one) and reaches the home with it. */
  suspend fun fetchAndUpdateTokenForAccount(account: Account?, useCachedToken: Boolean = false) {
    val token =
      if (useCachedToken) cachedTokenLock.withLock { cachedOAuthToken }
      else runCatching { fetchToken(account) }.onFailure { Log.w(instanceTag, "Token fetch failed: $it") }.getOrNull()
    interactionClientLock.withLock { currentAccount = account }
    updateToken(token)
  }

  override fun hasPermissions(): Flow<PermissionsState> =
    tokenRefreshState.flatMapLatest { state ->
      if (state == Companion.TokenRefreshState.TOKEN_NOT_FETCHED) {
        flowOf(PermissionsState.PERMISSIONS_STATE_UNINITIALIZED)
      } else {
        HasPermissionsGrantFlow(homeManager.zza()).map { PermissionsStateCombiner()(state, it) }
      }
    }

  override suspend fun requestPermissions(forceLaunch: Boolean): PermissionsResult {
    permissionsUiManager.checkRegistered()
    val client =
      homeManager.stateFlow.value
        ?: return PermissionsResult(PermissionsResultStatus.ERROR, "The home is not reachable")
    if (!client.requestPermissions(forceLaunch)) return PermissionsResult(PermissionsResultStatus.CANCELLED)
    fetchAndUpdateTokenForAccount(currentAccount)
    return PermissionsResult(PermissionsResultStatus.SUCCESS)
  }

  override fun registerActivityResultCallerForPermissions(caller: ActivityResultCaller) {
    permissionsUiManager.register(caller)
  }

  override fun devices(): HomeObjectsFlow<HomeDevice> = homeManager.devices()

  override fun structures(): HomeObjectsFlow<Structure> = homeManager.structures()

  override fun rooms(): HomeObjectsFlow<Room> = homeManager.rooms()

  /** Stops the client's work; the job completes when it has stopped. */
  fun shutdownAsJob(): Job {
    val job = scope.coroutineContext[Job]!!
    scope.cancel()
    return job
  }

  companion object {
    enum class TokenRefreshState {
      TOKEN_NOT_FETCHED,
      TOKEN_FETCH_SUCCESSFUL,
      TOKEN_FETCH_FAILED,
    }

    /** The app's Home client (the same one each time for the same setup). */
    fun getClient(context: Context, homeConfig: HomeConfig = HomeConfig()): HomeClient =
      HomeClientFactory.getHomeClient(context.applicationContext ?: context, homeConfig, null, null)
  }
}
