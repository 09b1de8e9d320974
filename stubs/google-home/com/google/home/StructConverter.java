/*
 * Stand-in (Google Home API SDK, not served): the part of StructDescriptor that builds a struct from
 * its field values. Java, so that the copy's descriptors may take the values as Map<Field, Any?>,
 * Map<Field, Any> or Map<Field, *>.
 */
package com.google.home;

import java.util.Map;

public interface StructConverter {
  ClusterStruct toStruct(Map<Field, Object> fields);
}
