/*
 * Keeps the pre-amp and band levels on a 0 to 100 slider scale and mirrors them, as gains from 0
 * to 2, into static fields of Options found by reflection. The constructor reads the current gains
 * from Options and turns them into levels; setBandLevels, setPreAmpLevel and applyPreset go the
 * other way and write gains back. The band count is looked up from Options.equalizerMode on each
 * call, so a level array's length is fixed when it is built. The static sync methods ask the
 * player service to activate an effect after AppInit.init.
 */
package unnamed;

import com.selrizo.components.options.Options;

import java.lang.reflect.Field;
import java.util.Arrays;

// Converts equalizer gains stored in Options to slider levels and back.
public class EqualizerSettings {

  /**
   * Default count from Options; getBandCount returns 10 instead in mpg123 mode, so loops here use
   * getBandCount rather than this field.
   */
  static final int BAND_COUNT = Options.equalizerBandsNumber;
  int[] bandLevels;
  public int preAmpLevel;
  public static final int MAX_PROGRESS = 100;
  public static final int MIN_PROGRESS = 0;
  public static final int MAX_GAIN = 2;
  public static final int MIN_GAIN = 0;
  public static final int UNITY_GAIN = 1;
  public static final int MID_PROGRESS = 50;
  public static String[] BAND_LABELS_6 = new String[]
    {"60 Hz", "120 Hz", "230 Hz", "910 Hz", "3 600 Hz", "14 000 Hz"};
  public static String[] BAND_LABELS_10 = new String[]
  {"60 Hz", "170 Hz", "310 Hz", "600 Hz", "1 kHz", "3 kHz", "6 kHz", "12 kHz", "14 kHz", "16 kHz"};
  public static String[] BAND_LABELS_18 = new String[]
  {"55 Hz", "77 Hz", "110 Hz", "156 Hz", "220 Hz", "311 Hz", "440 Hz", "622 Hz", "880 Hz",
      "1.2 kHz", "1.8 kHz", "2.5 kHz", "3.5 kHz", "5 kHz", "7 kHz", "10 kHz", "14 kHz", "20 kHz"};

  public EqualizerSettings() {

    float preAmp = readPreAmp();
    float[] bands = readBandGains();

    this.setGains(preAmp, bands);
  }

  /**
   * A null array, as readBandGains returns on a reflection failure, falls back to unity gain for
   * every band; the levels array is rebuilt at the current band count.
   */
  public void setGains(float preAmp, float[] bandGains) {
    if (null == bandGains) {
      bandGains = this.createFlatGains();
    }

    this.bandLevels = null;
    this.bandLevels = new int[getBandCount()];

    for (int i = 0; i < getBandCount(); ++i) {
      this.bandLevels[i] = gainToLevel(bandGains[i]);
    }
    preAmpLevel = gainToLevel(preAmp);
  }

  /**
   * Takes a preset as EqPresets reads it (pre-amp gain, then one gain a band) into the levels and
   * into Options, so the player hears it at the next sync. A null preset changes nothing.
   */
  public void applyPreset(float[] gains) {
    if (gains == null) {
      return;
    }
    float[] bandGains = Arrays.copyOfRange(gains, 1, gains.length);
    setGains(gains[0], bandGains);
    applyBandGains(bandGains);
    applyPreAmp(gains[0]);
  }

  public void setBandLevels(int[] levels) {
    // A shorter array sets only its own bands, the rest are reset to unity gain and mid level 50,
    // and a longer array is cut off; each call writes all bands to Options.
    int commonLength = Math.min(getBandCount(), levels.length);
    float[] bandGains = new float[getBandCount()];

    for (int i = 0; i < commonLength; ++i) {
      bandGains[i] = levelToGain(levels[i]);
      this.bandLevels[i] = levels[i];
    }

    for (int i = commonLength; i < getBandCount(); ++i) {
      bandGains[i] = 1;
      this.bandLevels[i] = MID_PROGRESS;
    }
    this.applyBandGains(bandGains);
  }

  /**
   * For example, level 75 is stored as is and gain 1.5 is written to Options.preAmp.
   */
  public void setPreAmpLevel(int level) {
    this.preAmpLevel = level;
    this.applyPreAmp(levelToGain(level));
  }

