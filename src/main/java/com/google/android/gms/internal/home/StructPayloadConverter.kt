/*
 * Turns Matter cluster payloads keyed by numeric field id into maps keyed by Field, recursing into
 * nested structs. readStructPayload passes the struct-typed fields from getStructFields to
 * readPayload.
 */
package com.google.android.gms.internal.home

import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.matter.serialization.ClusterPayloadReader

/**
 * Keeps only fields whose typeEnum is Struct, wrapping each nested StructDescriptor in zzsr.
 */
@OptIn(ExperimentalUnsignedTypes::class)
internal fun StructDescriptor.getStructFields() =
    fields
        .filterValues { (it.typeEnum == Type.Struct) }
        .mapValues { zzsr(it.value.descriptor as StructDescriptor) }

/**
 * Ids missing from descriptor.fields make the lambda return null, so mapNotNull drops them from
 * the result.
 */
@OptIn(ExperimentalUnsignedTypes::class)
internal fun Map<UInt, Any?>.convertPayload(descriptor: StructDescriptor): Map<Field, Any?> =
    mapNotNull { (id, value) -> 
        descriptor.fields[id]?.let { field ->
            if (field.descriptor is StructDescriptor) {
                // A null value stays null and is still paired with its field.
                val converted =
                    value?.let { 
                        // Any cast or recursion failure is caught here and stored as a
                        // "ConversionError(A)" string in place of the converted value.
                        try {
                            // A collection is converted element by element, so a list of two
                            // id-keyed maps becomes a list of two Field-keyed maps.
                            when (value) {
                                is Collection<*> -> 
                                    value.map {
                                        (it as Map<UInt, Any?>).convertPayload(
                                            field.descriptor as StructDescriptor, 
                                        )
                                    }
                                else -> (value as Map<UInt, Any?>).convertPayload(
                                    field.descriptor as StructDescriptor, 
                                )
                            }
                        } catch (e: Exception) {
                            "ConversionError(A): $e"
                        }
                    }
                field to converted
            } else {
                // Values of non-struct fields pass through unchanged.
                field to value
            }
        }
    }.toMap()

internal fun ClusterPayloadReader.readStructPayload(descriptor: StructDescriptor) =
    readPayload(descriptor.getStructFields()).payload
