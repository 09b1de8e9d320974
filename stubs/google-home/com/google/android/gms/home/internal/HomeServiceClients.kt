/*
 * Stand-in (Google Home API SDK, not served): the clients of the Home module's services that the
 * copy's factories and callbacks name: the interaction client a Home works through (HomeLogHolder,
 * which reaches the home HomeModule holds), the Play services API clients of the interaction and
 * permissions services (built only; no Home module binds here), the permission UI, and the
 * authorization stand-ins (sign-in services, which this machine lacks: they hand out a token of
 * their own for any account).
 */
package com.google.android.gms.home.internal

import android.accounts.Account
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import androidx.activity.result.ActivityResultCaller
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.internal.GmsClient
import com.google.android.gms.home.permissions.PermissionsClient
import com.google.android.gms.internal.home.ComponentData
import com.google.android.gms.internal.home.InteractionConfig
import com.google.android.gms.internal.home.InteractionLogger
import com.google.android.gms.internal.home.InteractionOptions
import com.google.android.gms.internal.home.ProtoFields
import com.google.android.gms.internal.home.parse
import com.google.android.gms.internal.home.zzazd
import com.google.android.gms.internal.home.zzazr
import com.google.android.gms.internal.home.zzdc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.home.GhpCoreMetadata
import com.google.home.HomeConfig
import com.google.home.HomeException
import com.google.home.automation.AutomationStore
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.nest.platform.mesh.interaction.DeviceCommand
import com.google.nest.platform.mesh.interaction.HomeRef
import com.google.nest.platform.mesh.interaction.InteractionClient
import com.google.nest.platform.mesh.interaction.ObjectCommand
import java.util.UUID
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The interaction client of a Home: it reaches the home that HomeModule holds (the one of the
 * moment) and tells the connection event bus each time another home is reached. The rest it is made
 * with is for the Home module's service, which the homes here don't need.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class HomeLogHolder(
  context: Context,
  options: InteractionOptions,
  api: Api<InteractionOptions>,
  homeConfig: HomeConfig,
  authManager: AuthorizationClient?,
  account: Account?,
  updatePermissionsState: (DeviceData?) -> Unit,
  brandedAppReconsent: Boolean,
  private val onConnectionEventBus: MutableSharedFlow<Any>,
  interactionConfig: InteractionConfig?,
  interactionLogger: InteractionLogger?,
) : InteractionClient {
  private var reached: InteractionClient? = null

  /** The home, telling the bus when it is another than the one reached before. */
  private fun reach(home: InteractionClient): InteractionClient {
    if (home !== reached) {
      reached = home
      onConnectionEventBus.tryEmit(Unit)
    }
    return home
  }

  private fun home(): InteractionClient =
    reach(HomeModule.client.value ?: throw HomeException.unavailable("The Home module is not available"))

  override fun observe(homeRef: HomeRef): Flow<List<ComponentData>> =
    HomeModule.client.flatMapLatest { home -> home?.let { reach(it).observe(homeRef) } ?: emptyFlow() }

  override suspend fun sendCommand(objectId: String, command: ObjectCommand): ClusterPayloadReader? =
    home().sendCommand(objectId, command)

  override suspend fun sendCommand(objectId: String, command: DeviceCommand): ByteArray = home().sendCommand(objectId, command)

  override suspend fun write(objectId: String, traitId: String, attributes: ClusterPayloadReader, useTimedInteraction: Boolean) =
    home().write(objectId, traitId, attributes, useTimedInteraction)

  override fun coreMetadata(): Flow<GhpCoreMetadata> =
    HomeModule.client.flatMapLatest { home -> home?.let { reach(it).coreMetadata() } ?: emptyFlow() }

  override suspend fun requestPermissions(forceLaunch: Boolean): Boolean = home().requestPermissions(forceLaunch)

  override fun events(objectId: String, traitId: String?) =
    HomeModule.client.flatMapLatest { home -> home?.let { reach(it).events(objectId, traitId) } ?: emptyFlow() }

  override fun automations(): AutomationStore = home().automations()

  /** Completes the task with the read response the data holder carries. */
  fun completeWithResponse(dataHolder: DataHolder, completionSource: TaskCompletionSource<Any?>, extractor: (zzazr) -> zzazd) {
    completionSource.setResult(extractor(ProtoConverters.parseDataHolder(dataHolder, "ReadResponse")))
  }

  companion object {
    @JvmField val instance: HomeLog = HomeLog()
  }
}

/** The interaction client's log. */
class HomeLog

/** The data the Home module reports about this app's access on this device. */
class DeviceData

/** Reads the messages the Home module's callbacks carry. */
object ProtoConverters {
  /** The message in the data holder's first row (column "data"). */
  fun parseDataHolder(dataHolder: DataHolder, messageName: String): zzazr {
    if (dataHolder.count == 0) throw HomeException.internal("No $messageName in the response")
    return zzazr(ProtoFields.parse(dataHolder.getByteArray("data", 0, dataHolder.getWindowIndex(0))))
  }

  /** An event's data: the object as it is now. */
  fun convertEvent(data: Any?): Any? = (data as? ByteArray)?.let { ComponentData.parse(it) }
}

