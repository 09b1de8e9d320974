/*
 * Pairs a BooleanState trait's metadata and client with a supplied attributes object, whose values
 * are read through delegation; equality, hashing and the string form depend only on metadata and
 * attributes, never on the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * The implementation of a [BooleanState] backed by [MatterTraitImpl] and a [MatterTraitClient].
 */
internal class BooleanStateImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    internal val attributes: BooleanStateTrait.Attributes,
) : MatterTraitImpl(metadata, client), BooleanState, BooleanStateTrait.Attributes by attributes {

  /**
   * The client is not compared, so instances with equal metadata and attributes are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is BooleanStateImpl) {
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
   * Uses the same two fields as equals, keeping hashes consistent with it.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * An attribute counts as supported only when its tag appears in attributeList.
   */
  override fun supports(attribute: BooleanState.Attribute): Boolean {
    return attribute.tag in attributeList
  }

  override fun toString(): String = attributes.toString()
}
