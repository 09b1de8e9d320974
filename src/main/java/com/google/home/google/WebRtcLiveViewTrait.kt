/*
 * Describes the WebRtcLiveView Matter cluster as data: its cluster id, a talkback enum, five
 * command descriptors and the attribute set, each with a field table and a binary reader and
 * writer. Each command struct pairs a CommandFields enum with an Adapter. The enum's tags drive
 * both the map-based StructDescriptor.toStruct path and the per-tag getFieldValueById lookup. The
 * Adapter wraps or unwraps the payload under a ScopedCommandId before any field is read or
 * written. Requests use the command's requestId, responses a separate responseId, and the
 * attribute struct the cluster id itself. Tags used by an Adapter must match the tags in the
 * matching CommandFields enum, or the reflective lookups and the wire format disagree.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

/** Matter cluster definition for the WebRtcLiveView trait. */
public object WebRtcLiveViewTrait {
  /**
   * Cluster id shared by every ScopedCommandId in this object and by the attribute Adapter; the
   * same number is repeated in TalkbackType's traitId default, so changing one means changing
   * both.
   */
  public val id: ClusterId =
    ClusterId(1611070562u, "WebRtcLiveView")

  /** Talkback modes a device can support. */
  public enum class TalkbackType(
    override val value: ULong,
    override val traitId: String = ClusterId(1611070562u).traitId,
    override val typeName: String = "TalkbackType",
  ) : ClusterEnum {
    // Wire values are the ULong stored in value; UnknownValue sits at ULong.MAX_VALUE so it cannot
    // collide with any real code a device sends, which keeps 0 and 1 free for the two defined
    // modes.
    Directly(0uL),
    Renegotiation(1uL),
    UnknownValue(ULong.MAX_VALUE);

    // Joins the snake-upper form of the fixed type name and the constant's own name with an
    // underscore; the constant name is appended unchanged, so its casing is whatever the enum
    // entry uses.
    public fun toDescription(): String = "${"TalkbackType".upperCamelToSnakeUpper()}_$name"

    public companion object {
      /**
       * Built from values(), so any constant added to the enum is picked up by the enum reader and
       * writer used in the attribute Adapter without further wiring.
       */
      public val adapter: EnumAdapter<TalkbackType> = EnumAdapter(TalkbackType.values())

      /**
       * Exposes the enum's name and value table as metadata; the name must stay equal to the
       * typeName default of the constructor so both describe the same type.
       */
      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name = "TalkbackType"
        // entries is used here while the adapter uses values(); both yield the constants in
        // declaration order.
        override val values = TalkbackType.entries.toEnumDescriptor()
      }
    }
  }

  /**
   * Command that starts a live view: the request carries an SDP offer and the response returns a
   * session id, an SDP answer and a duration.
   */
  public object StartLiveViewCommand : CommandDescriptor {
    /**
     * Command number 0 within this cluster; responseId below uses 1, so the two numbers must stay
     * distinct for the reader to tell request from response payloads.
     */
    override val requestId: ScopedCommandId = ScopedCommandId(WebRtcLiveViewTrait.id, 0u)

    /**
     * String form of requestId, computed once when the object is initialised.
     */
    override val commandId = requestId.toString()

    override val commandName: String = "StartLiveViewCommand"

    /**
     * Maps each request field's tag to its Field, here a single entry under tag 0.
     */
    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }

    /**
     * Response payloads are wrapped and unwrapped under this id, not requestId.
     */
    public val responseId: ScopedCommandId = ScopedCommandId(WebRtcLiveViewTrait.id, 1u)

    /**
     * Immutable request struct; its default offer is an empty string, so constructing it without
     * arguments still yields a writable value.
     */
    public class Request(
      val offerSdp: String = "",
    ) : ClusterStruct {
      // Getter returns the shared companion descriptor, so every instance reports the same field
      // table.
      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      // Each constant records name, tag, type and nullability for one field; the tag is the key
      // that ties this table to the Adapter's read and write calls.
      public enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        /** The SDP offer of the WebRTC negotiation. */
        offerSdp("offerSdp", 0u, "String", Type.String, false, NoOpDescriptor, false);

        public companion object {
          /**
           * Generic struct builder used when values arrive as a Field-keyed map rather than a
           * binary payload.
           */
          public val StructDescriptor: StructDescriptor = object : StructDescriptor {
            override val fields = CommandFields.entries.toDescriptorMap()

            // The map must contain the offerSdp key with a String value, otherwise the cast throws
            // rather than falling back to the default.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              return Request(offerSdp = fields[offerSdp] as String)
            }
          }
        }
      }

      // Binary codec for the request; read and write must use the same tag for each field so a
      // written payload reads back equal.
      public companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          // The wrapper id is checked or consumed before readPayload, so a payload written under
          // another command id is not read as this one.
          reader.unwrapPayload(requestId)
          val payload = reader.readPayload()
          return Request(
            offerSdp = payload.string.get(0u, "OfferSdp"),
          )
        }

        /**
         * Wraps under requestId first and then writes tag 0; the let block only forwards the
         * non-null String.
         */
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.wrapPayload(requestId)
          value.offerSdp.let { writer.string.write(0u, it) }
        }
      }

      // Returns the value whose tag matches, or null for any unknown tag, so callers cannot tell
      // an unknown tag from a null value.
      override fun getFieldValueById(tagId: UInt): Any? {
        if (tagId == CommandFields.offerSdp.tag) {
          return offerSdp
        }
        return null
      }

      override fun toString(): String = "StartLiveViewCommand.Request(offerSdp=$offerSdp)"

      // Equality depends only on offerSdp, matching hashCode below.
      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Request) {
          return false
        }
        if (offerSdp != other.offerSdp) {
          return false
        }
        return true
      }

      // Adds 31 to the string hash; two requests with equal offers therefore always hash alike, as
      // equals requires.
      override fun hashCode(): Int {
        return offerSdp.hashCode() + 31
      }
    }

    /**
     * Response struct with three required fields at tags 0, 1 and 2; all default to empty or zero
     * when constructed without arguments.
     */
    public class Response(
      /**
       * A logical join with a unique ID to identify the particular expected call. This can be
       * used to differentiate many calls at the same time.
       */
      val mediaSessionId: String = "",
      /** The SDP answer of the WebRTC negotiation. */
      val answerSdp: String = "",
      /** The live session duration in seconds. */
      val liveSessionDurationSeconds: UShort = 0u,
    ) : ClusterStruct {
      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      public enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        /**
         * A logical join with a unique ID to identify the particular expected call. This can be
         * used to differentiate many calls at the same time.
         */
        mediaSessionId("mediaSessionId", 0u, "String", Type.String, false, NoOpDescriptor, false),
        /** The SDP answer of the WebRTC negotiation. */
        answerSdp("answerSdp", 1u, "String", Type.String, false, NoOpDescriptor, false),
        /** The live session duration in seconds. */
        liveSessionDurationSeconds("liveSessionDurationSeconds", 2u, "UShort", Type.UShort, false, NoOpDescriptor, false);

        public companion object {
          public val StructDescriptor: StructDescriptor = object : StructDescriptor {
            override val fields = CommandFields.entries.toDescriptorMap()

            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              // All three keys must be present with exact types; a missing key or a value of
              // another type makes the cast throw.
              return Response(mediaSessionId = fields[mediaSessionId] as String, answerSdp = fields[answerSdp] as String, liveSessionDurationSeconds = fields[liveSessionDurationSeconds] as UShort)
            }
          }
        }
      }

      /**
       * Reads under responseId, so a request payload of this command is not accepted here.
       */
      public companion object Adapter : StructAdapter<Response> {
        override fun read(reader: ClusterPayloadReader): Response {
          reader.unwrapPayload(responseId)
          val payload = reader.readPayload()
          return Response(
            mediaSessionId = payload.string.get(0u, "MediaSessionId"),
            answerSdp = payload.string.get(1u, "AnswerSdp"),
            liveSessionDurationSeconds = payload.ushort.get(2u, "LiveSessionDurationSeconds"),
          )
        }

        /**
         * Writes fields in tag order 0, 1, 2 after wrapping, mirroring the order read uses.
         */
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.wrapPayload(responseId)
          value.mediaSessionId.let { writer.string.write(0u, it) }
          value.answerSdp.let { writer.string.write(1u, it) }
          value.liveSessionDurationSeconds.let { writer.ushort.write(2u, it) }
        }
      }

      /**
       * Tag checks run in order and return on first match; any tag outside 0 to 2 yields null.
       */
      override fun getFieldValueById(tagId: UInt): Any? {
        if (tagId == CommandFields.mediaSessionId.tag) {
          return mediaSessionId
        }
        if (tagId == CommandFields.answerSdp.tag) {
          return answerSdp
        }
        if (tagId == CommandFields.liveSessionDurationSeconds.tag) {
          return liveSessionDurationSeconds
        }
        return null
      }

      override fun toString(): String =
        "StartLiveViewCommand.Response(mediaSessionId=$mediaSessionId, answerSdp=$answerSdp, liveSessionDurationSeconds=$liveSessionDurationSeconds)"

      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Response) {
          return false
        }
        if (mediaSessionId != other.mediaSessionId) {
          return false
        }
        if (answerSdp != other.answerSdp) {
          return false
        }
        if (liveSessionDurationSeconds != other.liveSessionDurationSeconds) {
          return false
        }
        return true
      }

      /**
       * Folds the three hashes with multiplier 31; for example with both string hashes zero and a
       * duration of 30 the result is (31 * 31) * 31 + 30 = 29821.
       */
      override fun hashCode(): Int {
        return ((mediaSessionId.hashCode() + 31) * 31 + answerSdp.hashCode()) * 31 +
            liveSessionDurationSeconds.hashCode()
      }
    }

    /**
     * Builds a fresh tag-to-field map on every call and returns null when no request field has
     * that tag.
     */
    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      val request = Request.CommandFields.entries.associateBy(Request.CommandFields::tag)
      return request[tagId]
    }

    /**
     * Keys by the Kotlin enum constant name, which here equals fieldName, so lookups use the
     * camelCase field name such as offerSdp.
     */
    override fun getCommandRequestFieldByName(name: String): Field? {
      val request = Request.CommandFields.entries.associateBy(Request.CommandFields::name)
      return request[name]
    }
  }

  /**
   * Command number 2, which stops a live view by session id; it declares no response id.
   */
  public object StopLiveViewCommand : CommandDescriptor {
    override val requestId: ScopedCommandId = ScopedCommandId(WebRtcLiveViewTrait.id, 2u)

    override val commandId = requestId.toString()

    override val commandName: String = "StopLiveViewCommand"

    /**
     * Single entry keyed by tag 0 for mediaSessionId.
     */
    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }

    /**
     * Carries the session id returned in the StartLiveViewCommand response.
     */
    public class Request(
      /** Identifies the media session to stop. */
      val mediaSessionId: String = "",
    ) : ClusterStruct {
      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      public enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        /** Identifies the media session to stop. */
        mediaSessionId("mediaSessionId", 0u, "String", Type.String, false, NoOpDescriptor, false);

        public companion object {
          public val StructDescriptor: StructDescriptor = object : StructDescriptor {
            override val fields = CommandFields.entries.toDescriptorMap()

            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              return Request(mediaSessionId = fields[mediaSessionId] as String)
            }
          }
        }
      }

      /**
       * Same wrap, unwrap and tag layout as the other single-field requests, but under this
       * command's requestId.
       */
      public companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(requestId)
          val payload = reader.readPayload()
          return Request(
            mediaSessionId = payload.string.get(0u, "MediaSessionId"),
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.wrapPayload(requestId)
          value.mediaSessionId.let { writer.string.write(0u, it) }
        }
      }

      override fun getFieldValueById(tagId: UInt): Any? {
        if (tagId == CommandFields.mediaSessionId.tag) {
          return mediaSessionId
        }
        return null
      }

      override fun toString(): String = "StopLiveViewCommand.Request(mediaSessionId=$mediaSessionId)"

      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Request) {
          return false
        }
        if (mediaSessionId != other.mediaSessionId) {
          return false
        }
        return true
      }

      /**
       * Same scheme as the other one-field requests: the string hash plus 31.
       */
      override fun hashCode(): Int {
        return mediaSessionId.hashCode() + 31
      }
    }

    /**
     * Recomputes the map per call, as in the other command descriptors.
     */
    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      val request = Request.CommandFields.entries.associateBy(Request.CommandFields::tag)
      return request[tagId]
    }

    override fun getCommandRequestFieldByName(name: String): Field? {
      val request = Request.CommandFields.entries.associateBy(Request.CommandFields::name)
      return request[name]
    }
  }

  /**
   * Command number 3, which starts talkback for an existing media session with an optional SDP
   * offer; it declares no response id.
   */
  public object StartTalkbackCommand : CommandDescriptor {
    override val requestId: ScopedCommandId = ScopedCommandId(WebRtcLiveViewTrait.id, 3u)

    override val commandId = requestId.toString()

    override val commandName: String = "StartTalkbackCommand"

    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }

    /**
     * Names the optional argument as a mutable property, separate from the immutable Request,
     * whose optional field is wrapped in OptionalValue instead.
     */
    public interface OptionalArgs {
      public var offerSdp: String
    }

    /**
     * offerSdp defaults to absent, which is distinct from present with an empty string.
     */
    public class Request(
      /**
       * A logical join with a unique ID to identify the particular expected call. This can be
       * used to differentiate many calls at the same time.
       */
      val mediaSessionId: String = "",
      /** Optional SDP offer for the talkback negotiation. */
      val offerSdp: OptionalValue<String> = OptionalValue.absent(),
    ) : ClusterStruct {
      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      public enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        /**
         * A logical join with a unique ID to identify the particular expected call. This can be
         * used to differentiate many calls at the same time.
         */
        mediaSessionId("mediaSessionId", 0u, "String", Type.String, false, NoOpDescriptor, false),
        /** Optional SDP offer for the talkback negotiation. */
        offerSdp("offerSdp", 1u, "String", Type.String, false, NoOpDescriptor, false);

        public companion object {
          public val StructDescriptor: StructDescriptor = object : StructDescriptor {
            override val fields = CommandFields.entries.toDescriptorMap()

            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              // Unlike the required field, offerSdp must be supplied as an OptionalValue; a bare
              // String under that key fails the cast.
              return Request(mediaSessionId = fields[mediaSessionId] as String, offerSdp = fields[offerSdp] as OptionalValue<String>)
            }
          }
        }
      }

      public companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(requestId)
          val payload = reader.readPayload()
          return Request(
            mediaSessionId = payload.string.get(0u, "MediaSessionId"),
            offerSdp = payload.string.getOptional(1u, "OfferSdp"),
          )
        }

        /**
         * The OptionalValue itself is handed to the writer, so whether tag 1 is emitted depends on
         * that writer's handling of absent values.
         */
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.wrapPayload(requestId)
          value.mediaSessionId.let { writer.string.write(0u, it) }
          value.offerSdp.let { writer.string.write(1u, it) }
        }
      }

      override fun getFieldValueById(tagId: UInt): Any? {
        if (tagId == CommandFields.mediaSessionId.tag) {
          return mediaSessionId
        }
        if (tagId == CommandFields.offerSdp.tag) {
          return offerSdp
        }
        return null
      }

      override fun toString(): String =
        "StartTalkbackCommand.Request(mediaSessionId=$mediaSessionId, offerSdp=$offerSdp)"

      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Request) {
          return false
        }
        if (mediaSessionId != other.mediaSessionId) {
          return false
        }
        if (offerSdp != other.offerSdp) {
          return false
        }
        return true
      }

      /**
       * Hashes the session id first, then folds in the OptionalValue's hash, so absent and present
       * offers hash according to OptionalValue's own hashCode.
       */
      override fun hashCode(): Int {
        return (mediaSessionId.hashCode() + 31) * 31 + offerSdp.hashCode()
      }
    }

    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      val request = Request.CommandFields.entries.associateBy(Request.CommandFields::tag)
      return request[tagId]
    }

    override fun getCommandRequestFieldByName(name: String): Field? {
      val request = Request.CommandFields.entries.associateBy(Request.CommandFields::name)
      return request[name]
    }
  }

  /**
   * Command number 4, which ends talkback for a media session; it declares no response id.
   */
  public object StopTalkbackCommand : CommandDescriptor {
    override val requestId: ScopedCommandId = ScopedCommandId(WebRtcLiveViewTrait.id, 4u)

    override val commandId = requestId.toString()

    override val commandName: String = "StopTalkbackCommand"

    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }

    /**
     * Single required field at tag 0, defaulting to an empty string.
     */
    public class Request(
      /**
       * A logical join with a unique ID to identify the particular expected call. This can be
       * used to differentiate many calls at the same time.
       */
      val mediaSessionId: String = "",
    ) : ClusterStruct {
      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      public enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        /**
         * A logical join with a unique ID to identify the particular expected call. This can be
         * used to differentiate many calls at the same time.
         */
        mediaSessionId("mediaSessionId", 0u, "String", Type.String, false, NoOpDescriptor, false);

        public companion object {
          public val StructDescriptor: StructDescriptor = object : StructDescriptor {
            override val fields = CommandFields.entries.toDescriptorMap()

            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              return Request(mediaSessionId = fields[mediaSessionId] as String)
            }
          }
        }
      }

      /**
       * Wraps and unwraps under this command's requestId, number 4.
       */
      public companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(requestId)
          val payload = reader.readPayload()
          return Request(
            mediaSessionId = payload.string.get(0u, "MediaSessionId"),
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.wrapPayload(requestId)
          value.mediaSessionId.let { writer.string.write(0u, it) }
        }
      }

      override fun getFieldValueById(tagId: UInt): Any? {
        if (tagId == CommandFields.mediaSessionId.tag) {
          return mediaSessionId
        }
        return null
      }

      override fun toString(): String = "StopTalkbackCommand.Request(mediaSessionId=$mediaSessionId)"

      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Request) {
          return false
        }
        if (mediaSessionId != other.mediaSessionId) {
          return false
        }
        return true
      }

      override fun hashCode(): Int {
        return mediaSessionId.hashCode() + 31
      }
    }

    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      val request = Request.CommandFields.entries.associateBy(Request.CommandFields::tag)
      return request[tagId]
    }

    override fun getCommandRequestFieldByName(name: String): Field? {
      val request = Request.CommandFields.entries.associateBy(Request.CommandFields::name)
      return request[name]
    }
  }

  /**
   * Command number 5, which extends a live view; the request carries an optional extension in
   * seconds and the response, at id 6, the resulting duration.
   */
  public object ExtendLiveViewCommand : CommandDescriptor {
    override val requestId: ScopedCommandId = ScopedCommandId(WebRtcLiveViewTrait.id, 5u)

    override val commandId = requestId.toString()

    override val commandName: String = "ExtendLiveViewCommand"

    override val fields: Map<UInt, Field> = Request.CommandFields.values().associateBy { it.tag }

    /**
     * Mutable view of the one optional argument, typed as the plain UShort rather than
     * OptionalValue.
     */
    public interface OptionalArgs {
      public var extendedDurationSeconds: UShort
    }

    /**
     * extendedDurationSeconds defaults to absent; a UShort caps any present value at 65535
     * seconds.
     */
    public class Request(
      /**
       * A logical join with a unique ID to identify the particular expected call. This can be
       * used to differentiate many calls at the same time.
       */
      val mediaSessionId: String = "",
      /** Optional argument to extend the live view duration in seconds. */
      val extendedDurationSeconds: OptionalValue<UShort> = OptionalValue.absent(),
    ) : ClusterStruct {
      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      public enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        /**
         * A logical join with a unique ID to identify the particular expected call. This can be
         * used to differentiate many calls at the same time.
         */
        mediaSessionId("mediaSessionId", 0u, "String", Type.String, false, NoOpDescriptor, false),
        /** Optional argument to extend the live view duration in seconds. */
        extendedDurationSeconds("extendedDurationSeconds", 1u, "UShort", Type.UShort, false, NoOpDescriptor, false);

        public companion object {
          public val StructDescriptor: StructDescriptor = object : StructDescriptor {
            override val fields = CommandFields.entries.toDescriptorMap()

            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              // The map must hold a String for the session id and an OptionalValue for the
              // extension; other shapes make the casts throw.
              return Request(mediaSessionId = fields[mediaSessionId] as String, extendedDurationSeconds = fields[extendedDurationSeconds] as OptionalValue<UShort>)
            }
          }
        }
      }

      public companion object Adapter : StructAdapter<Request> {
        /**
         * Tag 0 is required and read with get, tag 1 is optional and read with getOptional.
         */
        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(requestId)
          val payload = reader.readPayload()
          return Request(
            mediaSessionId = payload.string.get(0u, "MediaSessionId"),
            extendedDurationSeconds = payload.ushort.getOptional(1u, "ExtendedDurationSeconds"),
          )
        }

        /**
         * Writes the session id, then passes the OptionalValue for tag 1 to the ushort writer
         * unchanged.
         */
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.wrapPayload(requestId)
          value.mediaSessionId.let { writer.string.write(0u, it) }
          value.extendedDurationSeconds.let { writer.ushort.write(1u, it) }
        }
      }

      override fun getFieldValueById(tagId: UInt): Any? {
        if (tagId == CommandFields.mediaSessionId.tag) {
          return mediaSessionId
        }
        if (tagId == CommandFields.extendedDurationSeconds.tag) {
          return extendedDurationSeconds
        }
        return null
      }

      override fun toString(): String =
        "ExtendLiveViewCommand.Request(mediaSessionId=$mediaSessionId, extendedDurationSeconds=$extendedDurationSeconds)"

      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Request) {
          return false
        }
        if (mediaSessionId != other.mediaSessionId) {
          return false
        }
        if (extendedDurationSeconds != other.extendedDurationSeconds) {
          return false
        }
        return true
      }

      /**
       * Same fold as the talkback request: (session hash + 31) * 31 plus the OptionalValue hash.
       */
      override fun hashCode(): Int {
        return (mediaSessionId.hashCode() + 31) * 31 + extendedDurationSeconds.hashCode()
      }
    }

    /**
     * Single-field response that reuses tag 0 for the duration, unlike the start response where
     * the duration sits at tag 2.
     */
    public class Response(
      /** The live session duration in seconds. */
      val liveSessionDurationSeconds: UShort = 0u,
    ) : ClusterStruct {
      override val descriptor: StructDescriptor
        get() = CommandFields.StructDescriptor

      public enum class CommandFields(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        public val isNullable: Boolean,
      ) : Field {
        /** The live session duration in seconds. */
        liveSessionDurationSeconds("liveSessionDurationSeconds", 0u, "UShort", Type.UShort, false, NoOpDescriptor, false);

        public companion object {
          public val StructDescriptor: StructDescriptor = object : StructDescriptor {
            override val fields = CommandFields.entries.toDescriptorMap()

            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              // The map value must be a UShort; an Int of the same number fails the cast.
              return Response(liveSessionDurationSeconds = fields[liveSessionDurationSeconds] as UShort)
            }
          }
        }
      }

      /**
       * Unwraps under responseId, which is declared further down but is initialised before any
       * read can run, since object properties are set up when the object is first accessed.
       */
      public companion object Adapter : StructAdapter<Response> {
        override fun read(reader: ClusterPayloadReader): Response {
          reader.unwrapPayload(responseId)
          val payload = reader.readPayload()
          return Response(
            liveSessionDurationSeconds = payload.ushort.get(0u, "LiveSessionDurationSeconds"),
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.wrapPayload(responseId)
          value.liveSessionDurationSeconds.let { writer.ushort.write(0u, it) }
        }
      }

      override fun getFieldValueById(tagId: UInt): Any? {
        if (tagId == CommandFields.liveSessionDurationSeconds.tag) {
          return liveSessionDurationSeconds
        }
        return null
      }

      override fun toString(): String =
        "ExtendLiveViewCommand.Response(liveSessionDurationSeconds=$liveSessionDurationSeconds)"

      override fun equals(other: Any?): Boolean {
        if (this === other) {
          return true
        }
        if (other !is Response) {
          return false
        }
        if (liveSessionDurationSeconds != other.liveSessionDurationSeconds) {
          return false
        }
        return true
      }

      /**
       * UShort hashes to its numeric value, so a duration of 30 gives 30 + 31 = 61.
       */
      override fun hashCode(): Int {
        return liveSessionDurationSeconds.hashCode() + 31
      }
    }

    /**
     * Response command number 6, paired with request number 5.
     */
    public val responseId: ScopedCommandId = ScopedCommandId(WebRtcLiveViewTrait.id, 6u)

    /**
     * Only request fields are searched; response fields are not reachable through these lookups.
     */
    override fun getCommandRequestFieldById(tagId: UInt): Field? {
      val request = Request.CommandFields.entries.associateBy(Request.CommandFields::tag)
      return request[tagId]
    }

    override fun getCommandRequestFieldByName(name: String): Field? {
      val request = Request.CommandFields.entries.associateBy(Request.CommandFields::name)
      return request[name]
    }
  }

  /**
   * Concrete attribute holder; the defaults describe a cluster with no talkback type, empty
   * command lists, revision 0 and an attributeList that already lists tag 0 and the global tags.
   */
  public open class AttributesImpl(
    override val supportedTalkbackType: WebRtcLiveViewTrait.TalkbackType? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = listOf(0u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Copies every property from any Attributes implementation, so a value read by the Adapter can
     * be turned into an open, copyable instance.
     */
    public constructor(other: Attributes) : this(
      other.supportedTalkbackType,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    /**
     * Each parameter defaults to the current value, so callers name only the properties they
     * change.
     */
    public fun copy(
      supportedTalkbackType: WebRtcLiveViewTrait.TalkbackType? = this.supportedTalkbackType,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(supportedTalkbackType, generatedCommandList, acceptedCommandList, attributeList, featureMap, clusterRevision)

    /**
     * Accepts any Attributes, not only AttributesImpl, and compares all six properties in turn.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Attributes) {
        return false
      }
      if (supportedTalkbackType != other.supportedTalkbackType) {
        return false
      }
      if (generatedCommandList != other.generatedCommandList) {
        return false
      }
      if (acceptedCommandList != other.acceptedCommandList) {
        return false
      }
      if (attributeList != other.attributeList) {
        return false
      }
      if (featureMap != other.featureMap) {
        return false
      }
      return clusterRevision == other.clusterRevision
    }

    /**
     * Standard 31-multiplier fold starting at 1, with a null talkback type contributing 0.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (supportedTalkbackType?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * Prints the cluster name rather than the class name, followed by all six properties.
     */
    override fun toString(): String =
      "WebRtcLiveView(supportedTalkbackType=$supportedTalkbackType, generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=$featureMap, " +
        "clusterRevision=$clusterRevision)"

    public companion object {
      /**
       * Exposes the interface's codec under this class as well, so both names refer to the same
       * reader and writer.
       */
      public val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /**
   * Read-only view of the cluster's attributes; tag 0 holds the talkback type and tags 65528 to
   * 65533 hold the global attributes used by the Adapter.
   */
  public interface Attributes : ClusterStruct {
    /** The method of talkback that the device supports. */
    public val supportedTalkbackType: WebRtcLiveViewTrait.TalkbackType?

    /** A list of the command IDs that are generated by the server on this trait. */
    public val generatedCommandList: List<UInt>

    /** A list of the command IDs that can be accepted by the server on this trait. */
    public val acceptedCommandList: List<UInt>

    /** A list of the identifiers of the attributes present on this trait. */
    public val attributeList: List<UInt>

    /** A bitmap representing the various features available for this trait. */
    public val featureMap: UInt

    /** A version for the trait. */
    public val clusterRevision: UShort

    /**
     * Each implementation reports the same attribute table, regardless of its concrete class.
     */
    override val descriptor: StructDescriptor
      get() = WebRtcLiveView.Attribute.StructDescriptor

    /**
     * Matches the tag against each attribute in turn and returns null for any other tag, the same
     * as a null talkback type.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      if (tagId == WebRtcLiveView.Attribute.supportedTalkbackType.tag) {
        return supportedTalkbackType
      }
      if (tagId == WebRtcLiveView.Attribute.generatedCommandList.tag) {
        return generatedCommandList
      }
      if (tagId == WebRtcLiveView.Attribute.acceptedCommandList.tag) {
        return acceptedCommandList
      }
      if (tagId == WebRtcLiveView.Attribute.attributeList.tag) {
        return attributeList
      }
      if (tagId == WebRtcLiveView.Attribute.featureMap.tag) {
        return featureMap
      }
      if (tagId == WebRtcLiveView.Attribute.clusterRevision.tag) {
        return clusterRevision
      }
      return null
    }

    /**
     * Codec for the whole attribute struct, wrapped under the cluster id instead of a command id.
     */
    public companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Unwraps using the bare cluster id, so command payloads are not accepted here.
        reader.unwrapPayload(WebRtcLiveViewTrait.id)
        val payload = reader.readPayload()
        // Rebuilt from what the payload actually contains; the attributeList value in the payload,
        // if any, is never read.
        val presentAttributes = mutableListOf<UInt>()
        // getOptionalNullable tolerates both a missing tag and an explicit null; tag 0 is listed
        // as present only when a non-null value arrived, so a payload holding Renegotiation yields
        // an attributeList beginning with 0.
        val supportedTalkbackType = payload.enum(TalkbackType.adapter).getOptionalNullable(0u, "SupportedTalkbackType").also {
          if (it.isPresent && it.value != null) { presentAttributes += 0u }
        }.getOrNull()
        // The command lists are required reads, and their tags are appended unconditionally once
        // read.
        val generatedCommandList = payload.uint.getList(65528u, "GeneratedCommandList").also { presentAttributes += 65528u }
        val acceptedCommandList = payload.uint.getList(65529u, "AcceptedCommandList").also { presentAttributes += 65529u }
        // Tag 65531 is added without reading the payload, because the list being built is itself
        // that attribute.
        presentAttributes += 65531u
        // Required read; a payload without tag 65532 fails here rather than defaulting to zero.
        val featureMap = payload.uint.get(65532u, "FeatureMap").also { presentAttributes += 65532u }
        val clusterRevision = payload.ushort.get(65533u, "ClusterRevision").also { presentAttributes += 65533u }
        // Without tag 0 the rebuilt list is [65528, 65529, 65531, 65532, 65533], which then drives
        // whether write emits tag 0 under strict validation.
        return AttributesImpl(
          supportedTalkbackType = supportedTalkbackType,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = presentAttributes,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      /**
       * Mirror of read, wrapped under the cluster id; the global attributes are written
       * unconditionally after the optional one.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(WebRtcLiveViewTrait.id)
        // Under strict validation the optional attribute is only written when it is listed as present.
        if (!writer.strictOperationValidation || 0u in value.attributeList) {
          // The value may be null, and the enum writer receives it as is.
          value.supportedTalkbackType.let { writer.enum(TalkbackType.adapter).write(0u, it) }
        }
        value.generatedCommandList.let { writer.uint.writeList(65528u, it) }
        value.acceptedCommandList.let { writer.uint.writeList(65529u, it) }
        // Writes the list held by the value, so a list produced by read records which attributes
        // were present when it was decoded.
        value.attributeList.let { writer.uint.writeList(65531u, it) }
        value.featureMap.let { writer.uint.write(65532u, it) }
        value.clusterRevision.let { writer.ushort.write(65533u, it) }
      }
    }
  }
}
