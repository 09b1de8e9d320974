/*
 * Defines a computer device type whose only Google-specific trait is a locator. A private factory,
 * reached through the companion object under TYPE_ID with the locator as its required trait,
 * builds each instance from a trait provider and an event provider. GoogleTraits reads the locator
 * lazily from that same provider.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import kotlin.collections.listOfNotNull

/** Computer device type. */
public class GoogleComputerDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  public class GoogleTraits constructor(traitProvider: TraitProvider) {
    /**
     * Looked up on first read and then cached by lazy, so equals, hashCode and toString may
     * trigger the lookup.
     */
    public val locator: Locator? by lazy { traitProvider.trait(Locator.Companion) }
    override fun equals(other: Any?): Boolean =
      when {
        this === other -> true
        other !is GoogleTraits -> false
        locator != other.locator -> false
        else -> true
      }
    override fun hashCode(): Int =
      (locator?.hashCode() ?: 0) + 1
    override fun toString(): String =
      """GoogleTraits(locator=${locator},)"""
  }

  override fun equals(other: Any?): Boolean {
    return when {
      // The base check runs first, so when it fails the comparison ends before the identity
      // shortcut.
      !super.equals(other) -> false
      this === other -> true
      other !is GoogleComputerDevice -> false

      googleTraits != other.googleTraits -> false

      other.metadata != metadata -> false

      else -> true
    }
  }

  // The hash uses only googleTraits and leaves out metadata, which still agrees with equals
  // because equal devices have equal traits.
  override fun hashCode(): Int =
    googleTraits.hashCode().plus(1)

  override fun toString(): String =
    """GoogleComputerDevice(metadata=${metadata},googleTraits=${googleTraits}(locator=${googleTraits}.locator,),)"""

  public companion object : DeviceTypeFactory<GoogleComputerDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.010e"

    override fun toString(): String {
      return "matter.google.type.GoogleComputerDevice"
    }
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleComputerDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Locator.Companion),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ) =
      GoogleComputerDevice(
        metadata = metadataBuilder(listOfNotNull(traitProvider.metadata(Locator.Companion))),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
      )
  }

  // Returns the companion object, which wraps the private Factory.
  override val factory: DeviceTypeFactory<GoogleComputerDevice>
    get() = GoogleComputerDevice
}
