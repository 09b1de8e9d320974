/*
 * Wraps a DeviceConnectivity trait's attribute snapshot with its metadata and a Matter client,
 * exposing the snapshot's Attributes by delegation.
 */
package com.google.home.google

import com.google.home.Trait.TraitMetadata
import com.google.home.google.DeviceConnectivity.Attribute
import com.google.home.google.DeviceConnectivityTrait.Attributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation class for the DeviceConnectivity trait. */
public class DeviceConnectivityImpl
public constructor(
  override val metadata: TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: Attributes,
) : MatterTraitImpl(metadata, client), DeviceConnectivity, Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeviceConnectivityImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  // Combines the same two fields that equals compares, so equal instances hash alike; for example,
  // hashes of 2 and 5 give 31*2+5 = 67.
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  // Support is true only when the attribute's tag is in the snapshot's attributeList.
  public override fun supports(attribute: Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
  }

  public override fun toString(): String = attributes.toString()
}
