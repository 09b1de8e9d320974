/*
 * Models a Matter cooktop device type whose traits come from a TraitProvider, grouped into two
 * holders: GoogleTraits (Cook, Timer) and StandardTraits (OnOff, Identify). The private Factory
 * declares all four traits as required. Its createType gathers whatever trait metadata the
 * provider returns, passes it to the supplied metadata builder, and wires the result with both
 * holders into a new CooktopDevice. The companion object exposes that factory and the type id.
 * Each holder resolves a trait lazily on first read, so equals, hashCode and toString are the
 * calls that force lookups.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.google.Cook
import com.google.home.google.Timer
import com.google.home.matter.MatterDeviceTypeFactory

class CooktopDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<CooktopDevice> = Companion

  /**
   * Requires super.equals to pass first, then compares both trait holders and the metadata;
   * comparing the holders reads their lazy traits, so it triggers trait lookups on both devices.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (other === this) {
      return true
    }
    if (other !is CooktopDevice) {
      return false
    }
    if (googleTraits != other.googleTraits) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  /**
   * Leaves metadata out, so devices that differ only in metadata share a hash, which still agrees
   * with equals; with both holder hashes at 0 the result is 1.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1 + standardTraits.hashCode()

  override fun toString(): String =
    "CooktopDevice(metadata=$metadata,googleTraits=$googleTraits(cook=${googleTraits.cook},timer=${googleTraits.timer},),standardTraits=$standardTraits(onOff=${standardTraits.onOff},identify=${standardTraits.identify},),)"

  companion object : DeviceTypeFactory<CooktopDevice>(Factory) {
    const val TYPE_ID = "home.matter.0000.types.0078"

    override fun toString(): String = "matter.standard.type.CooktopDevice"
  }

  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Resolved from the provider on first access only; later reads reuse the same value.
     */
    val cook by lazy { traitProvider.trait(Cook) }
    val timer by lazy { traitProvider.trait(Timer) }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }
      if (cook != other.cook) {
        return false
      }
      if (timer != other.timer) {
        return false
      }
      return true
    }

    /**
     * A null trait counts as 0, so two absent traits give 0 + 1 + 0 = 1.
     */
    override fun hashCode(): Int = (cook?.hashCode() ?: 0) + 1 + (timer?.hashCode() ?: 0)

    override fun toString(): String = "GoogleTraits(cook=$cook,timer=$timer,)"
  }

  class StandardTraits(traitProvider: TraitProvider) {
    val onOff by lazy { traitProvider.trait(OnOff) }
    val identify by lazy { traitProvider.trait(Identify) }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      if (onOff != other.onOff) {
        return false
      }
      if (identify != other.identify) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = (onOff?.hashCode() ?: 0) + 1 + (identify?.hashCode() ?: 0)

    override fun toString(): String = "StandardTraits(onOff=$onOff,identify=$identify,)"
  }

  private object Factory :
    MatterDeviceTypeFactory<CooktopDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits =
        listOf(OnOff, Identify, Cook, Timer),
      optionalTraits = null,
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): CooktopDevice {
      // listOfNotNull drops traits the provider has no metadata for, so the builder may receive
      // fewer than four entries, kept in the order OnOff, Identify, Cook, Timer.
      val traitsMetadata: List<Trait.TraitMetadata> =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(Identify),
          traitProvider.metadata(Cook),
          traitProvider.metadata(Timer),
        )
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)
      return CooktopDevice(
        metadataBuilder(traitsMetadata),
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }
}
