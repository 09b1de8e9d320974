/*
 * Wraps a WakeOnLan trait's metadata and attribute snapshot, serving attribute reads from the
 * snapshot and basing support checks and equality on it.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class WakeOnLanImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: WakeOnLanTrait.Attributes,
) : MatterTraitImpl(metadata, client), WakeOnLan, WakeOnLanTrait.Attributes by attributes {

  /**
   * An attribute counts as supported only if its tag appears in the snapshot's attributeList.
   */
  override fun supports(attribute: WakeOnLan.Attribute): Boolean =
    this.attributes.attributeList.contains(attribute.tag)

  override fun toString(): String = attributes.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WakeOnLanImpl) return false
    return metadata == other.metadata && attributes == other.attributes
  }

  /**
   * Hashes the same two fields that equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
