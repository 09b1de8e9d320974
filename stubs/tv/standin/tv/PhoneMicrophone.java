package standin.tv;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Stand-in for the phone's microphone (a device) under Robolectric's AudioRecord shadow, which
 * otherwise hands out silence as fast as it is read: it hears a steady 440 Hz tone and hands out
 * 16-bit PCM samples at the recorder's own rate, a read taking as long as its sound lasts.
 */
public final class PhoneMicrophone implements ShadowAudioRecord.AudioRecordSource {
    private static final double TONE_HZ = 440;
    private static final double LOUDNESS = 8000;

    private final int mSampleRate;
    private final int mChannels;
    private long mFrame;

    private PhoneMicrophone(AudioRecord record) {
        mSampleRate = record.getSampleRate();
        mChannels = record.getChannelCount();
    }

    /** From now on each new AudioRecord hears this microphone. */
    public static void plugIn() {
        ShadowAudioRecord.setSourceProvider(PhoneMicrophone::new);
    }

    @Override
    public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        int frames = sizeInBytes / (2 * mChannels);
        try {
            Thread.sleep(frames * 1000L / mSampleRate);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
        int at = offsetInBytes;
        for (int i = 0; i < frames; i++, mFrame++) {
            short sample = (short) (LOUDNESS * Math.sin(2 * Math.PI * TONE_HZ * mFrame / mSampleRate));
            for (int channel = 0; channel < mChannels; channel++) {
                audioData[at++] = (byte) sample;
                audioData[at++] = (byte) (sample >> 8);
            }
        }
        return frames * 2 * mChannels;
    }
}
