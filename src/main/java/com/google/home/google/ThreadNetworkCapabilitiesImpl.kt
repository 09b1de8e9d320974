/*
 * Wraps a Matter trait client with trait metadata and an attribute set, exposing the attribute
 * getters through Kotlin delegation. Support checks, equality, hashing and text output are all
 * built from the metadata and that attribute object.
 */
package com.google.home.google

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ThreadNetworkCapabilitiesImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  attributes: ThreadNetworkCapabilitiesTrait.Attributes,
) :
  ThreadNetworkCapabilities,
  MatterTraitImpl(metadata, client),
  ThreadNetworkCapabilitiesTrait.Attributes by attributes {
  /** The attributes of this trait. */
  internal val attributes: ThreadNetworkCapabilitiesTrait.Attributes = attributes

  override fun supports(attribute: ThreadNetworkCapabilities.Attribute): Boolean {
    // An attribute is supported only if its tag appears in the reported attribute list.
    return attributeList.contains(attribute.tag)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ThreadNetworkCapabilitiesImpl) return false
    // The client is not compared, so two instances with equal metadata and attributes are equal.
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Hashes the same two fields that equals compares, so equal instances get equal hashes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
