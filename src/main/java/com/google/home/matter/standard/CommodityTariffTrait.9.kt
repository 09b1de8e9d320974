package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.toDescriptorMap

object CommodityTariffTrait {

  object GetDayEntryCommand : CommandDescriptor {
    override val commandName = "GetDayEntryCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(CommodityTariffTrait.id, 0x01u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }
    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      return Request.CommandFields.values().find { it.tag == tagId }
    }

    override fun getCommandRequestFieldByName(name: String): Field? {
      return Request.CommandFields.values().find { it.name == name }
    }

    /**
     * Uses the same cluster id and command number 0x01 as requestId, so Response payloads are
     * wrapped and unwrapped with an identical scoped id.
     */
    val responseId: ScopedCommandId = ScopedCommandId(CommodityTariffTrait.id, 0x01u)

    /** GetDayEntry command */
    class Request(
      val dayEntryId: UInt = 0u,
    ) : ClusterStruct {

      companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          // Consumes the scoped-id envelope first, so readPayload then sees the fields by tag.
          unwrapPayload(reader, requestId)
          val fieldReader = reader.readPayload()
          return Request(
            dayEntryId = fieldReader.uint[0u, "DayEntryId"],
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Request) {
          wrapPayload(writer, requestId)
          // Written under tag 0, the tag that read() looks up.
          writer.uint.write(0u, value.dayEntryId)
        }
      }

      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean = false,
        override val descriptor: Descriptor = NoOpDescriptor,
        val isNullable: Boolean = false,
      ) : Field {
        /**
         * Tag 0 must match the tag that Adapter reads and writes.
         */
        dayEntryId("dayEntryId", 0u, "UInt", Type.UInt),
        ;

        companion object {
          val structDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              // The cast throws if the map has no dayEntryId entry or holds a non-UInt value,
              // since null cannot become a UInt.
              override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return Request(
                  dayEntryId = fields[CommandFields.dayEntryId] as UInt,
                )
              }
            }
        }
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      // Unknown tags yield null instead of throwing.
      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.dayEntryId.tag -> dayEntryId
          else -> null
        }
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false
        return dayEntryId == other.dayEntryId
      }

      // Agrees with equals, which compares only dayEntryId; for example, dayEntryId 5u hashes to 5
      // + 31 = 36.
      override fun hashCode(): Int = dayEntryId.hashCode() + 31

      override fun toString(): String = "GetDayEntryCommand.Request(dayEntryId=$dayEntryId)"
    }

    class Response(
      val dayEntry: DayEntryStruct = DayEntryStruct(),
    ) : ClusterStruct {

      companion object Adapter : StructAdapter<Response> {
        override fun read(reader: ClusterPayloadReader): Response {
          unwrapPayload(reader, responseId)
          // Registers DayEntryStruct.Adapter for tag 0 so the nested struct at that tag is decoded
          // by that adapter.
          val fieldReader = reader.readPayload(mapOf(0u to DayEntryStruct.Adapter))
          return Response(
            dayEntry = fieldReader.RawFieldReader({ DayEntryStruct() }, DayEntryStruct::class)[0u, "DayEntry"],
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Response) {
          wrapPayload(writer, responseId)
          writer.struct(DayEntryStruct.Adapter).write(0u, value.dayEntry)
        }
      }

      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean = false,
        override val descriptor: Descriptor = NoOpDescriptor,
        val isNullable: Boolean = false,
      ) : Field {
        /**
         * Carries the nested adapter so descriptor-driven code can decode the struct field.
         */
        dayEntry("dayEntry", 0u, "DayEntryStruct", Type.Struct, descriptor = DayEntryStruct.Adapter),
        ;

        companion object {
          val structDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              // The cast throws if the map has no dayEntry entry or holds something other than a
              // DayEntryStruct.
              override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return Response(
                  dayEntry = fields[CommandFields.dayEntry] as DayEntryStruct,
                )
              }
            }
        }
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.structDescriptor

      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.dayEntry.tag -> dayEntry
          else -> null
        }
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false
        if (dayEntry != other.dayEntry) return false
        return true
      }

      override fun hashCode(): Int = dayEntry.hashCode() + 31

      override fun toString(): String = "GetDayEntryCommand.Response(dayEntry=$dayEntry)"
    }
  }
}
