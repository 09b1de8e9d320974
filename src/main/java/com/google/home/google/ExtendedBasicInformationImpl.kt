/*
 * Exposes the ExtendedBasicInformation trait over a MatterTraitClient. Attribute reads are
 * delegated to the supplied Attributes object. The serial-number command goes through the
 * inherited sendCommand or createObjectCommand helpers. Support checks look up tags in the
 * attribute and accepted-command lists.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ExtendedBasicInformationImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    internal val attributes: ExtendedBasicInformationTrait.Attributes
) : MatterTraitImpl(metadata, client), ExtendedBasicInformation, ExtendedBasicInformationTrait.Attributes by attributes {

    /**
     * Equality uses only metadata and attributes, so two instances built with different clients
     * but the same data compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ExtendedBasicInformationImpl) {
            return false
        }
        return metadata == other.metadata &&
            attributes == other.attributes
    }

    /**
     * Sends the request now and suspends until the reply is decoded with Response.Adapter.
     */
    override suspend fun getSerialNumber():
        ExtendedBasicInformationTrait.GetSerialNumberCommand.Response {
        return sendCommand(
            ExtendedBasicInformationTrait.GetSerialNumberCommand.requestId,
            ExtendedBasicInformationTrait.GetSerialNumberCommand.Request(),
            ExtendedBasicInformationTrait.GetSerialNumberCommand.Request.Adapter,
            ExtendedBasicInformationTrait.GetSerialNumberCommand.Response.Adapter,
            false
        )
    }

    /**
     * Builds the same request without sending it and pairs it with the response adapter, so it can
     * run later as part of a batch.
     */
    override fun getSerialNumberBatchable():
        BatchableCommand<ExtendedBasicInformationTrait.GetSerialNumberCommand.Response> {
        return BatchableCommand(
            createObjectCommand(
                ExtendedBasicInformationTrait.GetSerialNumberCommand.requestId,
                ExtendedBasicInformationTrait.GetSerialNumberCommand.Request(),
                ExtendedBasicInformationTrait.GetSerialNumberCommand.Request.Adapter,
                false
            ),
            ExtendedBasicInformationTrait.GetSerialNumberCommand.Response.Adapter
        )
    }

    /**
     * The tag is converted to UInt to match the list's element type, so an attribute missing from
     * attributeList reports false.
     */
    override fun supports(attribute: ExtendedBasicInformation.Attribute): Boolean {
        return attributes.attributeList.contains(attribute.tag.toUInt())
    }

    override fun toString(): String {
        return attributes.toString()
    }

    /**
     * Checks the command's tag against acceptedCommandList.
     */
    override fun supports(command: ExtendedBasicInformation.Command): Boolean {
        return attributes.acceptedCommandList.contains(command.tag.toUInt())
    }
}
