/*
 * Provides the DoorbellPress trait on top of MatterTraitImpl, delegating attribute reads to the
 * supplied snapshot. It has no commands, so only attribute support is checked.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

@Suppress("RedundantVisibilityModifier")
public class DoorbellPressImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: DoorbellPressTrait.Attributes
) : MatterTraitImpl(metadata, client),
  DoorbellPress,
 DoorbellPressTrait.Attributes by attributes

{

  // Support is decided by membership of the attribute's tag in the snapshot's attributeList.
  public override fun supports(attribute: DoorbellPress.Attribute): Boolean =
      attributes.attributeList.contains(attribute.tag)

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DoorbellPressImpl) return false

    if (metadata != other.metadata) return false

    if (attributes != other.attributes) return false
    return true
  }

  // Matches equals by combining only metadata and attributes.
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  public override fun toString(): String = attributes.toString()

}
