/*
 * Models an air freshener device by wrapping a trait provider and an event provider in a
 * DeviceType. Trait access is split into two holder classes, GoogleTraits and StandardTraits, each
 * of which lazily asks the shared provider for its traits. A private Factory declares the type id
 * and required traits; its createType gathers the available trait metadata, turns it into device
 * metadata and builds the device with both holders. The companion exposes that factory and the
 * type id.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff

/**
 * Air Freshener
 *
 * Device type for an air freshener.
 */
class GoogleAirFreshenerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) :
  DeviceType(
    traitProvider,
    eventProvider,
  ) {

  /**
   * Equality first requires the base DeviceType to agree, then compares both trait groups and the
   * metadata.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleAirFreshenerDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Metadata is left out of the hash; this stays consistent with equals, since equal devices have
   * equal trait groups.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1 + standardTraits.hashCode()

  override fun toString(): String =
    "GoogleAirFreshenerDevice(metadata=$metadata,googleTraits=(" +
    "toggles=${googleTraits.toggles}," +
    "extendedModeSelect=${googleTraits.extendedModeSelect}," +
    "),standardTraits=(" +
    "onOff=${standardTraits.onOff}," +
    "),)"

  /** Traits categorized by the "Google" cluster group. */
  class GoogleTraits constructor(traitProvider: TraitProvider) {

    /**
     * The provider is queried only on first access, and the result is cached, null included, so a
     * trait missing then stays null afterwards.
     */
    val toggles: Toggles? by lazy {
      traitProvider.trait(Toggles) as Toggles?
    }

    val extendedModeSelect: ExtendedModeSelect? by lazy {
      traitProvider.trait(ExtendedModeSelect) as ExtendedModeSelect?
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (toggles != other.toggles) return false
      if (extendedModeSelect != other.extendedModeSelect) return false

      return true
    }

    /**
     * Kotlin's hashCode on a null reference gives 0, so with neither trait present the hash is 1.
     */
    override fun hashCode(): Int = toggles.hashCode() + 1 + extendedModeSelect.hashCode()

    override fun toString(): String =
      "GoogleTraits(" +
      "toggles=$toggles," +
      "extendedModeSelect=$extendedModeSelect," +
      ")"
  }

  /** Traits categorized by the "Standard" cluster group. */
  class StandardTraits constructor(traitProvider: TraitProvider) {

    val onOff: OnOff? by lazy {
      traitProvider.trait(OnOff) as OnOff?
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (onOff != other.onOff) return false

      return true
    }

    /**
     * With onOff absent the hash is 0 + 1 = 1.
     */
    override fun hashCode(): Int = onOff.hashCode() + 1

    override fun toString(): String =
      "StandardTraits(" +
      "onOff=$onOff," +
      ")"
  }

  /**
   * Every instance reports the shared companion as its factory.
   */
  override val factory: DeviceTypeFactory<GoogleAirFreshenerDevice> = Companion

  /** Factory implementation for creating [GoogleAirFreshenerDevice]. */
  companion object Companion :
    DeviceTypeFactory<GoogleAirFreshenerDevice>(
      Factory
    ) {
    const val TYPE_ID: String = "home.matter.6006.types.0101"

    override fun toString(): String = "matter.google.type.GoogleAirFreshenerDevice"
  }

  /**
   * The device type is matched by TYPE_ID and needs all three listed traits.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleAirFreshenerDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits =
        listOf(
          OnOff,
          Toggles,
          ExtendedModeSelect,
        ),
    ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleAirFreshenerDevice {
      // listOfNotNull drops traits without metadata; if Toggles has none, the list is just OnOff
      // then ExtendedModeSelect.
      val metadata =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(Toggles),
          traitProvider.metadata(ExtendedModeSelect),
        )

      // Both holders get the same provider and fetch their traits only when read.
      return GoogleAirFreshenerDevice(
        metadata = metadataBuilder(metadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
        standardTraits = StandardTraits(traitProvider),
      )
    }
  }
}
