/*
 * Describes the device management trait's single command, which moves a list of device ids into a
 * room, and converts its request and reply between Kotlin objects and byte arrays. A caller builds
 * a RequestPayload, whose PayloadParser encodes the MoveDevicesToRoomRequest with zzacr builders.
 * Reply bytes go through ResponseParser, which turns each zzacp entry into a DeviceInRoom with the
 * companion's toObject, while toProto goes the other way. Request and struct fields are looked up
 * by numeric tag or by name through the CommandFields and StructFields enums. The trait carries no
 * attributes, so its Attributes parser writes and reads nothing.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzacp
import com.google.android.gms.internal.home.zzacr
import com.google.android.gms.internal.home.zzact
import com.google.android.gms.internal.home.zzaty
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.toDescriptorMap

public class DeviceManagementTrait {
  /**
   * Lookups by tag or name scan CommandFields on each call and return null when nothing matches.
   */
  public object MoveDevicesToRoom : CommandDescriptor {

    override val requestId: Nothing? = null

    /**
     * Equals the companion's ID followed by ".MoveDevicesToRoom".
     */
    override val commandId: String =
      "home.platform.traits.structure.DeviceManagementTrait.MoveDevicesToRoom"

    override val commandName: String = "MoveDevicesToRoom"

    /**
     * Keyed by tag, so 2U maps to roomId and 4U maps to deviceIdsList.
     */
    override val fields: Map<UInt, Field> =
      MoveDevicesToRoomRequest.CommandFields.values().associateBy { it.tag }

    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      return MoveDevicesToRoomRequest.CommandFields.values().firstOrNull { it.tag == tagId }
    }

    override fun getCommandRequestFieldByName(name: String): Field? {
      // Matches the enum constant's name, which here is spelled the same as its fieldName, so
      // "roomId" finds the roomId entry.
      return MoveDevicesToRoomRequest.CommandFields.values().firstOrNull { it.name == name }
    }

    /**
     * The list order is kept in both directions because each step maps element by element.
     */
    public class ResponseParser : Parser<List<DeviceInRoom>> {

      /** @throws zzaty if proto parsing error */
      @Throws(zzaty::class)
      override fun parseFrom(byteArray: ByteArray): List<DeviceInRoom> {
        // Per the existing doc, a malformed array surfaces as zzaty rather than as a partial list.
        val result = zzact.zzb(byteArray)
        return result.zza().map { it.toObject() }
      }

      override fun encode(payload: List<DeviceInRoom>): ByteArray {
        val outputBuilder = zzact.zzc()
        outputBuilder.zza(payload.map { it.toProto() })
        return outputBuilder.zzJ().zzac()
      }
    }

    /**
     * The request is built once at construction, so later reads of payload return the same object.
     */
    public class RequestPayload(public val roomId: String? = null, public val deviceIdsList: List<String>) :
      PlatformTraitPayload<MoveDevicesToRoomRequest> {
      override val payload: MoveDevicesToRoomRequest =
        MoveDevicesToRoomRequest(
          roomId = roomId, deviceIdsList = deviceIdsList
        )
      override val payloadParser: PayloadParser =
        PayloadParser()

      public class PayloadParser : Parser<MoveDevicesToRoomRequest> {
        /** @throws zzaty if proto parsing error */
        @Throws(zzaty::class)
        override fun parseFrom(byteArray: ByteArray): MoveDevicesToRoomRequest {

          val result = zzacr.zzc(byteArray)

          val roomId: String? = result.zza()

          val deviceIdsList: List<String> =
            result.zzb()
          return MoveDevicesToRoomRequest(
            roomId = roomId, deviceIdsList = deviceIdsList
          )
        }

        override fun encode(payload: MoveDevicesToRoomRequest): ByteArray {
          val outputBuilder = zzacr.zze()

          // Only a non-null roomId is written; a null one leaves that field unset in the builder.
          payload.roomId?.run { outputBuilder.zza(this) }

          outputBuilder.zzb(payload.deviceIdsList)

          return outputBuilder.zzJ().zzac()
        }
      }
    }

    public class MoveDevicesToRoomRequest(public val roomId: String? = null, public val deviceIdsList: List<String>) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoveDevicesToRoomRequest) return false

        if (roomId != other.roomId) return false
        if (deviceIdsList != other.deviceIdsList) return false

        return true
      }

      override fun hashCode(): Int {
        var result = 1
        // Kotlin's hashCode on a null String? yields 0, so a request with no roomId still hashes.
        // Both fields feed equals and hashCode, so equal requests get equal hashes.
        result = 31 * result + roomId.hashCode()
        result = 31 * result + deviceIdsList.hashCode()
        return result
      }

      override fun toString(): String {
        return "MoveDevicesToRoomRequest(roomId=$roomId, deviceIdsList=$deviceIdsList)"
      }

      /**
       * Tags 2 and 4 are the keys used by fields and getCommandRequestFieldById, and only
       * deviceIdsList is marked as a list.
       */
      public enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean
      ) : Field {
        roomId("roomId", 2U, "String", Type.String, false, NoOpDescriptor, false),
        deviceIdsList("deviceIdsList", 4U, "String", Type.String, true, NoOpDescriptor, false);
      }
    }

    public class MoveDevicesToRoomResponse(public val removedAssignmentsList: List<DeviceInRoom>) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoveDevicesToRoomResponse) return false

        if (removedAssignmentsList != other.removedAssignmentsList) return false

        return true
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + removedAssignmentsList.hashCode()
        return result
      }

      override fun toString(): String {
        return "MoveDevicesToRoomResponse(removedAssignmentsList=$removedAssignmentsList)"
      }
    }
  }

  /**
   * Pairs a room id with a device id, either of which may be null, and exposes both by tag.
   */
  public class DeviceInRoom(public val roomId: String?, public val deviceId: String?) : ClusterStruct {
    override val descriptor: StructDescriptor get() =
      Adapter

    /**
     * Tag 2 gives roomId and tag 3 gives deviceId; any other tag, such as 4, returns null instead
     * of throwing.
     */
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      StructFields.roomId.tag -> roomId
      StructFields.deviceId.tag -> deviceId
      else -> null
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DeviceInRoom) return false

      if (roomId != other.roomId) return false
      if (deviceId != other.deviceId) return false

      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + roomId.hashCode()
      result = 31 * result + deviceId.hashCode()
      return result
    }

    override fun toString(): String {
      return "DeviceInRoom(roomId=$roomId, deviceId=$deviceId)"
    }

    public companion object Adapter : StructDescriptor {

      /**
       * Absent keys become null, but a present value that is not a String makes the cast throw
       * ClassCastException.
       */
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
        return DeviceInRoom(
          roomId = fields[StructFields.roomId] as String?,
          deviceId = fields[StructFields.deviceId] as String?,
        )
      }

      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()

      /**
       * Builds an automation expression that selects roomId from a DeviceInRoom expression;
       * getDeviceId does the same for deviceId.
       */
      public fun TypedExpression<out DeviceInRoom>.getRoomId(): TypedExpression<String> {
        return fieldSelect(this, StructFields.roomId)
      }

      public fun TypedExpression<out DeviceInRoom>.getDeviceId(): TypedExpression<String> {
        return fieldSelect(this, StructFields.deviceId)
      }
    }

    public enum class StructFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean
    ) : Field {
      roomId("roomId", 2U, "String", Type.String, false, NoOpDescriptor, false),
      deviceId("deviceId", 3U, "String", Type.String, false, NoOpDescriptor, false);
    }
  }

  public interface Attributes {
    /**
     * Parsing ignores the bytes and always yields a fresh AttributesImpl, and encoding always
     * yields an empty array, so a round trip carries no data.
     */
    public companion object : Parser<Attributes> {
      override fun parseFrom(byteArray: ByteArray): Attributes = AttributesImpl()

      override fun encode(payload: Attributes): ByteArray {
        return byteArrayOf()
      }
    }
  }

  public class AttributesImpl internal constructor() :
    Attributes

  public class MutableAttributes internal constructor() :
    Attributes

  public companion object {
    /**
     * Reads zza into roomId and zzb into deviceId, the same pairing that toProto writes.
     */
    public fun zzacp.toObject(): DeviceInRoom = DeviceInRoom(
      this.zza(),
      this.zzb())

    public fun DeviceInRoom.toProto(): zzacp {
      return zzacp.zzc().also { builder ->
        this.roomId?.also { builder.zza(it) }
        this.deviceId?.also { builder.zzb(it) }
      }.zzJ()
    }

    public const val ID: String =
      "home.platform.traits.structure.DeviceManagementTrait"
  }
}
