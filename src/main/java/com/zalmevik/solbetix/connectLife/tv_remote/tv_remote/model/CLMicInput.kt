/*
 * Singleton that records 16 kHz mono 16-bit PCM from the microphone and streams it to one
 * registered VidaaRecCallback. Register the callback and activity first, then call start. start
 * sizes the buffer, opens an AudioRecord and launches a reader thread that pushes each chunk to
 * the callback until stop clears the shared flag. stop waits briefly, then stops and releases the
 * recorder and sends recordStop. The only state shared between the caller thread and the reader
 * thread is the recording flag and the AudioRecord reference.
 */
package com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.model

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.callback.VidaaRecCallback

import java.lang.ref.WeakReference

object CLMicInput {

    val TAG = "CLMicInput"

    private val DEFAULT_ONE = 1
    private val DEFAULT_ZERO = 0

    /**
     * The reader thread loops on this while stop sets it on another thread. Volatile makes the
     * false written by stop visible, so the loop ends.
     */
    @Volatile
    private var isRecording = false
    /**
     * Used only in log lines. The reader thread sets it to 1 and stop resets it to 0.
     */
    private var mVoicePackCount = 0
    private val REC_READ_TIME_OUT_MS = 300
    var inst: CLMicInput? = null
    var activityRef: WeakReference<Activity>? = null

    /** Android recorder args    */
    private const val sampleRate = 16000
    private const val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private const val audioFormat = AudioFormat.ENCODING_PCM_16BIT

    /**
     * Computed once when the object loads. AudioRecord returns a negative error code if the format
     * is unsupported, and then calcBufferSize leaves bufferSize at 256.
     */
    private var minBuffer =
        AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
    private val SIZE = 256  //256B
    private var bufferSize = SIZE
    private var bufferNum = DEFAULT_ONE

    private var audioRecord: AudioRecord? = null
    private val MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 12333
    var vidaaRecCallback: VidaaRecCallback? = null

    fun setTheVidaaRecCallback(callback: VidaaRecCallback) {
        logi("setTheVidaaRecCallback 1")
        vidaaRecCallback = callback
        if (callback == null) {
            logi("setTheVidaaRecCallback 2... vidaaRecCallback==null")
        }
    }

    fun initActivity(ref: WeakReference<Activity>?) {
        logi("initActivity")
        activityRef = ref
    }

    /**
     * Does nothing while already recording, so repeated calls don't open a second recorder.
     */
    fun start() {
        logi("start()")

        if (isRecording) {
            return
        }

        // Only asks for the permission. The result comes back asynchronously, and start carries on
        // without waiting for it.
        checkAudioPermission()

        calcBufferSize()

        audioRecord =
            AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize)
        logi("start() 2")
        if (vidaaRecCallback==null){
            logi("start()... vidaaRecCallback==null")
        }
        // recordStart is sent before recording begins, so a startRecording failure below sends
        // recordStop to keep the two paired.
        vidaaRecCallback?.recordStart()
        logi("start() 3")

        try {
            audioRecord?.startRecording()
        } catch (e: Exception) {
            logi("start() startRecording failed: ${e.message}")
            audioRecord?.release()
            audioRecord = null
            vidaaRecCallback?.recordStop()
            return
        }
        isRecording = true

        Thread {
            logi("zgs record start()")
            // One buffer is reused for every read, so each chunk sent out is a copy.
            val buffer = ByteArray(bufferSize)
            var lastTime = System.currentTimeMillis()
            mVoicePackCount = 1
            while (isRecording) {
                val len = audioRecord?.read(
                    buffer,
                    0,
                    bufferSize
                ) ?: 0
                val curTime = System.currentTimeMillis()

                if (len > 0) {
                    logi("zgs record audio read bytes: $len, and ready to send, packCount=${++mVoicePackCount}")
                    // Copies exactly len bytes, because the rest of the buffer may still hold data
                    // from an earlier read.
                    vidaaRecCallback?.receivedAudioData(buffer.copyOf(len))
                } else {
                    // keep waiting until reads have stalled for the timeout
                    if (curTime - lastTime < REC_READ_TIME_OUT_MS) {
                        continue
                    }
                    logi("zgs record audio timeout, sending available data. packCount=${++mVoicePackCount}")
                    // Here len is zero or negative, so maxOf gives 0 and the callback receives an
                    // empty array.
                    vidaaRecCallback?.receivedAudioData(buffer.copyOf(maxOf(len, 0)))
                }
                // Resets the stall timer after every send, whether it was data or a timeout.
                lastTime = curTime
            }
        }.start()
    }

    fun stop() {
        if (isRecording) {
            isRecording = false
            try {
                // Gives the reader thread 500 ms, longer than one 300 ms stall window, to see the
                // cleared flag before the recorder is stopped and released.
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
            mVoicePackCount = 0
            logi("zgs record stop()")
            vidaaRecCallback?.recordStop()
        }
    }

    /**
     * Rounds minBuffer up to a multiple of 256 and stores the multiple in bufferNum. For example,
     * minBuffer 1280 gives bufferSize 1280 and bufferNum 5. minBuffer 1300 gives 1300/256 = 5,
     * plus 1 makes 6, so bufferSize is 1536. A minBuffer of 256 or less keeps bufferSize at 256.
     */
    fun calcBufferSize() {
        logi("calcBufferSize()")
        if (minBuffer > SIZE) {
            if (minBuffer % SIZE == DEFAULT_ZERO) {
                logi("calcBufferSize()...minBuffer % SIZE == DEFAULT_ZERO")
                bufferSize = minBuffer
                bufferNum = bufferSize / SIZE
            } else {
                logi("calcBufferSize()...minBuffer % SIZE != DEFAULT_ZERO!!!")
                bufferNum = minBuffer / SIZE + DEFAULT_ONE
                bufferSize = bufferNum * SIZE
            }
        }
        logi("calcBufferSize()...bufferSize=${bufferSize}")
    }

    /**
     * Does nothing without a live activity. Otherwise it requests RECORD_AUDIO under request code
     * 12333, and the activity receives the answer in its permission callback.
     */
    fun checkAudioPermission() {

        if (null == activityRef?.get()) {
            logi("checkAudioPermission() mActivity is null")
            return
        }

        logi("checkAudioPermission()...1")
        if (ContextCompat.checkSelfPermission(
                activityRef?.get()!!,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            logi("checkAudioPermission()...2")
            ActivityCompat.requestPermissions(
                activityRef?.get()!!,
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission_group.MICROPHONE
                ),
                MY_PERMISSIONS_REQUEST_RECORD_AUDIO
            )
        }
        logi("checkAudioPermission()...9")
    }

    /*************************************logi************************************************/
    fun logi(msg: String) {
        Log.i(TAG, msg)
    }

}
