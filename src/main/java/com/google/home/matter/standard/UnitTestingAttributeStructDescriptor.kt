/*
 * Converts a map of field values keyed by UnitTesting.Attribute entries into a
 * UnitTestingTrait.AttributesImpl, and exposes the descriptor map built from those same entries.
 * The fields property is derived from the enum. toStruct reads one entry per constructor argument
 * and casts it to that argument's type. toStruct keeps no state and only reads its argument, so
 * one descriptor can convert any number of maps, in any order.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.toDescriptorMap

/** StructDescriptor for the Attribute struct. */
public class UnitTestingAttributeStructDescriptor : StructDescriptor {
  /**
   * Built by handing every UnitTesting.Attribute entry to toDescriptorMap. As a val it is computed
   * once at construction, and each later read returns the same map. toStruct looks up values by
   * these same enum entries. A new entry added to UnitTesting.Attribute therefore reaches this map
   * automatically, but reaches the struct only once a matching argument is written in toStruct.
   */
  override val fields = toDescriptorMap(UnitTesting.Attribute.entries)

  /**
   * Each argument is a map lookup plus a cast: a missing key reads as null and passes through as
   * null, while a value of another runtime type throws ClassCastException. For example, int8u
   * mapped to 5.toUByte() yields 5u, but the Int 5 there throws, as would a UShort for int24u,
   * which is cast to UInt. The five casts without '?' (generatedCommandList, acceptedCommandList,
   * attributeList, featureMap, clusterRevision) fail when their entry is missing or null. For List
   * casts only the List itself is checked at runtime, so a wrong element type surfaces only when
   * an element is read.
   */
  override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
    UnitTestingTrait.AttributesImpl(
      boolean = fields[UnitTesting.Attribute.boolean_] as Boolean?,
      bitmap8 = fields[UnitTesting.Attribute.bitmap8] as UnitTestingTrait.Bitmap8MaskMap?,
      bitmap16 = fields[UnitTesting.Attribute.bitmap16] as UnitTestingTrait.Bitmap16MaskMap?,
      bitmap32 = fields[UnitTesting.Attribute.bitmap32] as UnitTestingTrait.Bitmap32MaskMap?,
      bitmap64 = fields[UnitTesting.Attribute.bitmap64] as UnitTestingTrait.Bitmap64MaskMap?,
      int8u = fields[UnitTesting.Attribute.int8u] as UByte?,
      int16u = fields[UnitTesting.Attribute.int16u] as UShort?,
      int24u = fields[UnitTesting.Attribute.int24u] as UInt?,
      int32u = fields[UnitTesting.Attribute.int32u] as UInt?,
      int40u = fields[UnitTesting.Attribute.int40u] as ULong?,
      int48u = fields[UnitTesting.Attribute.int48u] as ULong?,
      int56u = fields[UnitTesting.Attribute.int56u] as ULong?,
      int64u = fields[UnitTesting.Attribute.int64u] as ULong?,
      int8s = fields[UnitTesting.Attribute.int8s] as Byte?,
      int16s = fields[UnitTesting.Attribute.int16s] as Short?,
      int24s = fields[UnitTesting.Attribute.int24s] as Int?,
      int32s = fields[UnitTesting.Attribute.int32s] as Int?,
      int40s = fields[UnitTesting.Attribute.int40s] as Long?,
      int48s = fields[UnitTesting.Attribute.int48s] as Long?,
      int56s = fields[UnitTesting.Attribute.int56s] as Long?,
      int64s = fields[UnitTesting.Attribute.int64s] as Long?,
      enum8 = fields[UnitTesting.Attribute.enum8] as UByte?,
      enum16 = fields[UnitTesting.Attribute.enum16] as UShort?,
      floatSingle = fields[UnitTesting.Attribute.floatSingle] as Float?,
      floatDouble = fields[UnitTesting.Attribute.floatDouble] as Double?,
      octetString = fields[UnitTesting.Attribute.octetString] as ByteArray?,
      listInt8u = fields[UnitTesting.Attribute.listInt8u] as List<UByte>?,
      listOctetString = fields[UnitTesting.Attribute.listOctetString] as List<ByteArray>?,
      listStructOctetString =
        fields[UnitTesting.Attribute.listStructOctetString] as
          List<UnitTestingTrait.TestListStructOctet>?,
      longOctetString = fields[UnitTesting.Attribute.longOctetString] as ByteArray?,
      charString = fields[UnitTesting.Attribute.charString] as String?,
      longCharString = fields[UnitTesting.Attribute.longCharString] as String?,
      epochUs = fields[UnitTesting.Attribute.epochUs] as ULong?,
      epochS = fields[UnitTesting.Attribute.epochS] as UInt?,
      vendorId = fields[UnitTesting.Attribute.vendorId] as UShort?,
      listNullablesAndOptionalsStruct =
        fields[UnitTesting.Attribute.listNullablesAndOptionalsStruct] as
          List<UnitTestingTrait.TestListNullablesAndOptionalsStruct>?,
      enumAttr = fields[UnitTesting.Attribute.enumAttr] as UnitTestingTrait.SimpleEnum?,
      structAttr = fields[UnitTesting.Attribute.structAttr] as UnitTestingTrait.SimpleStruct?,
      rangeRestrictedInt8u =
        fields[UnitTesting.Attribute.rangeRestrictedInt8u] as UByte?,
      rangeRestrictedInt8s =
        fields[UnitTesting.Attribute.rangeRestrictedInt8s] as Byte?,
      rangeRestrictedInt16u =
        fields[UnitTesting.Attribute.rangeRestrictedInt16u] as UShort?,
      rangeRestrictedInt16s =
        fields[UnitTesting.Attribute.rangeRestrictedInt16s] as Short?,
      listLongOctetString =
        fields[UnitTesting.Attribute.listLongOctetString] as List<ByteArray>?,
      listFabricScoped =
        fields[UnitTesting.Attribute.listFabricScoped] as
          List<UnitTestingTrait.TestFabricScoped>?,
      timedWriteBoolean = fields[UnitTesting.Attribute.timedWriteBoolean] as Boolean?,
      generalErrorBoolean = fields[UnitTesting.Attribute.generalErrorBoolean] as Boolean?,
      clusterErrorBoolean = fields[UnitTesting.Attribute.clusterErrorBoolean] as Boolean?,
      globalEnum =
        fields[UnitTesting.Attribute.globalEnum] as UnitTestingTrait.TestGlobalEnum?,
      globalStruct =
        fields[UnitTesting.Attribute.globalStruct] as UnitTestingTrait.TestGlobalStruct?,
      unsupported = fields[UnitTesting.Attribute.unsupported] as Boolean?,
      readFailureCode = fields[UnitTesting.Attribute.readFailureCode] as UByte?,
      failureInt32U = fields[UnitTesting.Attribute.failureInt32U] as UInt?,
      nullableBoolean = fields[UnitTesting.Attribute.nullableBoolean] as Boolean?,
      nullableBitmap8 = fields[UnitTesting.Attribute.nullableBitmap8] as UnitTestingTrait.Bitmap8MaskMap?,
      nullableBitmap16 = fields[UnitTesting.Attribute.nullableBitmap16] as UnitTestingTrait.Bitmap16MaskMap?,
      nullableBitmap32 = fields[UnitTesting.Attribute.nullableBitmap32] as UnitTestingTrait.Bitmap32MaskMap?,
      nullableBitmap64 = fields[UnitTesting.Attribute.nullableBitmap64] as UnitTestingTrait.Bitmap64MaskMap?,
      nullableInt8u = fields[UnitTesting.Attribute.nullableInt8u] as UByte?,
      nullableInt16u = fields[UnitTesting.Attribute.nullableInt16u] as UShort?,
      nullableInt24u = fields[UnitTesting.Attribute.nullableInt24u] as UInt?,
      nullableInt32u = fields[UnitTesting.Attribute.nullableInt32u] as UInt?,
      nullableInt40u = fields[UnitTesting.Attribute.nullableInt40u] as ULong?,
      nullableInt48u = fields[UnitTesting.Attribute.nullableInt48u] as ULong?,
      nullableInt56u = fields[UnitTesting.Attribute.nullableInt56u] as ULong?,
      nullableInt64u = fields[UnitTesting.Attribute.nullableInt64u] as ULong?,
      nullableInt8s = fields[UnitTesting.Attribute.nullableInt8s] as Byte?,
      nullableInt16s = fields[UnitTesting.Attribute.nullableInt16s] as Short?,
      nullableInt24s = fields[UnitTesting.Attribute.nullableInt24s] as Int?,
      nullableInt32s = fields[UnitTesting.Attribute.nullableInt32s] as Int?,
      nullableInt40s = fields[UnitTesting.Attribute.nullableInt40s] as Long?,
      nullableInt48s = fields[UnitTesting.Attribute.nullableInt48s] as Long?,
      nullableInt56s = fields[UnitTesting.Attribute.nullableInt56s] as Long?,
      nullableInt64s = fields[UnitTesting.Attribute.nullableInt64s] as Long?,
      nullableEnum8 = fields[UnitTesting.Attribute.nullableEnum8] as UByte?,
      nullableEnum16 = fields[UnitTesting.Attribute.nullableEnum16] as UShort?,
      nullableFloatSingle = fields[UnitTesting.Attribute.nullableFloatSingle] as Float?,
      nullableFloatDouble = fields[UnitTesting.Attribute.nullableFloatDouble] as Double?,
      nullableOctetString = fields[UnitTesting.Attribute.nullableOctetString] as ByteArray?,
      nullableCharString = fields[UnitTesting.Attribute.nullableCharString] as String?,
      nullableEnumAttr = fields[UnitTesting.Attribute.nullableEnumAttr] as UnitTestingTrait.SimpleEnum?,
      nullableStruct = fields[UnitTesting.Attribute.nullableStruct] as UnitTestingTrait.SimpleStruct?,
      nullableRangeRestrictedInt8u = fields[UnitTesting.Attribute.nullableRangeRestrictedInt8u] as UByte?,
      nullableRangeRestrictedInt8s = fields[UnitTesting.Attribute.nullableRangeRestrictedInt8s] as Byte?,
      nullableRangeRestrictedInt16u = fields[UnitTesting.Attribute.nullableRangeRestrictedInt16u] as UShort?,
      nullableRangeRestrictedInt16s = fields[UnitTesting.Attribute.nullableRangeRestrictedInt16s] as Short?,
      writeOnlyInt8u = fields[UnitTesting.Attribute.writeOnlyInt8u] as UByte?,
      nullableGlobalEnum = fields[UnitTesting.Attribute.nullableGlobalEnum] as UnitTestingTrait.TestGlobalEnum?,
      nullableGlobalStruct = fields[UnitTesting.Attribute.nullableGlobalStruct] as UnitTestingTrait.TestGlobalStruct?,
      generatedCommandList = fields[UnitTesting.Attribute.generatedCommandList] as List<UInt>,
      acceptedCommandList = fields[UnitTesting.Attribute.acceptedCommandList] as List<UInt>,
      attributeList = fields[UnitTesting.Attribute.attributeList] as List<UInt>,
      featureMap = fields[UnitTesting.Attribute.featureMap] as UInt,
      clusterRevision = fields[UnitTesting.Attribute.clusterRevision] as UShort,
      meiInt8u = fields[UnitTesting.Attribute.meiInt8u] as UByte?,
    )
}
