package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.toDescriptorMap

/** The Fixed Label cluster: its id, the label struct and the cluster attributes. */
public object FixedLabelTrait {
  public val id: ClusterId = ClusterId(id = 0x40u, name = "FixedLabel")

  public class LabelStruct(
    public val label: String = "",
    public val `value`: String = "",
  ) : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = Adapter

    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.label.tag -> label
        StructFields.`value`.tag -> `value`
        else -> null
      }
    }

    public enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      label(
        fieldName = "label",
        tag = 0x0u,
        typeName = "String",
        typeEnum = Type.String,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      `value`(
        fieldName = "value",
        tag = 0x1u,
        typeName = "String",
        typeEnum = Type.String,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is LabelStruct) {
        return false
      }
      if (label != other.label) return false
      if (`value` != other.`value`) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + label.hashCode()
      result = 31 * result + `value`.hashCode()
      return result
    }

    override fun toString(): String = "LabelStruct(label=$label, value=$`value`)"

    public companion object Adapter : StructAdapter<LabelStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      public val TypedExpression<out LabelStruct>.label: TypedExpression<String>
        get() = fieldSelect(this, StructFields.label)

      public val TypedExpression<out LabelStruct>.`value`: TypedExpression<String>
        get() = fieldSelect(this, StructFields.`value`)

      override fun read(reader: ClusterPayloadReader): LabelStruct {
        val builder = reader.readPayload()
        val label = builder.string.get(0x0u, "Label")
        val `value` = builder.string.get(0x1u, "Value")

        return LabelStruct(label = label, `value` = `value`)
      }

      override fun write(writer: ClusterPayloadWriter, value: LabelStruct) {
        writer.string.write(0x0u, value.label)

        writer.string.write(0x1u, value.`value`)
      }

      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        val label = fields[StructFields.label] as String

        val `value` = fields[StructFields.`value`] as String

        return LabelStruct(label = label, `value` = `value`)
      }
    }
  }

  /** The attributes of the Label cluster. */
  public sealed interface Attributes : ClusterStruct {
    public val labelList: List<LabelStruct>?

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val attributeList: List<UInt>

    public val featureMap: UInt

    public val clusterRevision: UShort

    override val descriptor: StructDescriptor
      get() = FixedLabel.Attribute.structDescriptor

    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        FixedLabel.Attribute.labelList.tag -> labelList
        FixedLabel.Attribute.generatedCommandList.tag -> generatedCommandList
        FixedLabel.Attribute.acceptedCommandList.tag -> acceptedCommandList
        FixedLabel.Attribute.attributeList.tag -> attributeList
        FixedLabel.Attribute.featureMap.tag -> featureMap
        FixedLabel.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }
    }

    public companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(FixedLabelTrait.id)
        val builder = reader.readPayload(mapOf(0x0u to LabelStruct.Adapter))
        // Ids of the attributes present in the payload
        val set = mutableListOf<UInt>()
        val labelList =
          builder
            .RawFieldReader({ LabelStruct() }, LabelStruct::class)
            .getOptionalNullableList(0x0u, "LabelList")

        if (labelList.isPresent && labelList.value != null) {
          set += 0x0u
        }

        val labelListValue = labelList.getOrNull()
        val generatedCommandList = builder.uint.getList(0xFFF8u, "GeneratedCommandList")

        set += 0xFFF8u
        val acceptedCommandList = builder.uint.getList(0xFFF9u, "AcceptedCommandList")

        set += 0xFFF9u
        set += 0xFFFBu
        val featureMap = builder.uint.get(0xFFFCu, "FeatureMap")

        set += 0xFFFCu
        val clusterRevision = builder.ushort.get(0xFFFDu, "ClusterRevision")

        set += 0xFFFDu

        return AttributesImpl(
          labelList = labelListValue,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = set,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(FixedLabelTrait.id)

        if (writer.strictOperationValidation && 0x0u.toUInt() !in value.attributeList) {
          // Skip optional field
        } else {
          writer.struct(LabelStruct.Adapter).writeList(0x0u, value.labelList)
        }

        writer.uint.writeList(0xFFF8u, value.generatedCommandList)

        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)

        writer.uint.writeList(0xFFFBu, value.attributeList)

        writer.uint.write(0xFFFCu, value.featureMap)

        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }

  public open class AttributesImpl(
    override val labelList: List<LabelStruct>? = null,
    override val generatedCommandList: List<UInt> = listOf(),
    override val acceptedCommandList: List<UInt> = listOf(),
    override val attributeList: List<UInt> =
      listOf(0x0u, 0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
    override val featureMap: UInt = 0x0u,
    override val clusterRevision: UShort = 0x0u,
  ) : Attributes {
    public constructor(source: Attributes) : this(
      labelList = source.labelList,
      generatedCommandList = source.generatedCommandList,
      acceptedCommandList = source.acceptedCommandList,
      attributeList = source.attributeList,
      featureMap = source.featureMap,
      clusterRevision = source.clusterRevision,
    )

    public fun copy(
      labelList: List<LabelStruct>? = this.labelList,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(
        labelList,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Attributes) {
        return false
      }
      if (labelList != other.labelList) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (labelList?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String =
      "FixedLabel(labelList=$labelList, generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, " +
        "featureMap=$featureMap, clusterRevision=$clusterRevision)"

    public companion object {
      public val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
