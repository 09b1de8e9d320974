/*
 * Implements the ProxyConfiguration trait by forwarding attribute reads to the supplied Attributes
 * object. Equality and hashing combine metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ProxyConfigurationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ProxyConfigurationTrait.Attributes,
) : MatterTraitImpl(metadata, client), ProxyConfiguration,
  ProxyConfigurationTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProxyConfigurationImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun supports(attribute: ProxyConfiguration.Attribute): Boolean {
    // An attribute is supported only if its tag appears in the reported attributeList.
    return attributes.attributeList.contains(attribute.tag)
  }

  override fun toString(): String {
    // The printed form shows only the attributes and leaves out the metadata.
    return attributes.toString()
  }
}
