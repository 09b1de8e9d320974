/*
 * Describes the room-management trait's two commands, DeleteRoom and CreateRoom, together with its
 * empty set of attributes. Each command object pairs a request class with a field enum. It uses
 * that enum to look up request fields by tag or by name. It also gives callers a RequestPayload
 * whose parser turns the request into bytes through a message builder, and turns bytes back into a
 * request. DeleteRoom's response carries no data, while CreateRoom's response parser reads and
 * writes only the new room id as a nullable string. No state is shared or mutable; each payload
 * builds its request once, at construction.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzajc
import com.google.android.gms.internal.home.zzaje
import com.google.android.gms.internal.home.zzajg
import com.google.android.gms.internal.home.zzaty
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.Type

/**
 * RoomManagementTrait trait information proto.
 */
public class RoomManagementTrait {
  /**
   * Attributes carry no data, so the companion parser ignores the input bytes and always encodes
   * to an empty array; a round trip of any attributes object yields a fresh AttributesImpl.
   */
  public sealed interface Attributes {

      /** Parser for the empty [Attributes] payload; always yields an [AttributesImpl]. */
      companion object : Parser<Attributes> {
        override fun encode(payload: Attributes): ByteArray {
          return ByteArray(0)
        }

        override fun parseFrom(byteArray: ByteArray): Attributes {
          val ret = AttributesImpl()
          return ret
        }
      }
  }

  /** Empty but not-null implementation of interface [RoomManagementTrait.Attributes]. */
  internal class AttributesImpl() : Attributes {}

  /**
   * Declares no fields, so it encodes exactly like AttributesImpl, to zero bytes.
   */
  public class MutableAttributes : Attributes {
  }

  /** The interface definition for [RoomManagementTrait]'s [DeleteRoom] command. */
  public object DeleteRoom : CommandDescriptor {
    /**
     * Made of the companion ID followed by the command name.
     */
    override val commandId: String = "home.platform.traits.structure.RoomManagementTrait.DeleteRoom"
    override val commandName: String = "DeleteRoom"
    override val requestId: Nothing? = null

    /** Returns the command request field that matches input [tagId]. */
    override fun getCommandRequestFieldById(tagId: UInt): Field? = DeleteRoomRequest.CommandFields.values().firstOrNull { it.tag == tagId }

    /** Returns the command request field that matches input [name]. */
    override fun getCommandRequestFieldByName(name: String): Field? = DeleteRoomRequest.CommandFields.values().firstOrNull { it.name == name }
    /**
     * Built once, when the object is initialised; with the single enum constant it maps tag 2 to
     * the roomId field, so fields[2u] and getCommandRequestFieldById(2u) agree, and any other tag
     * gives null. Lookup by name compares the enum constant's name, which here matches its
     * fieldName.
     */
    public override val fields: Map<UInt, Field> = DeleteRoomRequest.CommandFields.values().associateBy { it.tag }
    public class DeleteRoomRequest(
      public val roomId: String? = null) {
      /**
       * Equality rests only on roomId, so two requests whose ids are both null are equal.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteRoomRequest) return false

        if (roomId != other.roomId) return false

        return true
      }

      /**
       * Starts at 1 and folds in roomId with factor 31; a null roomId counts as 0, which gives 31.
       */
      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + (roomId?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        return "DeleteRoomRequest(roomId=$roomId)"
      }

      /**
       * The enum is the only source for the descriptor's fields map and both lookup methods, so a
       * new request field needs a new constant here.
       */
      public enum class CommandFields(public override val fieldName: String, public override val tag: UInt, public override val typeName: String, public override val typeEnum: Type, public override val isList: Boolean, public override val descriptor: Descriptor, public val isNullable: Boolean) : Field {
        roomId("roomId", 2u, "String", Type.String, false, NoOpDescriptor, false)
      }
    }

    /** Response of the [RoomManagementTrait.DeleteRoom] command. */
    public class DeleteRoomResponse {
      /**
       * The class has no fields, so every DeleteRoomResponse equals every other one, consistent
       * with the constant hash code of 1.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteRoomResponse) return false

        return true
      }

        override fun hashCode(): Int {
          return 1
        }

      override fun toString(): String {
        return "DeleteRoomResponse()"
      }
    }

    /** Implementation of [RoomManagementTrait:DeleteRoom][CommandDescriptor]'s request payload. */
    public class RequestPayload(
      public val roomId: String? = null,
    ) : PlatformTraitPayload<DeleteRoomRequest> {
      /**
       * Built once from the constructor argument, so every read of payload returns the same
       * request object.
       */
      public override val payload: DeleteRoomRequest = com.google.home.google.RoomManagementTrait.DeleteRoom.DeleteRoomRequest(roomId)
      public override val payloadParser: PayloadParser = PayloadParser()

      /** Parser class for [DeleteRoomRequest] payloads. */
      public class PayloadParser : Parser<DeleteRoomRequest> {
        // Sets roomId on a fresh builder only when it is non-null, so a null id leaves the field
        // unset before the built message is serialised to bytes.
        override fun encode(payload: DeleteRoomRequest): ByteArray {
          val marshalled = zzajg.zzc()
          payload.roomId?.let { that -> marshalled.zza(that) }
          val ret = (marshalled.zzJ() as zzajg).zzac()
          return ret
        }

        // The zzajg parse may throw zzaty, as declared; the string it yields becomes the roomId of
        // the new request.
        @Throws(zzaty::class)
        override fun parseFrom(byteArray: ByteArray): DeleteRoomRequest {
          val marshalled = zzajg.zzb(byteArray)
          val ret = DeleteRoomRequest(marshalled.zza())
          return ret
        }
      }
    }

