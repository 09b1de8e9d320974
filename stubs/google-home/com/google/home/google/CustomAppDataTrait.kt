/*
 * Stand-in (Google Home API SDK, not served): the namespace of the CustomAppData platform trait,
 * which keeps string values by object and key (the copy's CustomAppData sends its commands). Its
 * messages: a request holds objectId (1), key (2) and dataValue (3); GetCustomData's response the
 * value (1); GetAllCustomData's response the entries (1), each as a request holds them.
 */
package com.google.home.google

import com.google.android.gms.internal.home.ProtoFields
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.Type

class CustomAppDataTrait {
  interface Attributes {
    /** The trait has no attributes. */
    companion object : Parser<Attributes> {
      override fun parseFrom(byteArray: ByteArray): Attributes = object : Attributes {}

      override fun encode(payload: Attributes): ByteArray = ByteArray(0)
    }
  }

  /** A value kept for an object under a key. */
  class CustomData(val objectId: String, val key: String, val dataValue: String) {
    override fun equals(other: Any?): Boolean =
      other is CustomData && other.objectId == objectId && other.key == key && other.dataValue == dataValue

    override fun hashCode(): Int = 31 * (31 * objectId.hashCode() + key.hashCode()) + dataValue.hashCode()

    override fun toString(): String = "CustomData(objectId=$objectId, key=$key, dataValue=$dataValue)"
  }

  /** The fields of the commands' requests. */
  enum class RequestFields(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
  ) : Field {
    objectId("objectId", 1u, "String", Type.String, false, NoOpDescriptor),
    key("key", 2u, "String", Type.String, false, NoOpDescriptor),
    dataValue("dataValue", 3u, "String", Type.String, false, NoOpDescriptor),
  }

  /** A command's request: the fields given (a null one is left out). */
  class Request(val objectId: String? = null, val key: String? = null, val dataValue: String? = null)

  class RequestPayload(objectId: String? = null, key: String? = null, dataValue: String? = null) :
    PlatformTraitPayload<Request> {
    override val payload: Request = Request(objectId, key, dataValue)
    override val payloadParser: Parser<Request> = RequestParser
  }

  object RequestParser : Parser<Request> {
    override fun parseFrom(byteArray: ByteArray): Request =
      ProtoFields.parse(byteArray).let { Request(it.string(1), it.string(2), it.string(3)) }

    override fun encode(payload: Request): ByteArray =
      ProtoFields.Builder()
        .apply {
          payload.objectId?.let { set(1, it) }
          payload.key?.let { set(2, it) }
          payload.dataValue?.let { set(3, it) }
        }
        .build()
        .toByteArray()
  }

  /** A command of the trait, whose request has the fields given. */
  abstract class PlatformCommand(final override val commandName: String, vararg requestFields: RequestFields) :
    CommandDescriptor {
    override val commandId: String = "$ID.$commandName"
    override val requestId: Nothing? = null
    override val fields: Map<UInt, Field> = requestFields.associateBy { it.tag }

    override fun getCommandRequestFieldById(tagId: UInt): Field? = fields[tagId]

    override fun getCommandRequestFieldByName(name: String): Field? = fields.values.firstOrNull { it.fieldName == name }
  }

  object DeleteCustomDataCommand : PlatformCommand("DeleteCustomData", RequestFields.objectId, RequestFields.key) {
    class RequestPayload(objectId: String? = null, key: String? = null) :
      PlatformTraitPayload<Request> by CustomAppDataTrait.RequestPayload(objectId, key)

    class DeleteCustomDataCommandRequest {
      object CommandFields {
        val objectId = RequestFields.objectId

        val key = RequestFields.key
      }
    }
  }

  object GetAllCustomDataCommand : PlatformCommand("GetAllCustomData") {
    class RequestPayload : PlatformTraitPayload<Request> by CustomAppDataTrait.RequestPayload()

    class ResponseParser : Parser<List<CustomData>> {
      override fun parseFrom(byteArray: ByteArray): List<CustomData> =
        ProtoFields.parse(byteArray).messages(1).map { CustomData(it.string(1), it.string(2), it.string(3)) }

      override fun encode(payload: List<CustomData>): ByteArray =
        ProtoFields.Builder()
          .apply {
            setAll(
              1,
              payload.map { ProtoFields.Builder().apply { set(1, it.objectId); set(2, it.key); set(3, it.dataValue) }.build() },
            )
          }
          .build()
          .toByteArray()
    }
  }

  object GetCustomDataCommand : PlatformCommand("GetCustomData", RequestFields.objectId, RequestFields.key) {
    class RequestPayload(objectId: String? = null, key: String? = null) :
      PlatformTraitPayload<Request> by CustomAppDataTrait.RequestPayload(objectId, key)

    class ResponseParser : Parser<String> {
      override fun parseFrom(byteArray: ByteArray): String = ProtoFields.parse(byteArray).string(1)

      override fun encode(payload: String): ByteArray = ProtoFields.Builder().apply { set(1, payload) }.build().toByteArray()
    }

    class GetCustomDataCommandRequest {
      object CommandFields {
        val objectId = RequestFields.objectId

        val key = RequestFields.key
      }
    }
  }

  object UpdateCustomDataCommand :
    PlatformCommand("UpdateCustomData", RequestFields.objectId, RequestFields.key, RequestFields.dataValue) {
    class RequestPayload(objectId: String? = null, key: String? = null, dataValue: String? = null) :
      PlatformTraitPayload<Request> by CustomAppDataTrait.RequestPayload(objectId, key, dataValue)

    class UpdateCustomDataCommandRequest {
      object CommandFields {
        val objectId = RequestFields.objectId

        val key = RequestFields.key

        val dataValue = RequestFields.dataValue
      }
    }
  }

  companion object {
    const val ID: String = "home.platform.traits.customappdata.CustomAppDataTrait"
  }
}
