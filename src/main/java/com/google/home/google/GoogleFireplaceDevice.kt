package com.google.home.google

import com.google.home.DeviceType
import com.google.home.HasEvents
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.standard.OnOff

/**
 * Matter fireplace device type. It supports the following traits: [OnOff], [Toggles] and
 * [ExtendedModeSelect].
 */
public class GoogleFireplaceDevice
public constructor(
  override val metadata: com.google.home.DeviceType.Metadata,
  traitProvider: com.google.home.TraitProvider,
  eventProvider: com.google.home.HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : com.google.home.DeviceType(traitProvider, eventProvider) {
  // Holds the fireplace traits from this package. Each trait is looked up on its first access and
  // then cached, so later reads return the same result.
  public class GoogleTraits(traitProvider: TraitProvider) {
    public val toggles: Toggles? by
      lazy {
        // Null when the provider has no Toggles trait for this device, so callers must handle its
        // absence.
        traitProvider.trait(factory = Toggles.Companion) as Toggles?
      }
    public val extendedModeSelect: ExtendedModeSelect? by
      lazy {
        traitProvider.trait(factory = ExtendedModeSelect.Companion) as ExtendedModeSelect?
      }

    /**
     * Checks if two [GoogleTraits] instances are equal. Two [GoogleTraits] instances are considered
     * equal if their [toggles] and [extendedModeSelect] are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      // Reading the lazy properties here runs the trait lookup on both instances if it has not
      // happened yet.
      if (toggles != other.toggles) return false
      if (extendedModeSelect != other.extendedModeSelect) return false
      return true
    }

    /**
     * Returns a hash code value for this [GoogleTraits]. The hash code is generated based on
     * [toggles] and [extendedModeSelect].
     */
    override fun hashCode(): Int {
      var result = toggles?.hashCode() ?: 0
      // An absent trait counts as 0 and each step adds 1, so with both traits null the hash is 0 +
      // 1 + 0 = 1.
      result = result + 1 + (extendedModeSelect?.hashCode() ?: 0)
      return result
    }

    /** Returns a string representation of this [GoogleTraits]. */
    override fun toString(): String = buildString {
      append("GoogleTraits(")
      append("toggles=$toggles,")
      append("extendedModeSelect=$extendedModeSelect,")
      append(")")
    }
  }

  public class StandardTraits(traitProvider: TraitProvider) {
    public val onOff: OnOff? by
      lazy { traitProvider.trait(factory = OnOff.Companion) as OnOff? }

    /**
     * Checks if two [StandardTraits] instances are equal. Two [StandardTraits] instances are
     * considered equal if their [onOff] are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (onOff != other.onOff) return false
      return true
    }

    /** Returns a hash code value for this [StandardTraits]. The hash code is generated based on [onOff]. */
    override fun hashCode(): Int {
      var result = onOff?.hashCode() ?: 0
      // The added 1 keeps the hash at 1 when onOff is null, following the same scheme as
      // GoogleTraits.
      result += 1
      return result
    }

    /** Returns a string representation of this [StandardTraits]. */
    override fun toString(): String = buildString {
      append("StandardTraits(")
      append("onOff=$onOff,")
      append(")")
    }
  }

  /**
   * Checks if two [GoogleFireplaceDevice] instances are equal. Two [GoogleFireplaceDevice]
   * instances are considered equal if their [metadata], [googleTraits], [standardTraits] are equal.
   */
  override fun equals(other: Any?): Boolean {
    // Base DeviceType equality must hold first. Only then are identity, type and the trait groups
    // checked, with metadata compared last.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleFireplaceDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (metadata != other.metadata) return false
    return true
  }

  /**
   * Returns a hash code value for this [GoogleFireplaceDevice]. The hash code is generated based on
   * [googleTraits] and [standardTraits].
   */
  override fun hashCode(): Int {
    // Metadata is left out of the hash. Equals compares every field hashed here, so equal devices
    // still get equal hashes.
    var result = googleTraits.hashCode()
    result = result + 1 + standardTraits.hashCode()
    return result
  }

  /** Returns a string representation of this [GoogleFireplaceDevice]. */
  override fun toString(): String = buildString {
    append("GoogleFireplaceDevice(")
    append("metadata=$metadata,")
    append("googleTraits=$googleTraits(")
    append("toggles=${googleTraits.toggles},")
    append("extendedModeSelect=${googleTraits.extendedModeSelect},")
    append("),")
    append("standardTraits=$standardTraits(")
    append("onOff=${standardTraits.onOff},")
    append("),")
    append(")")
  }

  // Every instance reports the shared companion, which delegates creation to the private Factory.
  override val factory: com.google.home.DeviceTypeFactory<GoogleFireplaceDevice>
    get() = GoogleFireplaceDevice.Companion

  public companion object : com.google.home.DeviceTypeFactory<GoogleFireplaceDevice>(Factory) {
    /**
     * Passed to the Factory as its typeId through Id.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.0119"

    /** Returns a string representation of the [GoogleFireplaceDevice] factory. */
    override fun toString(): String {
      return "matter.google.type.GoogleFireplaceDevice"
    }
  }

  // Only these three trait factories are accepted for this device type.
  private object Factory :
    com.google.home.matter.MatterDeviceTypeFactory<GoogleFireplaceDevice>(
      typeId = com.google.home.Id(TYPE_ID),
      requiredTraits =
        listOf(
          OnOff.Companion,
          Toggles.Companion,
          ExtendedModeSelect.Companion,
        ),
    ) {
    override fun createType(
      metadataBuilder: (traits: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleFireplaceDevice {
      // listOfNotNull drops traits the provider gives no metadata for. The metadata then lists
      // only the present traits, in the order OnOff, Toggles, ExtendedModeSelect, and is empty if
      // none are present.
      val traits =
        listOfNotNull(
          traitProvider.metadata(factory = OnOff.Companion),
          traitProvider.metadata(factory = Toggles.Companion),
          traitProvider.metadata(factory = ExtendedModeSelect.Companion),
        )
      // Both trait groups share the device's provider, and their lookups stay deferred until a
      // property is first read.
      return GoogleFireplaceDevice(
        metadata = metadataBuilder(traits),
        googleTraits = GoogleTraits(traitProvider),
        standardTraits = StandardTraits(traitProvider),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
      )
    }
  }
}
