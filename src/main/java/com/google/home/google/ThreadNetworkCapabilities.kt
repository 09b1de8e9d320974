/*
 * Defines the Matter trait for thread network capabilities and registers it with a factory. The
 * companion passes MatterTraitFactory the trait id, the attributes adapter, the struct descriptor
 * built by the nested Attribute enum, and a constructor reference to
 * ThreadNetworkCapabilitiesImpl. Each Attribute entry carries a numeric tag. The companion's
 * lookups, fieldSelect accessors and automation Attribute getters all work from these entries and
 * tags. When a field map is decoded, toStruct turns it back into an AttributesImpl.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.toDescriptorMap
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory

/**
 * Because the interface is sealed, its direct implementations must live in this module and
 * package. Outside code gets instances through the factory's ThreadNetworkCapabilitiesImpl
 * constructor reference rather than by implementing the interface.
 */
public sealed interface ThreadNetworkCapabilities : ThreadNetworkCapabilitiesTrait.Attributes, MatterTrait {
    /**
     * Every instance returns the one companion object, so the trait id, adapters and lookups are
     * shared across all instances.
     */
    override val factory: TraitFactory<ThreadNetworkCapabilities>
        get() = Companion

    /**
     * Takes an entry of the nested Attribute enum rather than a raw tag. A tag can be turned into
     * an entry first with the companion's getAttributeById.
     */
    public fun supports(attribute: Attribute): Boolean

    /**
     * The key "InternetAccessOption" is the same string as the typeName of the
     * internetAccessOption entry, which ties that attribute to its enum adapter. It is the only
     * adapter registered, because every other attribute has a numeric type. The constructor
     * reference is the only place ThreadNetworkCapabilitiesImpl is named here.
     */
    public companion object : TraitFactory<ThreadNetworkCapabilities>(MatterTraitFactory(
        ThreadNetworkCapabilitiesTrait.id,
        ThreadNetworkCapabilitiesTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf(
            "InternetAccessOption" to ThreadNetworkCapabilitiesTrait.InternetAccessOption.adapter
        ),
        emptyMap(),
        ::ThreadNetworkCapabilitiesImpl,
        emptyMap(),
        emptyMap()
    )) {
        // Linear search by tag; null when no attribute has the given tag.
        override fun getAttributeById(tagId: UInt): Field? =
            Attribute.values().firstOrNull { it.tag == tagId }

        // Matches on the enum constant name; null when none matches.
        override fun getAttributeByName(name: String): Field? =
            Attribute.values().firstOrNull { it.name == name }

        /**
         * Returns the bare trait name instead of the default object representation, which would
         * show the class name and hash.
         */
        override fun toString(): String = "ThreadNetworkCapabilities"

        /**
         * Generated accessor methods for the ThreadNetworkCapabilities attributes.
         */
        public val TypedExpression<out ThreadNetworkCapabilities>.internetAccessOption: TypedExpression<ThreadNetworkCapabilitiesTrait.InternetAccessOption>
            get() = fieldSelect(this, Attribute.internetAccessOption)

        /**
         * Generated accessor methods for the ThreadNetworkCapabilities metadata.
         */
        public val TypedExpression<out ThreadNetworkCapabilities>.generatedCommandList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.generatedCommandList)

