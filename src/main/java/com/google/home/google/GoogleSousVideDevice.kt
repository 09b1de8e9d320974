/*
 * Describes a device whose capabilities are read from a TraitProvider, with five traits split by
 * namespace between two holder objects. The private Factory, reached through the companion,
 * collects whatever trait metadata the provider has, builds both holders over that same provider
 * and passes everything to the device constructor. Each holder fetches a trait only when its
 * property is first read, so equals, hashCode and toString on a holder or on the device resolve
 * the traits they touch. Device equality combines the base-class check with both holders and the
 * metadata.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OperationalState

/**
 * Common type for Google Sous Vide devices.
 *
 * Includes the following traits:
 * - [OnOff]
 * - [Timer]
 * - [OperationalState]
 * - [ExtendedOperationalState]
 * - [Cook]
 */
public class GoogleSousVideDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * The traits belonging to the `google` namespace defined in this device type.
   *
   * - [Cook]
   * - [Timer]
   * - [ExtendedOperationalState]
   */
  public class GoogleTraits internal constructor(traitProvider: TraitProvider) {
    // Traits are resolved lazily on first access.
    public val cook: Cook? by lazy { traitProvider.trait(Cook) }
    public val timer: Timer? by lazy { traitProvider.trait(Timer) }
    public val extendedOperationalState: ExtendedOperationalState? by lazy {
      traitProvider.trait(ExtendedOperationalState)
    }

    /**
     * Compares the traits pair by pair, so both holders load all three lazy properties; a trait
     * absent on both sides matches because both values are null.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (cook != other.cook) return false
      if (timer != other.timer) return false
      if (extendedOperationalState != other.extendedOperationalState) return false
      return true
    }

    /**
     * Sums the trait hashes onto 1, with a missing trait adding 0; for example, a holder with no
     * traits present hashes to 1.
     */
    override fun hashCode(): Int {
      var result = 1
      result += cook?.hashCode() ?: 0
      result += timer?.hashCode() ?: 0
      result += extendedOperationalState?.hashCode() ?: 0
      return result
    }

    /**
     * With no traits present this yields
     * GoogleTraits(cook=null,timer=null,extendedOperationalState=null,), keeping a trailing comma
     * after each entry.
     */
    override fun toString(): String {
      return buildString {
        append("GoogleTraits(")
        append("cook=")
        append("$cook,")
        append("timer=")
        append("$timer,")
        append("extendedOperationalState=")
        append("$extendedOperationalState,")
        append(")")
      }
    }
  }

  /**
   * The traits belonging to the `home.matter` namespace defined in this device type.
   *
   * - [OnOff]
   * - [OperationalState]
   */
  public class StandardTraits internal constructor(traitProvider: TraitProvider) {
    // Traits are resolved lazily on first access.
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    public val operationalState: OperationalState? by lazy {
      traitProvider.trait(OperationalState)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (onOff != other.onOff) return false
      if (operationalState != other.operationalState) return false
      return true
    }

    /**
     * Uses the same additive scheme as the other holder: 1 plus the hash of each present trait, so
     * an empty holder also hashes to 1.
     */
    override fun hashCode(): Int {
      var result = 1
      result += onOff?.hashCode() ?: 0
      result += operationalState?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return buildString {
        append("StandardTraits(")
        append("onOff=")
        append("$onOff,")
        append("operationalState=")
        append("$operationalState,")
        append(")")
      }
    }
  }

  // The companion is the public factory for this type and delegates creation to the private
  // Factory; the factory property at the end of the class returns it.
  public companion object : DeviceTypeFactory<GoogleSousVideDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.013e"

    override fun toString(): String = "matter.google.type.GoogleSousVideDevice"
  }

  // Declares the type id and the five traits listed as required for this device type, in the same
  // order that createType queries their metadata.
  private object Factory :
    MatterDeviceTypeFactory<GoogleSousVideDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(OnOff, Cook, Timer, OperationalState, ExtendedOperationalState),
    ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleSousVideDevice {
      // listOfNotNull drops any trait whose metadata the provider returns as null, so the list
      // holds zero to five entries in this fixed order.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(Cook),
          traitProvider.metadata(Timer),
          traitProvider.metadata(OperationalState),
          traitProvider.metadata(ExtendedOperationalState),
        )
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)
      // metadataBuilder turns the collected trait metadata into the device metadata before the
      // device is constructed.
      return GoogleSousVideDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    // The base-class check runs first, so a false result there ends the comparison before the
    // identity shortcut is reached.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleSousVideDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  // Adds the two holder hashes to 1, so a device with no traits hashes to 3, and devices that
  // differ only in metadata can share a hash while being unequal.
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    // Metadata is left out of the hash code
    return result
  }

  override fun toString(): String {
    return buildString {
      append("GoogleSousVideDevice(")
      append("metadata=$metadata,")
      append("googleTraits=")
      append(googleTraits)
      append("(cook=")
      append(googleTraits)
      append(".cook,timer=")
      append(googleTraits)
      append(".timer,extendedOperationalState=")
      append(googleTraits)
      append(".extendedOperationalState,),standardTraits=")
      append(standardTraits)
      append("(onOff=")
      append(standardTraits)
      append(".onOff,operationalState=")
      append(standardTraits)
      append(".operationalState,),)")
    }
  }

  override val factory: DeviceTypeFactory<GoogleSousVideDevice> = Companion
}
