/*
 * Models a sprinkler device type that exposes a timer, an operational state and an extended
 * operational state through two trait-holder classes. A private factory object reads metadata for
 * those three traits, builds the device metadata and creates the holders around the same
 * TraitProvider. The companion object hands that factory to DeviceTypeFactory and is what the
 * factory property returns. Each holder resolves its traits lazily, so the first call to equals,
 * hashCode or toString looks them up.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OperationalState

class GoogleSprinklerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Every instance returns the same shared companion, which creates devices through the private
   * Factory.
   */
  override val factory: DeviceTypeFactory<GoogleSprinklerDevice>
    get() = Companion

  /**
   * Google traits of the device.
   *
   * @property timer [Timer] trait instance, or null if the device does not support this trait.
   * @property extendedOperationalState [ExtendedOperationalState] trait instance, or null if the
   *   device does not support this trait.
   */
  class GoogleTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * The trait is looked up once, on first read, and then cached, including a null result.
     */
    val timer: Timer? by lazy { traitProvider.trait(Timer) }
    val extendedOperationalState: ExtendedOperationalState? by lazy {
      traitProvider.trait(ExtendedOperationalState)
    }

    /**
     * Comparing the resolved traits forces the lazy lookups on both holders.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (timer != other.timer) return false
      if (extendedOperationalState != other.extendedOperationalState) return false

      return true
    }

    /**
     * The hashes are added, not combined positionally. For example, timer hash 5 and extended hash
     * 7 give 5+1+7=13. Swapping those values gives the same 13, and two absent traits give 1.
     */
    override fun hashCode(): Int {
      var result = timer?.hashCode() ?: 0
      result += 1
      result += extendedOperationalState?.hashCode() ?: 0

      return result
    }

    override fun toString(): String {
      return "GoogleTraits(timer=$timer," +
        "extendedOperationalState=$extendedOperationalState,)"
    }
  }

  /**
   * Standard traits of the device.
   *
   * @property operationalState [OperationalState] trait instance, or null if the device does not
   *   support this trait.
   */
  class StandardTraits internal constructor(traitProvider: TraitProvider) {
    val operationalState: OperationalState? by lazy { traitProvider.trait(OperationalState) }

    /**
     * This reads operationalState on both objects, which triggers each lazy lookup.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (operationalState != other.operationalState) return false

      return true
    }

    /**
     * An absent operationalState yields 0+1=1.
     */
    override fun hashCode(): Int {
      var result = operationalState?.hashCode() ?: 0
      result += 1

      return result
    }

    override fun toString(): String {
      return "StandardTraits(operationalState=$operationalState,)"
    }
  }

  companion object : DeviceTypeFactory<GoogleSprinklerDevice>(Factory) {
    /** Matter device type ID for the [GoogleSprinklerDevice] type. */
    const val TYPE_ID = "home.matter.6006.types.0141"

    /** Returns a string representation of the [GoogleSprinklerDevice] type. */
    override fun toString(): String = "matter.google.type.GoogleSprinklerDevice"
  }

  /**
   * The base-class equality must pass before the identity shortcut and the per-field checks run.
   * Metadata is compared last.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleSprinklerDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (metadata != other.metadata) return false

    return true
  }

  /**
   * Metadata is left out of the hash, which is consistent with equals because equal devices
   * already have equal trait holders. With holder hashes 13 and 1, the result is 1+13+1=15.
   */
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()

    return result
  }

  /**
   * Each holder's own toString is printed, followed by its traits listed again.
   */
  override fun toString(): String {
    return "GoogleSprinklerDevice(metadata=$metadata," +
      "googleTraits=$googleTraits(timer=${googleTraits.timer}," +
      "extendedOperationalState=${googleTraits.extendedOperationalState},)," +
      "standardTraits=$standardTraits(operationalState=${standardTraits.operationalState},),)"
  }

  /**
   * Supplies the Matter type ID and the three traits the device type declares as required.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleSprinklerDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits =
        listOf(
          Timer,
          OperationalState,
          ExtendedOperationalState,
        ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleSprinklerDevice {

      // listOfNotNull drops traits whose metadata is null, so the list holds zero to three entries
      // in the order Timer, OperationalState, ExtendedOperationalState.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(Timer),
          traitProvider.metadata(OperationalState),
          traitProvider.metadata(ExtendedOperationalState),
        )
      // The holders only capture the provider, so no trait is resolved at construction.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)

      return GoogleSprinklerDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = googleTraits,
        standardTraits = standardTraits,
      )
    }
  }
}
