package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor
import kotlin.UInt
import kotlin.ULong

object CommodityTariffTrait {

  object GetTariffComponentCommand : CommandDescriptor {

    override val requestId = ScopedCommandId(getId(), 0u)
    override val commandId = requestId.toString()
    override val commandName = "GetTariffComponentCommand"
    /**
     * Keyed by tag, so each field's tag must be unique among these entries.
     */
    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }
    override fun getCommandRequestFieldByName(name: String): Field? {
      return Request.CommandFields.values().find { it.name == name }
    }

    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      return Request.CommandFields.values().find { it.tag == tagId }
    }

    val responseId = ScopedCommandId(getId(), 0u)

    /**
     * The default id of 0 is the value tag 0 carries when no id is given.
     */
    class Request(
      val tariffComponentId: UInt = 0u //  tag 0
    ) : ClusterStruct {

      companion object Adapter : StructAdapter<Request> {

        override fun read(reader: ClusterPayloadReader): Request {

          // The payload has to be unwrapped for this command id before its fields can be read.
          reader.unwrapPayload(requestId)

          val r = reader.readPayload()

          return Request(r.uint.get<UInt>(0u, "TariffComponentId"))
        }

        override fun write(writer: ClusterPayloadWriter, value: Request) {

          // Wrapping comes first so that the field written below lands inside this command's
          // payload.
          writer.wrapPayload(requestId)

          writer.uint.write(0u, value.tariffComponentId)
        }
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          // Tags with no matching field return null instead of throwing.
          CommandFields.tariffComponentId.tag -> tariffComponentId
          else -> null
        }
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false
        return tariffComponentId == other.tariffComponentId
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + tariffComponentId.hashCode()
        return result
      }

      override fun toString(): String {
        return "GetTariffComponentCommand.Request(tariffComponentId=$tariffComponentId)"
      }

      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
      ) : Field {

        tariffComponentId(
          fieldName = "tariffComponentId",
          tag = 0u,
          typeName = "UInt",
          typeEnum = Type.UInt,
          isList = false,
          descriptor = NoOpDescriptor,
          isNullable = false,
        );

        companion object {
          val StructDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                // A missing tariffComponentId makes this cast throw, because UInt is not nullable.
                return Request(
                  tariffComponentId = fields[CommandFields.tariffComponentId] as UInt
                )
              }
            }
        }
      }
    }

    class Response(
      val label: String? = null,
      val dayEntryIds: List<UInt> = listOf<UInt>(),
      val tariffComponent: TariffComponentStruct = TariffComponentStruct(),
    ) : ClusterStruct {

      companion object Adapter : StructAdapter<Response> {

        override fun read(reader: ClusterPayloadReader): Response {

          reader.unwrapPayload(responseId)

          // Tag 2 holds a nested struct, so its adapter has to be registered here for the payload
          // to be decoded.
          val r =
            reader.readPayload(
              mapOf(
                2u to TariffComponentStruct.Adapter,
              )
            )

          return Response(
            label = r.string.getNullable<String>(0u, "Label"),
            dayEntryIds = r.uint.getList<UInt>(1u, "DayEntryIds"),
            tariffComponent =
              r
                .RawFieldReader<TariffComponentStruct>(
                  { TariffComponentStruct() },
                  TariffComponentStruct::class,
                )
                .get<TariffComponentStruct>(2u, "TariffComponent"),
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Response) {

          writer.wrapPayload(responseId)

          // The label is nullable, so a null label is written as it is rather than being skipped.
          writer.string.write(0u, value.label)

          writer.uint.writeList(1u, value.dayEntryIds)

          writer.struct(TariffComponentStruct.Adapter).write(2u, value.tariffComponent)
        }
      }

      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      override fun getFieldValueById(tagId: UInt): Any? {
        return when (tagId) {
          CommandFields.label.tag -> label
          CommandFields.dayEntryIds.tag -> dayEntryIds
          CommandFields.tariffComponent.tag -> tariffComponent
          else -> null
        }
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false
        // dayEntryIds is compared by its elements in order, so the same ids in a different order
        // are not equal.
        if (label != other.label) return false
        if (dayEntryIds != other.dayEntryIds) return false
        if (tariffComponent != other.tariffComponent) return false
        return true
      }

      override fun hashCode(): Int {
        var result = 1
        val _label = label
        // A null label adds 0, which keeps hashCode consistent with equals.
        result = 31 * result + (_label?.hashCode() ?: 0)
        result = 31 * result + dayEntryIds.hashCode()
        result = 31 * result + tariffComponent.hashCode()
        return result
      }

      override fun toString(): String {
        return "GetTariffComponentCommand.Response(label=$label, dayEntryIds=$dayEntryIds, tariffComponent=$tariffComponent)"
      }

      enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
      ) : Field {

        label(
          fieldName = "label",
          tag = 0u,
          typeName = "String",
          typeEnum = Type.String,
          isList = false,
          descriptor = NoOpDescriptor,
          isNullable = true,
        ),
        dayEntryIds(
          fieldName = "dayEntryIds",
          tag = 1u,
          typeName = "UInt",
          typeEnum = Type.UInt,
          isList = true,
          descriptor = NoOpDescriptor,
          isNullable = false,
        ),
        tariffComponent(
          fieldName = "tariffComponent",
          tag = 2u,
          typeName = "TariffComponentStruct",
          typeEnum = Type.Struct,
          isList = false,
          descriptor = TariffComponentStruct.Adapter,
          isNullable = false,
        );

        companion object {
          val StructDescriptor: StructDescriptor =
            object : StructDescriptor {
              override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()

              override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                // Only label may be missing. A missing dayEntryIds or tariffComponent makes its
                // cast throw.
                return Response(
                  label = fields[CommandFields.label] as String?,
                  dayEntryIds = fields[CommandFields.dayEntryIds] as List<UInt>,
                  tariffComponent = fields[CommandFields.tariffComponent] as TariffComponentStruct,
                )
              }
            }
        }
      }
    }
  }

  @Suppress("ktlint")
  enum class PeakPeriodSeverityEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1792u).traitId,
    override val typeName: String = "PeakPeriodSeverityEnum",
  ) : ClusterEnum {
    Unused(0uL),
    Low(1uL),
    Medium(2uL),
    High(3uL),
    /**
     * Sits at ULong.MAX_VALUE so it can never collide with the defined values 0 to 3.
     */
    UnknownValue(ULong.MAX_VALUE);

    fun toDescription(): String {
      // The prefix is the type name passed through upperCamelToSnakeUpper, joined to the constant
      // name by an underscore.
      return "${upperCamelToSnakeUpper("PeakPeriodSeverityEnum")}_$name"
    }

    companion object {
      val Adapter: EnumAdapter<PeakPeriodSeverityEnum> = EnumAdapter(values())

      val EnumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "PeakPeriodSeverityEnum"
          override val values: Map<ULong, EnumEntry> =
            PeakPeriodSeverityEnum.entries.toEnumDescriptor()
        }
    }
  }
}
