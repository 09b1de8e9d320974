/*
 * Stand-in (Google Home API SDK internals, not served; zz* names are the obfuscated ones the copy
 * uses): logging, the mapping of decommissioning answers, the options and events of the interaction
 * API, and the callbacks and messages of its binder interface (only built, as no Home module binds here).
 */
package com.google.android.gms.internal.home

import android.os.Binder
import android.os.IInterface
import android.util.Log
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.common.data.DataHolder
import com.google.home.DecommissionEligibility
import com.google.home.DecommissionIneligibleReason
import com.google.home.DecommissionSideEffects
import com.google.home.Id
import com.google.home.google.CloudAccountLinking
import com.google.home.google.DeviceDecommissionTrait.CheckDecommissionEligibilityCommand
import com.google.home.google.DeviceDecommissionTrait.DecommissionDeviceCommand
import com.google.home.google.DeviceDecommissionTrait.Eligibility
import kotlinx.coroutines.Deferred

/** Writes formatted lines to Android's log under a tag, at a level. */
class HomeLogger(private val tag: String, private val priority: Int = Log.INFO) {
  fun log(format: String, vararg args: Any?) {
    Log.println(priority, tag, if (args.isEmpty()) format else String.format(format, *args))
  }

  fun atWarning(): HomeLogger = HomeLogger(tag, Log.WARN)

  /** The same as log (the copy's name of it). */
  fun zza(format: String, vararg args: Any?) = log(format, *args)

  // The copy picks a level by these names.
  fun zza(): HomeLogger = HomeLogger(tag, Log.DEBUG)

  fun zzb(): HomeLogger = HomeLogger(tag, Log.INFO)

  fun zzc(): HomeLogger = HomeLogger(tag, Log.WARN)

  fun zzd(): HomeLogger = HomeLogger(tag, Log.ERROR)
}

private val homeSdkLogger = HomeLogger("HomeSdk")

object HomeLogs {
  fun logger(): HomeLogger = homeSdkLogger
}

object LoggerHolder {
  fun instance(): LoggerHolder = this

  fun logger(): HomeLogger = homeSdkLogger
}

object zzwi {
  fun zza(): HomeLogger = homeSdkLogger
}

/** A logger by tag. */
typealias zzapg = HomeLogger

object zzaph {
  fun zza(tag: String): zzapg = HomeLogger(tag)
}

/** A device's name could not be changed. */
class DeviceUpdateException(message: String) : Exception(message)

/** What a decommissioning brought. */
sealed interface DecommissionResponse

class SuccessResponse(private val deviceIds: Set<Id>) : DecommissionResponse {
  fun deviceIds(): Set<Id> = deviceIds
}

class IneligibleResponse(private val eligibility: DecommissionEligibility) : DecommissionResponse {
  fun eligibility(): DecommissionEligibility = eligibility
}

object UnknownResponse : DecommissionResponse

/** Reads the DeviceDecommission trait's answers. */
object DecommissionResponseMapper {
  fun toEligibility(response: CheckDecommissionEligibilityCommand.Response): DecommissionEligibility =
    eligibility(response.eligibility, response.affectedDeviceIds, response.explanation)

  fun toDecommissionResponse(response: DecommissionDeviceCommand.Response): DecommissionResponse {
    val eligibility = eligibility(response.eligibility, response.affectedDeviceIds, response.explanation)
    return when {
      response.decommissionedDeviceIds.isNotEmpty() -> SuccessResponse(response.decommissionedDeviceIds.map(::Id).toSet())
      eligibility is DecommissionEligibility.Ineligible -> IneligibleResponse(eligibility)
      else -> UnknownResponse
    }
  }

  private fun eligibility(eligibility: Eligibility, affected: List<String>, explanation: String): DecommissionEligibility {
    val ids = affected.map(::Id)
    return when (eligibility) {
      Eligibility.Eligible -> DecommissionEligibility.Eligible
      Eligibility.MultipleAffectedDevices ->
        DecommissionEligibility.EligibleWithSideEffects(DecommissionSideEffects.MultipleAffectedDevices(ids))
      Eligibility.Bridge -> DecommissionEligibility.EligibleWithSideEffects(DecommissionSideEffects.Bridge(ids))
      Eligibility.NotAuthorized -> DecommissionEligibility.Ineligible(DecommissionIneligibleReason.NotAuthorized)
      Eligibility.BridgedDevice -> DecommissionEligibility.Ineligible(DecommissionIneligibleReason.BridgedDevice(ids))
      Eligibility.NonMatterDevice -> DecommissionEligibility.Ineligible(DecommissionIneligibleReason.NonMatterDevice)
      Eligibility.MultiSourceDevice -> DecommissionEligibility.Ineligible(DecommissionIneligibleReason.MultiSourceDevice)
      else -> DecommissionEligibility.Ineligible(DecommissionIneligibleReason.Other(explanation))
    }
  }
}

