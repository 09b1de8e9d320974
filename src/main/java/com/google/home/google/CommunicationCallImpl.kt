/*
 * Presents a CommunicationCall trait backed by a fixed attribute snapshot. The Attributes
 * interface is forwarded to that snapshot by delegation, while the Matter client is handed to the
 * base class.
 */
package com.google.home.google

import com.google.home.Trait.TraitMetadata
import com.google.home.google.CommunicationCall.Attribute
import com.google.home.google.CommunicationCallTrait.Attributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation class for the CommunicationCall trait. */
public class CommunicationCallImpl
public constructor(
  override val metadata: TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: Attributes,
) : MatterTraitImpl(metadata, client), CommunicationCall, Attributes by attributes {

  // Two instances are equal only when both metadata and the attribute snapshot match; the client
  // is never compared.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CommunicationCallImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  // An attribute counts as supported only if its tag appears in the snapshot's attributeList.
  public override fun supports(attribute: Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
  }

  public override fun toString(): String = attributes.toString()
}
