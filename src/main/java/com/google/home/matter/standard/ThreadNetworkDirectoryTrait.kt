/*
 * Models a cluster that keeps a directory of Thread networks: three command descriptors (add,
 * remove, fetch an operational dataset) with their request and response structs, the cluster's
 * attribute set, and a network entry struct. Each of these structs has an adapter that reads it
 * from a ClusterPayloadReader or writes it to a ClusterPayloadWriter. Command adapters wrap or
 * unwrap the payload with the command's ScopedCommandId before touching tag 0, so read and write
 * must use the same id. Attributes are read into an immutable AttributesImpl that records which
 * attributes were present. MutableAttributes adds a tracked setter, so its adapter writes only
 * values changed since construction.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.HomeException
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.fieldSelect
import com.google.home.automation.TypedExpression
import com.google.home.matter.serialization.CanMutate
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.toDescriptorMap

/** The Thread Network Directory cluster, which manages a list of Thread networks. */
public object ThreadNetworkDirectoryTrait {
  /**
   * Cluster identity used to build every ScopedCommandId below and to wrap and unwrap attribute
   * payloads, so changing it changes what all the adapters expect.
   */
  public val id: ClusterId = ClusterId(0x0453U, "ThreadNetworkDirectory")

  /**
   * Descriptor for command number 0 under this cluster; its request carries a single operational
   * dataset at tag 0, and no response type is declared for it.
   */
  public object AddNetworkCommand : com.google.home.CommandDescriptor {
    override val requestId: ScopedCommandId = ScopedCommandId(ThreadNetworkDirectoryTrait.id, 0U)
    // Derived from the string form of requestId, so it follows the cluster id and command number
    // rather than being set by hand.
    override val commandId: String = requestId.toString()
    override val commandName: String = "AddNetworkCommand"
    // Tag-to-field map built from the request's field enum; with one constant it holds only tag 0.
    override val fields: Map<kotlin.UInt, com.google.home.Field> =
      Request.CommandFields.values().associateBy { it.tag }

    // Linear scan of the enum constants; any tag other than 0 yields null.
    override fun getCommandRequestFieldById(tagId: kotlin.UInt): com.google.home.Field? =
      Request.CommandFields.values().firstOrNull { it.tag == tagId }

    // Compares against the enum constant's name, which here matches its fieldName, so only the
    // exact, case-sensitive "operationalDataset" is found.
    override fun getCommandRequestFieldByName(name: String): com.google.home.Field? =
      Request.CommandFields.values().firstOrNull { it.name == name }

    // Defaults to a zero-length array, so a Request built without arguments still writes tag 0,
    // with an empty dataset.
    public class Request(public val operationalDataset: ByteArray = ByteArray(0)) :
      com.google.home.ClusterStruct {
      override val descriptor: com.google.home.StructDescriptor
        get() = CommandFields.StructDescriptor

      /**
       * Compares array contents, because ByteArray equality in Kotlin is by identity; two requests
       * holding equal bytes in different arrays are equal here.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false

        if (!operationalDataset.contentEquals(other.operationalDataset)) return false

        return true
      }

      /**
       * Uses contentHashCode so that requests equal by content also hash alike, keeping the
       * equals/hashCode contract.
       */
      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + operationalDataset.contentHashCode()
        return result
      }

      override fun toString(): String =
        "AddNetworkCommand.Request(operationalDataset=$operationalDataset)"

      /**
       * Returns the dataset for tag 0 and null for any other tag.
       */
      override fun getFieldValueById(tagId: kotlin.UInt): Any? =
        when (tagId) {
          CommandFields.operationalDataset.tag -> operationalDataset
          else -> null
        }

