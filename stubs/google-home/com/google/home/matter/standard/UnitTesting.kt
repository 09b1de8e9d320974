/*
 * Stand-in (Google Home API SDK, not served): the trait interface UnitTesting, its cluster object
 * UnitTestingTrait, its implementation, written from its callers in the SDK copy and the app; plain
 * data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.readAttributeList
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.matter.serialization.writeAttributeList
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

interface UnitTesting : UnitTestingTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<UnitTesting>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun testNullableOptionalRequest(optionalArgs: UnitTestingTrait.TestNullableOptionalRequestCommand.OptionalArgs.() -> Unit = {})
  suspend fun testComplexNullableOptionalRequest(optionalArgs: UnitTestingTrait.TestComplexNullableOptionalRequestCommand.OptionalArgs.() -> Unit = {})
  suspend fun testSimpleOptionalArgumentRequest(optionalArgs: UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.OptionalArgs.() -> Unit = {})
  enum class Attribute(field: Field) : Field by field {
    boolean_(field("boolean", 0x0u, "Boolean", Type.Boolean)),
    bitmap8(field("bitmap8", 0x1u, "Bitmap8MaskMap", Type.Bitmap, false, UnitTestingTrait.Bitmap8MaskMap.bitmapDescriptor)),
    bitmap16(field("bitmap16", 0x2u, "Bitmap16MaskMap", Type.Bitmap, false, UnitTestingTrait.Bitmap16MaskMap.bitmapDescriptor)),
    bitmap32(field("bitmap32", 0x3u, "Bitmap32MaskMap", Type.Bitmap, false, UnitTestingTrait.Bitmap32MaskMap.bitmapDescriptor)),
    bitmap64(field("bitmap64", 0x4u, "Bitmap64MaskMap", Type.Bitmap, false, UnitTestingTrait.Bitmap64MaskMap.bitmapDescriptor)),
    int8u(field("int8u", 0x5u, "UByte", Type.UByte)),
    int16u(field("int16u", 0x6u, "UShort", Type.UShort)),
    int24u(field("int24u", 0x7u, "UInt", Type.UInt)),
    int32u(field("int32u", 0x8u, "UInt", Type.UInt)),
    int40u(field("int40u", 0x9u, "ULong", Type.ULong)),
    int48u(field("int48u", 0xAu, "ULong", Type.ULong)),
    int56u(field("int56u", 0xBu, "ULong", Type.ULong)),
    int64u(field("int64u", 0xCu, "ULong", Type.ULong)),
    int8s(field("int8s", 0xDu, "Byte", Type.Byte)),
    int16s(field("int16s", 0xEu, "Short", Type.Short)),
    int24s(field("int24s", 0xFu, "Int", Type.Int)),
    int32s(field("int32s", 0x10u, "Int", Type.Int)),
    int40s(field("int40s", 0x11u, "Long", Type.Long)),
    int48s(field("int48s", 0x12u, "Long", Type.Long)),
    int56s(field("int56s", 0x13u, "Long", Type.Long)),
    int64s(field("int64s", 0x14u, "Long", Type.Long)),
    enum8(field("enum8", 0x15u, "UByte", Type.UByte)),
    enum16(field("enum16", 0x16u, "UShort", Type.UShort)),
    floatSingle(field("floatSingle", 0x17u, "Float", Type.Float)),
    floatDouble(field("floatDouble", 0x18u, "Double", Type.Double)),
    octetString(field("octetString", 0x19u, "ByteArray", Type.ByteArray)),
    listInt8u(field("listInt8u", 0x1Au, "UByte", Type.UByte, true)),
    listOctetString(field("listOctetString", 0x1Bu, "ByteArray", Type.ByteArray, true)),
    listStructOctetString(field("listStructOctetString", 0x1Cu, "TestListStructOctet", Type.Struct, true, UnitTestingTrait.TestListStructOctet)),
    longOctetString(field("longOctetString", 0x1Du, "ByteArray", Type.ByteArray)),
    charString(field("charString", 0x1Eu, "String", Type.String)),
    longCharString(field("longCharString", 0x1Fu, "String", Type.String)),
    epochUs(field("epochUs", 0x20u, "ULong", Type.ULong)),
    epochS(field("epochS", 0x21u, "UInt", Type.UInt)),
    vendorId(field("vendorId", 0x22u, "UShort", Type.UShort)),
    listNullablesAndOptionalsStruct(field("listNullablesAndOptionalsStruct", 0x23u, "TestListNullablesAndOptionalsStruct", Type.Struct, true, UnitTestingTrait.TestListNullablesAndOptionalsStruct)),
    enumAttr(field("enumAttr", 0x24u, "SimpleEnum", Type.Enum, false, UnitTestingTrait.SimpleEnum.enumDescriptor)),
    structAttr(field("structAttr", 0x25u, "SimpleStruct", Type.Struct, false, UnitTestingTrait.SimpleStruct)),
    rangeRestrictedInt8u(field("rangeRestrictedInt8u", 0x26u, "UByte", Type.UByte)),
    rangeRestrictedInt8s(field("rangeRestrictedInt8s", 0x27u, "Byte", Type.Byte)),
    rangeRestrictedInt16u(field("rangeRestrictedInt16u", 0x28u, "UShort", Type.UShort)),
    rangeRestrictedInt16s(field("rangeRestrictedInt16s", 0x29u, "Short", Type.Short)),
    listLongOctetString(field("listLongOctetString", 0x2Au, "ByteArray", Type.ByteArray, true)),
    listFabricScoped(field("listFabricScoped", 0x2Bu, "TestFabricScoped", Type.Struct, true, UnitTestingTrait.TestFabricScoped)),
    timedWriteBoolean(field("timedWriteBoolean", 0x30u, "Boolean", Type.Boolean)),
    generalErrorBoolean(field("generalErrorBoolean", 0x31u, "Boolean", Type.Boolean)),
    clusterErrorBoolean(field("clusterErrorBoolean", 0x32u, "Boolean", Type.Boolean)),
    globalEnum(field("globalEnum", 0x33u, "TestGlobalEnum", Type.Enum, false, UnitTestingTrait.TestGlobalEnum.enumDescriptor)),
    globalStruct(field("globalStruct", 0x34u, "TestGlobalStruct", Type.Struct, false, UnitTestingTrait.TestGlobalStruct)),
    unsupported(field("unsupported", 0xFFu, "Boolean", Type.Boolean)),
    readFailureCode(field("readFailureCode", 0x3000u, "UByte", Type.UByte)),
    failureInt32U(field("failureInt32U", 0x3001u, "UInt", Type.UInt)),
    nullableBoolean(field("nullableBoolean", 0x4000u, "Boolean", Type.Boolean)),
    nullableBitmap8(field("nullableBitmap8", 0x4001u, "Bitmap8MaskMap", Type.Bitmap, false, UnitTestingTrait.Bitmap8MaskMap.bitmapDescriptor)),
    nullableBitmap16(field("nullableBitmap16", 0x4002u, "Bitmap16MaskMap", Type.Bitmap, false, UnitTestingTrait.Bitmap16MaskMap.bitmapDescriptor)),
    nullableBitmap32(field("nullableBitmap32", 0x4003u, "Bitmap32MaskMap", Type.Bitmap, false, UnitTestingTrait.Bitmap32MaskMap.bitmapDescriptor)),
    nullableBitmap64(field("nullableBitmap64", 0x4004u, "Bitmap64MaskMap", Type.Bitmap, false, UnitTestingTrait.Bitmap64MaskMap.bitmapDescriptor)),
    nullableInt8u(field("nullableInt8u", 0x4005u, "UByte", Type.UByte)),
    nullableInt16u(field("nullableInt16u", 0x4006u, "UShort", Type.UShort)),
    nullableInt24u(field("nullableInt24u", 0x4007u, "UInt", Type.UInt)),
    nullableInt32u(field("nullableInt32u", 0x4008u, "UInt", Type.UInt)),
    nullableInt40u(field("nullableInt40u", 0x4009u, "ULong", Type.ULong)),
    nullableInt48u(field("nullableInt48u", 0x400Au, "ULong", Type.ULong)),
    nullableInt56u(field("nullableInt56u", 0x400Bu, "ULong", Type.ULong)),
    nullableInt64u(field("nullableInt64u", 0x400Cu, "ULong", Type.ULong)),
    nullableInt8s(field("nullableInt8s", 0x400Du, "Byte", Type.Byte)),
    nullableInt16s(field("nullableInt16s", 0x400Eu, "Short", Type.Short)),
    nullableInt24s(field("nullableInt24s", 0x400Fu, "Int", Type.Int)),
    nullableInt32s(field("nullableInt32s", 0x4010u, "Int", Type.Int)),
    nullableInt40s(field("nullableInt40s", 0x4011u, "Long", Type.Long)),
    nullableInt48s(field("nullableInt48s", 0x4012u, "Long", Type.Long)),
    nullableInt56s(field("nullableInt56s", 0x4013u, "Long", Type.Long)),
    nullableInt64s(field("nullableInt64s", 0x4014u, "Long", Type.Long)),
    nullableEnum8(field("nullableEnum8", 0x4015u, "UByte", Type.UByte)),
    nullableEnum16(field("nullableEnum16", 0x4016u, "UShort", Type.UShort)),
    nullableFloatSingle(field("nullableFloatSingle", 0x4017u, "Float", Type.Float)),
    nullableFloatDouble(field("nullableFloatDouble", 0x4018u, "Double", Type.Double)),
    nullableOctetString(field("nullableOctetString", 0x4019u, "ByteArray", Type.ByteArray)),
    nullableCharString(field("nullableCharString", 0x401Eu, "String", Type.String)),
    nullableEnumAttr(field("nullableEnumAttr", 0x4024u, "SimpleEnum", Type.Enum, false, UnitTestingTrait.SimpleEnum.enumDescriptor)),
    nullableStruct(field("nullableStruct", 0x4025u, "SimpleStruct", Type.Struct, false, UnitTestingTrait.SimpleStruct)),
    nullableRangeRestrictedInt8u(field("nullableRangeRestrictedInt8u", 0x4026u, "UByte", Type.UByte)),
    nullableRangeRestrictedInt8s(field("nullableRangeRestrictedInt8s", 0x4027u, "Byte", Type.Byte)),
    nullableRangeRestrictedInt16u(field("nullableRangeRestrictedInt16u", 0x4028u, "UShort", Type.UShort)),
    nullableRangeRestrictedInt16s(field("nullableRangeRestrictedInt16s", 0x4029u, "Short", Type.Short)),
    writeOnlyInt8u(field("writeOnlyInt8u", 0x402Au, "UByte", Type.UByte)),
    nullableGlobalEnum(field("nullableGlobalEnum", 0x4033u, "TestGlobalEnum", Type.Enum, false, UnitTestingTrait.TestGlobalEnum.enumDescriptor)),
    nullableGlobalStruct(field("nullableGlobalStruct", 0x4034u, "TestGlobalStruct", Type.Struct, false, UnitTestingTrait.TestGlobalStruct)),
    meiInt8u(field("meiInt8u", 0xFFF24F01u, "UByte", Type.UByte)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
  }
  enum class Command(val tag: UInt) {
    TestNullableOptionalRequest(0xFu),
    TestComplexNullableOptionalRequest(0x10u),
    TestSimpleOptionalArgumentRequest(0x13u),
  }
  companion object :
    TraitFactory<UnitTesting>(
      MatterTraitFactory(
        UnitTestingTrait.id,
        UnitTestingTrait.Attributes.Adapter,
        UnitTestingAttributeStructDescriptor(),
        mapOf("SimpleEnum" to UnitTestingTrait.SimpleEnum.adapter, "TestGlobalEnum" to UnitTestingTrait.TestGlobalEnum.adapter),
        mapOf("Bitmap8MaskMap" to UnitTestingTrait.Bitmap8MaskMap.adapter, "Bitmap16MaskMap" to UnitTestingTrait.Bitmap16MaskMap.adapter, "Bitmap32MaskMap" to UnitTestingTrait.Bitmap32MaskMap.adapter, "Bitmap64MaskMap" to UnitTestingTrait.Bitmap64MaskMap.adapter),
        ::UnitTestingImpl,
        emptyMap(),
        mapOf(UnitTestingTrait.TestNullableOptionalRequestCommand.requestId.toString() to UnitTestingTrait.TestNullableOptionalRequestCommand, UnitTestingTrait.TestComplexNullableOptionalRequestCommand.requestId.toString() to UnitTestingTrait.TestComplexNullableOptionalRequestCommand, UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.requestId.toString() to UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "UnitTesting"
  }
}

object UnitTestingTrait {
  val id: ClusterId = ClusterId(0xFFF1FC05u, "UnitTesting")
  interface Attributes : ClusterStruct {
    val boolean: Boolean?
    val bitmap8: Bitmap8MaskMap?
    val bitmap16: Bitmap16MaskMap?
    val bitmap32: Bitmap32MaskMap?
    val bitmap64: Bitmap64MaskMap?
    val int8u: UByte?
    val int16u: UShort?
    val int24u: UInt?
    val int32u: UInt?
    val int40u: ULong?
    val int48u: ULong?
    val int56u: ULong?
    val int64u: ULong?
    val int8s: Byte?
    val int16s: Short?
    val int24s: Int?
    val int32s: Int?
    val int40s: Long?
    val int48s: Long?
    val int56s: Long?
    val int64s: Long?
    val enum8: UByte?
    val enum16: UShort?
    val floatSingle: Float?
    val floatDouble: Double?
    val octetString: ByteArray?
    val listInt8u: List<UByte>?
    val listOctetString: List<ByteArray>?
    val listStructOctetString: List<TestListStructOctet>?
    val longOctetString: ByteArray?
    val charString: String?
    val longCharString: String?
    val epochUs: ULong?
    val epochS: UInt?
    val vendorId: UShort?
    val listNullablesAndOptionalsStruct: List<TestListNullablesAndOptionalsStruct>?
    val enumAttr: SimpleEnum?
    val structAttr: SimpleStruct?
    val rangeRestrictedInt8u: UByte?
    val rangeRestrictedInt8s: Byte?
    val rangeRestrictedInt16u: UShort?
    val rangeRestrictedInt16s: Short?
    val listLongOctetString: List<ByteArray>?
    val listFabricScoped: List<TestFabricScoped>?
    val timedWriteBoolean: Boolean?
    val generalErrorBoolean: Boolean?
    val clusterErrorBoolean: Boolean?
    val globalEnum: TestGlobalEnum?
    val globalStruct: TestGlobalStruct?
    val unsupported: Boolean?
    val readFailureCode: UByte?
    val failureInt32U: UInt?
    val nullableBoolean: Boolean?
    val nullableBitmap8: Bitmap8MaskMap?
    val nullableBitmap16: Bitmap16MaskMap?
    val nullableBitmap32: Bitmap32MaskMap?
    val nullableBitmap64: Bitmap64MaskMap?
    val nullableInt8u: UByte?
    val nullableInt16u: UShort?
    val nullableInt24u: UInt?
    val nullableInt32u: UInt?
    val nullableInt40u: ULong?
    val nullableInt48u: ULong?
    val nullableInt56u: ULong?
    val nullableInt64u: ULong?
    val nullableInt8s: Byte?
    val nullableInt16s: Short?
    val nullableInt24s: Int?
    val nullableInt32s: Int?
    val nullableInt40s: Long?
    val nullableInt48s: Long?
    val nullableInt56s: Long?
    val nullableInt64s: Long?
    val nullableEnum8: UByte?
    val nullableEnum16: UShort?
    val nullableFloatSingle: Float?
    val nullableFloatDouble: Double?
    val nullableOctetString: ByteArray?
    val nullableCharString: String?
    val nullableEnumAttr: SimpleEnum?
    val nullableStruct: SimpleStruct?
    val nullableRangeRestrictedInt8u: UByte?
    val nullableRangeRestrictedInt8s: Byte?
    val nullableRangeRestrictedInt16u: UShort?
    val nullableRangeRestrictedInt16s: Short?
    val writeOnlyInt8u: UByte?
    val nullableGlobalEnum: TestGlobalEnum?
    val nullableGlobalStruct: TestGlobalStruct?
    val meiInt8u: UByte?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = UnitTestingAttributeStructDescriptor()
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> boolean
      0x1u -> bitmap8
      0x2u -> bitmap16
      0x3u -> bitmap32
      0x4u -> bitmap64
      0x5u -> int8u
      0x6u -> int16u
      0x7u -> int24u
      0x8u -> int32u
      0x9u -> int40u
      0xAu -> int48u
      0xBu -> int56u
      0xCu -> int64u
      0xDu -> int8s
      0xEu -> int16s
      0xFu -> int24s
      0x10u -> int32s
      0x11u -> int40s
      0x12u -> int48s
      0x13u -> int56s
      0x14u -> int64s
      0x15u -> enum8
      0x16u -> enum16
      0x17u -> floatSingle
      0x18u -> floatDouble
      0x19u -> octetString
      0x1Au -> listInt8u
      0x1Bu -> listOctetString
      0x1Cu -> listStructOctetString
      0x1Du -> longOctetString
      0x1Eu -> charString
      0x1Fu -> longCharString
      0x20u -> epochUs
      0x21u -> epochS
      0x22u -> vendorId
      0x23u -> listNullablesAndOptionalsStruct
      0x24u -> enumAttr
      0x25u -> structAttr
      0x26u -> rangeRestrictedInt8u
      0x27u -> rangeRestrictedInt8s
      0x28u -> rangeRestrictedInt16u
      0x29u -> rangeRestrictedInt16s
      0x2Au -> listLongOctetString
      0x2Bu -> listFabricScoped
      0x30u -> timedWriteBoolean
      0x31u -> generalErrorBoolean
      0x32u -> clusterErrorBoolean
      0x33u -> globalEnum
      0x34u -> globalStruct
      0xFFu -> unsupported
      0x3000u -> readFailureCode
      0x3001u -> failureInt32U
      0x4000u -> nullableBoolean
      0x4001u -> nullableBitmap8
      0x4002u -> nullableBitmap16
      0x4003u -> nullableBitmap32
      0x4004u -> nullableBitmap64
      0x4005u -> nullableInt8u
      0x4006u -> nullableInt16u
      0x4007u -> nullableInt24u
      0x4008u -> nullableInt32u
      0x4009u -> nullableInt40u
      0x400Au -> nullableInt48u
      0x400Bu -> nullableInt56u
      0x400Cu -> nullableInt64u
      0x400Du -> nullableInt8s
      0x400Eu -> nullableInt16s
      0x400Fu -> nullableInt24s
      0x4010u -> nullableInt32s
      0x4011u -> nullableInt40s
      0x4012u -> nullableInt48s
      0x4013u -> nullableInt56s
      0x4014u -> nullableInt64s
      0x4015u -> nullableEnum8
      0x4016u -> nullableEnum16
      0x4017u -> nullableFloatSingle
      0x4018u -> nullableFloatDouble
      0x4019u -> nullableOctetString
      0x401Eu -> nullableCharString
      0x4024u -> nullableEnumAttr
      0x4025u -> nullableStruct
      0x4026u -> nullableRangeRestrictedInt8u
      0x4027u -> nullableRangeRestrictedInt8s
      0x4028u -> nullableRangeRestrictedInt16u
      0x4029u -> nullableRangeRestrictedInt16s
      0x402Au -> writeOnlyInt8u
      0x4033u -> nullableGlobalEnum
      0x4034u -> nullableGlobalStruct
      0xFFF24F01u -> meiInt8u
      0xFFF8u -> generatedCommandList
      0xFFF9u -> acceptedCommandList
      0xFFFBu -> attributeList
      0xFFFCu -> featureMap
      0xFFFDu -> clusterRevision
      else -> null
    }
    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(id)
        val payload = reader.readPayload(mapOf(0x1Cu to TestListStructOctet, 0x23u to TestListNullablesAndOptionalsStruct, 0x25u to SimpleStruct, 0x2Bu to TestFabricScoped, 0x34u to TestGlobalStruct, 0x4025u to SimpleStruct, 0x4034u to TestGlobalStruct))
        val present = mutableListOf<UInt>()
        return AttributesImpl(
          payload.boolean.readAttribute(0x0u, "Boolean", present),
          payload.bitmap(Bitmap8MaskMap.adapter).readAttribute(0x1u, "Bitmap8", present),
          payload.bitmap(Bitmap16MaskMap.adapter).readAttribute(0x2u, "Bitmap16", present),
          payload.bitmap(Bitmap32MaskMap.adapter).readAttribute(0x3u, "Bitmap32", present),
          payload.bitmap(Bitmap64MaskMap.adapter).readAttribute(0x4u, "Bitmap64", present),
          payload.ubyte.readAttribute(0x5u, "Int8u", present),
          payload.ushort.readAttribute(0x6u, "Int16u", present),
          payload.uint.readAttribute(0x7u, "Int24u", present),
          payload.uint.readAttribute(0x8u, "Int32u", present),
          payload.ulong.readAttribute(0x9u, "Int40u", present),
          payload.ulong.readAttribute(0xAu, "Int48u", present),
          payload.ulong.readAttribute(0xBu, "Int56u", present),
          payload.ulong.readAttribute(0xCu, "Int64u", present),
          payload.byte.readAttribute(0xDu, "Int8s", present),
          payload.short.readAttribute(0xEu, "Int16s", present),
          payload.int.readAttribute(0xFu, "Int24s", present),
          payload.int.readAttribute(0x10u, "Int32s", present),
          payload.long.readAttribute(0x11u, "Int40s", present),
          payload.long.readAttribute(0x12u, "Int48s", present),
          payload.long.readAttribute(0x13u, "Int56s", present),
          payload.long.readAttribute(0x14u, "Int64s", present),
          payload.ubyte.readAttribute(0x15u, "Enum8", present),
          payload.ushort.readAttribute(0x16u, "Enum16", present),
          payload.float.readAttribute(0x17u, "FloatSingle", present),
          payload.double.readAttribute(0x18u, "FloatDouble", present),
          payload.bytearray.readAttribute(0x19u, "OctetString", present),
          payload.ubyte.readAttributeList(0x1Au, "ListInt8u", present),
          payload.bytearray.readAttributeList(0x1Bu, "ListOctetString", present),
          payload.RawFieldReader({ TestListStructOctet() }, TestListStructOctet::class).readAttributeList(0x1Cu, "ListStructOctetString", present),
          payload.bytearray.readAttribute(0x1Du, "LongOctetString", present),
          payload.string.readAttribute(0x1Eu, "CharString", present),
          payload.string.readAttribute(0x1Fu, "LongCharString", present),
          payload.ulong.readAttribute(0x20u, "EpochUs", present),
          payload.uint.readAttribute(0x21u, "EpochS", present),
          payload.ushort.readAttribute(0x22u, "VendorId", present),
          payload.RawFieldReader({ TestListNullablesAndOptionalsStruct() }, TestListNullablesAndOptionalsStruct::class).readAttributeList(0x23u, "ListNullablesAndOptionalsStruct", present),
          payload.enum(SimpleEnum.adapter).readAttribute(0x24u, "EnumAttr", present),
          payload.RawFieldReader({ SimpleStruct() }, SimpleStruct::class).readAttribute(0x25u, "StructAttr", present),
          payload.ubyte.readAttribute(0x26u, "RangeRestrictedInt8u", present),
          payload.byte.readAttribute(0x27u, "RangeRestrictedInt8s", present),
          payload.ushort.readAttribute(0x28u, "RangeRestrictedInt16u", present),
          payload.short.readAttribute(0x29u, "RangeRestrictedInt16s", present),
          payload.bytearray.readAttributeList(0x2Au, "ListLongOctetString", present),
          payload.RawFieldReader({ TestFabricScoped() }, TestFabricScoped::class).readAttributeList(0x2Bu, "ListFabricScoped", present),
          payload.boolean.readAttribute(0x30u, "TimedWriteBoolean", present),
          payload.boolean.readAttribute(0x31u, "GeneralErrorBoolean", present),
          payload.boolean.readAttribute(0x32u, "ClusterErrorBoolean", present),
          payload.enum(TestGlobalEnum.adapter).readAttribute(0x33u, "GlobalEnum", present),
          payload.RawFieldReader({ TestGlobalStruct() }, TestGlobalStruct::class).readAttribute(0x34u, "GlobalStruct", present),
          payload.boolean.readAttribute(0xFFu, "Unsupported", present),
          payload.ubyte.readAttribute(0x3000u, "ReadFailureCode", present),
          payload.uint.readAttribute(0x3001u, "FailureInt32U", present),
          payload.boolean.readAttribute(0x4000u, "NullableBoolean", present),
          payload.bitmap(Bitmap8MaskMap.adapter).readAttribute(0x4001u, "NullableBitmap8", present),
          payload.bitmap(Bitmap16MaskMap.adapter).readAttribute(0x4002u, "NullableBitmap16", present),
          payload.bitmap(Bitmap32MaskMap.adapter).readAttribute(0x4003u, "NullableBitmap32", present),
          payload.bitmap(Bitmap64MaskMap.adapter).readAttribute(0x4004u, "NullableBitmap64", present),
          payload.ubyte.readAttribute(0x4005u, "NullableInt8u", present),
          payload.ushort.readAttribute(0x4006u, "NullableInt16u", present),
          payload.uint.readAttribute(0x4007u, "NullableInt24u", present),
          payload.uint.readAttribute(0x4008u, "NullableInt32u", present),
          payload.ulong.readAttribute(0x4009u, "NullableInt40u", present),
          payload.ulong.readAttribute(0x400Au, "NullableInt48u", present),
          payload.ulong.readAttribute(0x400Bu, "NullableInt56u", present),
          payload.ulong.readAttribute(0x400Cu, "NullableInt64u", present),
          payload.byte.readAttribute(0x400Du, "NullableInt8s", present),
          payload.short.readAttribute(0x400Eu, "NullableInt16s", present),
          payload.int.readAttribute(0x400Fu, "NullableInt24s", present),
          payload.int.readAttribute(0x4010u, "NullableInt32s", present),
          payload.long.readAttribute(0x4011u, "NullableInt40s", present),
          payload.long.readAttribute(0x4012u, "NullableInt48s", present),
          payload.long.readAttribute(0x4013u, "NullableInt56s", present),
          payload.long.readAttribute(0x4014u, "NullableInt64s", present),
          payload.ubyte.readAttribute(0x4015u, "NullableEnum8", present),
          payload.ushort.readAttribute(0x4016u, "NullableEnum16", present),
          payload.float.readAttribute(0x4017u, "NullableFloatSingle", present),
          payload.double.readAttribute(0x4018u, "NullableFloatDouble", present),
          payload.bytearray.readAttribute(0x4019u, "NullableOctetString", present),
          payload.string.readAttribute(0x401Eu, "NullableCharString", present),
          payload.enum(SimpleEnum.adapter).readAttribute(0x4024u, "NullableEnumAttr", present),
          payload.RawFieldReader({ SimpleStruct() }, SimpleStruct::class).readAttribute(0x4025u, "NullableStruct", present),
          payload.ubyte.readAttribute(0x4026u, "NullableRangeRestrictedInt8u", present),
          payload.byte.readAttribute(0x4027u, "NullableRangeRestrictedInt8s", present),
          payload.ushort.readAttribute(0x4028u, "NullableRangeRestrictedInt16u", present),
          payload.short.readAttribute(0x4029u, "NullableRangeRestrictedInt16s", present),
          payload.ubyte.readAttribute(0x402Au, "WriteOnlyInt8u", present),
          payload.enum(TestGlobalEnum.adapter).readAttribute(0x4033u, "NullableGlobalEnum", present),
          payload.RawFieldReader({ TestGlobalStruct() }, TestGlobalStruct::class).readAttribute(0x4034u, "NullableGlobalStruct", present),
          payload.ubyte.readAttribute(0xFFF24F01u, "MeiInt8u", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.boolean.writeAttribute(writer, 0x0u, value.boolean, value.attributeList)
        writer.bitmap(Bitmap8MaskMap.adapter).writeAttribute(writer, 0x1u, value.bitmap8, value.attributeList)
        writer.bitmap(Bitmap16MaskMap.adapter).writeAttribute(writer, 0x2u, value.bitmap16, value.attributeList)
        writer.bitmap(Bitmap32MaskMap.adapter).writeAttribute(writer, 0x3u, value.bitmap32, value.attributeList)
        writer.bitmap(Bitmap64MaskMap.adapter).writeAttribute(writer, 0x4u, value.bitmap64, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x5u, value.int8u, value.attributeList)
        writer.ushort.writeAttribute(writer, 0x6u, value.int16u, value.attributeList)
        writer.uint.writeAttribute(writer, 0x7u, value.int24u, value.attributeList)
        writer.uint.writeAttribute(writer, 0x8u, value.int32u, value.attributeList)
        writer.ulong.writeAttribute(writer, 0x9u, value.int40u, value.attributeList)
        writer.ulong.writeAttribute(writer, 0xAu, value.int48u, value.attributeList)
        writer.ulong.writeAttribute(writer, 0xBu, value.int56u, value.attributeList)
        writer.ulong.writeAttribute(writer, 0xCu, value.int64u, value.attributeList)
        writer.byte.writeAttribute(writer, 0xDu, value.int8s, value.attributeList)
        writer.short.writeAttribute(writer, 0xEu, value.int16s, value.attributeList)
        writer.int.writeAttribute(writer, 0xFu, value.int24s, value.attributeList)
        writer.int.writeAttribute(writer, 0x10u, value.int32s, value.attributeList)
        writer.long.writeAttribute(writer, 0x11u, value.int40s, value.attributeList)
        writer.long.writeAttribute(writer, 0x12u, value.int48s, value.attributeList)
        writer.long.writeAttribute(writer, 0x13u, value.int56s, value.attributeList)
        writer.long.writeAttribute(writer, 0x14u, value.int64s, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x15u, value.enum8, value.attributeList)
        writer.ushort.writeAttribute(writer, 0x16u, value.enum16, value.attributeList)
        writer.float.writeAttribute(writer, 0x17u, value.floatSingle, value.attributeList)
        writer.double.writeAttribute(writer, 0x18u, value.floatDouble, value.attributeList)
        writer.bytearray.writeAttribute(writer, 0x19u, value.octetString, value.attributeList)
        writer.ubyte.writeAttributeList(writer, 0x1Au, value.listInt8u, value.attributeList)
        writer.bytearray.writeAttributeList(writer, 0x1Bu, value.listOctetString, value.attributeList)
        writer.struct(TestListStructOctet).writeAttributeList(writer, 0x1Cu, value.listStructOctetString, value.attributeList)
        writer.bytearray.writeAttribute(writer, 0x1Du, value.longOctetString, value.attributeList)
        writer.string.writeAttribute(writer, 0x1Eu, value.charString, value.attributeList)
        writer.string.writeAttribute(writer, 0x1Fu, value.longCharString, value.attributeList)
        writer.ulong.writeAttribute(writer, 0x20u, value.epochUs, value.attributeList)
        writer.uint.writeAttribute(writer, 0x21u, value.epochS, value.attributeList)
        writer.ushort.writeAttribute(writer, 0x22u, value.vendorId, value.attributeList)
        writer.struct(TestListNullablesAndOptionalsStruct).writeAttributeList(writer, 0x23u, value.listNullablesAndOptionalsStruct, value.attributeList)
        writer.enum(SimpleEnum.adapter).writeAttribute(writer, 0x24u, value.enumAttr, value.attributeList)
        writer.struct(SimpleStruct).writeAttribute(writer, 0x25u, value.structAttr, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x26u, value.rangeRestrictedInt8u, value.attributeList)
        writer.byte.writeAttribute(writer, 0x27u, value.rangeRestrictedInt8s, value.attributeList)
        writer.ushort.writeAttribute(writer, 0x28u, value.rangeRestrictedInt16u, value.attributeList)
        writer.short.writeAttribute(writer, 0x29u, value.rangeRestrictedInt16s, value.attributeList)
        writer.bytearray.writeAttributeList(writer, 0x2Au, value.listLongOctetString, value.attributeList)
        writer.struct(TestFabricScoped).writeAttributeList(writer, 0x2Bu, value.listFabricScoped, value.attributeList)
        writer.boolean.writeAttribute(writer, 0x30u, value.timedWriteBoolean, value.attributeList)
        writer.boolean.writeAttribute(writer, 0x31u, value.generalErrorBoolean, value.attributeList)
        writer.boolean.writeAttribute(writer, 0x32u, value.clusterErrorBoolean, value.attributeList)
        writer.enum(TestGlobalEnum.adapter).writeAttribute(writer, 0x33u, value.globalEnum, value.attributeList)
        writer.struct(TestGlobalStruct).writeAttribute(writer, 0x34u, value.globalStruct, value.attributeList)
        writer.boolean.writeAttribute(writer, 0xFFu, value.unsupported, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x3000u, value.readFailureCode, value.attributeList)
        writer.uint.writeAttribute(writer, 0x3001u, value.failureInt32U, value.attributeList)
        writer.boolean.writeAttribute(writer, 0x4000u, value.nullableBoolean, value.attributeList)
        writer.bitmap(Bitmap8MaskMap.adapter).writeAttribute(writer, 0x4001u, value.nullableBitmap8, value.attributeList)
        writer.bitmap(Bitmap16MaskMap.adapter).writeAttribute(writer, 0x4002u, value.nullableBitmap16, value.attributeList)
        writer.bitmap(Bitmap32MaskMap.adapter).writeAttribute(writer, 0x4003u, value.nullableBitmap32, value.attributeList)
        writer.bitmap(Bitmap64MaskMap.adapter).writeAttribute(writer, 0x4004u, value.nullableBitmap64, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x4005u, value.nullableInt8u, value.attributeList)
        writer.ushort.writeAttribute(writer, 0x4006u, value.nullableInt16u, value.attributeList)
        writer.uint.writeAttribute(writer, 0x4007u, value.nullableInt24u, value.attributeList)
        writer.uint.writeAttribute(writer, 0x4008u, value.nullableInt32u, value.attributeList)
        writer.ulong.writeAttribute(writer, 0x4009u, value.nullableInt40u, value.attributeList)
        writer.ulong.writeAttribute(writer, 0x400Au, value.nullableInt48u, value.attributeList)
        writer.ulong.writeAttribute(writer, 0x400Bu, value.nullableInt56u, value.attributeList)
        writer.ulong.writeAttribute(writer, 0x400Cu, value.nullableInt64u, value.attributeList)
        writer.byte.writeAttribute(writer, 0x400Du, value.nullableInt8s, value.attributeList)
        writer.short.writeAttribute(writer, 0x400Eu, value.nullableInt16s, value.attributeList)
        writer.int.writeAttribute(writer, 0x400Fu, value.nullableInt24s, value.attributeList)
        writer.int.writeAttribute(writer, 0x4010u, value.nullableInt32s, value.attributeList)
        writer.long.writeAttribute(writer, 0x4011u, value.nullableInt40s, value.attributeList)
        writer.long.writeAttribute(writer, 0x4012u, value.nullableInt48s, value.attributeList)
        writer.long.writeAttribute(writer, 0x4013u, value.nullableInt56s, value.attributeList)
        writer.long.writeAttribute(writer, 0x4014u, value.nullableInt64s, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x4015u, value.nullableEnum8, value.attributeList)
        writer.ushort.writeAttribute(writer, 0x4016u, value.nullableEnum16, value.attributeList)
        writer.float.writeAttribute(writer, 0x4017u, value.nullableFloatSingle, value.attributeList)
        writer.double.writeAttribute(writer, 0x4018u, value.nullableFloatDouble, value.attributeList)
        writer.bytearray.writeAttribute(writer, 0x4019u, value.nullableOctetString, value.attributeList)
        writer.string.writeAttribute(writer, 0x401Eu, value.nullableCharString, value.attributeList)
        writer.enum(SimpleEnum.adapter).writeAttribute(writer, 0x4024u, value.nullableEnumAttr, value.attributeList)
        writer.struct(SimpleStruct).writeAttribute(writer, 0x4025u, value.nullableStruct, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x4026u, value.nullableRangeRestrictedInt8u, value.attributeList)
        writer.byte.writeAttribute(writer, 0x4027u, value.nullableRangeRestrictedInt8s, value.attributeList)
        writer.ushort.writeAttribute(writer, 0x4028u, value.nullableRangeRestrictedInt16u, value.attributeList)
        writer.short.writeAttribute(writer, 0x4029u, value.nullableRangeRestrictedInt16s, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x402Au, value.writeOnlyInt8u, value.attributeList)
        writer.enum(TestGlobalEnum.adapter).writeAttribute(writer, 0x4033u, value.nullableGlobalEnum, value.attributeList)
        writer.struct(TestGlobalStruct).writeAttribute(writer, 0x4034u, value.nullableGlobalStruct, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0xFFF24F01u, value.meiInt8u, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val boolean: Boolean? = null,
    override val bitmap8: Bitmap8MaskMap? = null,
    override val bitmap16: Bitmap16MaskMap? = null,
    override val bitmap32: Bitmap32MaskMap? = null,
    override val bitmap64: Bitmap64MaskMap? = null,
    override val int8u: UByte? = null,
    override val int16u: UShort? = null,
    override val int24u: UInt? = null,
    override val int32u: UInt? = null,
    override val int40u: ULong? = null,
    override val int48u: ULong? = null,
    override val int56u: ULong? = null,
    override val int64u: ULong? = null,
    override val int8s: Byte? = null,
    override val int16s: Short? = null,
    override val int24s: Int? = null,
    override val int32s: Int? = null,
    override val int40s: Long? = null,
    override val int48s: Long? = null,
    override val int56s: Long? = null,
    override val int64s: Long? = null,
    override val enum8: UByte? = null,
    override val enum16: UShort? = null,
    override val floatSingle: Float? = null,
    override val floatDouble: Double? = null,
    override val octetString: ByteArray? = null,
    override val listInt8u: List<UByte>? = null,
    override val listOctetString: List<ByteArray>? = null,
    override val listStructOctetString: List<TestListStructOctet>? = null,
    override val longOctetString: ByteArray? = null,
    override val charString: String? = null,
    override val longCharString: String? = null,
    override val epochUs: ULong? = null,
    override val epochS: UInt? = null,
    override val vendorId: UShort? = null,
    override val listNullablesAndOptionalsStruct: List<TestListNullablesAndOptionalsStruct>? = null,
    override val enumAttr: SimpleEnum? = null,
    override val structAttr: SimpleStruct? = null,
    override val rangeRestrictedInt8u: UByte? = null,
    override val rangeRestrictedInt8s: Byte? = null,
    override val rangeRestrictedInt16u: UShort? = null,
    override val rangeRestrictedInt16s: Short? = null,
    override val listLongOctetString: List<ByteArray>? = null,
    override val listFabricScoped: List<TestFabricScoped>? = null,
    override val timedWriteBoolean: Boolean? = null,
    override val generalErrorBoolean: Boolean? = null,
    override val clusterErrorBoolean: Boolean? = null,
    override val globalEnum: TestGlobalEnum? = null,
    override val globalStruct: TestGlobalStruct? = null,
    override val unsupported: Boolean? = null,
    override val readFailureCode: UByte? = null,
    override val failureInt32U: UInt? = null,
    override val nullableBoolean: Boolean? = null,
    override val nullableBitmap8: Bitmap8MaskMap? = null,
    override val nullableBitmap16: Bitmap16MaskMap? = null,
    override val nullableBitmap32: Bitmap32MaskMap? = null,
    override val nullableBitmap64: Bitmap64MaskMap? = null,
    override val nullableInt8u: UByte? = null,
    override val nullableInt16u: UShort? = null,
    override val nullableInt24u: UInt? = null,
    override val nullableInt32u: UInt? = null,
    override val nullableInt40u: ULong? = null,
    override val nullableInt48u: ULong? = null,
    override val nullableInt56u: ULong? = null,
    override val nullableInt64u: ULong? = null,
    override val nullableInt8s: Byte? = null,
    override val nullableInt16s: Short? = null,
    override val nullableInt24s: Int? = null,
    override val nullableInt32s: Int? = null,
    override val nullableInt40s: Long? = null,
    override val nullableInt48s: Long? = null,
    override val nullableInt56s: Long? = null,
    override val nullableInt64s: Long? = null,
    override val nullableEnum8: UByte? = null,
    override val nullableEnum16: UShort? = null,
    override val nullableFloatSingle: Float? = null,
    override val nullableFloatDouble: Double? = null,
    override val nullableOctetString: ByteArray? = null,
    override val nullableCharString: String? = null,
    override val nullableEnumAttr: SimpleEnum? = null,
    override val nullableStruct: SimpleStruct? = null,
    override val nullableRangeRestrictedInt8u: UByte? = null,
    override val nullableRangeRestrictedInt8s: Byte? = null,
    override val nullableRangeRestrictedInt16u: UShort? = null,
    override val nullableRangeRestrictedInt16s: Short? = null,
    override val writeOnlyInt8u: UByte? = null,
    override val nullableGlobalEnum: TestGlobalEnum? = null,
    override val nullableGlobalStruct: TestGlobalStruct? = null,
    override val meiInt8u: UByte? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("UnitTesting")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  /**
   * This stub's enum has only UnknownValue. The Matter UnitTesting cluster gives SimpleEnum named
   * values (Unspecified, ValueA, ValueB, ValueC), so none of those can be named here.
   */
  enum class SimpleEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "SimpleEnum",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<SimpleEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "SimpleEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class TestGlobalEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "TestGlobalEnum",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<TestGlobalEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "TestGlobalEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  /**
   * In this stub the bitmap carries no bits: the adapter's toRaw always returns an empty
   * MutableBitmap, toRuntime ignores the Bitmap it is given, any two instances are equal with hash
   * code 0, and the descriptor lists no values. The Matter UnitTesting cluster defines named mask
   * bits for this type, and this stub drops them.
   */
  class Bitmap8MaskMap() : ClusterBitmap(id.traitId, "Bitmap8MaskMap") {
    override fun equals(other: Any?): Boolean = other is Bitmap8MaskMap
    override fun hashCode(): Int = 0
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Bitmap8MaskMap> = object : BitmapAdapter<Bitmap8MaskMap> {
        override fun toRaw(value: Bitmap8MaskMap): Bitmap = MutableBitmap().apply {
        }
        override fun toRuntime(value: Bitmap): Bitmap8MaskMap = Bitmap8MaskMap()
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Bitmap8MaskMap"
        override val values: Map<ULong, EnumEntry> = mapOf()
      }
    }
  }
  /**
   * Like Bitmap8MaskMap, this stub keeps no bits on read or write. The Matter cluster defines mask
   * bits for this 16-bit map.
   */
  class Bitmap16MaskMap() : ClusterBitmap(id.traitId, "Bitmap16MaskMap") {
    override fun equals(other: Any?): Boolean = other is Bitmap16MaskMap
    override fun hashCode(): Int = 0
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Bitmap16MaskMap> = object : BitmapAdapter<Bitmap16MaskMap> {
        override fun toRaw(value: Bitmap16MaskMap): Bitmap = MutableBitmap().apply {
        }
        override fun toRuntime(value: Bitmap): Bitmap16MaskMap = Bitmap16MaskMap()
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Bitmap16MaskMap"
        override val values: Map<ULong, EnumEntry> = mapOf()
      }
    }
  }
  /**
   * Like Bitmap8MaskMap, this stub keeps no bits on read or write. The Matter cluster defines mask
   * bits for this 32-bit map.
   */
  class Bitmap32MaskMap() : ClusterBitmap(id.traitId, "Bitmap32MaskMap") {
    override fun equals(other: Any?): Boolean = other is Bitmap32MaskMap
    override fun hashCode(): Int = 0
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Bitmap32MaskMap> = object : BitmapAdapter<Bitmap32MaskMap> {
        override fun toRaw(value: Bitmap32MaskMap): Bitmap = MutableBitmap().apply {
        }
        override fun toRuntime(value: Bitmap): Bitmap32MaskMap = Bitmap32MaskMap()
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Bitmap32MaskMap"
        override val values: Map<ULong, EnumEntry> = mapOf()
      }
    }
  }
  /**
   * Like Bitmap8MaskMap, this stub keeps no bits on read or write. The Matter cluster defines mask
   * bits for this 64-bit map.
   */
  class Bitmap64MaskMap() : ClusterBitmap(id.traitId, "Bitmap64MaskMap") {
    override fun equals(other: Any?): Boolean = other is Bitmap64MaskMap
    override fun hashCode(): Int = 0
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Bitmap64MaskMap> = object : BitmapAdapter<Bitmap64MaskMap> {
        override fun toRaw(value: Bitmap64MaskMap): Bitmap = MutableBitmap().apply {
        }
        override fun toRuntime(value: Bitmap): Bitmap64MaskMap = Bitmap64MaskMap()
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Bitmap64MaskMap"
        override val values: Map<ULong, EnumEntry> = mapOf()
      }
    }
  }
  /**
   * In this stub SimpleStruct has no fields. read takes nothing from the reader, write emits
   * nothing, toStruct ignores its map, and getFieldValueById gives null for every tag. In the
   * Matter UnitTesting cluster, SimpleStruct carries several typed fields, which this stub neither
   * decodes nor encodes.
   */
  class SimpleStruct() : FieldValues("SimpleStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<SimpleStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        SimpleStruct()
      override fun read(reader: ClusterPayloadReader): SimpleStruct = SimpleStruct()
      override fun write(writer: ClusterPayloadWriter, value: SimpleStruct) {}
    }
  }
  /**
   * This struct is empty in this stub, unlike the Matter cluster's TestGlobalStruct, which has
   * fields. read and write move no data, and every tag reads as null.
   */
  class TestGlobalStruct() : FieldValues("TestGlobalStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<TestGlobalStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        TestGlobalStruct()
      override fun read(reader: ClusterPayloadReader): TestGlobalStruct = TestGlobalStruct()
      override fun write(writer: ClusterPayloadWriter, value: TestGlobalStruct) {}
    }
  }
  /**
   * This struct is empty in this stub, unlike the Matter cluster's TestListStructOctet, which
   * pairs an integer member with an octet string. Items of listStructOctetString therefore carry
   * no data through read or write.
   */
  class TestListStructOctet() : FieldValues("TestListStructOctet") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<TestListStructOctet>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        TestListStructOctet()
      override fun read(reader: ClusterPayloadReader): TestListStructOctet = TestListStructOctet()
      override fun write(writer: ClusterPayloadWriter, value: TestListStructOctet) {}
    }
  }
  /**
   * This struct is empty in this stub, while the Matter cluster gives it nullable and optional
   * fields. Each list item reads back as a bare instance, and write emits nothing for it.
   */
  class TestListNullablesAndOptionalsStruct() : FieldValues("TestListNullablesAndOptionalsStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<TestListNullablesAndOptionalsStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        TestListNullablesAndOptionalsStruct()
      override fun read(reader: ClusterPayloadReader): TestListNullablesAndOptionalsStruct = TestListNullablesAndOptionalsStruct()
      override fun write(writer: ClusterPayloadWriter, value: TestListNullablesAndOptionalsStruct) {}
    }
  }
  /**
   * This struct is empty in this stub, while the Matter cluster gives TestFabricScoped
   * fabric-scoped fields. Items of listFabricScoped carry no data through read or write.
   */
  class TestFabricScoped() : FieldValues("TestFabricScoped") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<TestFabricScoped>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        TestFabricScoped()
      override fun read(reader: ClusterPayloadReader): TestFabricScoped = TestFabricScoped()
      override fun write(writer: ClusterPayloadWriter, value: TestFabricScoped) {}
    }
  }
  object TestNullableOptionalRequestCommand : CommandDescriptor {
    override val commandName: String = "TestNullableOptionalRequestCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0xFu)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var arg1: UByte?
    }
    class Request(val arg1: OptionalValue<UByte> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> arg1
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        arg1(field("arg1", 0x0u, "UByte", Type.UByte)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.arg1] as OptionalValue<UByte>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ubyte.getOptional(0x0u, "Arg1"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ubyte.write(0x0u, value.arg1)
        }
      }
    }
  }
  object TestComplexNullableOptionalRequestCommand : CommandDescriptor {
    override val commandName: String = "TestComplexNullableOptionalRequestCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x10u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var optionalInt: UShort
      var nullableOptionalInt: UShort?
      var optionalString: String
      var nullableOptionalString: String?
      var optionalStruct: SimpleStruct
      var nullableOptionalStruct: SimpleStruct?
      var optionalList: List<SimpleEnum>
      var nullableOptionalList: List<SimpleEnum>?
    }
    class Request(val optionalInt: OptionalValue<UShort> = OptionalValue.absent(), val nullableOptionalInt: OptionalValue<UShort> = OptionalValue.absent(), val optionalString: OptionalValue<String> = OptionalValue.absent(), val nullableOptionalString: OptionalValue<String> = OptionalValue.absent(), val optionalStruct: OptionalValue<SimpleStruct> = OptionalValue.absent(), val nullableOptionalStruct: OptionalValue<SimpleStruct> = OptionalValue.absent(), val optionalList: OptionalValue<List<SimpleEnum>> = OptionalValue.absent(), val nullableOptionalList: OptionalValue<List<SimpleEnum>> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> optionalInt
        0x1u -> nullableOptionalInt
        0x2u -> optionalString
        0x3u -> nullableOptionalString
        0x4u -> optionalStruct
        0x5u -> nullableOptionalStruct
        0x6u -> optionalList
        0x7u -> nullableOptionalList
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        optionalInt(field("optionalInt", 0x0u, "UShort", Type.UShort)),
        nullableOptionalInt(field("nullableOptionalInt", 0x1u, "UShort", Type.UShort)),
        optionalString(field("optionalString", 0x2u, "String", Type.String)),
        nullableOptionalString(field("nullableOptionalString", 0x3u, "String", Type.String)),
        optionalStruct(field("optionalStruct", 0x4u, "SimpleStruct", Type.Struct, false, SimpleStruct)),
        nullableOptionalStruct(field("nullableOptionalStruct", 0x5u, "SimpleStruct", Type.Struct, false, SimpleStruct)),
        optionalList(field("optionalList", 0x6u, "SimpleEnum", Type.Enum, true, SimpleEnum.enumDescriptor)),
        nullableOptionalList(field("nullableOptionalList", 0x7u, "SimpleEnum", Type.Enum, true, SimpleEnum.enumDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.optionalInt] as OptionalValue<UShort>, fields[CommandFields.nullableOptionalInt] as OptionalValue<UShort>, fields[CommandFields.optionalString] as OptionalValue<String>, fields[CommandFields.nullableOptionalString] as OptionalValue<String>, fields[CommandFields.optionalStruct] as OptionalValue<SimpleStruct>, fields[CommandFields.nullableOptionalStruct] as OptionalValue<SimpleStruct>, fields[CommandFields.optionalList] as OptionalValue<List<SimpleEnum>>, fields[CommandFields.nullableOptionalList] as OptionalValue<List<SimpleEnum>>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload(mapOf(0x4u to SimpleStruct, 0x5u to SimpleStruct))
          return Request(payload.ushort.getOptional(0x0u, "OptionalInt"), payload.ushort.getOptional(0x1u, "NullableOptionalInt"), payload.string.getOptional(0x2u, "OptionalString"), payload.string.getOptional(0x3u, "NullableOptionalString"), payload.RawFieldReader({ SimpleStruct() }, SimpleStruct::class).getOptional(0x4u, "OptionalStruct"), payload.RawFieldReader({ SimpleStruct() }, SimpleStruct::class).getOptional(0x5u, "NullableOptionalStruct"), payload.enum(SimpleEnum.adapter).getOptionalNullableList(0x6u, "OptionalList").let { if (it.isPresent) OptionalValue.present(it.value!!) else OptionalValue.absent() }, payload.enum(SimpleEnum.adapter).getOptionalNullableList(0x7u, "NullableOptionalList").let { if (it.isPresent) OptionalValue.present(it.value!!) else OptionalValue.absent() })
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.optionalInt)
          writer.ushort.write(0x1u, value.nullableOptionalInt)
          writer.string.write(0x2u, value.optionalString)
          writer.string.write(0x3u, value.nullableOptionalString)
          writer.struct(SimpleStruct).write(0x4u, value.optionalStruct)
          writer.struct(SimpleStruct).write(0x5u, value.nullableOptionalStruct)
          writer.enum(SimpleEnum.adapter).writeList(0x6u, value.optionalList)
          writer.enum(SimpleEnum.adapter).writeList(0x7u, value.nullableOptionalList)
        }
      }
    }
  }
  object TestSimpleOptionalArgumentRequestCommand : CommandDescriptor {
    override val commandName: String = "TestSimpleOptionalArgumentRequestCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x13u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var arg1: Boolean
    }
    class Request(val arg1: OptionalValue<Boolean> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> arg1
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        arg1(field("arg1", 0x0u, "Boolean", Type.Boolean)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.arg1] as OptionalValue<Boolean>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.boolean.getOptional(0x0u, "Arg1"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.boolean.write(0x0u, value.arg1)
        }
      }
    }
  }
}

class UnitTestingImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: UnitTestingTrait.Attributes,
) : MatterTraitImpl(metadata, client), UnitTesting, UnitTestingTrait.Attributes by attributes {
  override fun supports(attribute: UnitTesting.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: UnitTesting.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun testNullableOptionalRequest(optionalArgs: UnitTestingTrait.TestNullableOptionalRequestCommand.OptionalArgs.() -> Unit) {
    val args = UnitTestingImplTestNullableOptionalRequestOptionalValues().apply(optionalArgs)
    sendCommand(UnitTestingTrait.TestNullableOptionalRequestCommand.requestId, UnitTestingTrait.TestNullableOptionalRequestCommand.Request(args.arg1AsOptional()), UnitTestingTrait.TestNullableOptionalRequestCommand.Request.Adapter)
  }
  override suspend fun testComplexNullableOptionalRequest(optionalArgs: UnitTestingTrait.TestComplexNullableOptionalRequestCommand.OptionalArgs.() -> Unit) {
    val args = UnitTestingImplTestComplexNullableOptionalRequestOptionalValues().apply(optionalArgs)
    sendCommand(UnitTestingTrait.TestComplexNullableOptionalRequestCommand.requestId, UnitTestingTrait.TestComplexNullableOptionalRequestCommand.Request(args.optionalIntAsOptional(), args.nullableOptionalIntAsOptional(), args.optionalStringAsOptional(), args.nullableOptionalStringAsOptional(), args.optionalStructAsOptional(), args.nullableOptionalStructAsOptional(), args.optionalListAsOptional(), args.nullableOptionalListAsOptional()), UnitTestingTrait.TestComplexNullableOptionalRequestCommand.Request.Adapter)
  }
  override suspend fun testSimpleOptionalArgumentRequest(optionalArgs: UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.OptionalArgs.() -> Unit) {
    val args = UnitTestingImplTestSimpleOptionalArgumentRequestOptionalValues().apply(optionalArgs)
    sendCommand(UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.requestId, UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.Request(args.arg1AsOptional()), UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.Request.Adapter)
  }
  override fun equals(other: Any?): Boolean =
    other is UnitTestingImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
