/*
 * Exposes a filter-monitoring attribute snapshot through the trait interface by delegating its
 * Attributes members to it, with the client passed only to the base class.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class Max2FilterMonitoringImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: Max2FilterMonitoringTrait.Attributes,
) : MatterTraitImpl(metadata, client), Max2FilterMonitoring, Max2FilterMonitoringTrait.Attributes by attributes {

  /**
   * A tag counts as supported only if it appears in the snapshot's attributeList.
   */
  override fun supports(attribute: Max2FilterMonitoring.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  /**
   * Instances are equal when metadata and attributes match; the client takes no part.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Max2FilterMonitoringImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
