/*
 * Wraps a Matter camera AV stream management trait, forwarding every attribute read to the given
 * attributes object. Equality, support checks and printing use that same stored object. An update
 * copies it into a mutable form and applies the caller's block. It then wraps the result in a new
 * instance, gives that to the callback, and only then writes the changes through the client.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of the [CameraAvStreamManagement] trait for Matter. */
public class CameraAvStreamManagementImpl
internal constructor(
  public override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  attributes: CameraAvStreamManagementTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  CameraAvStreamManagement,
  CameraAvStreamManagementTrait.Attributes by attributes,
  Updatable<CameraAvStreamManagement, CameraAvStreamManagementTrait.MutableAttributes> {
  // Kept as a field so equals, supports and update reach the same object that delegation forwards
  // to.
  internal val attributes: CameraAvStreamManagementTrait.Attributes = attributes

  // Equal only when metadata and attributes both match; the client is never compared.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CameraAvStreamManagementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  // True only when the device-reported attribute list holds this attribute's tag.
  override fun supports(attribute: CameraAvStreamManagement.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  override fun toString(): String = attributes.toString()

  // Hands the updated trait to the caller before the attributes are written to the device.
  override suspend fun update(
    optimisticReturn: (CameraAvStreamManagement) -> Unit,
    init: CameraAvStreamManagementTrait.MutableAttributes.() -> Unit,
  ): CameraAvStreamManagement =
    CameraAvStreamManagementTrait.MutableAttributes(attributes)
      .apply(init)
      .let { mutableAttributes ->
        CameraAvStreamManagementImpl(
            metadata = metadata,
            client = client,
            attributes = mutableAttributes,
          )
          .also { result -> optimisticReturn(result) }
          .also { write(CameraAvStreamManagementTrait.MutableAttributes.Adapter, mutableAttributes, false) }
      }
}
