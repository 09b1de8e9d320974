/*
 * Exposes a status report attribute snapshot as a StatusReport trait, forwarding the attribute
 * interface to that snapshot and passing metadata and client to MatterTraitImpl. toString, equals
 * and hashCode look only at metadata and attributes, never the client.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * @property metadata The [TraitMetadata] for this trait.
 * @param client The [MatterTraitClient] for the trait.
 * @constructor Constructs an [StatusReport] from an [StatusReportTrait.Attributes].
 */
internal class StatusReportImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: StatusReportTrait.Attributes,
) :
  StatusReport,
  MatterTraitImpl(metadata = metadata, client = client),
  StatusReportTrait.Attributes by attributes {
  override fun toString(): String = attributes.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StatusReportImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * True only when the attribute's tag is listed in the held snapshot's attributeList, so an empty
   * list supports nothing.
   */
  override fun supports(attribute: StatusReport.Attribute): Boolean =
    this.attributes.attributeList.contains(attribute.tag)
}
