/*
 * Models the Commodity Metering cluster and converts it to and from cluster payloads: a
 * metered-quantity struct, a measurement-type enum and the cluster's attribute set. Decoding goes
 * through Attributes.Adapter.read, which unwraps the payload by cluster id, reads each tag and
 * builds an AttributesImpl whose attributeList records which optional tags were present. Encoding
 * goes through Attributes.Adapter.write, which wraps the payload and, under strict validation,
 * writes optional attributes only when their tags appear in attributeList.
 * MeteredQuantityStruct.Adapter is registered for tag 0 so that list entries decode as structs,
 * and the StructFields and CommodityMetering.Attribute tags tie tag numbers to values for lookup
 * and automation expressions.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload

/** Commodity Metering cluster (0x0B07). */
object CommodityMeteringTrait {
  /**
   * 2823 is the decimal form of 0x0B07 (11 × 256 + 7), the cluster number in the doc comment
   * above; the same number feeds MeasurementTypeEnum.traitId.
   */
  val id: ClusterId = ClusterId(2823u, "CommodityMetering")

  /**
   * Both fields have defaults, so MeteredQuantityStruct() gives an empty list and quantity 0; read
   * uses this no-argument form as the element factory for tag 0.
   */
  class MeteredQuantityStruct(
    val tariffComponentIds: List<UInt> = emptyList(),
    val quantity: Long = 0L,
  ) : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = Adapter

