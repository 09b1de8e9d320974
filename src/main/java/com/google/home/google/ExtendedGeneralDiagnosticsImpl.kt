/*
 * Presents one Matter device's extended general diagnostics as a trait object: the base class
 * takes the client, and the Attributes interface members are delegated to the supplied attributes
 * instance. Equality, hashing and printing depend only on metadata and attributes.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of [ExtendedGeneralDiagnostics] for interacting with a specific Matter device.
 *
 * @param metadata The trait metadata.
 * @param client The Matter trait client.
 */
internal class ExtendedGeneralDiagnosticsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ExtendedGeneralDiagnosticsTrait.Attributes,
) : MatterTraitImpl(metadata, client), ExtendedGeneralDiagnostics,
  ExtendedGeneralDiagnosticsTrait.Attributes by attributes {
  /**
   * The client is never compared, so two instances over different clients are equal whenever their
   * metadata and attributes are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExtendedGeneralDiagnosticsImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * An attribute counts as supported only when its tag appears in attributes.attributeList.
   */
  override fun supports(attribute: ExtendedGeneralDiagnostics.Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
  }

  override fun toString(): String {
    return attributes.toString()
  }
}