object GhpClientKeys {
  @JvmField val CLIENT_KEY: Api.ClientKey<InteractionClientImpl> = Api.ClientKey()
}

/** The Play services client of the Home module's interaction service. */
class InteractionClientImpl(
  context: Context,
  looper: Looper,
  commonSettings: ClientSettings,
  connectedListener: ConnectionCallbacks,
  connectionFailedListener: OnConnectionFailedListener,
  val options: InteractionOptions,
  val eventFlow: MutableSharedFlow<Any>,
) : GmsClient<ChipServiceProxy>(context, looper, 336, commonSettings, connectedListener, connectionFailedListener) {
  override fun createServiceInterface(binder: IBinder): ChipServiceProxy = ChipServiceProxy(binder)

  override fun getServiceDescriptor(): String = "com.google.android.gms.home.internal.IChipService"

  override fun getStartServiceAction(): String = "com.google.android.gms.home.service.START"
}

/** The binder of the Home module's chip service. */
class ChipServiceProxy(private val binder: IBinder) : IInterface {
  override fun asBinder(): IBinder = binder
}

/** The Play services client of the Home module's permissions service. */
class PermissionsClientImpl(
  context: Context,
  looper: Looper,
  commonSettings: ClientSettings,
  connectedListener: ConnectionCallbacks,
  connectionFailedListener: OnConnectionFailedListener,
) : GmsClient<zzdc>(context, looper, 336, commonSettings, connectedListener, connectionFailedListener) {
  override fun createServiceInterface(binder: IBinder): zzdc =
    object : zzdc {
      override fun zze(callback: IStatusCallback) = throw UnsupportedOperationException("No Home module here")

      override fun asBinder(): IBinder = binder
    }

  override fun getServiceDescriptor(): String = "com.google.android.gms.home.internal.IPermissionsService"

  override fun getStartServiceAction(): String = "com.google.android.gms.home.service.START"
}

class PermissionsClientBuilder : Api.AbstractClientBuilder<PermissionsClientImpl, Api.ApiOptions.NoOptions>() {
  override fun buildClient(
    context: Context,
    looper: Looper,
    commonSettings: ClientSettings,
    apiOptions: Api.ApiOptions.NoOptions,
    connectedListener: ConnectionCallbacks,
    connectionFailedListener: OnConnectionFailedListener,
  ): PermissionsClientImpl = PermissionsClientImpl(context, looper, commonSettings, connectedListener, connectionFailedListener)
}

/** Completes a task with the status a service reports. */
class TaskCallbackAdapter(private val completionSource: TaskCompletionSource<Any?>) : IStatusCallback.Stub() {
  override fun onResult(status: Status) {
    TaskUtil.setResultOrApiException(status, null, completionSource)
  }
}

/** The Home module's permissions client for the app. */
class PermissionsConstants(val context: Context) : PermissionsClient {
  companion object {
    /** The version of the permissions protocol. */
    @JvmField val value: Int = 1
  }
}

/** Shows the user the request for access to the home, through the activity the app registers. */
class PermissionsUiManager(context: Context, val googleAuthUtil: GhpGoogleAuthUtilWrapper) {
  private var caller: ActivityResultCaller? = null

  fun register(caller: ActivityResultCaller) {
    this.caller = caller
  }

  /** Throws when no activity was registered to ask the user. */
  fun checkRegistered() {
    if (caller == null) {
      throw HomeException.failedPrecondition("registerActivityResultCallerForPermissions was not called")
    }
  }
}

/** The scope the first-party token is fetched for. */
private const val ONE_P_SCOPE = "oauth2:home"

/** Fetches the account's token through GoogleAuthUtil (the first-party flow). */
internal suspend fun fetchOnePToken(permissionsManager: PermissionsUiManager, account: Account): String? =
  suspendCoroutine { continuation ->
    permissionsManager.googleAuthUtil.getToken(account, ONE_P_SCOPE, null).addOnCompleteListener {
      continuation.resumeWith(if (it.isSuccessful) Result.success(it.result) else Result.failure(it.exception!!))
    }
  }

/** Fetches OAuth tokens through GoogleAuthUtil. */
interface GhpGoogleAuthUtilWrapper {
  fun getToken(account: Account, scope: String, bundle: Bundle?): Task<String>
}

object zze {
  fun zza(context: Context): GhpGoogleAuthUtilWrapper = GoogleAuthUtilWrapperImpl(context)
}

/** Authorizes the app to reach the home for an account, with an OAuth token. */
interface AuthorizationClient {
  suspend fun getAccessToken(account: Account?): String
}

/** Stand-in for Play services' authorization (a sign-in service): a token of its own for the account. */
class AuthorizationClientImpl(context: Context) : AuthorizationClient {
  override suspend fun getAccessToken(account: Account?): String = "token-" + UUID.randomUUID()
}

typealias zza = AuthorizationClientImpl

/** A client made for a provided account, with that account. */
internal data class ProvidedClientInstance(
  val providedClient: com.google.home.HomeWithProvidedAccount,
  val userAccount: com.google.home.UserAccount,
)