/** Makes the CloudAccountLinking of a cloud account link object. */
object CloudAccountLinkingFactory {
  fun create(componentData: ComponentData, homeManager: InternalHomeManager): CloudAccountLinking =
    TraitInstantiator.createTrait(
      CloudAccountLinking.factory,
      componentData,
      com.google.home.Trait.TraitMetadata(componentData.sourceConnectivity),
      homeManager.componentData(),
    ) as CloudAccountLinking? ?: throw com.google.home.HomeException.invalidArgument("${componentData.getId()} holds no link")
}

/** The options of the interaction API: its protocol and this client's version. */
class InteractionOptions(val protocolVersion: Int, val clientVersion: String, val clientBuildNumber: String) :
  com.google.android.gms.common.api.Api.ApiOptions.HasOptions

/** How the interaction client is set up (none is set here). */
class InteractionConfig

/** Where the interaction client logs what it does (none is given here). */
interface InteractionLogger

/** An event the Home module sends: its kind, an object's serialized data, and what was deleted. */
class ServerEvent(
  val eventType: ServerEventType,
  val payload: ByteArray = ByteArray(0),
  val deletedTraitIdsList: List<String> = emptyList(),
  val deletedObjectIdsList: List<String> = emptyList(),
  val subscriptionStateChangeType: SubscriptionStateChangeType = SubscriptionStateChangeType.SUBSCRIPTION_CHANGE_TYPE_UNSPECIFIED,
)

enum class ServerEventType {
  SERVER_EVENT_TYPE_UNSPECIFIED,
  SERVER_EVENT_TYPE_OBJECT_UPDATED,
  SERVER_EVENT_TYPE_OBJECTS_MODIFIED,
  SERVER_EVENT_TYPE_OBJECTS_DELETED,
  SERVER_EVENT_TYPE_RESET,
  SERVER_EVENT_TYPE_SUBSCRIPTION_STATE_CHANGED,
}

enum class SubscriptionStateChangeType {
  SUBSCRIPTION_CHANGE_TYPE_UNSPECIFIED,
  SUBSCRIPTION_CHANGE_TYPE_TRANSPORT_DISCONNECTED,
  SUBSCRIPTION_CHANGE_TYPE_PERMISSIONS_UPDATED,
  SUBSCRIPTION_CHANGE_TYPE_DATA_RECOMPUTATION_REQUIRED,
  SUBSCRIPTION_CHANGE_TYPE_TRANSPORT_CONNECTED,
}

/** Refreshes the token the home is reached with. */
interface zzyg {
  suspend fun refreshToken(): String
}

/** Follows the state of the OAuth token: zzb is given the job that fetches it. */
interface zzyi {
  suspend fun zzb(fetchTokenJob: Deferred<String>)
}

/** The features of the Home module's service that the chip service client needs. */
object zzg {
  @JvmField val zzy: Array<Feature> = arrayOf(Feature("home_interaction", 1L))
}

/** The binder interface of the permissions service. */
interface zzdc : IInterface {
  fun zze(callback: IStatusCallback)
}

/** A binder callback of the Home module's service. */
abstract class HomeCallback : Binder(), IInterface {
  override fun asBinder(): Binder = this
}

/** Receives a data holder (a read's response). */
abstract class zzaz : HomeCallback() {
  abstract fun zze(dataHolder: DataHolder)
}

/** Receives subscription data. */
abstract class zzbc : HomeCallback() {
  abstract fun zze(data: zzi)
}

/** Receives a status and an optional response. */
abstract class zzbi : HomeCallback() {
  abstract fun zze(status: Status, response: zzs?)
}

/** Receives a status. */
abstract class zzbl : HomeCallback() {
  abstract fun zze(status: Status)
}

/** A response value. */
class zzs(private val value: Any?) {
  fun zza(): Any? = value
}

/** The data a subscription delivers: one event. */
class zzi(private val event: zzayb) {
  fun zza(): zzayb = event
}

/** An event of an interaction response: its kind (zzh; 3 carries trait data) and its data. */
class zzayb(fields: ProtoFields) : ProtoMessage(fields) {
  fun zzh(): Int = fields.int(1)

  fun zzc(): zzayc = zzayc(fields.messages(2).firstOrNull() ?: ProtoFields())
}

/** The trait data of an event: the object (zzc) and its data (zze). */
class zzayc(fields: ProtoFields) : ProtoMessage(fields) {
  fun zzc(): String = fields.string(1)

  fun zze(): List<ByteArray> = fields.messages(2).map { it.toByteArray() }
}

/** A response of the interaction API: one event (zzk, zzl), several (zzn), or a read's response (zzf). */
class zzazr(fields: ProtoFields) : ProtoMessage(fields) {
  fun zzk(): Boolean = fields.messages(1).isNotEmpty()

  fun zzl(): zzayb? = fields.messages(1).firstOrNull()?.let(::zzayb)

  fun zzn(): zzazd = zzazd(fields.messages(2).firstOrNull() ?: ProtoFields())

  fun zzf(): zzazd = zzazd(fields.messages(3).firstOrNull() ?: ProtoFields())
}

/** The events (zzc) of a response. */
class zzazd(fields: ProtoFields) : ProtoMessage(fields) {
  fun zzc(): List<zzayb?> = fields.messages(1).map(::zzayb)
}
