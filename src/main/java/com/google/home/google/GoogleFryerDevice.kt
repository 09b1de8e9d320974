/*
 * Models a fryer device type that requires five traits: OnOff, Cook, Timer, OperationalState and
 * ExtendedOperationalState. The private Factory collects whatever trait metadata the provider
 * reports, turns that list into device metadata, and wraps the same provider in two holder
 * objects. The holders look each trait up only when it is first read. Equality checks the base
 * class, both holders and the metadata, while hashing sums only the two holders' hashes.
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

public class GoogleFryerDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  public companion object : DeviceTypeFactory<GoogleFryerDevice>(Factory) {
    /**
     * Wrapped in Id and passed to the Factory as its typeId.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.011b"

    override fun toString(): String {
      return "matter.google.type.GoogleFryerDevice"
    }
  }

  // Points at the companion, which delegates creation to the private Factory.
  public override val factory: DeviceTypeFactory<GoogleFryerDevice> = Companion

  // The base-class check runs before the identity shortcut, so even the same reference must pass
  // super.equals. Comparing the holders reads their lazy traits on both sides.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is GoogleFryerDevice) {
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

  // Starts at 1 and adds the holders' hashes. Metadata is left out, which still gives equal
  // objects equal hashes because equals also requires equal holders.
  override fun hashCode(): Int {
    var result = 1

    result += googleTraits.hashCode()

    result += standardTraits.hashCode()

    return result
  }

  override fun toString(): String =
    "GoogleFryerDevice(" +
      "metadata=${metadata}," +
      "googleTraits=${googleTraits}(" +
      "cook=${googleTraits}.cook," +
      "timer=${googleTraits}.timer," +
      "extendedOperationalState=${googleTraits}.extendedOperationalState,)," +
      "standardTraits=${standardTraits}(" +
      "onOff=${standardTraits}.onOff," +
      "operationalState=${standardTraits}.operationalState,)," +
      ")"

  private object Factory :
    MatterDeviceTypeFactory<GoogleFryerDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits =
        listOf(
          OnOff,
          Cook,
          Timer,
          OperationalState,
          ExtendedOperationalState,
        ),
      optionalTraits = null,
    ) {
    override fun createType(
      metadataBuilder: (traitsMetadata: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleFryerDevice  {
      // listOfNotNull drops every trait whose metadata comes back null, so if only Timer is absent
      // the list holds four entries.
      val traitsMetadata: List<Trait.TraitMetadata> =
          listOfNotNull(
            traitProvider.metadata(OnOff),
            traitProvider.metadata(Cook),
            traitProvider.metadata(Timer),
            traitProvider.metadata(OperationalState),
            traitProvider.metadata(ExtendedOperationalState),
          )

      // The holders fetch nothing here; each trait is requested from the provider on first
      // property access.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)

      return GoogleFryerDevice(
        metadataBuilder(traitsMetadata),
      traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }

  public class GoogleTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * Kotlin's lazy runs the lookup once and caches its result, including a null, so a trait that
     * appears later is not picked up by this holder.
     */
    public val cook: Cook? by lazy { traitProvider.trait(Cook) }
    public val timer: Timer? by lazy { traitProvider.trait(Timer) }
    public val extendedOperationalState: ExtendedOperationalState? by lazy { traitProvider.trait(ExtendedOperationalState) }

    /**
     * Reading the three properties forces their lookups on both holders before they are compared.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

    if (cook != other.cook) {
      return false
    }

    if (timer != other.timer) {
      return false
    }

    if (extendedOperationalState != other.extendedOperationalState) {
      return false
    }

      return true
    }

    /**
     * Adds each trait's hash, with null counting as 0, so a holder with no traits hashes to 1.
     */
    override fun hashCode(): Int {
      var result = 1
    result += cook?.hashCode() ?: 0
    result += timer?.hashCode() ?: 0
    result += extendedOperationalState?.hashCode() ?: 0
      return result
    }

    override fun toString(): String =
      "GoogleTraits(" +
        "cook=$cook," +
        "timer=$timer," +
        "extendedOperationalState=$extendedOperationalState," +
        ")"
  }

  // Holds the two Matter standard traits, looked up lazily just like in GoogleTraits.
  public class StandardTraits internal constructor(traitProvider: TraitProvider) {
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    public val operationalState: OperationalState? by lazy { traitProvider.trait(OperationalState) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

    if (onOff != other.onOff) {
      return false
    }

    if (operationalState != other.operationalState) {
      return false
    }

      return true
    }

    /**
     * Same summing scheme as GoogleTraits: with both traits null the result is 1.
     */
    override fun hashCode(): Int {
      var result = 1
    result += onOff?.hashCode() ?: 0
    result += operationalState?.hashCode() ?: 0
      return result
    }

    override fun toString(): String =
      "StandardTraits(" +
        "onOff=$onOff," +
        "operationalState=$operationalState," +
        ")"
  }
}
