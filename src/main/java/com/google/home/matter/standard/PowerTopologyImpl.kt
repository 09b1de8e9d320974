/*
 * Wraps a PowerTopology attribute set with trait metadata and a client, delegating attribute reads
 * to that set and basing support checks, text and equality on it.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class PowerTopologyImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: PowerTopologyTrait.Attributes,
) : MatterTraitImpl(metadata, client), PowerTopology, PowerTopologyTrait.Attributes by attributes {
  /**
   * Supported only when the attribute's tag is in the delegated attributeList.
   */
  override fun supports(attribute: PowerTopology.Attribute) = attribute.tag in attributeList

  override fun toString() = attributes.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is PowerTopologyImpl) {
      return false
    }

    // The client is not compared.
    if (metadata != other.metadata) {
      return false
    }

    if (attributes != other.attributes) {
      return false
    }

    return true
  }

  /**
   * Hashes the same two fields equals compares.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