      /**
       * Each constant describes one request field to the generic Field lookups; isNullable lives
       * on the enum but is not among the Field overrides.
       */
      public enum class CommandFields(
        override val fieldName: String,
        override val tag: kotlin.UInt,
        override val typeName: String,
        override val typeEnum: com.google.home.Type,
        override val isList: Boolean,
        override val descriptor: com.google.home.Descriptor,
        val isNullable: Boolean,
      ) : com.google.home.Field {
        /**
         * Tag 0 here must agree with the literal 0U used by the Adapter's read and write.
         */
        operationalDataset(
          fieldName = "operationalDataset",
          tag = 0U,
          typeName = "ByteArray",
          typeEnum = com.google.home.Type.ByteArray,
          isList = false,
          descriptor = com.google.home.NoOpDescriptor,
          isNullable = false,
        );

        /**
         * Holds the descriptor that Request.descriptor returns, letting generic code rebuild a
         * Request from a field map.
         */
        companion object {
          val StructDescriptor: com.google.home.StructDescriptor =
            object : com.google.home.StructDescriptor {
              override val fields: Map<kotlin.UInt, com.google.home.Field> =
                CommandFields.entries.toDescriptorMap()

              // The cast throws if the map lacks the operationalDataset entry, since a null cannot
              // be cast to a non-null ByteArray, and it also throws if the entry holds another
              // type.
              override fun toStruct(fields: Map<com.google.home.Field, Any>): ClusterStruct {
                val operationalDataset: ByteArray =
                  fields[CommandFields.operationalDataset] as ByteArray

                return Request(operationalDataset)
              }
            }
        }
      }

      /**
       * Serializes the request; write wraps with AddNetworkCommand.requestId and read unwraps with
       * the same id, so both sides must reference this command.
       */
      public companion object Adapter : StructAdapter<Request> {
        /**
         * Unwrapping comes first so the reader sits inside the command payload before tag 0 is
         * read; tag 0 is read as required, not optional.
         */
        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(AddNetworkCommand.requestId)
          val payload = reader.readPayload()
          return Request(payload.bytearray.get(0U, "OperationalDataset"))
        }