  // Options keeps the band gains in static fields eqBand1..eqBandN, looked up by name.
  private void applyBandGains(float[] bandGains) {
    for (int i = 0; i < getBandCount(); i++) {
      Field bandField = null;
      try {
        bandField = Options.class.getField("eqBand" + (i + 1));
        bandField.setFloat(Options.class, bandGains[i]);
      } catch (NoSuchFieldException e) {
        CrashReporter.report(e);
      } catch (IllegalAccessException e) {
        CrashReporter.report(e);
      }
    }
  }

  private void applyPreAmp(float preAmp) {
    Field preAmpField = null;
    try {
      preAmpField = Options.class.getField("preAmp");
      preAmpField.setFloat(Options.class, preAmp);
    } catch (NoSuchFieldException e) {
      CrashReporter.report(e);
    } catch (IllegalAccessException e) {
      CrashReporter.report(e);
    }
  }

  /**
   * Returns null as soon as any eqBand field is missing or unreadable, dropping bands already
   * read; setGains treats that null as flat.
   */
  public static float[] readBandGains() {
    float[] result = new float[getBandCount()];

    for (int i = 0; i < getBandCount(); i++) {
      Field bandField = null;
      try {
        bandField = Options.class.getField("eqBand" + (i + 1));
        result[i] = bandField.getFloat(Options.class);
      } catch (NoSuchFieldException e) {
        CrashReporter.report(e);
        result = null;
        break;
      } catch (IllegalAccessException e) {
        CrashReporter.report(e);
        result = null;
        break;
      }
    }

    return result;
  }

  /**
   * Falls back to unity gain 1 when the field cannot be read.
   */
  public static float readPreAmp() {
    float preAmp = 1;
    try {
      Field preAmpField = Options.class.getField("preAmp");

      preAmp = preAmpField.getFloat(Options.class);
    } catch (NoSuchFieldException e) {
      CrashReporter.report(e);
    } catch (IllegalAccessException e) {
      CrashReporter.report(e);
    }
    return preAmp;
  }

  /**
   * Piecewise linear: gains 0..1 map onto levels 0..50 and gains 1..2 onto 50..100, truncated
   * toward zero, so 0.5 gives 25 and 1.5 gives (0.5 × 50 / 1) + 50 = 75; values outside 0..2 clamp
   * to 0 or 100.
   */
  private static int gainToLevel(float gain) {
    int result;
    if (gain <= MIN_GAIN) {
      result = 0;
    }
    else if (gain > MAX_GAIN) {
      result = 100;
    }
    else if (gain <= UNITY_GAIN) {
      result = (int)(MID_PROGRESS * gain);
    }
    else {
      result = (int)((gain - UNITY_GAIN) * MID_PROGRESS / (MAX_GAIN - UNITY_GAIN) + MID_PROGRESS);
    }
    return result;
  }

  /**
   * Inverse of gainToLevel: 25 gives 25 / 50 = 0.5 and 75 gives (25 / 50) × 1 + 1 = 1.5; levels at
   * or below 0 give 0 and levels above 100 give 2.
   */
  public static float levelToGain(int progress) {
    float result;
    if (progress <= MIN_PROGRESS) {
      result = 0;
    }
    else if (progress > MAX_PROGRESS) {
      result = MAX_GAIN;
    }
    else if (progress <= MID_PROGRESS) {
      result = progress / (float)MID_PROGRESS;
    }
    else {
      result = (progress - MID_PROGRESS) / (float)MID_PROGRESS * (MAX_GAIN - UNITY_GAIN) + UNITY_GAIN;
    }
    return result;
  }

  public float[] createFlatGains() {
    float[] result = new float[getBandCount()];
    for (int i = 0; i < getBandCount(); ++i) {
      result[i] = UNITY_GAIN;
    }
    return result;
  }

  /**
   * Each sync method calls AppInit.init first, then asks PlayerServiceClient to activate its
   * effect.
   */
  public static void syncPrimaryEqualizer() {
    AppInit.init();
    PlayerServiceClient.activateEqualizer();
  }

  public static void syncSecondaryEqualizer() {
    AppInit.init();
    PlayerServiceClient.activateBassBoost();
  }

  public static void syncTertiaryEqualizer() {
    AppInit.init();
    PlayerServiceClient.activateVirtualizer();
  }

  /**
   * Returns the live array, not a copy: callers see later setBandLevels writes, while setGains
   * replaces the array.
   */
  public int[] getBandLevels() {
    return bandLevels;
  }

  public static int getBandCount() {
    if (Options.equalizerMode.equals("mpg123")) {
      return 10;
    }

    return BAND_COUNT;
  }

}
