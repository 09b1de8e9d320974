/*
 * Defines a Matter device type whose only listed trait is OnOff. The companion wraps the private
 * Factory, so the class name itself acts as its DeviceTypeFactory. createType gathers metadata for
 * the traits the TraitProvider reports, then builds the device with a StandardTraits view over
 * that same provider. Equality, hashing and text output read traits that are fetched lazily.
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

public class GoogleScreenDevice internal constructor(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  private object Factory :
      MatterDeviceTypeFactory<GoogleScreenDevice>(
          Id(TYPE_ID), listOf(OnOff),
      ) {
    override fun createType(
        metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ): GoogleScreenDevice {
      val metadata = metadataBuilder(
          listOfNotNull(
              traitProvider.metadata(OnOff),

          )
      )
      return GoogleScreenDevice(
          metadata,
          traitProvider,
          eventProvider,
          StandardTraits(traitProvider),
      )
    }
  }

  /** Standard traits. */
  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Looked up on first read and then cached by lazy, a null result included, so later reads
     * never query the provider again.
     */
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      return onOff == other.onOff

    }

    override fun hashCode(): Int =
        onOff.hashCode() + 1

    override fun toString(): String = buildString {
      append("StandardTraits(")
      append("onOff=").append(onOff).append(",")
      append(")")
    }
  }

  override val factory: DeviceTypeFactory<GoogleScreenDevice> = GoogleScreenDevice

  public companion object Companion : DeviceTypeFactory<GoogleScreenDevice>(Factory) {

    internal const val TYPE_ID = "home.matter.6006.types.013a"


    override fun toString(): String = "matter.google.type.GoogleScreenDevice"

  }

  override fun equals(other: Any?): Boolean {
    // The base DeviceType comparison has to pass before the trait and metadata checks run.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleScreenDevice) return false

    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out of the hash, but equals also requires equal traits, so equal devices
    // still hash alike.
    return standardTraits.hashCode() + 1
  }

  override fun toString(): String = buildString {
    append("GoogleScreenDevice(")
    append("metadata=").append(metadata).append(",")
    append("standardTraits=").append(standardTraits)
    append("(onOff=").append(standardTraits).append(".onOff,")
    append("),)")
  }
}
