/*
 * Pairs a trait client with a snapshot of SimplifiedOnOff attributes and forwards every attribute
 * getter to that snapshot by delegation.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class SimplifiedOnOffImpl internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: SimplifiedOnOffTrait.Attributes,
) : MatterTraitImpl(metadata, client), SimplifiedOnOff, SimplifiedOnOffTrait.Attributes by attributes {

  /**
   * Equality ignores the client: two instances match when their metadata and their attributes are
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is SimplifiedOnOffImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }

  /**
   * An attribute counts as supported only when its tag appears in the snapshot's attributeList.
   */
  override fun supports(attribute: SimplifiedOnOff.Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
  }
}
