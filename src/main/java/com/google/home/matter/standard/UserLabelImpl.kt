/*
 * Exposes a UserLabel attribute snapshot through delegation and compares instances by metadata and
 * attributes, ignoring the client. update copies the snapshot, applies the caller's changes and
 * writes them back.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class UserLabelImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: UserLabelTrait.Attributes,
) : MatterTraitImpl(metadata, client), UserLabel, UserLabelTrait.Attributes by attributes,
  Updatable<UserLabel, UserLabelTrait.MutableAttributes> {

  /**
   * Support is read from this snapshot's attribute list, matched by tag.
   */
  override fun supports(attribute: UserLabel.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  override fun equals(other: Any?) =
    (this === other) || ((other is UserLabelImpl) && (metadata == other.metadata) && (attributes == other.attributes))

  override fun hashCode() = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString() = attributes.toString()

  override suspend fun update(
    optimisticReturn: (UserLabel) -> Unit,
    init: (UserLabelTrait.MutableAttributes) -> Unit,
  ): UserLabel {
    val newAttributes = UserLabelTrait.MutableAttributes(this.attributes).also { init(it) }
    val newImpl = UserLabelImpl(metadata, client, newAttributes)
    // This runs before write, so the caller sees the new values even if the write later throws.
    optimisticReturn(newImpl)
    write(UserLabelTrait.MutableAttributes.Adapter, newAttributes, false)
    return newImpl
  }
}
