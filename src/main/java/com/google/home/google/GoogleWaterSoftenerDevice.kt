/*
 * Models a water softener device type on top of DeviceType. A private Factory is registered under
 * TYPE_ID with the OnOff, PreFilterMonitoring and FilterMonitoring traits, and builds instances
 * from a TraitProvider and a HasEvents source. createType collects metadata for whichever of those
 * traits the provider reports and passes that list to the metadata builder. It also hands the same
 * provider to two holder classes, which fetch each trait lazily on first access. The public
 * companion object exposes the factory by delegating to Factory. Equality and hashing are built
 * from the trait holders, and equals also compares metadata.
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

/**
 * Class supporting the interactions with the Water Softener Device device type.
 *
 * @property googleTraits Traits implemented by the Water Softener Device device type
 */
public class GoogleWaterSoftenerDevice internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /** Factory constructing GoogleWaterSoftenerDevice instances. */
  private object Factory :
    MatterDeviceTypeFactory<GoogleWaterSoftenerDevice>(
      Id(TYPE_ID),
      listOf(
        OnOff,
        PreFilterMonitoring,
        FilterMonitoring,
      ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleWaterSoftenerDevice {
      // Only traits for which the provider returns metadata are kept, so if FilterMonitoring has
      // none the builder receives a two-element list.
      val traitMetadata = listOfNotNull(
        traitProvider.metadata(OnOff),
        traitProvider.metadata(PreFilterMonitoring),
        traitProvider.metadata(FilterMonitoring),
      )
      // The device and both holders get the same traitProvider, so the traits they resolve come
      // from the provider that supplied the metadata.
      return GoogleWaterSoftenerDevice(
        metadata = metadataBuilder(traitMetadata),
        eventProvider = eventProvider,
        traitProvider = traitProvider,
        googleTraits = GoogleTraits(traitProvider),
        standardTraits = StandardTraits(traitProvider),
      )
    }
  }

  /**
   * A class encapsulating all traits beyond the standard set implemented by the Water Softener
   * Device device type.
   *
   * @property preFilterMonitoring Trait supporting monitoring pre filter property.
   * @property filterMonitoring Trait supporting monitoring filter property.
   */
  public class GoogleTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * The lookup runs on first read and its result is cached by lazy. The value stays null if the
     * provider has no such trait, and the lookup is not repeated.
     */
    public val preFilterMonitoring: PreFilterMonitoring? by lazy {
      traitProvider.trait(PreFilterMonitoring)
    }
    public val filterMonitoring: FilterMonitoring? by lazy {
      traitProvider.trait(FilterMonitoring)
    }

    /**
     * Reading both properties here runs their lazy lookups on this holder and on the other one.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (preFilterMonitoring != other.preFilterMonitoring) return false
      if (filterMonitoring != other.filterMonitoring) return false

      return true
    }

    /**
     * A null trait counts as 0, so a holder with both traits absent hashes to 1. This agrees with
     * equals because both use the same two properties.
     */
    override fun hashCode(): Int =
      (preFilterMonitoring?.hashCode() ?: 0) + 1 + (filterMonitoring?.hashCode() ?: 0)

    override fun toString(): String =
      "GoogleTraits(preFilterMonitoring=" +
        "$preFilterMonitoring" +
        ",filterMonitoring=" +
        "$filterMonitoring" +
        ",)"
  }

  /**
   * A class encapsulating all standard traits implemented by the Water Softener Device device type.
   *
   * @property onOff Trait supporting on/off functionality.
   */
  public class StandardTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * This property is resolved once on first read and cached, and it stays null if the provider
     * lacks OnOff.
     */
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (onOff != other.onOff) return false

      return true
    }

    /**
     * An absent OnOff gives a hash of 0 + 1 = 1.
     */
    override fun hashCode(): Int = (onOff?.hashCode() ?: 0) + 1

    override fun toString(): String = "StandardTraits(onOff=" + "$onOff" + ",)"
  }

  /**
   * This refers to the companion object, so every instance reports the same factory.
   */
  override val factory: DeviceTypeFactory<GoogleWaterSoftenerDevice> = GoogleWaterSoftenerDevice

  /**
   * Base-class equality must hold first. After that, the trait holders and metadata are compared,
   * so devices with equal traits but different metadata are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false

    if (this === other) return true
    if (other !is GoogleWaterSoftenerDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Metadata is left out of the hash. Equal devices still hash alike because equals also requires
   * both trait holders to be equal.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1 + standardTraits.hashCode()

  override fun toString(): String =
    "GoogleWaterSoftenerDevice(metadata=" +
      "$metadata" +
      ",googleTraits=" +
      "$googleTraits" +
      "(preFilterMonitoring=" +
      "$googleTraits" +
      ".preFilterMonitoring,filterMonitoring=" +
      "$googleTraits" +
      ".filterMonitoring,)" +
      ",standardTraits=" +
      "$standardTraits" +
      "(onOff=" +
      "$standardTraits" +
      ".onOff,)" +
      "," +
      ")"

  /** Defines constants used by GoogleWaterSoftenerDevice public factory. */
  public companion object : DeviceTypeFactory<GoogleWaterSoftenerDevice>(Factory) {
    /**
     * Factory receives this value wrapped as Id(TYPE_ID) to identify the device type.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.014c"

    /** GoogleWaterSoftenerDevice factory. */
    public override fun toString(): String =
      "matter.google.type.GoogleWaterSoftenerDevice"
  }
}
