/*
 * Exposes laundry-dryer controls over an immutable attribute snapshot and lets callers change it
 * through update. Changes never touch the current instance: each update builds a new instance from
 * an edited copy, and that new instance is what the caller gets back.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class LaundryDryerControlsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: LaundryDryerControlsTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  LaundryDryerControls,
  LaundryDryerControlsTrait.Attributes by attributes,
  Updatable<LaundryDryerControls, LaundryDryerControlsTrait.MutableAttributes> {
  /**
   * Applies [init] to a mutable copy of the attributes, hands the resulting trait to
   * [optimisticReturn] before writing, then writes the changed attributes to the device.
   */
  override suspend fun update(
    optimisticReturn: (LaundryDryerControls) -> Unit,
    init: (LaundryDryerControlsTrait.MutableAttributes) -> Unit,
  ): LaundryDryerControls {
    val updated = LaundryDryerControlsTrait.MutableAttributes(attributes = attributes).apply(init)
    val returnVal = LaundryDryerControlsImpl(metadata = metadata, client = client, attributes = updated)
    // The callback runs before the write completes, so it sees the new values even if the write
    // then throws, in which case update throws and returnVal is never returned.
    optimisticReturn(returnVal)
    write(LaundryDryerControlsTrait.MutableAttributes.Adapter, updated, false)
    return returnVal
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LaundryDryerControlsImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Uses the same metadata and attributes that equals compares, so equal instances always hash
   * alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun supports(attribute: LaundryDryerControls.Attribute): Boolean {
    return attribute.tag in attributes.attributeList
  }

  override fun toString(): String {
    return "${attributes}"
  }
}
