/*
 * Wraps native audio-processing state that init sets up from a sample rate and channel count,
 * which every constructor path reaches. Samples move in and out as short arrays with a count, and
 * finalize hands the state back through close.
 */
package com.selrizo.playback.sonic;

import unnamed.SonicFactory;
import unnamed.SonicHolder;

public class Sonic
{
  static
  {
    System.loadLibrary("loader");
  }

  // used by the instance holder to reach the private constructor
  public Sonic(int sampleRate, int numChannels, SonicFactory factory)
  {
    // The factory argument is never read; it only selects this public signature.
    this(sampleRate, numChannels);
  }

  private Sonic(int sampleRate, int numChannels)
  {
    init(sampleRate, numChannels);
  }

  public native void init(int sampleRate, int numChannels);

  public native void close();

  public native void putBytes(short[] bytes, int count);

  public native int receiveBytes(short[] bytes, int count);

  public native int availableBytes();

  public native void setSpeed(float speed);

  public native void setPitch(float speed);

  public native void setRate(float speed);

  public native float getSpeed();

  public native float getPitch();

  public native float getRate();

  public native void setChordPitch(boolean enable);

  public native boolean getChordPitch();

  public native void flush();


  @Override
  protected void finalize()
  {
    // Runs only when the garbage collector finalizes the object, which happens at no fixed time.
    close();
  }


  public static Sonic getInstance()
  {
    return SonicHolder.instance;
  }
}
