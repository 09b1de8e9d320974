/*
 * Wraps a Matter trait client with filter-monitoring attribute values, delegating attribute reads
 * to the attributes object and basing equality, hashing and support checks on it.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class FilterMonitoringImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: FilterMonitoringTrait.Attributes,
) : MatterTraitImpl(metadata = metadata, client = client), FilterMonitoring, FilterMonitoringTrait.Attributes by attributes {
  /**
   * Equal only to another FilterMonitoringImpl with equal metadata and attributes; the client is
   * ignored.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FilterMonitoringImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()


  /**
   * Supported only when the attribute's tag appears in the attribute list.
   */
  override fun supports(attribute: FilterMonitoring.Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
   }

  override fun toString():String = attributes.toString()
}
