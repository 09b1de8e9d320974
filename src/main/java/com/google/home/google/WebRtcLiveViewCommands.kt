package com.google.home.google

import com.google.home.BatchableCommand

/** Straightforward API for communicating with the device. */
public interface WebRtcLiveViewCommands {
  /**
   * This API is a straightforward means to call the command.
   *
   * @param offerSdp request parameter defining an SDP offer of the client that initiates the live
   *   view.
   * @return The command response.
   */
  public suspend fun startLiveView(
    offerSdp: kotlin.String,
  ): WebRtcLiveViewTrait.StartLiveViewCommand.Response

  /**
   * This API is a straightforward means to call the command.
   *
   * @param mediaSessionId request parameter defining a media session ID provided at the time of the
   *   initial live view start request.
   * @param optionalArgs function to configure optional request parameters.
   * @return The command response.
   */
  public suspend fun extendLiveView(
    mediaSessionId: kotlin.String,
    optionalArgs: WebRtcLiveViewTrait.ExtendLiveViewCommand.OptionalArgs.() -> Unit = {},
  ): WebRtcLiveViewTrait.ExtendLiveViewCommand.Response

  /**
   * This API is a straightforward means to call the command.
   *
   * @param mediaSessionId request parameter defining the media session ID provided at the time of
   *   the initial live view start request.
   */
  public suspend fun stopLiveView(mediaSessionId: kotlin.String)

  /**
   * This API is a straightforward means to call the command.
   *
   * @param mediaSessionId request parameter defining the media session ID.
   * @param optionalArgs function to configure optional request parameters.
   */
  public suspend fun startTalkback(
    mediaSessionId: kotlin.String,
    optionalArgs: WebRtcLiveViewTrait.StartTalkbackCommand.OptionalArgs.() -> Unit = {},
  )

  /**
   * This API is a straightforward means to call the command.
   *
   * @param mediaSessionId request parameter defining the media session ID.
   */
  public suspend fun stopTalkback(mediaSessionId: kotlin.String)

  /**
   * Builder method to provide a [StartLiveViewCommand] to a [BatchRequest].
   *
   * @param offerSdp request parameter defining an SDP offer of the client that initiates the live
   *   view.
   */
  public fun startLiveViewBatchable(
    offerSdp: kotlin.String,
  ): BatchableCommand<WebRtcLiveViewTrait.StartLiveViewCommand.Response>

  /**
   * Builder method to provide a [ExtendLiveViewCommand] to a [BatchRequest].
   *
   * @param mediaSessionId request parameter defining a media session ID provided at the time of the
   *   initial live view start request.
   * @param optionalArgs function to configure optional request parameters.
   */
  public fun extendLiveViewBatchable(
    mediaSessionId: kotlin.String,
    optionalArgs: WebRtcLiveViewTrait.ExtendLiveViewCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<WebRtcLiveViewTrait.ExtendLiveViewCommand.Response>

  /**
   * Builder method to provide a [StopLiveViewCommand] to a [BatchRequest].
   *
   * @param mediaSessionId request parameter defining the media session ID provided at the time of
   *   the initial live view start request.
   */
  public fun stopLiveViewBatchable(mediaSessionId: kotlin.String): BatchableCommand<Unit>

  /**
   * Builder method to provide a [StartTalkbackCommand] to a [BatchRequest].
   *
   * @param mediaSessionId request parameter defining the media session ID.
   * @param optionalArgs function to configure optional request parameters.
   */
  public fun startTalkbackBatchable(
    mediaSessionId: kotlin.String,
    optionalArgs: WebRtcLiveViewTrait.StartTalkbackCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * Builder method to provide a [StopTalkbackCommand] to a [BatchRequest].
   *
   * @param mediaSessionId request parameter defining the media session ID.
   */
  public fun stopTalkbackBatchable(mediaSessionId: kotlin.String): BatchableCommand<Unit>
}
