/*
 * Models a blender device type that carries on/off, cook, timer, operational state and extended
 * operational state traits. The companion object is the device's factory and hands construction to
 * a private Factory. That factory collects trait metadata from a TraitProvider, builds the device
 * metadata, and creates the device with two trait groups. Both groups share that provider and look
 * up each trait lazily, so the provider is consulted once per trait, on first access. Equality
 * covers the base DeviceType state, both trait groups and the metadata.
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

public class GoogleBlenderDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleBlenderDevice>
    get() = Companion

  override fun equals(other: Any?): Boolean {
    // The base class check runs before the identity shortcut. A false result there ends the
    // comparison, even when other is this same object.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleBlenderDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out of the hash but compared in equals. Equal devices still hash alike
    // because they share equal trait groups. For example, group hashes of 1 and 1 give 3.
    return googleTraits.hashCode() + 1 + standardTraits.hashCode()
  }

  override fun toString(): String {
    return "GoogleBlenderDevice(metadata=$metadata,googleTraits=$googleTraits(cook=${googleTraits.cook},timer=${googleTraits.timer},extendedOperationalState=${googleTraits.extendedOperationalState},),standardTraits=$standardTraits(onOff=${standardTraits.onOff},operationalState=${standardTraits.operationalState},),)"
  }

  /**
   * TYPE_ID is the raw string that Factory wraps in an Id to identify this device type.
   */
  public companion object : DeviceTypeFactory<GoogleBlenderDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.0108"

    override fun toString(): String {
      return "matter.google.type.GoogleBlenderDevice"
    }
  }

  /**
   * All five listed traits are declared as required for this type.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleBlenderDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits =
        listOf(
          OnOff,
          Cook,
          Timer,
          OperationalState,
          ExtendedOperationalState,
        ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleBlenderDevice {
      // listOfNotNull drops any trait for which the provider returns no metadata, so the list may
      // hold fewer than five entries. Its order follows the declaration order.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(Cook),
          traitProvider.metadata(Timer),
          traitProvider.metadata(OperationalState),
          traitProvider.metadata(ExtendedOperationalState),
        )

      return GoogleBlenderDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider),
        StandardTraits(traitProvider),
      )
    }
  }

  public class GoogleTraits(traitProvider: TraitProvider) {
    // Traits are resolved from the provider on first access.
    public val cook: Cook? by lazy { traitProvider.trait(Cook) as Cook? }
    /**
     * The cast is to a nullable type, so a null from the provider gives a null property. A
     * non-null value of another type would throw ClassCastException on first access.
     */
    public val timer: Timer? by lazy { traitProvider.trait(Timer) as Timer? }
    public val extendedOperationalState: ExtendedOperationalState? by lazy {
      traitProvider.trait(ExtendedOperationalState) as ExtendedOperationalState?
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      // Reading a property here forces its lazy lookup, so comparing groups resolves every trait
      // on both sides.
      if (cook != other.cook) return false
      if (timer != other.timer) return false
      if (extendedOperationalState != other.extendedOperationalState) return false
      return true
    }

    override fun hashCode(): Int {
      // A missing trait contributes 0 and the constant 1 is always added. All three null gives 1.
      return (cook?.hashCode() ?: 0) + 1 + (timer?.hashCode() ?: 0) +
        (extendedOperationalState?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "GoogleTraits(cook=$cook,timer=$timer,extendedOperationalState=$extendedOperationalState,)"
    }
  }

  public class StandardTraits(traitProvider: TraitProvider) {
    // Traits are resolved from the provider on first access.
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) as OnOff? }
    public val operationalState: OperationalState? by lazy {
      traitProvider.trait(OperationalState) as OperationalState?
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (onOff != other.onOff) return false
      if (operationalState != other.operationalState) return false
      return true
    }

    override fun hashCode(): Int {
      // Follows the same scheme, so both traits null hashes to 1.
      return (onOff?.hashCode() ?: 0) + 1 + (operationalState?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "StandardTraits(onOff=$onOff,operationalState=$operationalState,)"
    }
  }
}
