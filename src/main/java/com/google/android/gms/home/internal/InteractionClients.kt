/*
 * Builds the interaction API handle and translates raw ServerEvent messages into InteractionEvent
 * values. createInteractionClient passes one event flow to both the client builder and the
 * HomeLogHolder it returns, so both hold the same flow instance. toInteractionEvent is a pure
 * mapping with no shared state.
 */
package com.google.android.gms.home.internal

import android.accounts.Account
import android.content.Context

import com.google.android.gms.common.api.Api
import com.google.android.gms.internal.home.ComponentData
import com.google.android.gms.internal.home.InteractionConfig
import com.google.android.gms.internal.home.InteractionLogger
import com.google.android.gms.internal.home.InteractionOptions
import com.google.android.gms.internal.home.ServerEvent
import com.google.android.gms.internal.home.ServerEventType
import com.google.android.gms.internal.home.SubscriptionStateChangeType
import com.google.android.gms.internal.home.parse
import com.google.nest.platform.mesh.interaction.InteractionEvent
import com.google.nest.platform.mesh.interaction.InteractionReset
import com.google.nest.platform.mesh.interaction.ObjectUpdated
import com.google.nest.platform.mesh.interaction.ObjectUpdatedWithDeletedTraits
import com.google.nest.platform.mesh.interaction.ObjectsDeleted
import com.google.nest.platform.mesh.interaction.SubscriptionChangeType
import com.google.nest.platform.mesh.interaction.SubscriptionStateChanged
import com.google.home.HomeConfig

import kotlinx.coroutines.flow.MutableSharedFlow

/** Helpers for creating the interaction client and converting its server events. */
public object InteractionClients {

  /** Creates a [HomeLogHolder] for the interaction API. */
  public fun createInteractionClient(
    applicationContext: Context,
    options: InteractionOptions =
      InteractionOptions(
        protocolVersion = 1,
        clientVersion = "17.1.0",
        clientBuildNumber = "837197744",
      ),
    homeConfig: HomeConfig,
    authManager: AuthorizationClient? = null,
    account: Account? = null,
    updatePermissionsState: (DeviceData?) -> Unit,
    brandedAppReconsent: Boolean,
    onConnectionEventBus: MutableSharedFlow<Any>,
    interactionConfig: InteractionConfig?,
    interactionLogger: InteractionLogger?,
  ): HomeLogHolder {

    // The builder captures onConnectionEventBus, so every InteractionClientImpl the Api later
    // builds is given this same flow.
    val clientBuilder = InteractionClientBuilder(onConnectionEventBus)
    // The Api pairs the builder with GhpClientKeys.CLIENT_KEY under this name. A new Api object is
    // created on every call.
    val api =
      Api(
        "Home.interaction.API",
        clientBuilder,
        GhpClientKeys.CLIENT_KEY,
      )
    val homeLogHolder =
      HomeLogHolder(
        applicationContext,
        options,
        api,
        homeConfig,
        authManager,
        account,
        updatePermissionsState,
        brandedAppReconsent,
        onConnectionEventBus,
        interactionConfig,
        interactionLogger,
      )
    return homeLogHolder
  }

  /**
   * Returns null for any event type not listed, so callers must handle unknown events rather than
   * assume a result.
   */
  internal fun toInteractionEvent(serverEvent: ServerEvent): InteractionEvent? {
    return when (serverEvent.eventType) {
      ServerEventType.SERVER_EVENT_TYPE_OBJECT_UPDATED -> {
        // An updated object arrives as a serialized payload, which ComponentData.parse turns into
        // a data snapshot. Parse failures are not caught here and reach the caller.
        val dataSnapshot = ComponentData.parse(serverEvent.payload)
        ObjectUpdated(dataSnapshot)
      }
      ServerEventType.SERVER_EVENT_TYPE_OBJECTS_MODIFIED -> {
        val dataSnapshot = ComponentData.parse(serverEvent.payload)

        // Unlike a plain update, a modification also lists the trait ids removed from the objects,
        // which are passed through as given.
        val deletedTraits = serverEvent.deletedTraitIdsList
        ObjectUpdatedWithDeletedTraits(dataSnapshot, deletedTraits)
      }
      // A deletion carries only object ids, so the payload is not parsed.
      ServerEventType.SERVER_EVENT_TYPE_OBJECTS_DELETED -> ObjectsDeleted(serverEvent.deletedObjectIdsList)
      // A reset carries no data from the event.
      ServerEventType.SERVER_EVENT_TYPE_RESET -> InteractionReset
      ServerEventType.SERVER_EVENT_TYPE_SUBSCRIPTION_STATE_CHANGED -> {
        // Unknown or unspecified state change types fall back to CHANGE_TYPE_UNSPECIFIED instead
        // of null, so a subscription event always yields a result.
        val subscriptionChangeType =
          when (serverEvent.subscriptionStateChangeType) {
            SubscriptionStateChangeType.SUBSCRIPTION_CHANGE_TYPE_TRANSPORT_DISCONNECTED ->
              SubscriptionChangeType.CHANGE_TYPE_TRANSPORT_DISCONNECTED
            SubscriptionStateChangeType.SUBSCRIPTION_CHANGE_TYPE_PERMISSIONS_UPDATED ->
              SubscriptionChangeType.CHANGE_TYPE_PERMISSIONS_UPDATED
            SubscriptionStateChangeType.SUBSCRIPTION_CHANGE_TYPE_DATA_RECOMPUTATION_REQUIRED ->
              SubscriptionChangeType.CHANGE_TYPE_DATA_RECOMPUTATION_REQUIRED
            // A connected transport is reported as a connectivity change, not as a separate
            // connected type.
            SubscriptionStateChangeType.SUBSCRIPTION_CHANGE_TYPE_TRANSPORT_CONNECTED ->
              SubscriptionChangeType.CHANGE_TYPE_CONNECTIVITY_CHANGED
            else ->
              SubscriptionChangeType.CHANGE_TYPE_UNSPECIFIED
          }
        SubscriptionStateChanged(subscriptionChangeType)
      }
      else -> null
    }
  }
}
