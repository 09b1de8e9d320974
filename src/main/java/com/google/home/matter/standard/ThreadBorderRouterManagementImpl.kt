/*
 * Exposes a Thread border router management trait by turning each command into a call to the
 * inherited sendCommand, which suspends until the call completes, or into a BatchableCommand built
 * from createObjectCommand for later dispatch. Attribute reads are delegated to the supplied
 * attributes object. The two get commands pass false as the final flag and decode a reply through
 * their Response.Adapter, while the two set commands pass true and return Unit. For the optional
 * breadcrumb, a presence flag separates "left unset" from "set to 0". supports checks tags against
 * lists read from attributes, and equality compares metadata and attributes only.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.OptionalValue

/** Impl for [ThreadBorderRouterManagement] trait. */
internal class ThreadBorderRouterManagementImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    internal val attributes: ThreadBorderRouterManagementTrait.Attributes,
) : ThreadBorderRouterManagement, MatterTraitImpl(metadata, client),
  ThreadBorderRouterManagementTrait.Attributes by attributes {
  /**
   * The Request takes no fields, so only the request id and the two adapters differ between the
   * get commands; the result is whatever the Response adapter decodes.
   */
  override suspend fun getActiveDatasetRequest() =
      sendCommand(
          ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.requestId,
          ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.Request(),
          ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.Request
              .Adapter,
          ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.Response
              .Adapter,
          false,
      )

  /**
   * Builds the same request as getActiveDatasetRequest but sends nothing; the Response adapter
   * travels with the command so a batched reply can still be decoded.
   */
  override fun getActiveDatasetRequestBatchable() =
      BatchableCommand(
          createObjectCommand(
              ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.requestId,
              ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.Request(),
              ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.Request
                  .Adapter,
              false,
          ),
          ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.Response
              .Adapter,
      )

  /**
   * Mirrors getActiveDatasetRequest, differing only in the command's request id, Request type and
   * adapters.
   */
  override suspend fun getPendingDatasetRequest() =
      sendCommand(
          ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.requestId,
          ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.Request(),
          ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.Request
              .Adapter,
          ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.Response
              .Adapter,
          false,
      )

  override fun getPendingDatasetRequestBatchable() =
      BatchableCommand(
          createObjectCommand(
              ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.requestId,
              ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.Request(),
              ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.Request
                  .Adapter,
              false,
          ),
          ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.Response
              .Adapter,
      )

  override suspend fun setActiveDatasetRequest(
      activeDataset: ByteArray,
      optionalArgs:
          ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand
          .OptionalArgs
          .() -> Unit,
  ) {
    // The breadcrumb property defaults to 0u, so its value alone cannot show whether the caller
    // set it; the one-slot presence array records that instead.
    val optionalValues =
        object : ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.OptionalArgs {
          // Tracks whether the breadcrumb was explicitly set.
          private val presence = BooleanArray(1)

          override var breadcrumb: ULong = 0u
            set(value) {
              // Any assignment marks the field present, including an explicit 0u, so breadcrumb =
              // 0u is sent as present(0) rather than absent.
              presence[0] = true
              field = value
            }

          // For example, optionalArgs = { breadcrumb = 5u } gives present(5), while an empty
          // lambda gives absent().
          fun breadcrumbAsOptional(): OptionalValue<ULong> =
              if (presence[0]) OptionalValue.present(breadcrumb) else OptionalValue.absent()
        }
    // Has to run before the Request is built; otherwise breadcrumbAsOptional would always return
    // absent().
    optionalValues.optionalArgs()
    // No response adapter is passed here, so the call returns Unit once sendCommand completes.
    sendCommand(
        ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.requestId,
        ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.Request(
            activeDataset,
            optionalValues.breadcrumbAsOptional(),
        ),
        ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.Request
            .Adapter,
        true,
    )
  }

  /**
   * Repeats the optional-argument handling of setActiveDatasetRequest; a change to one copy must
   * be made in the other.
   */
  override fun setActiveDatasetRequestBatchable(
      activeDataset: ByteArray,
      optionalArgs:
          ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand
          .OptionalArgs
          .() -> Unit
      ,
  ) = run {
        val optionalValues =
            object : ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.OptionalArgs {
              // Tracks whether the breadcrumb was explicitly set.
              private val presence = BooleanArray(1)

              override var breadcrumb: ULong = 0u
                set(value) {
                  presence[0] = true
                  field = value
                }

              fun breadcrumbAsOptional(): OptionalValue<ULong> =
                  if (presence[0]) OptionalValue.present(breadcrumb) else OptionalValue.absent()
            }
        optionalValues.optionalArgs()
        // The type argument is given as Unit because no response adapter is supplied to infer it
        // from.
        BatchableCommand<Unit>(
            createObjectCommand(
                ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.requestId,
                ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.Request(
                    activeDataset,
                    optionalValues.breadcrumbAsOptional(),
                ),
                ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.Request
                    .Adapter,
                true,
            )
        )
      }

  /**
   * Takes no optional arguments, so the dataset is the only field in the Request.
   */
  override suspend fun setPendingDatasetRequest(pendingDataset: ByteArray) {
    sendCommand(
        ThreadBorderRouterManagementTrait.SetPendingDatasetRequestCommand.requestId,
        ThreadBorderRouterManagementTrait.SetPendingDatasetRequestCommand.Request(
            pendingDataset
        ),
        ThreadBorderRouterManagementTrait.SetPendingDatasetRequestCommand.Request
            .Adapter,
        true,
    )
  }

  override fun setPendingDatasetRequestBatchable(pendingDataset: ByteArray) =
      BatchableCommand<Unit>(
          createObjectCommand(
              ThreadBorderRouterManagementTrait.SetPendingDatasetRequestCommand.requestId,
              ThreadBorderRouterManagementTrait.SetPendingDatasetRequestCommand.Request(
                  pendingDataset
              ),
              ThreadBorderRouterManagementTrait.SetPendingDatasetRequestCommand.Request
                  .Adapter,
              true,
          )
      )

  /**
   * The tag is converted to UInt so it can be looked up in acceptedCommandList; a command not in
   * that list yields false.
   */
  override fun supports(command: ThreadBorderRouterManagement.Command) =
      command.tag.toUInt() in acceptedCommandList

  /**
   * Reads attributeList from the delegated attributes, so the answer follows whatever that object
   * currently reports.
   */
  override fun supports(attribute: ThreadBorderRouterManagement.Attribute) =
      attribute.tag.toUInt() in attributeList

  /**
   * The client is not compared, so two instances over different clients count as equal when their
   * metadata and attributes match.
   */
  override fun equals(other: Any?): Boolean =
      when {
        this === other -> true
        other !is ThreadBorderRouterManagementImpl -> false
        metadata != other.metadata -> false
        attributes != other.attributes -> false
        else -> true
      }

  /**
   * Prints only the attribute values; metadata is left out.
   */
  override fun toString() = attributes.toString()

}
