/*
 * Presents one Matter device's extended level control as a trait object, delegating the Attributes
 * interface members to the supplied attributes instance. Equality, hashing and toString ignore the
 * client and use only metadata and attributes.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of [ExtendedLevelControl] for interacting with a specific Matter device.
 *
 * @param metadata The trait metadata.
 * @param client The Matter trait client.
 */
internal class ExtendedLevelControlImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ExtendedLevelControlTrait.Attributes,
) : MatterTraitImpl(metadata, client), ExtendedLevelControl,
  ExtendedLevelControlTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExtendedLevelControlImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Uses the same two fields as equals, so equal instances produce equal hashes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Membership test on attributeList, so an empty list makes every attribute unsupported.
   */
  override fun supports(attribute: ExtendedLevelControl.Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
  }

  override fun toString(): String {
    return attributes.toString()
  }
}
