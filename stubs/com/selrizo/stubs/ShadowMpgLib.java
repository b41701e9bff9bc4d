package com.selrizo.stubs;

import com.selrizo.playback.mpg.MpgLib;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.DecoderException;
import javazoom.jl.decoder.Equalizer;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library "loader" behind MpgLib, as a Robolectric shadow: MP3 decoding is
 * handed on to JLayer, which gives 16-bit stereo samples (a frame that it can't decode is dropped);
 * the equalizer's bands, the bass and treble levels and bass boost go to JLayer's decoder
 * equalizer; balance, stereo-to-mono and the virtualizer are applied to the samples, and the speed
 * resamples them; the other sound settings are kept and read back.
 */
@Implements(MpgLib.class)
public class ShadowMpgLib {
    private static String path;
    private static Bitstream bitstream;
    private static Decoder decoder;
    private static int rate;
    private static int duration;
    private static long framesRead;
    private static int step;
    private static short[] pending = new short[0];
    private static int pendingOffset;
    private static boolean mono;
    private static int balance;
    private static int bass;
    private static int treble;
    private static int speed;
    private static boolean bassBoost;
    private static boolean virtualizer;
    private static short[] dry = new short[0];
    private static double[] gains = new double[0];
    private static final Equalizer equalizer = new Equalizer();

    @Implementation
    protected static int init() {
        return MpgLib.OK;
    }

    /**
     * The length of an MP3 file in milliseconds, from its frame headers; -1 when it can't be read.
     */
    public static int durationOf(String file) {
        try {
            Bitstream stream = new Bitstream(new BufferedInputStream(new FileInputStream(file)));
            try {
                float ms = 0;
                for (Header header = stream.readFrame(); header != null; header = stream.readFrame()) {
                    ms += msPerFrame(header);
                    stream.closeFrame();
                }
                return (int) ms;
            } finally {
                stream.close();
            }
        } catch (IOException | BitstreamException e) {
            return -1;
        }
    }

    /** A layer III frame holds 1 152 samples in MPEG-1 and 576 in MPEG-2 and 2.5. */
    private static float msPerFrame(Header header) {
        int samples = header.layer() != 3 || header.version() == Header.MPEG1 ? 1152 : 576;
        return samples * 1000f / header.frequency();
    }

    @Implementation
    protected static int open(String file) {
        close();
        duration = durationOf(file);
        if (duration < 0 || !reopen(file)) {
            return -1;
        }
        path = file;
        return MpgLib.OK;
    }

    private static boolean reopen(String file) {
        try {
            bitstream = new Bitstream(new BufferedInputStream(new FileInputStream(file)));
            Header header = bitstream.readFrame();
            if (header == null) {
                return false;
            }
            rate = header.frequency();
            bitstream.unreadFrame();
            decoder = new Decoder();
            applyEqualizer();
            framesRead = 0;
            step = 0;
            pending = new short[0];
            pendingOffset = 0;
            dry = new short[0];
            return true;
        } catch (IOException | BitstreamException e) {
            return false;
        }
    }

    @Implementation
    protected static int getRate() {
        return rate;
    }

    @Implementation
    protected static int getDuration() {
        return duration;
    }

    /** The position in the file: the frames of the file used up so far, whatever the speed. */
    @Implementation
    protected static int getCurrentPosition() {
        return rate == 0 ? 0 : (int) (framesRead * 1000 / rate);
    }

    /**
     * Fills out with interleaved stereo samples; returns how many were written, 0 at the end. Each
     * frame given out moves the position in the file on by speed / 100 frames.
     */
    @Implementation
    protected static int decode(int size, short[] out) {
        int written = 0;
        int limit = Math.min(size, out.length) & ~1;
        while (written < limit && available()) {
            out[written++] = pending[pendingOffset];
            out[written++] = pending[pendingOffset + 1];
            for (step += 100 + speed; step >= 100 && available(); step -= 100) {
                pendingOffset += 2;
                framesRead++;
            }
        }
        return written;
    }

    /** Whether a frame of the file is at hand, decoding the next ones when needed. */
    private static boolean available() {
        while (pendingOffset >= pending.length) {
            if (!nextFrame()) {
                return false;
            }
        }
        return true;
    }

    private static boolean nextFrame() {
        if (bitstream == null) {
            return false;
        }
        try {
            SampleBuffer buffer = null;
            while (buffer == null) {
                Header header = bitstream.readFrame();
                if (header == null) {
                    return false;
                }
                // JLayer's synthesis filters start flat whatever its equalizer says, so the
                // settings are handed on before each frame.
                decoder.setEqualizer(equalizer);
                try {
                    buffer = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                } catch (RuntimeException | DecoderException e) {
                    // a frame that can't be decoded is dropped, as a device's decoder drops it
                }
                bitstream.closeFrame();
            }
            short[] samples = buffer.getBuffer();
            int channels = buffer.getChannelCount();
            int frames = buffer.getBufferLength() / channels;
            pending = new short[frames * 2];
            for (int i = 0; i < frames; i++) {
                int left = samples[i * channels];
                int right = samples[i * channels + channels - 1];
                if (mono) {
                    left = right = (left + right) / 2;
                }
                pending[2 * i] = (short) (balance > 0 ? left * (100 - balance) / 100 : left);
                pending[2 * i + 1] = (short) (balance < 0 ? right * (100 + balance) / 100 : right);
            }
            if (virtualizer) {
                widen();
            }
            pendingOffset = 0;
            return true;
        } catch (BitstreamException e) {
            return false;
        }
    }

    /**
     * Widens the stereo image: from each channel half of the other one some 0.3 ms earlier is taken
     * away.
     */
    private static void widen() {
        int delay = 2 * (rate * 3 / 10000);
        short[] samples = pending;
        pending = new short[samples.length];
        for (int i = 0; i < samples.length; i++) {
            int j = i - delay + 1 - 2 * (i % 2);
            int other = j >= 0 ? samples[j] : j + dry.length >= 0 ? dry[j + dry.length] : 0;
            pending[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, samples[i] - other / 2));
        }
        dry = samples;
    }

    /**
     * Starts again from the beginning and skips whole frames up to the given percent of the
     * length.
     */
    @Implementation
    protected static void seekToAbsolute(int percent) {
        String file = path;
        if (file == null || !reopen(file)) {
            return;
        }
        float target = duration * percent / 100f;
        float ms = 0;
        try {
            for (Header header = bitstream.readFrame(); header != null; header = bitstream.readFrame()) {
                if (ms + msPerFrame(header) > target) {
                    bitstream.unreadFrame();
                    break;
                }
                ms += msPerFrame(header);
                bitstream.closeFrame();
            }
        } catch (BitstreamException e) {
            return;
        }
        framesRead = (long) (ms * rate / 1000);
    }

    @Implementation
    protected static void close() {
        if (bitstream != null) {
            try {
                bitstream.close();
            } catch (BitstreamException e) {
                // already closed
            }
        }
        bitstream = null;
        path = null;
        rate = 0;
    }

    @Implementation
    protected static void exit() {
        close();
    }

    /**
     * A band's gain as a factor, 1.0 flat and 0 silent, one of the given number of bands.
     */
    @Implementation
    protected static boolean setEqualizer(int band, double gain, int mode, int bands) {
        if (gains.length != bands) {
            gains = new double[bands];
            Arrays.fill(gains, 1.0);
        }
        if (band < 0 || band >= bands) {
            return false;
        }
        gains[band] = gain;
        applyEqualizer();
        return true;
    }

    @Implementation
    protected static void resetEqualizer(int mode) {
        Arrays.fill(gains, 1.0);
        applyEqualizer();
    }

    /**
     * Spreads the bands evenly over JLayer's subbands, where a factor f is log2(f) (0 leaves the
     * subband out); the bass level (dB) is added to the lowest subband, 6 dB of bass boost to those
     * starting below 400 Hz, the treble level to those from 4 kHz up.
     */
    private static void applyEqualizer() {
        int subbands = equalizer.getBandCount();
        int sampleRate = rate > 0 ? rate : 44100;
        for (int i = 0; i < subbands; i++) {
            double gain = gains.length == 0 ? 1.0 : gains[i * gains.length / subbands];
            int from = i * sampleRate / 2 / subbands;
            double db = (i == 0 ? bass : 0) + (bassBoost && from < 400 ? 6 : 0) + (from >= 4000 ? treble : 0);
            equalizer.setBand(i, gain <= 0 ? Equalizer.BAND_NOT_PRESENT
                    : (float) ((Math.log(gain) + db / 20 * Math.log(10)) / Math.log(2)));
        }
    }

    @Implementation
    protected static void setBassBoost(boolean yes) {
        bassBoost = yes;
        applyEqualizer();
    }

    @Implementation
    protected static void setVirtualizer(boolean yes) {
        virtualizer = yes;
    }

    @Implementation
    protected static void setStereo2Mono(boolean yes) {
        mono = yes;
    }

    @Implementation
    protected static int getVolumeBalance() {
        return balance;
    }

    @Implementation
    protected static void setVolumeBalance(int level) {
        balance = Math.max(-100, Math.min(100, level));
    }

    @Implementation
    protected static int getBassEffectLevel() {
        return bass;
    }

    @Implementation
    protected static void setBassEffectLevel(int level) {
        bass = level;
        applyEqualizer();
    }

    @Implementation
    protected static int getTrebleEffectLevel() {
        return treble;
    }

    @Implementation
    protected static void setTrebleEffectLevel(int level) {
        treble = level;
        applyEqualizer();
    }

    @Implementation
    protected static void upSpeed(int level) {
        speed = level;
    }

    @Implementation
    protected static void downSpeed(int level) {
        speed = -level;
    }
}
