package com.google.home.matter.standard

import com.google.home.HomeException
import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * The implementation of a [Binding] backed by [MatterTraitImpl] and a [MatterTraitClient].
 */
internal class BindingImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    internal val attributes: BindingTrait.Attributes,
) : MatterTraitImpl(metadata, client), Binding, BindingTrait.Attributes by attributes,
    Updatable<Binding, BindingTrait.MutableAttributes> {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is BindingImpl) {
      return false
    }
    // Only metadata and attributes decide equality; the client is never compared.
    if (metadata != other.metadata) {
      return false
    }
    if (attributes != other.attributes) {
      return false
    }
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun supports(attribute: Binding.Attribute): Boolean {
    // An attribute counts as supported only when its tag is listed in attributeList.
    return attribute.tag in attributeList
  }

  override fun toString(): String = attributes.toString()

  /**
   * Updates one or more [Binding] Attributes.
   *
   * [init] is applied to a mutable copy of the current attributes. A new [BindingImpl] built from
   * that copy is passed to [optimisticReturn] before the full attribute set is written, and is
   * returned once the write completes.
   */
  @Throws(HomeException::class)
  override suspend fun update(
      optimisticReturn: (Binding) -> Unit,
      init: BindingTrait.MutableAttributes.() -> Unit
  ): Binding {
    val mutableAttributes = BindingTrait.MutableAttributes(attributes)
    mutableAttributes.init()
    val impl =
        BindingImpl(
            metadata,
            client,
            mutableAttributes,
        )
    // Runs before the write, so callers see the new state even if the write then throws
    // HomeException.
    optimisticReturn(impl)
    write(BindingTrait.MutableAttributes.Adapter, mutableAttributes, false)
    // Returns the locally built value, not one read back after the write.
    return impl
  }
}
