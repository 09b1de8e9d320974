/*
 * Pairs the trait metadata and a Matter client with a set of attribute values. Attribute reads are
 * forwarded to that object, and the class defines no commands.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of the ParkingLocation trait. */
internal class ParkingLocationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ParkingLocationTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ParkingLocation,
  ParkingLocationTrait.Attributes by attributes {

  override fun equals(other: Any?) =
    this === other ||
      (other is ParkingLocationImpl && metadata == other.metadata && attributes == other.attributes)

  /**
   * An attribute counts as supported only when its tag appears in the forwarded attributeList.
   */
  override fun supports(attribute: ParkingLocation.Attribute) =
    attributeList.contains(attribute.tag)

  override fun toString(): String = attributes.toString()
}
