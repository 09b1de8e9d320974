/*
 * Exposes a Setup cluster's attribute values as a trait. Every SetupTrait.Attributes member is
 * delegated to the wrapped attributes object, and the metadata and client go to the
 * MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of the matter trait Setup.
 *
 * @property attributes Attributes included in the definition of the cluster in the Matter
 * specification.
 *
 */
public class SetupImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: SetupTrait.Attributes,
) : MatterTraitImpl(metadata, client), Setup, SetupTrait.Attributes by attributes {
  /**
   * Equality compares only metadata and attributes and ignores the client, so instances over
   * different clients with equal data are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SetupImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * An attribute is supported only when its tag appears in the delegated attributeList.
   */
  override fun supports(attribute: Setup.Attribute): Boolean =
    attributeList.contains(attribute.tag)

  override fun toString(): String = "${attributes}"
}
