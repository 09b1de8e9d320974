/*
 * Exposes a CommodityTariffTrait.Attributes snapshot, paired with trait metadata and a
 * MatterTraitClient, as a CommodityTariff. Attribute reads delegate directly to the snapshot. The
 * two commands, GetDayEntry and GetTariffComponent, each come in two forms. The suspend form
 * builds a Request from the given id and passes it to sendCommand with the request and response
 * adapters, returning the decoded Response. The batchable form builds the same request through
 * createObjectCommand and wraps it with the response adapter in a BatchableCommand, without
 * sending anything here. Equality and hashing cover only metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Matter implementation for [CommodityTariff]. */
internal class CommodityTariffImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: CommodityTariffTrait.Attributes,
) : MatterTraitImpl(metadata, client), CommodityTariff, CommodityTariffTrait.Attributes {
  /**
   * An attribute counts as supported only when its tag appears in the snapshot's attributeList.
   */
  override fun supports(attribute: CommodityTariff.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  /**
   * Command support is checked against acceptedCommandList rather than attributeList. A command
   * that is absent from that list reports false even if the attribute side lists related data.
   */
  override fun supports(command: CommodityTariff.Command): Boolean =
    attributes.acceptedCommandList.contains(command.tag)

  override fun toString(): String = attributes.toString()

  /**
   * The client does not take part in equality, matching hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CommodityTariffImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Folds attributes into the metadata hash with multiplier 31, using exactly the fields that
   * equals compares.
   */
  override fun hashCode(): Int {
    var result = metadata.hashCode()
    result = 31 * result + attributes.hashCode()
    return result
  }

  /**
   * The request wraps only dayEntryId. The request adapter encodes it, and the response adapter
   * decodes the reply into GetDayEntryCommand.Response when this suspend call resumes.
   */
  override suspend fun getDayEntry(dayEntryId: UInt): CommodityTariffTrait.GetDayEntryCommand.Response =
    sendCommand(
      CommodityTariffTrait.GetDayEntryCommand.requestId,
      request = CommodityTariffTrait.GetDayEntryCommand.Request(dayEntryId = dayEntryId),
      requestAdapter = CommodityTariffTrait.GetDayEntryCommand.Request.Adapter,
      responseAdapter = CommodityTariffTrait.GetDayEntryCommand.Response.Adapter,
      false,
    )

  /**
   * Uses the same request id, request and request adapter as getDayEntry, but goes through
   * createObjectCommand instead of sendCommand. The response adapter therefore travels inside the
   * BatchableCommand instead of being applied here.
   */
  override fun getDayEntryBatchable(
    dayEntryId: UInt
  ): BatchableCommand<CommodityTariffTrait.GetDayEntryCommand.Response> =
    BatchableCommand(
      command =
        createObjectCommand(
          CommodityTariffTrait.GetDayEntryCommand.requestId,
          request = CommodityTariffTrait.GetDayEntryCommand.Request(dayEntryId = dayEntryId),
          requestAdapter = CommodityTariffTrait.GetDayEntryCommand.Request.Adapter,
          false,
        ),
      responseAdapter = CommodityTariffTrait.GetDayEntryCommand.Response.Adapter,
    )

  /**
   * Mirrors getDayEntry, differing only in sending tariffComponentId under the GetTariffComponent
   * request id and adapters.
   */
  override suspend fun getTariffComponent(
    tariffComponentId: UInt
  ): CommodityTariffTrait.GetTariffComponentCommand.Response =
    sendCommand(
      CommodityTariffTrait.GetTariffComponentCommand.requestId,
      request =
        CommodityTariffTrait.GetTariffComponentCommand.Request(tariffComponentId = tariffComponentId),
      requestAdapter = CommodityTariffTrait.GetTariffComponentCommand.Request.Adapter,
      responseAdapter = CommodityTariffTrait.GetTariffComponentCommand.Response.Adapter,
      false,
    )

  /**
   * Batchable counterpart of getTariffComponent, assembled in the same way as
   * getDayEntryBatchable.
   */
  override fun getTariffComponentBatchable(
    tariffComponentId: UInt
  ): BatchableCommand<CommodityTariffTrait.GetTariffComponentCommand.Response> =
    BatchableCommand(
      command =
        createObjectCommand(
          CommodityTariffTrait.GetTariffComponentCommand.requestId,
          request =
            CommodityTariffTrait.GetTariffComponentCommand.Request(
              tariffComponentId = tariffComponentId
            ),
          requestAdapter = CommodityTariffTrait.GetTariffComponentCommand.Request.Adapter,
          false,
        ),
      responseAdapter = CommodityTariffTrait.GetTariffComponentCommand.Response.Adapter,
    )

  /**
   * Most tariff attributes are nullable and are returned exactly as the snapshot holds them, with
   * no defaulting or validation in this class.
   */
  override val tariffInfo: CommodityTariffTrait.TariffInformationStruct?
    get() = attributes.tariffInfo

  override val defaultRandomizationOffset: Short?
    get() = attributes.defaultRandomizationOffset

  override val defaultRandomizationType: CommodityTariffTrait.DayEntryRandomizationTypeEnum?
    get() = attributes.defaultRandomizationType

  override val currentDay: CommodityTariffTrait.DayStruct?
    get() = attributes.currentDay

  override val nextDay: CommodityTariffTrait.DayStruct?
    get() = attributes.nextDay

  override val currentDayEntry: CommodityTariffTrait.DayEntryStruct?
    get() = attributes.currentDayEntry

  override val currentDayEntryDate: UInt?
    get() = attributes.currentDayEntryDate

  override val nextDayEntry: CommodityTariffTrait.DayEntryStruct?
    get() = attributes.nextDayEntry

  override val nextDayEntryDate: UInt?
    get() = attributes.nextDayEntryDate

  override val tariffUnit: CommodityTariffTrait.TariffUnitEnum?
    get() = attributes.tariffUnit

  override val startDate: UInt?
    get() = attributes.startDate

  /**
   * Unlike the raw UInt exposed by CommodityMetering, the feature map here is typed as
   * CommodityTariffTrait.Feature and is still read straight from the snapshot.
   */
  override val featureMap: CommodityTariffTrait.Feature
    get() = attributes.featureMap

  override val clusterRevision: UShort
    get() = attributes.clusterRevision

  override val descriptor: StructDescriptor
    get() = attributes.descriptor

  override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  override val attributeList: List<UInt>
    get() = attributes.attributeList

  /**
   * List-valued attributes are passed through as the snapshot's own lists, so null and empty stay
   * distinct for callers.
   */
  override val tariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?
    get() = attributes.tariffComponents

  override val tariffPeriods: List<CommodityTariffTrait.TariffPeriodStruct>?
    get() = attributes.tariffPeriods

  override val dayPatterns: List<CommodityTariffTrait.DayPatternStruct>?
    get() = attributes.dayPatterns

  override val calendarPeriods: List<CommodityTariffTrait.CalendarPeriodStruct>?
    get() = attributes.calendarPeriods

  override val individualDays: List<CommodityTariffTrait.DayStruct>?
    get() = attributes.individualDays

  override val currentTariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?
    get() = attributes.currentTariffComponents

  override val nextTariffComponents: List<CommodityTariffTrait.TariffComponentStruct>?
    get() = attributes.nextTariffComponents

  override val dayEntries: List<CommodityTariffTrait.DayEntryStruct>?
    get() = attributes.dayEntries

  /**
   * Tag lookups are forwarded unchanged to the snapshot.
   */
  override fun getFieldValueById(tagId: UInt): Any? = attributes.getFieldValueById(tagId)
}
