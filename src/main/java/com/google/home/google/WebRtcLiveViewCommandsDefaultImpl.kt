package com.google.home.google

import com.google.home.BatchableCommand

/** Default implementation in which every command is not implemented. */
internal interface WebRtcLiveViewCommandsDefaultImpl : WebRtcLiveViewCommands {
  override suspend fun startLiveView(
    offerSdp: kotlin.String,
  ): WebRtcLiveViewTrait.StartLiveViewCommand.Response = TODO("Not Implemented")

  /**
   * No default for optionalArgs is written here because Kotlin overrides inherit the interface's
   * empty-lambda default, and the lambda is never invoked.
   */
  override suspend fun extendLiveView(
    mediaSessionId: kotlin.String,
    optionalArgs: WebRtcLiveViewTrait.ExtendLiveViewCommand.OptionalArgs.() -> Unit,
  ): WebRtcLiveViewTrait.ExtendLiveViewCommand.Response = TODO("Not Implemented")

  override suspend fun stopLiveView(mediaSessionId: kotlin.String): Unit = TODO("Not Implemented")

  override suspend fun startTalkback(
    mediaSessionId: kotlin.String,
    optionalArgs: WebRtcLiveViewTrait.StartTalkbackCommand.OptionalArgs.() -> Unit,
  ): Unit = TODO("Not Implemented")

  override suspend fun stopTalkback(mediaSessionId: kotlin.String): Unit = TODO("Not Implemented")

  /**
   * The batchable builders throw on the call itself, before any BatchableCommand exists, so the
   * failure comes while a batch is being built.
   */
  override fun startLiveViewBatchable(
    offerSdp: kotlin.String,
  ): BatchableCommand<WebRtcLiveViewTrait.StartLiveViewCommand.Response> = TODO("Not Implemented")

  override fun extendLiveViewBatchable(
    mediaSessionId: kotlin.String,
    optionalArgs: WebRtcLiveViewTrait.ExtendLiveViewCommand.OptionalArgs.() -> Unit,
  ): BatchableCommand<WebRtcLiveViewTrait.ExtendLiveViewCommand.Response> = TODO("Not Implemented")

  override fun stopLiveViewBatchable(mediaSessionId: kotlin.String): BatchableCommand<Unit> =
    TODO("Not Implemented")

  override fun startTalkbackBatchable(
    mediaSessionId: kotlin.String,
    optionalArgs: WebRtcLiveViewTrait.StartTalkbackCommand.OptionalArgs.() -> Unit,
  ): BatchableCommand<Unit> = TODO("Not Implemented")

  override fun stopTalkbackBatchable(mediaSessionId: kotlin.String): BatchableCommand<Unit> =
    TODO("Not Implemented")
}
