/*
 * Implements the formaldehyde concentration measurement trait by reading every attribute from the
 * Attributes object given at construction, on top of MatterTraitImpl, which receives the metadata
 * and client. The explicit getters forward to that same object as the interface delegation does.
 * Equality and hash use metadata and attributes together, and supports checks an attribute's tag
 * against the reported attribute list.
 */
package com.google.home.matter.standard

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class FormaldehydeConcentrationMeasurementImpl
internal constructor(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    internal val attributes: FormaldehydeConcentrationMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), FormaldehydeConcentrationMeasurement,
    FormaldehydeConcentrationMeasurementTrait.Attributes by attributes {

    // Each override returns the value of the attributes object directly, matching what the class
    // delegation would give.
    override val acceptedCommandList: List<UInt>
        get() {
            return attributes.acceptedCommandList
        }

    override val attributeList: List<UInt>
        get() {
            return attributes.attributeList
        }

    override val clusterRevision: UShort
        get() {
            return attributes.clusterRevision
        }

    override val descriptor: StructDescriptor
        get() {
            return attributes.descriptor
        }

    override val featureMap: FormaldehydeConcentrationMeasurementTrait.Feature
        get() {
            return attributes.featureMap
        }

    override val generatedCommandList: List<UInt>
        get() {
            return attributes.generatedCommandList
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormaldehydeConcentrationMeasurementImpl) return false

        if (metadata != other.metadata) return false
        if (attributes != other.attributes) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines with a multiplier of 31: a metadata hash of 2 and an attributes hash of 3 give
        // 31 * 2 + 3 = 65.
        var result = metadata.hashCode()
        result = 31 * result + attributes.hashCode()
        return result
    }

    // An attribute with tag 5 counts as supported only if 5 appears in attributeList, and an empty
    // list supports nothing.
    override fun supports(attribute: FormaldehydeConcentrationMeasurement.Attribute): Boolean =
        attributes.attributeList.contains(attribute.tag)

    override fun toString(): String {
        // Only the attributes appear in the text, not the metadata.
        return attributes.toString()
    }
}
