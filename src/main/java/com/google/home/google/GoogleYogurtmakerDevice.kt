/*
 * Models a Matter yogurt-maker device type whose five traits are split into a Google-specific
 * group (cook, timer, extended operational state) and a standard group (on/off, operational
 * state), all backed by one TraitProvider. The companion object exposes the type id and hands
 * creation to a private Factory. That Factory gathers metadata for whichever listed traits the
 * provider reports, then builds the device with both groups. Each trait is looked up lazily on
 * first read and cached, so calling equals, hashCode or toString on a group triggers the lookups
 * it touches.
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

public class GoogleYogurtmakerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Identity and field checks only run after DeviceType's equality has accepted the pair; then
   * both trait groups and the metadata must match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleYogurtmakerDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Metadata is not hashed, which stays consistent with equals because equal devices have equal
   * groups; with no traits present, the result is 1 + 1 + 1 = 3.
   */
  override fun hashCode(): Int {
    var result = googleTraits.hashCode() + 1
    result += standardTraits.hashCode()
    return result
  }

  // Each trait group is printed once as a whole, followed by the names of its members.
  override fun toString(): String =
    "GoogleYogurtmakerDevice(metadata=${metadata},googleTraits=${googleTraits}" +
      "(cook=${googleTraits}.cook,timer=${googleTraits}.timer," +
      "extendedOperationalState=${googleTraits}.extendedOperationalState,)," +
      "standardTraits=${standardTraits}(onOff=${standardTraits}.onOff," +
      "operationalState=${standardTraits}.operationalState,),)"

  override val factory: DeviceTypeFactory<GoogleYogurtmakerDevice>
    get() = Companion

  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Each property asks the provider once, on first read, and keeps the answer, null included.
     */
    public val cook: Cook? by lazy { traitProvider.trait(Cook) }
    public val timer: Timer? by lazy { traitProvider.trait(Timer) }
    public val extendedOperationalState: ExtendedOperationalState? by lazy {
      traitProvider.trait(ExtendedOperationalState)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (cook != other.cook) return false
      if (timer != other.timer) return false
      if (extendedOperationalState != other.extendedOperationalState) return false

      return true
    }

    override fun hashCode(): Int {
      // Absent traits contribute 0; for example, a cook hash of 10, a timer hash of 20 and no
      // extended state give 10 + 1 + 20 = 31.
      var result = (cook?.hashCode() ?: 0) + 1
      result += timer?.hashCode() ?: 0
      result += extendedOperationalState?.hashCode() ?: 0
      return result
    }

    override fun toString(): String =
      "GoogleTraits(cook=${cook},timer=${timer}," +
        "extendedOperationalState=${extendedOperationalState},)"
  }

  public class StandardTraits(traitProvider: TraitProvider) {
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    public val operationalState: OperationalState? by lazy { traitProvider.trait(OperationalState) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (onOff != other.onOff) return false
      if (operationalState != other.operationalState) return false

      return true
    }

    override fun hashCode(): Int {
      // Both traits absent yields 1; only onOff present, with hash 7, yields 8.
      var result = (onOff?.hashCode() ?: 0) + 1
      result += operationalState?.hashCode() ?: 0
      return result
    }

    override fun toString(): String =
      "StandardTraits(onOff=${onOff},operationalState=${operationalState},)"
  }

  /**
   * Public entry point for this type; the superclass receives the private Factory that does the
   * construction.
   */
  public companion object : DeviceTypeFactory<GoogleYogurtmakerDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.0150"

    override fun toString(): String = "matter.google.type.GoogleYogurtmakerDevice"
  }

  /**
   * Lists the five traits this type id can carry, with standard and Google-specific traits mixed
   * in one list.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleYogurtmakerDevice>(
      Id(TYPE_ID),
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
    ): GoogleYogurtmakerDevice {
      // Traits whose metadata the provider returns as null are dropped, so a device reporting only
      // OnOff and Timer gives a two-entry list in that order.
      val metadataList =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(Cook),
          traitProvider.metadata(Timer),
          traitProvider.metadata(OperationalState),
          traitProvider.metadata(ExtendedOperationalState),
        )

      // Groups are created without resolving any trait; they share the provider that is also
      // passed to the device.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)

      return GoogleYogurtmakerDevice(
        metadataBuilder(metadataList),
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }
}