        /**
         * Writes the wrapper before the field, mirroring the order read expects.
         */
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.wrapPayload(AddNetworkCommand.requestId)
          writer.bytearray.write(0U, value.operationalDataset)
        }
      }
    }
  }

  /**
   * The first three attributes are nullable because the reader treats them as optional; the
   * command lists, feature map and revision are read as required and so are non-null.
   */
  public interface Attributes : com.google.home.ClusterStruct {
    public val preferredExtendedPanId: ByteArray?
    public val threadNetworks: List<ThreadNetworkStruct>?
    public val threadNetworkTableSize: kotlin.UByte?
    public val generatedCommandList: List<kotlin.UInt>
    public val acceptedCommandList: List<kotlin.UInt>
    public val attributeList: List<kotlin.UInt>
    public val featureMap: kotlin.UInt
    public val clusterRevision: kotlin.UShort

    override val descriptor: com.google.home.StructDescriptor
      get() = ThreadNetworkDirectory.Attribute.StructDescriptor

    /**
     * Dispatches on the Attribute enum's tags rather than literals, so those tags must stay in
     * step with the literals 0, 1, 2 and 65528 to 65533 used by the adapter.
     */
    override fun getFieldValueById(tagId: kotlin.UInt): Any? =
      when (tagId) {
        ThreadNetworkDirectory.Attribute.preferredExtendedPanId.tag -> preferredExtendedPanId
        ThreadNetworkDirectory.Attribute.threadNetworks.tag -> threadNetworks
        ThreadNetworkDirectory.Attribute.threadNetworkTableSize.tag -> threadNetworkTableSize
        ThreadNetworkDirectory.Attribute.generatedCommandList.tag -> generatedCommandList
        ThreadNetworkDirectory.Attribute.acceptedCommandList.tag -> acceptedCommandList
        ThreadNetworkDirectory.Attribute.attributeList.tag -> attributeList
        ThreadNetworkDirectory.Attribute.featureMap.tag -> featureMap
        ThreadNetworkDirectory.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }

    /**
     * Reads a whole attribute payload into an AttributesImpl and writes any Attributes back out,
     * rebuilding attributeList from what is actually present.
     */
    public companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Attribute payloads are wrapped with the bare cluster id rather than a command id.
        reader.unwrapPayload(ThreadNetworkDirectoryTrait.id)
        // Registers ThreadNetworkStruct.Adapter against tag 1, the tag whose list holds those
        // structs.
        val payload = reader.readPayload(mapOf(1U to ThreadNetworkStruct.Adapter))
        // Ids of the attributes present in the payload.
        val attributeList = mutableListOf<kotlin.UInt>()

        // Tag 0 is recorded as present even when its value is null, unlike tags 1 and 2, which are
        // recorded only with a non-null value; a payload carrying tag 0 as null and tag 2 as null
        // gives an attributeList that starts with 0U and lacks 2U.
        val preferredExtendedPanIdValue =
          payload.bytearray.getOptionalNullable(0U, "PreferredExtendedPanId")
        if (preferredExtendedPanIdValue.isPresent) {
          attributeList.add(0U)
        }
        val preferredExtendedPanId = preferredExtendedPanIdValue.getOrNull()

        // Builds list elements through the ThreadNetworkStruct factory and class; an absent tag
        // and an explicit null both end as null after getOrNull.
        val threadNetworksValue =
          payload
            .RawFieldReader({ ThreadNetworkStruct() }, ThreadNetworkStruct::class)
            .getOptionalNullableList(1U, "ThreadNetworks")
        if (threadNetworksValue.isPresent && threadNetworksValue.value != null) {
          attributeList.add(1U)
        }
        val threadNetworks = threadNetworksValue.getOrNull()

        val threadNetworkTableSizeValue =
          payload.ubyte.getOptionalNullable(2U, "ThreadNetworkTableSize")
        if (threadNetworkTableSizeValue.isPresent && threadNetworkTableSizeValue.value != null) {
          attributeList.add(2U)
        }
        val threadNetworkTableSize = threadNetworkTableSizeValue.getOrNull()

        // Read as required, so the tag is always appended to attributeList once reading succeeds.
        val generatedCommandList = payload.uint.getList(65528U, "GeneratedCommandList")
        attributeList.add(65528U)

        val acceptedCommandList = payload.uint.getList(65529U, "AcceptedCommandList")
        attributeList.add(65529U)

        // 65531 is added without being read; the list being built here stands in for any
        // AttributeList carried in the payload.
        attributeList.add(65531U)

        // FeatureMap and ClusterRevision are required; a missing tag fails inside the reader
        // before AttributesImpl is built.
        val featureMap: kotlin.UInt = payload.uint.get(65532U, "FeatureMap")
        attributeList.add(65532U)

        val clusterRevision: kotlin.UShort = payload.ushort.get(65533U, "ClusterRevision")
        attributeList.add(65533U)

        // Arguments are positional and must follow AttributesImpl's constructor order; swapping
        // the two command lists would compile but mix their values.
        return AttributesImpl(
          preferredExtendedPanId,
          threadNetworks,
          threadNetworkTableSize,
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      }

      /**
       * Writes attributes in tag order, letting strict validation limit the optional ones to those
       * the instance declares.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        // Mutable instances go to their own adapter, which writes only changed values; without
        // this branch a MutableAttributes would be written in full.
        if (value is MutableAttributes) {
          MutableAttributes.Adapter.write(writer, value)
          return
        }
        // Same wrapper id that read unwraps, so a written payload can be read back by
        // Attributes.Adapter.
        writer.wrapPayload(ThreadNetworkDirectoryTrait.id)
        // With strict validation off, every optional attribute is written, even when null; with it
        // on, only listed ones are, so an attributeList of [0U, 65528U, 65529U, 65531U, 65532U,
        // 65533U] writes tag 0 and skips tags 1 and 2.
        if (!writer.strictOperationValidation || value.attributeList.contains(0U)) {
          writer.bytearray.write(0U, value.preferredExtendedPanId)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(1U)) {
          writer.struct(ThreadNetworkStruct.Adapter).writeList(1U, value.threadNetworks)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(2U)) {
          writer.ubyte.write(2U, value.threadNetworkTableSize)
        }
        // The command lists, attributeList, feature map and revision are written whatever the
        // validation mode, including attributeList itself at 65531.
        writer.uint.writeList(65528U, value.generatedCommandList)
        writer.uint.writeList(65529U, value.acceptedCommandList)
        writer.uint.writeList(65531U, value.attributeList)
        writer.uint.write(65532U, value.featureMap)
        writer.ushort.write(65533U, value.clusterRevision)
      }
    }
  }

  /**
   * Immutable snapshot of the attributes; the default attributeList names all eight tags, so under
   * strict validation a default instance writes every optional attribute.
   */
  public open class AttributesImpl(
    override val preferredExtendedPanId: ByteArray? = null,
    override val threadNetworks: List<ThreadNetworkStruct>? = null,
    override val threadNetworkTableSize: kotlin.UByte? = null,
    override val generatedCommandList: List<kotlin.UInt> = emptyList(),
    override val acceptedCommandList: List<kotlin.UInt> = emptyList(),
    override val attributeList: List<kotlin.UInt> =
      listOf(0U, 1U, 2U, 65528U, 65529U, 65531U, 65532U, 65533U),
    override val featureMap: kotlin.UInt = 0U,
    override val clusterRevision: kotlin.UShort = 0U,
  ) : Attributes, CanMutate<Attributes, MutableAttributes> {

    /**
     * Reads through the interface getters, so copying a MutableAttributes captures any value
     * assigned through its setter; mutate relies on this to freeze changes.
     */
    public constructor(
      other: Attributes
    ) : this(
      other.preferredExtendedPanId,
      other.threadNetworks,
      other.threadNetworkTableSize,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    /**
     * Passes references straight through, so arrays and lists are shared with the source instance,
     * not duplicated.
     */
    public fun copy(
      preferredExtendedPanId: ByteArray? = this.preferredExtendedPanId,
      threadNetworks: List<ThreadNetworkStruct>? = this.threadNetworks,
      threadNetworkTableSize: kotlin.UByte? = this.threadNetworkTableSize,
      generatedCommandList: List<kotlin.UInt> = this.generatedCommandList,
      acceptedCommandList: List<kotlin.UInt> = this.acceptedCommandList,
      attributeList: List<kotlin.UInt> = this.attributeList,
      featureMap: kotlin.UInt = this.featureMap,
      clusterRevision: kotlin.UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(
        preferredExtendedPanId,
        threadNetworks,
        threadNetworkTableSize,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )

    /**
     * Accepts any Attributes, not only AttributesImpl; the nullable contentEquals treats two null
     * pan ids as equal and compares non-null ones byte by byte.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false

      if (!preferredExtendedPanId.contentEquals(other.preferredExtendedPanId)) return false
      if (threadNetworks != other.threadNetworks) return false
      if (threadNetworkTableSize != other.threadNetworkTableSize) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Null optional values contribute 0, and the pan id is hashed by content to stay consistent
     * with equals.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (preferredExtendedPanId?.contentHashCode() ?: 0)
      result = 31 * result + (threadNetworks?.hashCode() ?: 0)
      result = 31 * result + (threadNetworkTableSize?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * Wraps this snapshot in a MutableAttributes, lets init change it, then copies it into a new
     * AttributesImpl; the result is not mutable, so Attributes.Adapter.write writes it in full
     * rather than only the changes.
     */
    override fun mutate(init: (MutableAttributes) -> Unit): Attributes {
      val attributes = MutableAttributes(this)
      init(attributes)
      return AttributesImpl(attributes)
    }

    override fun toString(): String =
      "ThreadNetworkDirectory(preferredExtendedPanId=$preferredExtendedPanId, " +
        "threadNetworks=$threadNetworks, " +
        "threadNetworkTableSize=$threadNetworkTableSize, " +
        "generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, " +
        "featureMap=$featureMap, " +
        "clusterRevision=$clusterRevision)"

    /**
     * Exposes the same adapter object as Attributes.Adapter, so AttributesImpl.Adapter and
     * Attributes.Adapter are interchangeable.
     */
    public companion object {
      public val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /**
   * Request and response use separate command numbers, 2 and 3, under the same cluster; each
   * struct's adapter wraps and unwraps with its own id.
   */
  public object GetOperationalDatasetCommand : com.google.home.CommandDescriptor {
    override val requestId: ScopedCommandId = ScopedCommandId(ThreadNetworkDirectoryTrait.id, 2U)
    override val commandId: String = requestId.toString()
    override val commandName: String = "GetOperationalDatasetCommand"
    /**
     * Covers request fields only; the response's operationalDataset is not reachable through these
     * lookups.
     */
    override val fields: Map<kotlin.UInt, com.google.home.Field> =
      Request.CommandFields.values().associateBy { it.tag }
    /**
     * Used only by Response.Adapter, giving the response its own wrapper id.
     */
    public val responseId: ScopedCommandId = ScopedCommandId(ThreadNetworkDirectoryTrait.id, 3U)

    override fun getCommandRequestFieldById(tagId: kotlin.UInt): com.google.home.Field? =
      Request.CommandFields.values().firstOrNull { it.tag == tagId }

    override fun getCommandRequestFieldByName(name: String): com.google.home.Field? =
      Request.CommandFields.values().firstOrNull { it.name == name }

    /**
     * Selects a network by extended PAN id; the default is an empty array, which is still written
     * at tag 0.
     */
    public class Request(public val extendedPanId: ByteArray = ByteArray(0)) :
      com.google.home.ClusterStruct {
      override val descriptor: com.google.home.StructDescriptor
        get() = CommandFields.StructDescriptor

      /**
       * Content comparison of the id bytes, as with the other byte-array structs here.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false

        if (!extendedPanId.contentEquals(other.extendedPanId)) return false

        return true
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + extendedPanId.contentHashCode()
        return result
      }

      override fun toString(): String =
        "GetOperationalDatasetCommand.Request(extendedPanId=$extendedPanId)"

      /**
       * Only tag 0 maps to a value; other tags return null.
       */
      override fun getFieldValueById(tagId: kotlin.UInt): Any? =
        when (tagId) {
          CommandFields.extendedPanId.tag -> extendedPanId
          else -> null
        }

      /**
       * Single-field enum; its tag 0 must match the literal used by the request adapter.
       */
      public enum class CommandFields(
        override val fieldName: String,
        override val tag: kotlin.UInt,
        override val typeName: String,
        override val typeEnum: com.google.home.Type,
        override val isList: Boolean,
        override val descriptor: com.google.home.Descriptor,
        val isNullable: Boolean,
      ) : com.google.home.Field {
        extendedPanId(
          fieldName = "extendedPanId",
          tag = 0U,
          typeName = "ByteArray",
          typeEnum = com.google.home.Type.ByteArray,
          isList = false,
          descriptor = com.google.home.NoOpDescriptor,
          isNullable = false,
        );

        companion object {
          val StructDescriptor: com.google.home.StructDescriptor =
            object : com.google.home.StructDescriptor {
              override val fields: Map<kotlin.UInt, com.google.home.Field> =
                CommandFields.entries.toDescriptorMap()

              // Throws if extendedPanId is missing from the map or is not a ByteArray.
              override fun toStruct(fields: Map<com.google.home.Field, Any>): ClusterStruct {
                val extendedPanId: ByteArray = fields[CommandFields.extendedPanId] as ByteArray

                return Request(extendedPanId)
              }
            }
        }
      }

      /**
       * Wraps and unwraps with requestId, and the field is read as required.
       */
      public companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(GetOperationalDatasetCommand.requestId)
          val payload = reader.readPayload()
          return Request(payload.bytearray.get(0U, "ExtendedPanId"))
        }

        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.wrapPayload(GetOperationalDatasetCommand.requestId)
          writer.bytearray.write(0U, value.extendedPanId)
        }
      }
    }

    /**
     * Carries the dataset returned for a requested PAN id; an instance built without arguments
     * holds an empty array.
     */
    public class Response(public val operationalDataset: ByteArray = ByteArray(0)) :
      com.google.home.ClusterStruct {
      override val descriptor: com.google.home.StructDescriptor
        get() = CommandFields.StructDescriptor

      /**
       * Compares dataset bytes, not array identity.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false

        if (!operationalDataset.contentEquals(other.operationalDataset)) return false

        return true
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + operationalDataset.contentHashCode()
        return result
      }

      override fun toString(): String =
        "GetOperationalDatasetCommand.Response(operationalDataset=$operationalDataset)"

      /**
       * Returns the dataset for tag 0 and null for any other tag.
       */
      override fun getFieldValueById(tagId: kotlin.UInt): Any? =
        when (tagId) {
          CommandFields.operationalDataset.tag -> operationalDataset
          else -> null
        }

      /**
       * The response's own field enum, separate from the request's even though both use tag 0.
       */
      public enum class CommandFields(
        override val fieldName: String,
        override val tag: kotlin.UInt,
        override val typeName: String,
        override val typeEnum: com.google.home.Type,
        override val isList: Boolean,
        override val descriptor: com.google.home.Descriptor,
        val isNullable: Boolean,
      ) : com.google.home.Field {
        operationalDataset(
          fieldName = "operationalDataset",
          tag = 0U,
          typeName = "ByteArray",
          typeEnum = com.google.home.Type.ByteArray,
          isList = false,
          descriptor = com.google.home.NoOpDescriptor,
          isNullable = false,
        );

        companion object {
          val StructDescriptor: com.google.home.StructDescriptor =
            object : com.google.home.StructDescriptor {
              override val fields: Map<kotlin.UInt, com.google.home.Field> =
                CommandFields.entries.toDescriptorMap()

              // Throws if the operationalDataset entry is absent or has another type.
              override fun toStruct(fields: Map<com.google.home.Field, Any>): ClusterStruct {
                val operationalDataset: ByteArray =
                  fields[CommandFields.operationalDataset] as ByteArray

                return Response(operationalDataset)
              }
            }
        }
      }

      /**
       * Uses responseId, not requestId, on both read and write.
       */
      public companion object Adapter : StructAdapter<Response> {
        override fun read(reader: ClusterPayloadReader): Response {
          reader.unwrapPayload(GetOperationalDatasetCommand.responseId)
          val payload = reader.readPayload()
          return Response(payload.bytearray.get(0U, "OperationalDataset"))
        }

        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.wrapPayload(GetOperationalDatasetCommand.responseId)
          writer.bytearray.write(0U, value.operationalDataset)
        }
      }
    }
  }

  /**
   * Copies every attribute into the inherited constructor, but only preferredExtendedPanId can be
   * reassigned; all other values stay as they were at construction.
   */
  public class MutableAttributes(
    attributes: Attributes
  ) :
    AttributesImpl(
      attributes.preferredExtendedPanId,
      attributes.threadNetworks,
      attributes.threadNetworkTableSize,
      attributes.generatedCommandList,
      attributes.acceptedCommandList,
      attributes.attributeList,
      attributes.featureMap,
      attributes.clusterRevision,
    ) {
    /**
     * Tells "set to null" apart from "never set": once assigned, even a null is reported and
     * written. It is internal so the adapter below can read it.
     */
    internal var _isPreferredExtendedPanIdSet: Boolean = false
    internal var _preferredExtendedPanId: ByteArray? = null

    /**
     * Falls back to the inherited value until assigned; constructed with a two-byte pan id and
     * then set to null, it returns null, the flag becomes true, and the adapter writes null at tag
     * 0.
     */
    override var preferredExtendedPanId: ByteArray?
      get() =
        if (_isPreferredExtendedPanIdSet) _preferredExtendedPanId
        else super.preferredExtendedPanId
      set(value) {
        _isPreferredExtendedPanIdSet = true
        _preferredExtendedPanId = value
      }

    /**
     * Requires the other object to be a MutableAttributes before comparing values through
     * AttributesImpl.equals; hashCode is inherited unchanged.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MutableAttributes) return false
      return super.equals(other)
    }

    /**
     * Prefixes the inherited description.
     */
    override fun toString(): String = "ThreadNetworkDirectory.MutableAttributes(${super.toString()})"

    /**
     * Reads like Attributes.Adapter but wraps the result, so a freshly read instance has no values
     * marked as set.
     */
    public companion object Adapter : StructAdapter<MutableAttributes> {
      /**
       * The set flag starts false here, so writing this instance straight back emits only the
       * wrapper.
       */
      override fun read(reader: ClusterPayloadReader): MutableAttributes =
        MutableAttributes(Attributes.Adapter.read(reader))

      /**
       * Emits only assigned values; with none assigned, only the cluster wrapper is written.
       */
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.wrapPayload(ThreadNetworkDirectoryTrait.id)
        // Only values set on this instance are written.
        if (value._isPreferredExtendedPanIdSet) {
          // Under strict validation, an assigned pan id is rejected when attributeList lacks 0U,
          // and the error names the property; the wrapper has already been written by then.
          if (writer.strictOperationValidation && !value.attributeList.contains(0U)) {
            throw HomeException.invalidArgument("preferredExtendedPanId")
          }
          // Writes the backing field, not the getter, so the assigned value, null included, is
          // what goes out.
          writer.bytearray.write(0U, value._preferredExtendedPanId)
        }
      }
    }
  }

  /**
   * Descriptor for command number 1, which takes an extended PAN id and declares no response.
   */
  public object RemoveNetworkCommand : com.google.home.CommandDescriptor {
    override val requestId: ScopedCommandId = ScopedCommandId(ThreadNetworkDirectoryTrait.id, 1U)
    override val commandId: String = requestId.toString()
    override val commandName: String = "RemoveNetworkCommand"
    /**
     * Tag-to-field map for the single request field, tag 0.
     */
    override val fields: Map<kotlin.UInt, com.google.home.Field> =
      Request.CommandFields.values().associateBy { it.tag }

    override fun getCommandRequestFieldById(tagId: kotlin.UInt): com.google.home.Field? =
      Request.CommandFields.values().firstOrNull { it.tag == tagId }

    override fun getCommandRequestFieldByName(name: String): com.google.home.Field? =
      Request.CommandFields.values().firstOrNull { it.name == name }

    /**
     * Default empty id, written as a zero-length array at tag 0.
     */
    public class Request(public val extendedPanId: ByteArray = ByteArray(0)) :
      com.google.home.ClusterStruct {
      override val descriptor: com.google.home.StructDescriptor
        get() = CommandFields.StructDescriptor

      /**
       * Content equality on the id bytes.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false

        if (!extendedPanId.contentEquals(other.extendedPanId)) return false

        return true
      }

      override fun hashCode(): Int {
        var result = 1
        result = 31 * result + extendedPanId.contentHashCode()
        return result
      }

      override fun toString(): String = "RemoveNetworkCommand.Request(extendedPanId=$extendedPanId)"

      /**
       * Returns the id for tag 0 and null for any other tag.
       */
      override fun getFieldValueById(tagId: kotlin.UInt): Any? =
        when (tagId) {
          CommandFields.extendedPanId.tag -> extendedPanId
          else -> null
        }

      /**
       * Field enum for the request; tag 0 must stay aligned with the adapter literals.
       */
      public enum class CommandFields(
        override val fieldName: String,
        override val tag: kotlin.UInt,
        override val typeName: String,
        override val typeEnum: com.google.home.Type,
        override val isList: Boolean,
        override val descriptor: com.google.home.Descriptor,
        val isNullable: Boolean,
      ) : com.google.home.Field {
        extendedPanId(
          fieldName = "extendedPanId",
          tag = 0U,
          typeName = "ByteArray",
          typeEnum = com.google.home.Type.ByteArray,
          isList = false,
          descriptor = com.google.home.NoOpDescriptor,
          isNullable = false,
        );

        companion object {
          val StructDescriptor: com.google.home.StructDescriptor =
            object : com.google.home.StructDescriptor {
              override val fields: Map<kotlin.UInt, com.google.home.Field> =
                CommandFields.entries.toDescriptorMap()

              // Throws if extendedPanId is absent from the map or is not a ByteArray.
              override fun toStruct(fields: Map<com.google.home.Field, Any>): ClusterStruct {
                val extendedPanId: ByteArray = fields[CommandFields.extendedPanId] as ByteArray

                return Request(extendedPanId)
              }
            }
        }
      }

      /**
       * Wraps and unwraps with RemoveNetworkCommand.requestId; read treats tag 0 as required.
       */
      public companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          reader.unwrapPayload(RemoveNetworkCommand.requestId)
          val payload = reader.readPayload()
          return Request(payload.bytearray.get(0U, "ExtendedPanId"))
        }

        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.wrapPayload(RemoveNetworkCommand.requestId)
          writer.bytearray.write(0U, value.extendedPanId)
        }
      }
    }
  }

  /**
   * One entry in the attribute list at tag 1; defaults are an empty id, an empty name and zeros.
   */
  public class ThreadNetworkStruct(
    public val extendedPanId: ByteArray = ByteArray(0),
    public val networkName: String = "",
    public val channel: kotlin.UShort = 0U,
    public val activeTimestamp: kotlin.ULong = 0UL,
  ) : com.google.home.ClusterStruct {
    /**
     * The descriptor is the companion Adapter itself, which serves as both StructAdapter and
     * StructDescriptor.
     */
    override val descriptor: com.google.home.StructDescriptor
      get() = Adapter

    /**
     * Byte-array content for the id, value equality for the other three fields.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ThreadNetworkStruct) return false

      if (!extendedPanId.contentEquals(other.extendedPanId)) return false
      if (networkName != other.networkName) return false
      if (channel != other.channel) return false
      return activeTimestamp == other.activeTimestamp
    }

    /**
     * Hashes the id by content so that equal entries hash alike.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + extendedPanId.contentHashCode()
      result = 31 * result + networkName.hashCode()
      result = 31 * result + channel.hashCode()
      result = 31 * result + activeTimestamp.hashCode()
      return result
    }

    override fun toString(): String =
      "ThreadNetworkStruct(extendedPanId=$extendedPanId, networkName=$networkName, " +
        "channel=$channel, activeTimestamp=$activeTimestamp)"

    /**
     * Dispatches by StructFields tags 0 to 3; any other tag yields null.
     */
    override fun getFieldValueById(tagId: kotlin.UInt): Any? =
      when (tagId) {
        StructFields.extendedPanId.tag -> extendedPanId
        StructFields.networkName.tag -> networkName
        StructFields.channel.tag -> channel
        StructFields.activeTimestamp.tag -> activeTimestamp
        else -> null
      }

    /**
     * Tags 0 to 3 must match the literals in Adapter.read and write; every field is declared
     * non-nullable and not a list.
     */
    public enum class StructFields(
      override val fieldName: String,
      override val tag: kotlin.UInt,
      override val typeName: String,
      override val typeEnum: com.google.home.Type,
      override val isList: Boolean,
      override val descriptor: com.google.home.Descriptor,
      val isNullable: Boolean,
    ) : com.google.home.Field {
      extendedPanId(
        fieldName = "extendedPanId",
        tag = 0U,
        typeName = "ByteArray",
        typeEnum = com.google.home.Type.ByteArray,
        isList = false,
        descriptor = com.google.home.NoOpDescriptor,
        isNullable = false,
      ),
      networkName(
        fieldName = "networkName",
        tag = 1U,
        typeName = "String",
        typeEnum = com.google.home.Type.String,
        isList = false,
        descriptor = com.google.home.NoOpDescriptor,
        isNullable = false,
      ),
      channel(
        fieldName = "channel",
        tag = 2U,
        typeName = "UShort",
        typeEnum = com.google.home.Type.UShort,
        isList = false,
        descriptor = com.google.home.NoOpDescriptor,
        isNullable = false,
      ),
      activeTimestamp(
        fieldName = "activeTimestamp",
        tag = 3U,
        typeName = "ULong",
        typeEnum = com.google.home.Type.ULong,
        isList = false,
        descriptor = com.google.home.NoOpDescriptor,
        isNullable = false,
      ),
    }

    /**
     * Serves as both adapter and descriptor for the struct, and also supplies typed field
     * selectors for automation expressions.
     */
    public companion object Adapter :
      StructAdapter<ThreadNetworkStruct>, com.google.home.StructDescriptor {
      /**
       * Built from all four StructFields entries.
       */
      override val fields: Map<kotlin.UInt, com.google.home.Field> =
        StructFields.entries.toDescriptorMap()

      /**
       * Each selector wraps fieldSelect with the matching StructFields constant, yielding an
       * expression of that field's type.
       */
      public val TypedExpression<out ThreadNetworkStruct>.extendedPanId: TypedExpression<ByteArray>
        get() = fieldSelect(this, StructFields.extendedPanId)

      public val TypedExpression<out ThreadNetworkStruct>.networkName: TypedExpression<String>
        get() = fieldSelect(this, StructFields.networkName)

      public val TypedExpression<out ThreadNetworkStruct>.channel: TypedExpression<kotlin.UShort>
        get() = fieldSelect(this, StructFields.channel)

      public val TypedExpression<out ThreadNetworkStruct>.activeTimestamp: TypedExpression<kotlin.ULong>
        get() = fieldSelect(this, StructFields.activeTimestamp)

      /**
       * Does not unwrap any id, since entries are read nested inside the attribute payload; all
       * four fields are read as required.
       */
      override fun read(reader: ClusterPayloadReader): ThreadNetworkStruct {
        val payload = reader.readPayload()
        return ThreadNetworkStruct(
          payload.bytearray.get(0U, "ExtendedPanId"),
          payload.string.get(1U, "NetworkName"),
          payload.ushort.get(2U, "Channel"),
          payload.ulong.get(3U, "ActiveTimestamp"),
        )
      }

      /**
       * Each cast throws if its field is missing or holds another type, so a partial map cannot
       * build an entry.
       */
      override fun toStruct(fields: Map<com.google.home.Field, Any>): ClusterStruct {
        val extendedPanId: ByteArray = fields[StructFields.extendedPanId] as ByteArray
        val networkName: String = fields[StructFields.networkName] as String
        val channel: kotlin.UShort = fields[StructFields.channel] as kotlin.UShort
        val activeTimestamp: kotlin.ULong = fields[StructFields.activeTimestamp] as kotlin.ULong

        return ThreadNetworkStruct(extendedPanId, networkName, channel, activeTimestamp)
      }

      /**
       * Writes no wrapper, mirroring read, and emits tags 0 to 3 in order.
       */
      override fun write(writer: ClusterPayloadWriter, value: ThreadNetworkStruct) {
        writer.bytearray.write(0U, value.extendedPanId)
        writer.string.write(1U, value.networkName)
        writer.ushort.write(2U, value.channel)
        writer.ulong.write(3U, value.activeTimestamp)
      }
    }
  }
}
