/*
 * Stand-in (Google Home API SDK, not served): the scalar field writers of a ClusterPayloadWriter.
 * Java, so that the copy's callers may write both writer.uint and writer.getUint().
 */
package com.google.home.matter.serialization;

public interface ClusterPayloadWriterFields {
  PayloadFieldWriter<kotlin.UInt> getUint();

  PayloadFieldWriter<kotlin.UShort> getUshort();

  PayloadFieldWriter<kotlin.UByte> getUbyte();

  PayloadFieldWriter<kotlin.ULong> getUlong();

  PayloadFieldWriter<Byte> getByte();

  PayloadFieldWriter<Short> getShort();

  PayloadFieldWriter<Integer> getInt();

  PayloadFieldWriter<Long> getLong();

  PayloadFieldWriter<Float> getFloat();

  PayloadFieldWriter<Double> getDouble();

  PayloadFieldWriter<String> getString();

  PayloadFieldWriter<Boolean> getBoolean();

  PayloadFieldWriter<byte[]> getBytearray();

  /** When set, the adapters write only the optional attributes listed in attributeList. */
  boolean getStrictOperationValidation();
}
