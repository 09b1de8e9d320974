/*
 * Wraps a trait's metadata and attribute values, serving every
 * LeafWetnessMeasurementTrait.Attributes property by delegation to attributes while
 * MatterTraitImpl receives metadata and client. Equality and hashing use only metadata and
 * attributes, and toString shows only the attributes.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of [LeafWetnessMeasurement]. */
public class LeafWetnessMeasurementImpl
internal constructor(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    internal val attributes: LeafWetnessMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), LeafWetnessMeasurement, LeafWetnessMeasurementTrait.Attributes by attributes {

    // The client is left out, so two instances with different clients but equal metadata and
    // attributes compare equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeafWetnessMeasurementImpl) return false

        if (metadata != other.metadata) return false
        if (attributes != other.attributes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = metadata.hashCode()
        result = 31 * result + attributes.hashCode()
        return result
    }

    public override fun toString(): String = buildString { append(attributes.toString()) }

    // True only when the attribute's tag appears in attributeList, so an empty list makes every
    // attribute unsupported.
    public override fun supports(attribute: LeafWetnessMeasurement.Attribute): Boolean =
        attributes.attributeList.contains(attribute.tag)
}
