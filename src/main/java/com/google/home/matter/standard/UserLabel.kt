/*
 * Describes the Matter User Label cluster as a trait. An enum lists its attributes with their tags
 * and types, and a struct descriptor built from that enum turns a field map into an attributes
 * object. The companion object registers these pieces with a factory. It also exposes each
 * attribute in three forms: as an automation attribute reference, as a selector on typed
 * expressions, and, for the label list only, as a write queued on an Updater. Lookups by tag or by
 * name scan the enum entries.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.Updatable
import com.google.home.automation.AttributeToUpdate
import com.google.home.automation.TypedExpression
import com.google.home.automation.Updater
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap

/** Trait for the Matter User Label cluster. */
public interface UserLabel : UserLabelTrait.Attributes, MatterTrait, Updatable<UserLabel, UserLabelTrait.MutableAttributes> {
    /**
     * Points back at the companion object, so every instance reports the same factory.
     */
    override val factory: TraitFactory<UserLabel>
        get() = UserLabel

    /** Returns true if this trait supports the given attribute. */
    public fun supports(attribute: Attribute): Boolean

    /** The list of attributes defined in this trait. */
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
         * Tag 0x0000 is the cluster's own attribute. The entries tagged 0xFFF8 and above are
         * Matter's global attributes and carry NoOpDescriptor because their values are plain
         * unsigned numbers.
         */
        labelList("labelList", 0x0000u, "LabelStruct", Type.Struct, false, UserLabelTrait.LabelStruct , false),
        generatedCommandList("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, false, NoOpDescriptor , false),
        acceptedCommandList("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, false, NoOpDescriptor , false),
        attributeList("attributeList", 0xFFFBu, "UInt", Type.UInt, false, NoOpDescriptor , false),
        featureMap("featureMap", 0xFFFCu, "UInt", Type.UInt, false, NoOpDescriptor , false),
        clusterRevision("clusterRevision", 0xFFFDu, "UShort", Type.UShort, false, NoOpDescriptor , false);

        public companion object {
            public val structDescriptor: StructDescriptor =
                object : StructDescriptor {
                    // Builds a map with UInt keys from every enum entry using toDescriptorMap.
                    override val fields: Map<UInt, Field> = entries.toDescriptorMap()

                    override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                        // labelList is cast to a nullable list, so a missing key yields null. The
                        // casts below are non-null, so a missing or null value for any of those
                        // keys makes toStruct throw.
                        val labelList = fields[labelList] as List<UserLabelTrait.LabelStruct>?

                        val generatedCommandList = fields[generatedCommandList] as List<UInt> 

                        val acceptedCommandList = fields[acceptedCommandList] as List<UInt> 

                        val attributeList = fields[attributeList] as List<UInt> 

                        val featureMap = fields[featureMap] as UInt 

                        val clusterRevision = fields[clusterRevision] as UShort 

                        return UserLabelTrait.AttributesImpl(labelList, generatedCommandList, acceptedCommandList, attributeList, featureMap, clusterRevision)
                    }
                }
        }
    }

    /**
     * Hands the trait id, the attribute adapter, the struct descriptor and the UserLabelImpl
     * constructor reference to the factory; the four other maps are passed empty.
     */
    public companion object : TraitFactory<UserLabel>(
        MatterTraitFactory(
            UserLabelTrait.id,
            UserLabelTrait.Attributes.Adapter,
            Attribute.structDescriptor,
            emptyMap(),
            emptyMap(),
            ::UserLabelImpl,
            emptyMap(),
            emptyMap(),
        )
    ) {
        /**
         * Each of these getters builds a new Attribute from the trait id and the enum entry's tag
         * on every access; for this one the tag is 0xFFF9.
         */
        public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
            get() = com.google.home.automation.Attribute(UserLabelTrait.id.traitId, Attribute.acceptedCommandList.tag)

        /** Returns the attribute with the given tag, or null if there is none. */
        override fun getAttributeById(tagId: UInt): Field? =
            Attribute.values().firstOrNull { it.tag == tagId }

        /** Returns the attribute whose enum name matches, or null if there is none. */
        override fun getAttributeByName(name: String): Field? =
            Attribute.values().firstOrNull { it.name == name }

        public val attributeList: com.google.home.automation.Attribute<List<UInt>>
            get() = com.google.home.automation.Attribute(UserLabelTrait.id.traitId, Attribute.attributeList.tag)

        public val clusterRevision: com.google.home.automation.Attribute<UShort>
            get() = com.google.home.automation.Attribute(UserLabelTrait.id.traitId, Attribute.clusterRevision.tag)

        public val featureMap: com.google.home.automation.Attribute<UInt>
            get() = com.google.home.automation.Attribute(UserLabelTrait.id.traitId, Attribute.featureMap.tag)

        public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
            get() = com.google.home.automation.Attribute(UserLabelTrait.id.traitId, Attribute.generatedCommandList.tag)

        public val labelList: com.google.home.automation.Attribute<List<UserLabelTrait.LabelStruct>>
            get() = com.google.home.automation.Attribute(UserLabelTrait.id.traitId, Attribute.labelList.tag)

        /** Queues a write of the label list attribute. */
        public fun Updater<UserLabel>.setLabelList(value: List<UserLabelTrait.LabelStruct>) {
            // labelList is the only attribute in this companion with a setter, so it is the one
            // attribute an Updater can queue here.
            attributesToUpdate.add(AttributeToUpdate(Attribute.labelList, value))
        }

        /**
         * Each of these extensions selects an attribute from a UserLabel expression by passing the
         * matching enum entry to fieldSelect, keeping the result typed to that attribute's value.
         */
        public val TypedExpression<out UserLabel>.acceptedCommandList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.acceptedCommandList)

        public val TypedExpression<out UserLabel>.attributeList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.attributeList)

        public val TypedExpression<out UserLabel>.clusterRevision: TypedExpression<UShort>
            get() = fieldSelect(this, Attribute.clusterRevision)

        public val TypedExpression<out UserLabel>.featureMap: TypedExpression<UInt>
            get() = fieldSelect(this, Attribute.featureMap)

        public val TypedExpression<out UserLabel>.generatedCommandList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.generatedCommandList)

        public val TypedExpression<out UserLabel>.labelList: TypedExpression<List<UserLabelTrait.LabelStruct>>
            get() = fieldSelect(this, Attribute.labelList)

        /**
         * Gives the factory the fixed name "UserLabel" instead of the default object description.
         */
        override fun toString(): String = "UserLabel"
    }
}