    /** Parser for [DeleteRoomResponse] payloads. */
    public class ResponseParser : Parser<DeleteRoomResponse> {
      /**
       * The response has no content, so encoding yields zero bytes and parsing ignores its input.
       */
      override fun encode(payload: DeleteRoomResponse): ByteArray {
        return ByteArray(0)
      }

      override fun parseFrom(byteArray: ByteArray): DeleteRoomResponse {
        val ret = DeleteRoomResponse()
        return ret
      }
    }
  }

  /** The interface definition for [RoomManagementTrait]'s [CreateRoom] command. */
  public object CreateRoom : CommandDescriptor {
    override val commandId: String = "home.platform.traits.structure.RoomManagementTrait.CreateRoom"
    override val commandName: String = "CreateRoom"
    override val requestId: Nothing? = null

    /** Returns the command request field that matches input [tagId]. */
    override fun getCommandRequestFieldById(tagId: UInt): Field? = CreateRoomRequest.CommandFields.values().firstOrNull { it.tag == tagId }

    /** Returns the command request field that matches input [name]. */
    override fun getCommandRequestFieldByName(name: String): Field? = CreateRoomRequest.CommandFields.values().firstOrNull { it.name == name }
    /**
     * Same single-entry layout as DeleteRoom: tag 2 maps to the Name field.
     */
    public override val fields: Map<UInt, Field> = CreateRoomRequest.CommandFields.values().associateBy { it.tag }
    public class CreateRoomRequest(
      public val Name: String? = null) {
      /**
       * Compares only the capitalised Name property, which keeps that spelling throughout.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateRoomRequest) return false

        if (Name != other.Name) return false

        return true
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + (Name?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        return "CreateRoomRequest(Name=$Name)"
      }

      /**
       * The constant keeps the capitalised spelling, so getCommandRequestFieldByName("Name") finds
       * it while "name" returns null.
       */
      public enum class CommandFields(public override val fieldName: String, public override val tag: UInt, public override val typeName: String, public override val typeEnum: Type, public override val isList: Boolean, public override val descriptor: Descriptor, public val isNullable: Boolean) : Field {
        Name("Name", 2u, "String", Type.String, false, NoOpDescriptor, false)
      }
    }

    /** Response of the [RoomManagementTrait.CreateRoom] command. */
    public class CreateRoomResponse(
      public val roomId: String? = null) {
      /**
       * Equality and the hash depend only on roomId, using the same 31-based scheme as the request
       * classes; a null id hashes to 31.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateRoomResponse) return false

        if (roomId != other.roomId) return false

        return true
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + (roomId?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        return "CreateRoomResponse(roomId=$roomId)"
      }
    }

    /** Implementation of [RoomManagementTrait:CreateRoom][CommandDescriptor]'s request payload. */
    public class RequestPayload(
      public val Name: String? = null,
    ) : PlatformTraitPayload<CreateRoomRequest> {
      /**
       * Fixed at construction, as in DeleteRoom's RequestPayload.
       */
      public override val payload: CreateRoomRequest = com.google.home.google.RoomManagementTrait.CreateRoom.CreateRoomRequest(Name)
      public override val payloadParser: PayloadParser = PayloadParser()

      /** Parser class for [CreateRoomRequest] payloads. */
      public class PayloadParser : Parser<CreateRoomRequest> {
        // Follows the same steps as DeleteRoom's encoder but on the zzajc message; a null Name is
        // skipped rather than written.
        override fun encode(payload: CreateRoomRequest): ByteArray {
          val marshalled = zzajc.zzc()
          payload.Name?.let { that -> marshalled.zza(that) }
          val ret = (marshalled.zzJ() as zzajc).zzac()
          return ret
        }

        @Throws(zzaty::class)
        override fun parseFrom(byteArray: ByteArray): CreateRoomRequest {
          val marshalled = zzajc.zzb(byteArray)
          val ret = CreateRoomRequest(marshalled.zza())
          return ret
        }
      }
    }

    /** Parser for the [RoomManagementTrait.CreateRoom] command response, the id of the new room. */
    public class ResponseParser : Parser<String?> {
      /**
       * Works on the room id string itself rather than on CreateRoomResponse; a null id leaves the
       * field unset before serialising.
       */
      override fun encode(payload: String?): ByteArray {
        val marshalled = zzaje.zzc()
        payload?.let { that -> marshalled.zza(that) }
        val ret = (marshalled.zzJ() as zzaje).zzac()
        return ret
      }

      /**
       * Returns the id read from the zzaje message; a failed parse surfaces as zzaty, as declared.
       */
      @Throws(zzaty::class)
      override fun parseFrom(byteArray: ByteArray): String? {
        val marshalled = zzaje.zzb(byteArray)
        val ret = marshalled.zza()
        return ret
      }
    }
  }

  /**
   * ID is the common prefix of both commandId strings above.
   */
  public companion object {
    /** Google schema id: home.platform.traits.structure.RoomManagementTrait */
    public const val ID: String = "home.platform.traits.structure.RoomManagementTrait"

    }
}