        /**
         * Generated accessor methods for the ThreadNetworkCapabilities metadata.
         */
        public val TypedExpression<out ThreadNetworkCapabilities>.acceptedCommandList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.acceptedCommandList)

        /**
         * Generated accessor methods for the ThreadNetworkCapabilities metadata.
         */
        public val TypedExpression<out ThreadNetworkCapabilities>.attributeList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.attributeList)

        /**
         * Generated accessor methods for the ThreadNetworkCapabilities metadata.
         */
        public val TypedExpression<out ThreadNetworkCapabilities>.featureMap: TypedExpression<UInt>
            get() = fieldSelect(this, Attribute.featureMap)

        /**
         * Generated accessor methods for the ThreadNetworkCapabilities metadata.
         */
        public val TypedExpression<out ThreadNetworkCapabilities>.clusterRevision: TypedExpression<UShort>
            get() = fieldSelect(this, Attribute.clusterRevision)

        /**
         * Generated getter methods for the ThreadNetworkCapabilities attributes.
         */
        public val internetAccessOption: com.google.home.automation.Attribute<ThreadNetworkCapabilitiesTrait.InternetAccessOption>
            get() = com.google.home.automation.Attribute(
                ThreadNetworkCapabilitiesTrait.id.traitId, Attribute.internetAccessOption.tag,
            )

        /**
         * Generated getter methods for the ThreadNetworkCapabilities attributes.
         */
        public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
            get() = com.google.home.automation.Attribute(
                ThreadNetworkCapabilitiesTrait.id.traitId, Attribute.generatedCommandList.tag,
            )

        /**
         * Generated getter methods for the ThreadNetworkCapabilities attributes.
         */
        public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
            get() = com.google.home.automation.Attribute(
                ThreadNetworkCapabilitiesTrait.id.traitId, Attribute.acceptedCommandList.tag,
            )

        /**
         * Generated getter methods for the ThreadNetworkCapabilities attributes.
         */
        public val attributeList: com.google.home.automation.Attribute<List<UInt>>
            get() = com.google.home.automation.Attribute(
                ThreadNetworkCapabilitiesTrait.id.traitId, Attribute.attributeList.tag,
            )

        /**
         * Generated getter methods for the ThreadNetworkCapabilities attributes.
         */
        public val featureMap: com.google.home.automation.Attribute<UInt>
            get() = com.google.home.automation.Attribute(
                ThreadNetworkCapabilitiesTrait.id.traitId, Attribute.featureMap.tag,
            )

        /**
         * Generated getter methods for the ThreadNetworkCapabilities attributes.
         */
        public val clusterRevision: com.google.home.automation.Attribute<UShort>
            get() = com.google.home.automation.Attribute(
                ThreadNetworkCapabilitiesTrait.id.traitId, Attribute.clusterRevision.tag,
            )
    }

    /**
     * Attributes defined in the thread capabilities trait.
     */
    public enum class Attribute(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean
    ) : Field {
        /**
         * Tag 0 is the only attribute specific to this cluster. Its descriptor is the enum's
         * descriptor, so raw values decode into InternetAccessOption entries instead of plain
         * numbers.
         */
        internetAccessOption("internetAccessOption", 0u, "InternetAccessOption", Type.Enum, false,
            ThreadNetworkCapabilitiesTrait.InternetAccessOption.enumDescriptor, false),

        /**
         * Tags 65528 to 65533 (0xFFF8 to 0xFFFD) are the global metadata attributes that Matter
         * defines for every cluster. Tag 65530 does not appear among these entries. All of these
         * entries use NoOpDescriptor because their values are plain numbers or lists of numbers.
         */
        generatedCommandList("generatedCommandList", 65528u, "UInt", Type.UInt, false, NoOpDescriptor, false),
        acceptedCommandList("acceptedCommandList", 65529u, "UInt", Type.UInt, false, NoOpDescriptor, false),
        attributeList("attributeList", 65531u, "UInt", Type.UInt, false, NoOpDescriptor, false),
        featureMap("featureMap", 65532u, "UInt", Type.UInt, false, NoOpDescriptor, false),
        clusterRevision("clusterRevision", 65533u, "UShort", Type.UShort, false, NoOpDescriptor, false);

        /**
         * The factory in the outer companion reads structDescriptor here as
         * Attribute.structDescriptor.
         */
        public companion object {
            public val structDescriptor: StructDescriptor = object : StructDescriptor {
                // Builds the UInt-keyed field table from all six enum entries, so adding an entry
                // to the enum also adds it here.
                override val fields: Map<UInt, Field> = toDescriptorMap(entries)

                // Inside this object, bare names such as internetAccessOption resolve to the enum
                // entries, which are the map keys, while the names before the equals signs are
                // AttributesImpl parameters. A missing key yields null. For internetAccessOption
                // that null passes, because the cast is to a nullable type. For the other five
                // keys the cast to a non-null type throws. The List<UInt> casts are unchecked, so
                // wrong element types are not caught here.
                override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = ThreadNetworkCapabilitiesTrait.AttributesImpl(
                    internetAccessOption = fields[internetAccessOption] as ThreadNetworkCapabilitiesTrait.InternetAccessOption?,
                    generatedCommandList = fields[generatedCommandList] as List<UInt>,
                    acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
                    attributeList = fields[attributeList] as List<UInt>,
                    featureMap = fields[featureMap] as UInt,
                    clusterRevision = fields[clusterRevision] as UShort
                )
            }
        }
    }
}
