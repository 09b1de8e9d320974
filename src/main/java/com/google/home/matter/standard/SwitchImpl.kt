/*
 * Wraps a Switch trait's attribute values and metadata around a trait client, delegating every
 * attribute read to the attributes object; equality and hashing use metadata and attributes only,
 * never the client.
 */
package com.google.home.matter.standard

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of [Switch]. */
internal class SwitchImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: SwitchTrait.Attributes,
) : Switch, MatterTraitImpl(metadata, client), SwitchTrait.Attributes by attributes {

  /**
   * An attribute counts as supported only if its tag appears in the device-reported attribute
   * list.
   */
  override fun supports(attribute: Switch.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  override fun toString(): String = attributes.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is SwitchImpl) {
      return false
    }

    if (metadata != other.metadata) {
      return false
    }

    if (attributes != other.attributes) {
      return false
    }
    return true
  }

  /**
   * Hashes the same two fields equals compares, keeping both consistent.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
