/*
 * Implements the live-view trait by turning each command call into a request struct that is either
 * sent at once or wrapped for batching. Suspending methods pass the request and its adapter to
 * sendCommand and wait for completion; the Batchable variants build the same request through
 * createObjectCommand and return it inside a BatchableCommand without sending it. Commands with
 * optional arguments run the caller's lambda against a throwaway object that records which fields
 * were assigned, so unset fields go out as absent instead of as defaults. Attribute reads,
 * descriptor lookups and toString all come from the attributes object supplied at construction.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.OptionalValue

/**
 * Attribute getters are delegated to the attributes object, so they report exactly that snapshot,
 * while client is handed to MatterTraitImpl for command traffic.
 */
class WebRtcLiveViewImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: WebRtcLiveViewTrait.Attributes,
) : MatterTraitImpl(metadata, client), WebRtcLiveView, WebRtcLiveViewTrait.Attributes by attributes {

  /**
   * Uses the sendCommand form that takes only a request adapter, so no response is decoded and the
   * call returns Unit once the command completes.
   */
  override suspend fun stopTalkback(mediaSessionId: String) {
    sendCommand(
      WebRtcLiveViewTrait.StopTalkbackCommand.requestId,
      WebRtcLiveViewTrait.StopTalkbackCommand.Request(
          mediaSessionId = mediaSessionId,
      ),
      WebRtcLiveViewTrait.StopTalkbackCommand.Request.Adapter,
      false,
    )
  }

  override suspend fun startTalkback(mediaSessionId: String, optionalArgs: WebRtcLiveViewTrait.StartTalkbackCommand.OptionalArgs.() -> Unit) {
    // Collects optional arguments; the property's own default is never sent unless the caller
    // assigns it.
    val optionalValues = object : WebRtcLiveViewTrait.StartTalkbackCommand.OptionalArgs {
      // Tracks whether the optional argument was set by the caller
      private val presence = BooleanArray(1)

      override var offerSdp: String = ""
        set(value) {
          // The flag is set on any assignment, so offerSdp = "" is sent as present(""), while
          // leaving it untouched yields absent.
          presence[0] = true
          field = value
        }

      fun offerSdpAsOptional(): OptionalValue<String> =
        if (presence[0]) OptionalValue.present(offerSdp) else OptionalValue.absent()
    }
    // The caller's lambda must run before the Request is built; otherwise every optional would
    // read as absent.
    optionalValues.apply(optionalArgs)
    sendCommand(
      WebRtcLiveViewTrait.StartTalkbackCommand.requestId,
      WebRtcLiveViewTrait.StartTalkbackCommand.Request(
          mediaSessionId = mediaSessionId,
          offerSdp = optionalValues.offerSdpAsOptional(),
      ),
      WebRtcLiveViewTrait.StartTalkbackCommand.Request.Adapter,
      false,
    )
  }

  override suspend fun stopLiveView(mediaSessionId: String) {
    sendCommand(
      WebRtcLiveViewTrait.StopLiveViewCommand.requestId,
      WebRtcLiveViewTrait.StopLiveViewCommand.Request(
          mediaSessionId = mediaSessionId,
      ),
      WebRtcLiveViewTrait.StopLiveViewCommand.Request.Adapter,
      false,
    )
  }

  override suspend fun extendLiveView(mediaSessionId: String, optionalArgs: WebRtcLiveViewTrait.ExtendLiveViewCommand.OptionalArgs.() -> Unit): WebRtcLiveViewTrait.ExtendLiveViewCommand.Response {
    val optionalValues = object : WebRtcLiveViewTrait.ExtendLiveViewCommand.OptionalArgs {
      // The initializer does not go through the custom setter, so presence stays false until the
      // caller assigns a value.
      override var extendedDurationSeconds: UShort = 0u
        set(value) {
          presence[0] = true
          field = value
        }

      // Tracks whether the optional argument was set by the caller
      private val presence = BooleanArray(1)

      // Assigning 0u gives present(0u), which differs from never assigning, which gives absent.
      fun extendedDurationSecondsAsOptional(): OptionalValue<UShort> =
        if (presence[0]) OptionalValue.present(extendedDurationSeconds) else OptionalValue.absent()
    }
    optionalValues.apply(optionalArgs)
    // Passing Response.Adapter makes sendCommand decode the reply and return it as the Response.
    return sendCommand(
      WebRtcLiveViewTrait.ExtendLiveViewCommand.requestId,
      WebRtcLiveViewTrait.ExtendLiveViewCommand.Request(
          mediaSessionId = mediaSessionId,
          extendedDurationSeconds = optionalValues.extendedDurationSecondsAsOptional(),
      ),
      WebRtcLiveViewTrait.ExtendLiveViewCommand.Request.Adapter,
      WebRtcLiveViewTrait.ExtendLiveViewCommand.Response.Adapter,
      false,
    )
  }

  /**
   * offerSdp is a required argument here, unlike in startTalkback, so it is always present in the
   * request.
   */
  override suspend fun startLiveView(offerSdp: String): WebRtcLiveViewTrait.StartLiveViewCommand.Response {
    return sendCommand(
      WebRtcLiveViewTrait.StartLiveViewCommand.requestId,
      WebRtcLiveViewTrait.StartLiveViewCommand.Request(
          offerSdp = offerSdp,
      ),
      WebRtcLiveViewTrait.StartLiveViewCommand.Request.Adapter,
      WebRtcLiveViewTrait.StartLiveViewCommand.Response.Adapter,
      false,
    )
  }

  /**
   * Builds the request without sending it; the BatchableCommand is typed Unit because no response
   * adapter is attached.
   */
  override fun stopTalkbackBatchable(mediaSessionId: String): BatchableCommand<Unit> {
    return BatchableCommand(
      createObjectCommand(
          WebRtcLiveViewTrait.StopTalkbackCommand.requestId,
          WebRtcLiveViewTrait.StopTalkbackCommand.Request(
              mediaSessionId = mediaSessionId,
          ),
          WebRtcLiveViewTrait.StopTalkbackCommand.Request.Adapter,
          false,
      )
    )
  }

  override fun startTalkbackBatchable(mediaSessionId: String, optionalArgs: WebRtcLiveViewTrait.StartTalkbackCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val optionalValues = object : WebRtcLiveViewTrait.StartTalkbackCommand.OptionalArgs {
      // Tracks whether the optional argument was set by the caller
      private val presence = BooleanArray(1)

      override var offerSdp: String = ""
        set(value) {
          presence[0] = true
          field = value
        }

      fun offerSdpAsOptional(): OptionalValue<String> =
        if (presence[0]) OptionalValue.present(offerSdp) else OptionalValue.absent()
    }
    // The lambda runs now, when the batchable command is created, so the optional values are fixed
    // at that point and not when the batch executes.
    optionalValues.apply(optionalArgs)
    return BatchableCommand(
      createObjectCommand(
          WebRtcLiveViewTrait.StartTalkbackCommand.requestId,
          WebRtcLiveViewTrait.StartTalkbackCommand.Request(
              mediaSessionId = mediaSessionId,
              offerSdp = optionalValues.offerSdpAsOptional(),
          ),
          WebRtcLiveViewTrait.StartTalkbackCommand.Request.Adapter,
          false,
      )
    )
  }

  override fun stopLiveViewBatchable(mediaSessionId: String): BatchableCommand<Unit> {
    return BatchableCommand(
      createObjectCommand(
          WebRtcLiveViewTrait.StopLiveViewCommand.requestId,
          WebRtcLiveViewTrait.StopLiveViewCommand.Request(
              mediaSessionId = mediaSessionId,
          ),
          WebRtcLiveViewTrait.StopLiveViewCommand.Request.Adapter,
          false,
      )
    )
  }

  override fun extendLiveViewBatchable(mediaSessionId: String, optionalArgs: WebRtcLiveViewTrait.ExtendLiveViewCommand.OptionalArgs.() -> Unit): BatchableCommand<WebRtcLiveViewTrait.ExtendLiveViewCommand.Response> {
    val optionalValues = object : WebRtcLiveViewTrait.ExtendLiveViewCommand.OptionalArgs {
      override var extendedDurationSeconds: UShort = 0u
        set(value) {
          presence[0] = true
          field = value
        }

      // Tracks whether the optional argument was set by the caller
      private val presence = BooleanArray(1)

      fun extendedDurationSecondsAsOptional(): OptionalValue<UShort> =
        if (presence[0]) OptionalValue.present(extendedDurationSeconds) else OptionalValue.absent()
    }
    optionalValues.apply(optionalArgs)
    // The Response adapter goes to BatchableCommand rather than createObjectCommand, which types
    // the batched result as Response.
    return BatchableCommand(
      createObjectCommand(
          WebRtcLiveViewTrait.ExtendLiveViewCommand.requestId,
          WebRtcLiveViewTrait.ExtendLiveViewCommand.Request(
              mediaSessionId = mediaSessionId,
              extendedDurationSeconds = optionalValues.extendedDurationSecondsAsOptional(),
          ),
          WebRtcLiveViewTrait.ExtendLiveViewCommand.Request.Adapter,
          false,
      ),
      WebRtcLiveViewTrait.ExtendLiveViewCommand.Response.Adapter,
    )
  }

  override fun startLiveViewBatchable(offerSdp: String): BatchableCommand<WebRtcLiveViewTrait.StartLiveViewCommand.Response> {
    return BatchableCommand(
      createObjectCommand(
          WebRtcLiveViewTrait.StartLiveViewCommand.requestId,
          WebRtcLiveViewTrait.StartLiveViewCommand.Request(
              offerSdp = offerSdp,
          ),
          WebRtcLiveViewTrait.StartLiveViewCommand.Request.Adapter,
          false,
      ),
      WebRtcLiveViewTrait.StartLiveViewCommand.Response.Adapter,
    )
  }


  /**
   * True only if the command's tag appears in acceptedCommandList.
   */
  override fun supports(command: WebRtcLiveView.Command): Boolean {
    return acceptedCommandList.contains(command.tag)
  }
  
  /**
   * True only if the attribute's tag appears in attributeList.
   */
  override fun supports(attribute: WebRtcLiveView.Attribute): Boolean {
    return attributeList.contains(attribute.tag)
  }
  
  override val descriptor: StructDescriptor get() = attributes.descriptor

  /**
   * Looks up the value in the attributes snapshot, not from the client.
   */
  override fun getFieldValueById(tagId: UInt): Any? {
    return attributes.getFieldValueById(tagId)
  }

  override fun toString(): String = attributes.toString()

  /**
   * Two instances are equal when both metadata and attributes match; the client is not compared,
   * so instances built with different clients can still be equal.
   */
  override fun equals(other: Any?): Boolean {
  if (this === other) return true
  if (other !is WebRtcLiveViewImpl) return false

  if (metadata != other.metadata) return false

  if (attributes != other.attributes) return false

  return true
}
}
