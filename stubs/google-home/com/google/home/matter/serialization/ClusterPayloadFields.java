/*
 * Stand-in (Google Home API SDK, not served): the scalar field readers of a ClusterPayload. Java, so
 * that the copy's callers may write both payload.uint and payload.getUint().
 */
package com.google.home.matter.serialization;

public interface ClusterPayloadFields {
  PayloadFieldReader<kotlin.UInt> getUint();

  PayloadFieldReader<kotlin.UShort> getUshort();

  PayloadFieldReader<kotlin.UByte> getUbyte();

  PayloadFieldReader<kotlin.ULong> getUlong();

  PayloadFieldReader<Byte> getByte();

  PayloadFieldReader<Short> getShort();

  PayloadFieldReader<Integer> getInt();

  PayloadFieldReader<Long> getLong();

  PayloadFieldReader<Float> getFloat();

  PayloadFieldReader<Double> getDouble();

  PayloadFieldReader<String> getString();

  PayloadFieldReader<Boolean> getBoolean();

  PayloadFieldReader<byte[]> getBytearray();
}
