/*
 * Receives recorded audio chunks and the start and stop notices from the microphone recorder.
 */
package com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.callback

interface VidaaRecCallback {

    fun receivedAudioData(data:ByteArray)

    fun recordStart()

    fun recordStop()
}
