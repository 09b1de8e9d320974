/*
 * Wraps a device of one Matter device type id as a typed rain detection sensor whose only trait,
 * BooleanState, sits in a StandardTraits holder. The private Factory builds instances. It gathers
 * the BooleanState metadata if the provider has it, then passes the provider to the holder, which
 * looks the trait up lazily on first read. The companion object is the public factory that every
 * instance exposes through its factory property.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.BooleanState

public class GoogleRainDetectionSensorDevice internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider = traitProvider, eventProvider = eventProvider) {


  override val factory: DeviceTypeFactory<GoogleRainDetectionSensorDevice> = Companion


  /**
   * Base equality must hold first; comparing holders then resolves BooleanState lazily on both
   * sides before metadata is checked.
   */
  override fun equals(other: Any?): Boolean {
    return super.equals(other) && other is GoogleRainDetectionSensorDevice &&
        this.standardTraits == other.standardTraits &&
        other.metadata == this.metadata
  }

  /**
   * Metadata is left out of the hash; with BooleanState missing the holder hashes to 1, so the
   * device hashes to 2.
   */
  override fun hashCode(): Int = standardTraits.hashCode() + 1

  override fun toString(): String =
    "GoogleRainDetectionSensorDevice(metadata=$metadata,standardTraits=$standardTraits(booleanState=${standardTraits.booleanState},),)"


  public class StandardTraits internal constructor(
    traitProvider: TraitProvider,
  ) {
    /**
     * Fetched and cached on first read; null when the provider returns null for BooleanState.
     */
    public val booleanState: BooleanState? by lazy {
      traitProvider.trait(BooleanState) as BooleanState?
    }

    override fun equals(other: Any?): Boolean {
      return other is StandardTraits &&
          this.booleanState == other.booleanState
    }

    override fun hashCode(): Int = (booleanState?.hashCode() ?: 0) + 1

    override fun toString(): String = buildString {
      append("StandardTraits(")
      append("booleanState=${booleanState},")
      append(")")
    }

  }

  /**
   * Declares the type id and BooleanState as the only trait this device type is built from.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleRainDetectionSensorDevice>(
    Id("home.matter.6006.types.015f"),
    listOf(
      BooleanState
    ),
  ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleRainDetectionSensorDevice =
      GoogleRainDetectionSensorDevice(
        traitProvider = traitProvider,
        metadata = metadataBuilder(
                    listOfNotNull(
                        traitProvider.metadata(BooleanState)
                    )
        ),
        eventProvider = eventProvider,
        standardTraits = StandardTraits(traitProvider)
      )
  }

  public companion object : DeviceTypeFactory<GoogleRainDetectionSensorDevice>(Factory) {
    /**
     * Repeats the Id literal given to Factory; keep both in step.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.015f"

    /**
     * Names the factory with a matter.google.type prefix rather than the Kotlin package name.
     */
    override fun toString(): String = "matter.google.type.GoogleRainDetectionSensorDevice"
  }
}
