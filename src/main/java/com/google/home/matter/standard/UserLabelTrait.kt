/*
 * Models the UserLabel cluster's attributes and its LabelStruct entries, and converts both to and
 * from cluster payloads. Attributes.Adapter reads a payload wrapped with the cluster id into an
 * AttributesImpl and rebuilds attributeList from the tags it actually found. Writing an immutable
 * value emits every attribute, while a MutableAttributes value is routed to its own adapter, which
 * emits only a labelList set through setLabelList. AttributesImpl.mutate copies the values into a
 * MutableAttributes, runs the caller's block on it, then snapshots the result back into a plain
 * AttributesImpl.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.HomeException
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.CanMutate
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.toDescriptorMap

public object UserLabelTrait {
  public interface Attributes : ClusterStruct {
    public val labelList: List<UserLabelTrait.LabelStruct>?

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val attributeList: List<UInt>

    public val featureMap: UInt

    public val clusterRevision: UShort

    override val descriptor: StructDescriptor
        get() = UserLabel.Attribute.structDescriptor

    /**
     * Tags not listed here yield null rather than throwing, so callers can probe any tag.
     */
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      UserLabel.Attribute.labelList.tag -> labelList
      UserLabel.Attribute.generatedCommandList.tag -> generatedCommandList
      UserLabel.Attribute.acceptedCommandList.tag -> acceptedCommandList
      UserLabel.Attribute.attributeList.tag -> attributeList
      UserLabel.Attribute.featureMap.tag -> featureMap
      UserLabel.Attribute.clusterRevision.tag -> clusterRevision
      else -> null
    }

    public companion object Adapter : StructAdapter<Attributes> {
      public override fun read(reader: ClusterPayloadReader): Attributes {
        // Reading fails unless the payload is wrapped with this cluster's id, the same id that
        // write() wraps with below.
        reader.unwrapPayload(id)
        // Registering LabelStruct.Adapter under tag 0 lets the reader decode each element of the
        // label list as a LabelStruct.
        val payload = reader.readPayload(
          mapOf<UInt, StructAdapter<*>>(
            0u to LabelStruct.Adapter,
          )
        )
        // IDs of the attributes found in the payload
        val readAttributeList = mutableListOf<UInt>()
        // A missing labelList and an explicit null both leave labelList null, and in either case
        // tag 0 is left out of attributeList.
        val labelListValue = payload.RawFieldReader({ LabelStruct() }, LabelStruct::class)
            .getOptionalNullableList(0u, "LabelList")
        if (labelListValue.isPresent && labelListValue.value != null) {
          readAttributeList.add(0u)
        }
        val labelList = labelListValue.getOrNull()
        // The global attributes below are read without a presence check. Tag 65531 is added to
        // attributeList without being read, so the list reports what was found, not what the
        // payload claims. For example, a payload whose labelList is null gives [65528, 65529,
        // 65531, 65532, 65533].
        val generatedCommandList: List<UInt> = payload.uint.getList(65528u, "GeneratedCommandList")
        readAttributeList.add(65528u)
        val acceptedCommandList: List<UInt> = payload.uint.getList(65529u, "AcceptedCommandList")
        readAttributeList.add(65529u)
        readAttributeList.add(65531u)
        val featureMap: UInt = payload.uint.get(65532u, "FeatureMap")
        readAttributeList.add(65532u)
        val clusterRevision: UShort = payload.ushort.get(65533u, "ClusterRevision")
        readAttributeList.add(65533u)
        return AttributesImpl(
          labelList = labelList,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = readAttributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      public override fun write(writer: ClusterPayloadWriter, `value`: Attributes): Unit {
        // Delegating here keeps a mutated value from being written in full, so only the field the
        // caller changed goes out.
        if (value is MutableAttributes) {
          MutableAttributes.Adapter.write(writer, value)
          return
        }
        writer.wrapPayload(id)
        // With strict validation off, labelList is written even when it is null or tag 0 is
        // absent. With it on, labelList is written only if attributeList lists tag 0.
        if (!writer.strictOperationValidation || 0u in value.attributeList) {
          writer.struct(LabelStruct.Adapter).writeList(0u, value.labelList)
        }
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        writer.uint.writeList(65531u, value.attributeList)
        writer.uint.write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * Holds one label/value pair of strings. Both default to empty, and equality compares both
   * fields.
   */
  public class LabelStruct(
    public val label: String = "",
    public val `value`: String = "",
  ) : ClusterStruct {
    public override val descriptor: StructDescriptor
        get() = Adapter

    public override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.label.tag -> label
      StructFields.value.tag -> value
      else -> null
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LabelStruct) return false
      if (label != other.label) return false
      if (value != other.value) return false
      return true
    }

    /**
     * This uses the usual 31-multiplier combination over the same two fields that equals compares,
     * so equal structs hash alike.
     */
    public override fun hashCode(): Int {
      var result = 1
      result = 31 * result + label.hashCode()
      result = 31 * result + value.hashCode()
      return result
    }

    public override fun toString(): String = "LabelStruct(label=$label, value=$value)"

    /**
     * The companion serves as both the payload adapter and the StructDescriptor. Its fields map is
     * built from the StructFields entries, keyed by their tags.
     */
    public companion object Adapter : StructAdapter<LabelStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      /**
       * Tags 0 and 1 are read in the same order that write() emits them.
       */
      public override fun read(reader: ClusterPayloadReader): LabelStruct {
        val payload = reader.readPayload()
        return LabelStruct(
          payload.string.get(0u, "Label"),
          payload.string.get(1u, "Value"),
        )
      }

      public override fun write(writer: ClusterPayloadWriter, `value`: LabelStruct): Unit {
        writer.string.write(0u, value.label)
        writer.string.write(1u, value.value)
      }

      /**
       * Each entry is cast to String, so a missing or non-String entry throws instead of falling
       * back to the constructor defaults.
       */
      public override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        val label = fields[StructFields.label] as String
        val `value` = fields[StructFields.value] as String
        return LabelStruct(label, `value`)
      }

      /**
       * These extension properties build automation expressions that select a single field of a
       * LabelStruct expression.
       */
      public val TypedExpression<LabelStruct>.label: TypedExpression<String>
          get() = fieldSelect(this, StructFields.label)

      public val TypedExpression<LabelStruct>.value: TypedExpression<String>
          get() = fieldSelect(this, StructFields.value)
    }

    /**
     * Each entry's tag must match the tag used in read and write (label 0, value 1), because
     * descriptor lookups and payload I/O both key on it.
     */
    public enum class StructFields(
      public override val fieldName: String,
      public override val tag: UInt,
      public override val typeName: String,
      public override val typeEnum: Type,
      public override val isList: Boolean,
      public override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      label("label", 0u, "String", Type.String, false, NoOpDescriptor, false),
      `value`("value", 1u, "String", Type.String, false, NoOpDescriptor, false)
    }
  }

  /**
   * The default attributeList names all six tags, so a default-built instance passes the
   * strict-validation check for labelList when written.
   */
  public open class AttributesImpl(
    public override open val labelList: List<UserLabelTrait.LabelStruct>? = null,
    public override val generatedCommandList: List<UInt> = listOf(),
    public override val acceptedCommandList: List<UInt> = listOf(),
    public override val attributeList: List<UInt> = listOf(0u, 65528u, 65529u, 65531u, 65532u,
        65533u),
    public override val featureMap: UInt = 0u,
    public override val clusterRevision: UShort = 0u,
  ) : Attributes, CanMutate<Attributes, MutableAttributes> {
    /**
     * Copies every property through the Attributes getters. When the source is a
     * MutableAttributes, this picks up its overridden labelList.
     */
    public constructor(other: Attributes) : this(
      labelList = other.labelList,
      generatedCommandList = other.generatedCommandList,
      acceptedCommandList = other.acceptedCommandList,
      attributeList = other.attributeList,
      featureMap = other.featureMap,
      clusterRevision = other.clusterRevision,
    )

    public companion object {
      public val Adapter: Attributes.Adapter = Attributes.Adapter
    }

    public fun copy(
      labelList: List<UserLabelTrait.LabelStruct>? = this.labelList,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl = AttributesImpl(
      labelList,
      generatedCommandList,
      acceptedCommandList,
      attributeList,
      featureMap,
      clusterRevision,
    )

    /**
     * The comparison accepts any Attributes, so an instance can equal one built by a different
     * implementation with the same values.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (labelList != other.labelList) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    public override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (labelList?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    public override fun toString(): String =
        "UserLabel(labelList=$labelList, generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, " +
        "featureMap=$featureMap, clusterRevision=$clusterRevision)"

    /**
     * The block edits a temporary MutableAttributes, and this instance itself is never changed.
     */
    public override fun mutate(`init`: MutableAttributes.() -> Unit): Attributes {
      val attributes = MutableAttributes(this)
      init(attributes)
      // Copying back to a plain AttributesImpl makes the result write as a full payload rather
      // than as a labelList-only change.
      return AttributesImpl(attributes)
    }
  }

  public class MutableAttributes(
    attributes: Attributes,
  ) : AttributesImpl(
    attributes.labelList,
    attributes.generatedCommandList,
    attributes.acceptedCommandList,
    attributes.attributeList,
    attributes.featureMap,
    attributes.clusterRevision,
  ) {
    /**
     * A null value here means the label list has not been changed, and the getter then falls back
     * to the value copied from the source attributes.
     */
    internal var _labelList: List<UserLabelTrait.LabelStruct>? = null

    public override val labelList: List<UserLabelTrait.LabelStruct>?
      get() = _labelList ?: super.labelList

    /**
     * Only a non-null list is accepted, so mutation can replace labelList but cannot clear it to
     * null.
     */
    public fun setLabelList(`value`: List<UserLabelTrait.LabelStruct>): Unit {
      _labelList = value
    }

    /**
     * Equality is limited to other MutableAttributes, then compares values through
     * AttributesImpl.equals.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MutableAttributes) return false
      return super.equals(other)
    }

    public override fun toString(): String = "UserLabel.MutableAttributes(${super.toString()})"

    public companion object Adapter : StructAdapter<MutableAttributes> {
      /**
       * Reads a full Attributes payload and wraps it, so the result starts with no pending
       * labelList change.
       */
      public override fun read(reader: ClusterPayloadReader): MutableAttributes = MutableAttributes(Attributes.Adapter.read(reader))

      /**
       * Only the cluster wrapper and a labelList set through setLabelList are written. All other
       * attributes are omitted, so an unchanged value produces a wrapper with no fields.
       */
      public override fun write(writer: ClusterPayloadWriter, `value`: MutableAttributes): Unit {
        writer.wrapPayload(id)
        if (value._labelList != null) {
          // Under strict validation, setting a labelList that attributeList does not list fails
          // with invalidArgument instead of being written.
          if (writer.strictOperationValidation && 0u !in value.attributeList) {
            throw HomeException.invalidArgument("labelList")
          }
          writer.struct(LabelStruct.Adapter).writeList(0u, value._labelList)
        }
      }
    }
  }

  /**
   * Both adapters wrap and unwrap payloads with this id, so a payload written here can only be
   * read back through this object.
   */
  public val id: ClusterId = ClusterId(65u, "UserLabel")
}
