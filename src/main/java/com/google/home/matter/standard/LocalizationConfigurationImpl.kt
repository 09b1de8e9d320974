/*
 * Wraps trait metadata and an attribute snapshot as a LocalizationConfiguration trait, forwarding
 * attribute reads to that snapshot. Equality and hashing use only metadata and attributes, not the
 * client. An update builds a mutable copy, passes an optimistic trait to the caller, then writes
 * through the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

// Internal implementation of the Matter standard LocalizationConfiguration trait.
internal class LocalizationConfigurationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: LocalizationConfigurationTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  LocalizationConfiguration,
  LocalizationConfigurationTrait.Attributes by attributes,
  Updatable<LocalizationConfiguration, LocalizationConfigurationTrait.MutableAttributes> {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocalizationConfigurationImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Support is judged only by whether the attribute's tag appears in attributes.attributeList.
   */
  override fun supports(attribute: LocalizationConfiguration.Attribute): Boolean =
    attribute.tag in attributes.attributeList

  override fun toString(): String = attributes.toString()

  override suspend fun update(
    optimisticReturn: (LocalizationConfiguration) -> Unit,
    init: LocalizationConfigurationTrait.MutableAttributes.() -> Unit,
  ): LocalizationConfiguration {
    // The builder is seeded from the current attributes before init applies the caller's changes.
    val mutableState = LocalizationConfigurationTrait.MutableAttributes(attributes).apply(init)
    val optimisticState = LocalizationConfigurationImpl(metadata, client, mutableState)
    // The caller receives this state before the write starts, so it sees the new values even if
    // the write then fails.
    optimisticReturn(optimisticState)
    write(LocalizationConfigurationTrait.MutableAttributes.Adapter, mutableState, false)
    // Returns the locally built state, not one read back after the write.
    return optimisticState
  }
}
