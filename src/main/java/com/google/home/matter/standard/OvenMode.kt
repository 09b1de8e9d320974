/*
 * Describes an oven's mode cluster as a trait: an interface that joins its attribute reads, its
 * commands and the Matter trait contract, plus enums that map each attribute and command to its
 * numeric tag. The companion object is the shared factory. It passes the trait id, the attributes
 * adapter, the struct descriptor, the enum and bitmap adapters, the OvenModeImpl constructor and a
 * command table keyed by request id into MatterTraitFactory. The same companion also builds
 * automation commands, attribute references and TypedExpression field selectors. Each of these
 * refers back to the Attribute entries, so a tag changed in the enum reaches every path.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.InternalTraitFactory
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap

public interface OvenMode : OvenModeTrait.Attributes, MatterTrait, OvenModeCommands {

    /**
     * Each entry carries the wire tag together with the type name, Type value, list flag and
     * descriptor used to decode that attribute's value, and lookups in the companion match on
     * these tags.
     */
    public enum class Attribute(
        public override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        isNullable: Boolean,
    ) : Field {
        /**
         * Only supportedModes and featureMap get a real descriptor: the struct adapter and the
         * bitmap descriptor. All other entries use NoOpDescriptor, as their values are plain
         * numbers.
         */
        supportedModes("supportedModes", 0u, "ModeOptionStruct", Type.Struct, false, OvenModeTrait.ModeOptionStruct.Adapter, false),
        currentMode("currentMode", 1u, "UByte", Type.UByte, false, NoOpDescriptor, false),
        generatedCommandList("generatedCommandList", 65528u, "UInt", Type.UInt, false, NoOpDescriptor, false),
        acceptedCommandList("acceptedCommandList", 65529u, "UInt", Type.UInt, false, NoOpDescriptor, false),
        attributeList("attributeList", 65531u, "UInt", Type.UInt, false, NoOpDescriptor, false),
        featureMap("featureMap", 65532u, "Feature", Type.Bitmap, false, OvenModeTrait.Feature.bitmapDescriptor, false),
        clusterRevision("clusterRevision", 65533u, "UShort", Type.UShort, false, NoOpDescriptor, false),

        ;

        /**
         * Kept as a plain property rather than an override of Field, and every entry here sets it
         * to false.
         */
        val isNullable = isNullable

        public companion object {
            /**
             * The fields map is built from every entry, so adding an enum entry also adds it to
             * the descriptor. In toStruct, supportedModes and currentMode are cast as nullable, so
             * a missing key yields null. The other five use non-null casts and throw if their key
             * is absent or null.
             */
            public val structDescriptor: StructDescriptor =
                object : StructDescriptor {
                    override val fields =
                        Attribute.entries.toDescriptorMap()

                    override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
                        OvenModeTrait.AttributesImpl(
                            supportedModes = fields[Attribute.supportedModes] as List<OvenModeTrait.ModeOptionStruct>?,
                            currentMode = fields[Attribute.currentMode] as UByte?,
                            generatedCommandList = fields[Attribute.generatedCommandList] as List<UInt>,
                            acceptedCommandList = fields[Attribute.acceptedCommandList] as List<UInt>,
                            attributeList = fields[Attribute.attributeList] as List<UInt>,
                            featureMap = fields[Attribute.featureMap] as OvenModeTrait.Feature,
                            clusterRevision = fields[Attribute.clusterRevision] as UShort,
                        )
                }
        }
    }

    fun supports(attribute: Attribute): Boolean

    /**
     * Holds the command tags. ChangeToMode is the only command, with tag 0.
     */
    public enum class Command(val tag: UInt) {

        ChangeToMode(0u),

        ;

    }

    fun supports(command: Command): Boolean

    /**
     * Every instance returns the one companion, so code holding an OvenMode reaches the same
     * factory, lookups and builders.
     */
    override val factory: TraitFactory<OvenMode>
        get() = Companion

    /**
     * The command table is keyed by the request id converted to a string, the same key that
     * changeToMode puts into the commands it builds.
     */
    public companion object : TraitFactory<OvenMode>(
        MatterTraitFactory<OvenMode>(
            OvenModeTrait.id,
            OvenModeTrait.Attributes.Adapter,
            Attribute.structDescriptor,
            mapOf(
                "ModeTag" to OvenModeTrait.ModeTag.adapter,
            ),
            mapOf(
                "Feature" to OvenModeTrait.Feature.adapter,
            ),
            ::OvenModeImpl,
            emptyMap(),
            mapOf(
                OvenModeTrait.ChangeToModeCommand.requestId.toString() to OvenModeTrait.ChangeToModeCommand,
            ),
        )
    ) {

        /**
         * Builds an automation command from the companion as trait factory, the request id string
         * and a single newMode field. The value is passed through as given, so any UByte from 0 to
         * 255 is accepted here.
         */
        public fun changeToMode(newMode: UByte): com.google.home.automation.Command {
            val commandId = OvenModeTrait.ChangeToModeCommand.requestId.toString()
            val commandFields = mutableMapOf(
                OvenModeTrait.ChangeToModeCommand.Request.CommandFields.newMode to newMode,
            )
            return com.google.home.automation.Command(OvenMode, commandId, commandFields)
        }

        /**
         * Linear scan over the enum by tag: 65532u returns featureMap, while an unlisted tag such
         * as 2u returns null.
         */
        override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }

        /**
         * Matches the enum constant name, not fieldName. The two are spelled the same for every
         * entry, so "currentMode" matches but "CurrentMode" returns null.
         */
        override fun getAttributeByName(name: String): Field? =
            Attribute.entries.firstOrNull { it.name == name }

        /**
         * Each read builds a new reference from the trait id and the entry's tag. The value type
         * is given only by the generic parameter and is not checked here.
         */
        public val currentMode: com.google.home.automation.Attribute<UByte>
            get() =
                com.google.home.automation.Attribute(
                    OvenModeTrait.id.traitId,
                    Attribute.currentMode.tag,
                )

        public val supportedModes: com.google.home.automation.Attribute<List<OvenModeTrait.ModeOptionStruct>>
            get() =
                com.google.home.automation.Attribute(
                    OvenModeTrait.id.traitId,
                    Attribute.supportedModes.tag,
                )

        public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
            get() =
                com.google.home.automation.Attribute(
                    OvenModeTrait.id.traitId,
                    Attribute.generatedCommandList.tag,
                )

        public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
            get() =
                com.google.home.automation.Attribute(
                    OvenModeTrait.id.traitId,
                    Attribute.acceptedCommandList.tag,
                )

        public val attributeList: com.google.home.automation.Attribute<List<UInt>>
            get() =
                com.google.home.automation.Attribute(
                    OvenModeTrait.id.traitId,
                    Attribute.attributeList.tag,
                )

        public val featureMap: com.google.home.automation.Attribute<OvenModeTrait.Feature>
            get() =
                com.google.home.automation.Attribute(
                    OvenModeTrait.id.traitId,
                    Attribute.featureMap.tag,
                )

        public val clusterRevision: com.google.home.automation.Attribute<UShort>
            get() =
                com.google.home.automation.Attribute(
                    OvenModeTrait.id.traitId,
                    Attribute.clusterRevision.tag,
                )

        // Field selectors for use in automation expressions.
        public val TypedExpression<out OvenMode>.currentMode: TypedExpression<UByte>
            get() = fieldSelect(this, Attribute.currentMode)

        /**
         * Like currentMode above, each selector passes the receiver expression and the matching
         * enum entry to fieldSelect. The selector's result type must agree with that entry's
         * declared type.
         */
        public val TypedExpression<out OvenMode>.supportedModes: TypedExpression<List<OvenModeTrait.ModeOptionStruct>>
            get() = fieldSelect(this, Attribute.supportedModes)

        public val TypedExpression<out OvenMode>.generatedCommandList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.generatedCommandList)

        public val TypedExpression<out OvenMode>.acceptedCommandList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.acceptedCommandList)

        public val TypedExpression<out OvenMode>.attributeList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.attributeList)

        public val TypedExpression<out OvenMode>.featureMap: TypedExpression<OvenModeTrait.Feature>
            get() = fieldSelect(this, Attribute.featureMap)

        public val TypedExpression<out OvenMode>.clusterRevision: TypedExpression<UShort>
            get() = fieldSelect(this, Attribute.clusterRevision)

        /**
         * Makes the companion print as the trait name instead of the default object text.
         */
        override fun toString(): String = "OvenMode"
    }
}
