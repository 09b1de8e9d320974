package com.google.home

import com.google.home.google.AreaAttendanceState
import com.google.home.google.AreaPresenceState
import com.google.home.google.AssistantBroadcast
import com.google.home.google.AssistantFulfillment
import com.google.home.google.DeviceManagement
import com.google.home.google.GoogleDeviceTypeRegistry
import com.google.home.google.GoogleTraitRegistry
import com.google.home.google.HubManagement
import com.google.home.google.Notification
import com.google.home.google.RoomManagement
import com.google.home.google.SyntheticTraitRegistry
import com.google.home.google.Time
import com.google.home.google.VideoAnalysis
import com.google.home.google.VoiceStarter
import com.google.home.google.Weather
import com.google.home.matter.standard.StandardDeviceTypeRegistry
import com.google.home.matter.standard.StandardTraitRegistry

/**
 * Constants representing sets of trait and device type factories.
 *
 * These may be used to easily create a [com.google.home.FactoryRegistry] in environments that use
 * all or partially common traits and device types
 */
public object FactoryConstants {

  /** Traits available for the Google Platform */
  private val platformTraits: List<TraitFactory<out Trait>> =
      listOf(
          AreaAttendanceState,
          AreaPresenceState,
          AssistantBroadcast,
          AssistantFulfillment,
          DeviceManagement,
          Notification,
          RoomManagement,
          Time,
          HubManagement,
          VoiceStarter,
          VideoAnalysis,
          Weather,
      )

  /** All factories across all device protocols. */
  public val allTraits: List<TraitFactory<out Trait>> by lazy {
    // Built on first read, not when the object loads. Kotlin's default lazy also makes concurrent
    // first reads share one result. Order is kept as standard, Google, synthetic, then platform,
    // and duplicates are not removed.
    StandardTraitRegistry.traits +
        GoogleTraitRegistry.traits +
        SyntheticTraitRegistry.traits +
        platformTraits
  }

  /** All device types available across all device protocols. */
  public val allTypes: List<DeviceTypeFactory<out DeviceType>> by lazy {
    // Standard types come before Google types, and the list has no de-duplication.
    StandardDeviceTypeRegistry.types + GoogleDeviceTypeRegistry.types
  }

  /** Factory registry with all traits/device types across the Google Platform. */
  public val factoryRegistryAllTraitsAllTypes: FactoryRegistry by lazy {
    // Reading this also starts both lazy lists above, so every registry is loaded on first use.
    FactoryRegistry(allTraits, allTypes)
  }
}
