/*
 * Exposes a static native interface: the static initializer loads the loader library, and every
 * method apart from the constants is implemented in native code and called directly on the class.
 * Audio data crosses the boundary as Java byte or short arrays paired with a size, and results
 * come back as int values. The Java side keeps no state besides the public unloaded flag and
 * checks no order among calls.
 */
package com.selrizo.playback.mpg;

public class MpgLib
{
  public static final int OK = 0;
  public static final int ANDROID_NBANDS = 5;
  public static final int MPG123_NBANDS = 10;
  public static final int ANDROID_EQ = 0;
  public static final int MPG123_EQ = 1;

  static
  {
    // Runs once at class initialization, before any native method here can be called; if the
    // library cannot be loaded, the error escapes initialization and later uses of the class fail.
    System.loadLibrary("loader");
  }

  public static boolean unloaded = false;

  public static native int init();

  public static native String getEQinfo();

  public static native boolean setEqualizer(int b, double c, int freq, int flags);

  public static native void resetEqualizer(int abl);

  public static native int getCurrentPosition();

  public static native int getDuration();

  public static native int open(String s);

  public static native int decode(int port, short[] sh);

  public static native int feed(byte[] bytes, int bufsize);

  public static native int decodeBuffer(short[] ins, int numbytes, short[] outs, int bytesRead);

  public static native int openFeed();

  public static native int read(byte[] bytes, int bufsize);

  public static native int readAsShort(short[] sh, int bufsize);

  public static native void close();

  public static native void seekToAbsolute(int absolutepercentofstream);

  public static native void seekToRelative(int percentofcurentposition);

  public static native void exit();

  public static native int getTrebleEffectLevel();

  public static native void setTrebleEffectLevel(int levelDB);

  public static native int getBassEffectLevel();

  public static native void setBassEffectLevel(int levelDB);

  public static native void setBassBoost(boolean yes);

  public static native void setVirtualizer(boolean yes);

  public static native void setStereo2Mono(boolean yes);

  public static native int getVolumeBalance();

  public static native void setVolumeBalance(int levelDB);

  public static native void upSpeed(int level);

  public static native void downSpeed(int level);

  public static native int getRate();
}