    // Resolves a tag through StructFields, so tag 0 gives the id list and tag 1 the quantity; any
    // other tag returns null rather than throwing.
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        StructFields.tariffComponentIds.tag -> tariffComponentIds
        StructFields.quantity.tag -> quantity
        else -> null
      }
    }

    // Equality is by value over both fields, and list equality is element by element in order, so
    // [1, 2] and [2, 1] differ.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MeteredQuantityStruct) return false
      if (tariffComponentIds != other.tariffComponentIds) return false
      return quantity == other.quantity
    }

    // Combines the same two fields that equals compares, keeping equal structs at equal hash
    // codes.
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + tariffComponentIds.hashCode()
      result = 31 * result + quantity.hashCode()
      return result
    }

    override fun toString(): String =
      "MeteredQuantityStruct(tariffComponentIds=$tariffComponentIds, quantity=$quantity)"

    // The companion is both the serializer and the struct descriptor, which is why the descriptor
    // getter returns Adapter itself.
    companion object Adapter : StructAdapter<MeteredQuantityStruct>, StructDescriptor {
      /**
       * Field metadata keyed by tag number, built from the StructFields entries.
       */
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      /**
       * Extension properties let automation expressions select one field of a struct-valued
       * expression by its StructFields entry.
       */
      val TypedExpression<out MeteredQuantityStruct>.tariffComponentIds: TypedExpression<List<UInt>>
        get() = fieldSelect(this, StructFields.tariffComponentIds)

      val TypedExpression<out MeteredQuantityStruct>.quantity: TypedExpression<Long>
        get() = fieldSelect(this, StructFields.quantity)

      /**
       * Writes tag 0 and then tag 1; these numbers must stay equal to the ones read uses and to
       * the StructFields tags, or a round trip loses data.
       */
      override fun write(writer: ClusterPayloadWriter, value: MeteredQuantityStruct) {
        writer.uint.writeList(0.toUInt(), value.tariffComponentIds)
        writer.long.write(1.toUInt(), value.quantity)
      }

      /**
       * Reads one nested struct and pulls tag 0 as a UInt list and tag 1 as a Long.
       */
      override fun read(reader: ClusterPayloadReader): MeteredQuantityStruct {
        val struct = reader.readPayload()
        return MeteredQuantityStruct(
          tariffComponentIds = struct.uint.getList(0u, "TariffComponentIds"),
          quantity = struct.long.get(1u, "Quantity"),
        )
      }

      /**
       * Builds a struct from a field map with unchecked casts; a missing key gives null, and the
       * cast to a non-null type then throws.
       */
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        return MeteredQuantityStruct(
          tariffComponentIds = (fields[StructFields.tariffComponentIds] as List<UInt>),
          quantity = (fields[StructFields.quantity] as Long),
        )
      }
    }

    // Metadata for each struct field; both fields are primitives, so they carry NoOpDescriptor,
    // and neither is nullable.
    enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: com.google.home.Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /** 0x0000 */
      tariffComponentIds(
        fieldName = "tariffComponentIds",
        tag = 0u,
        typeName = "UInt",
        typeEnum = Type.UInt,
        isList = true,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      /** 0x0001 */
      quantity(
        fieldName = "quantity",
        tag = 1u,
        typeName = "Long",
        typeEnum = Type.Long,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
    }
  }

  /**
   * Enum constants carry their wire values 0x00 to 0x10; traitId and typeName default to the same
   * value for every constant.
   */
  enum class MeasurementTypeEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(2823u).traitId,
    override val typeName: String = "MeasurementTypeEnum",
  ) : ClusterEnum {
    /** 0x00 */
    Unspecified(0x00u),
    /** 0x01 */
    Voltage(0x01u),
    /** 0x02 */
    ActiveCurrent(0x02u),
    /** 0x03 */
    ReactiveCurrent(0x03u),
    /** 0x04 */
    ApparentCurrent(0x04u),
    /** 0x05 */
    ActivePower(0x05u),
    /** 0x06 */
    ReactivePower(0x06u),
    /** 0x07 */
    ApparentPower(0x07u),
    /** 0x08 */
    RMSVoltage(0x08u),
    /** 0x09 */
    RMSCurrent(0x09u),
    /** 0x0A */
    RMSPower(0x0Au),
    /** 0x0B */
    Frequency(0x0Bu),
    /** 0x0C */
    PowerFactor(0x0Cu),
    /** 0x0D */
    NeutralCurrent(0x0Du),
    /** 0x0E */
    ElectricalEnergy(0x0Eu),
    /** 0x0F */
    ReactiveEnergy(0x0Fu),
    /** 0x10 */
    ApparentEnergy(0x10u),
    /**
     * ULong.MAX_VALUE lies far outside 0x00 to 0x10, so this entry cannot collide with any defined
     * wire value.
     */
    UnknownValue(ULong.MAX_VALUE);

    /**
     * Joins the type name, converted by upperCamelToSnakeUpper, to the constant's name with a dot.
     */
    fun toDescription(): String = "${"MeasurementTypeEnum".upperCamelToSnakeUpper()}.$name"

    companion object {
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name = "MeasurementTypeEnum"
        // Maps each wire value to its enum entry for descriptor-based lookups.
        override val values: Map<ULong, EnumEntry> = MeasurementTypeEnum.entries.toEnumDescriptor()
      }
      /**
       * Adapter built over every constant, UnknownValue included, used by read and write for tag
       * 2.
       */
      val adapter: EnumAdapter<MeasurementTypeEnum> = EnumAdapter(MeasurementTypeEnum.values())
    }
  }

  /**
   * The three cluster-specific attributes are nullable because they may be absent from a payload;
   * the global attributes at 0xFFF8 and above are always present.
   */
  interface Attributes : ClusterStruct {
    /** 0x0000 */
    val meteredQuantity: List<MeteredQuantityStruct>?
    /** 0x0001 */
    val meteredQuantityTimestamp: UInt?
    /** 0x0002 */
    val measurementType: MeasurementTypeEnum?
    /** 0xFFF8 */
    val generatedCommandList: List<UInt>
    /** 0xFFF9 */
    val acceptedCommandList: List<UInt>
    /**
     * Provides a list of supported attributes.
     *
     * 0xFFFB
     */
    val attributeList: List<UInt>
    /** 0xFFFC */
    val featureMap: UInt
    /** 0xFFFD */
    val clusterRevision: UShort

    /**
     * Dispatches on the tags from CommodityMetering.Attribute; an unknown tag returns null.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        CommodityMetering.Attribute.meteredQuantity.tag -> meteredQuantity
        CommodityMetering.Attribute.meteredQuantityTimestamp.tag -> meteredQuantityTimestamp
        CommodityMetering.Attribute.measurementType.tag -> measurementType
        CommodityMetering.Attribute.generatedCommandList.tag -> generatedCommandList
        CommodityMetering.Attribute.acceptedCommandList.tag -> acceptedCommandList
        CommodityMetering.Attribute.attributeList.tag -> attributeList
        CommodityMetering.Attribute.featureMap.tag -> featureMap
        CommodityMetering.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }
    }

    override val descriptor: StructDescriptor
      get() = CommodityMetering.Attribute.structDescriptor

    companion object Adapter : StructAdapter<Attributes> {
      /**
       * The unwrap by cluster id must run before readPayload, and the map passed in makes tag 0
       * decode through MeteredQuantityStruct.Adapter.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(CommodityMeteringTrait.id)
        val payload = reader.readPayload(mapOf(0u to MeteredQuantityStruct.Adapter))
        // Collects the tags of the attributes present in the payload
        val attributeList = mutableListOf<UInt>()
        // The optional-nullable read keeps an absent tag distinct from a tag that is present with
        // a null value; both count as present below only in the second case.
        val meteredQuantity =
          payload
            .RawFieldReader({ MeteredQuantityStruct() }, MeteredQuantityStruct::class)
            .getOptionalNullableList(0u, "MeteredQuantity")
        // Only tags found in the payload are recorded, so a payload carrying just the timestamp
        // and the global attributes yields [1, 65528, 65529, 65531, 65532, 65533].
        if (meteredQuantity.isPresent) {
          attributeList.add(0u)
        }
        val meteredQuantityTimestamp = payload.uint.getOptionalNullable(1u, "MeteredQuantityTimestamp")
        if (meteredQuantityTimestamp.isPresent) {
          attributeList.add(1u)
        }
        val measurementType =
          payload.enum(MeasurementTypeEnum.adapter).getOptionalNullable(2u, "MeasurementType")
        if (measurementType.isPresent) {
          attributeList.add(2u)
        }
        // Global attributes are read with plain get and getList, so their tags are added
        // unconditionally.
        val generatedCommandList = payload.uint.getList(65528u, "GeneratedCommandList")
        attributeList.add(65528u)
        val acceptedCommandList = payload.uint.getList(65529u, "AcceptedCommandList")
        attributeList.add(65529u)
        // Tag 65531 is added without reading it: attributeList is rebuilt from what was present,
        // not taken from the payload.
        attributeList.add(65531u)
        val featureMap = payload.uint.get(65532u, "FeatureMap")
        attributeList.add(65532u)
        val clusterRevision = payload.ushort.get(65533u, "ClusterRevision")
        attributeList.add(65533u)
        // getOrNull turns both absent and null into null, so after this point presence is known
        // only through attributeList.
        return AttributesImpl(
          meteredQuantity.getOrNull(),
          meteredQuantityTimestamp.getOrNull(),
          measurementType.getOrNull(),
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      }

      /**
       * The wrap by cluster id comes first, which is the same order that read unwraps in.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(CommodityMeteringTrait.id)
        // With strict validation off, all three optional attributes are written even when null;
        // with it on, only listed tags are written, so read followed by write keeps the same set.
        if (!writer.strictOperationValidation || value.attributeList.contains(0u)) {
          writer.struct(MeteredQuantityStruct.Adapter).writeList(0u, value.meteredQuantity)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(1u)) {
          writer.uint.write(1u, value.meteredQuantityTimestamp)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(2u)) {
          writer.enum(MeasurementTypeEnum.adapter).write(2u, value.measurementType)
        }
        // Global attributes are always written, and tag 65531 writes the caller's attributeList as
        // it stands.
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        writer.uint.writeList(65531u, value.attributeList)
        writer.uint.write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * The default attributeList names all eight tags, so a default instance written under strict
   * validation still emits all three optional attributes, with null values.
   */
  open class AttributesImpl(
    override val meteredQuantity: List<MeteredQuantityStruct>? = null,
    override val meteredQuantityTimestamp: UInt? = null,
    override val measurementType: MeasurementTypeEnum? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = listOf(
      0u.toUInt(),
      1u.toUInt(),
      2u.toUInt(),
      65528u.toUInt(),
      65529u.toUInt(),
      65531u.toUInt(),
      65532u.toUInt(),
      65533u.toUInt(),
    ),
    override val featureMap: UInt = 0u.toUInt(),
    override val clusterRevision: UShort = 0u.toUShort(),
  ) : Attributes {
    /**
     * Builds an AttributesImpl from any Attributes implementation, field by field, including its
     * attributeList.
     */
    constructor(other: Attributes) : this(
        meteredQuantity = other.meteredQuantity,
        meteredQuantityTimestamp = other.meteredQuantityTimestamp,
        measurementType = other.measurementType,
        generatedCommandList = other.generatedCommandList,
        acceptedCommandList = other.acceptedCommandList,
        attributeList = other.attributeList,
        featureMap = other.featureMap,
        clusterRevision = other.clusterRevision,
      )

    /**
     * Like a data-class copy: any argument left out keeps the current value, and attributeList is
     * not adjusted to match changed fields.
     */
    fun copy(
      meteredQuantity: List<MeteredQuantityStruct>? = this.meteredQuantity,
      meteredQuantityTimestamp: UInt? = this.meteredQuantityTimestamp,
      measurementType: MeasurementTypeEnum? = this.measurementType,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(
        meteredQuantity,
        meteredQuantityTimestamp,
        measurementType,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )

    /**
     * Accepts any Attributes, not only AttributesImpl, and compares attributeList as well, so two
     * objects with equal values but different presence records are unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (meteredQuantity != other.meteredQuantity) return false
      if (meteredQuantityTimestamp != other.meteredQuantityTimestamp) return false
      if (measurementType != other.measurementType) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Hashes the same eight fields that equals compares, with null optional fields contributing 0.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (meteredQuantity?.hashCode() ?: 0)
      result = 31 * result + (meteredQuantityTimestamp?.hashCode() ?: 0)
      result = 31 * result + (measurementType?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * Labels the output with the cluster name and lists every attribute, nulls included.
     */
    override fun toString(): String = buildString {
      append("CommodityMetering(")
      append("meteredQuantity=$meteredQuantity, ")
      append("meteredQuantityTimestamp=$meteredQuantityTimestamp, ")
      append("measurementType=$measurementType, ")
      append("generatedCommandList=$generatedCommandList, ")
      append("acceptedCommandList=$acceptedCommandList, ")
      append("attributeList=$attributeList, ")
      append("featureMap=$featureMap, ")
      append("clusterRevision=$clusterRevision")
      append(")")
    }

    companion object {
      /**
       * Exposes the same adapter under AttributesImpl, so AttributesImpl.Adapter and
       * Attributes.Adapter read and write identically.
       */
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
