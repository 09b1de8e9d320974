/*
 * Wraps the fixed label cluster, which declares attributes but no commands. All attribute reads go
 * to the delegated attributes object, and equality, hashing and the string form depend only on
 * metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

// Implementation of [FixedLabel] backed by the cluster's attributes.
internal class FixedLabelImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    internal val attributes: FixedLabelTrait.Attributes,
) : MatterTraitImpl(metadata, client), FixedLabel, FixedLabelTrait.Attributes by attributes {

  /**
   * Reports an attribute as supported only when its tag is listed in attributeList.
   */
  override fun supports(attribute: FixedLabel.Attribute) = attribute.tag in attributeList

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FixedLabelImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
