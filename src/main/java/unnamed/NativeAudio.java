package unnamed;

/**
 * Sound knob values to native effect levels, and those levels handed to the player service,
 * which applies them to the native engine. Balance runs 0 to 70 with 35 in the middle, bass and
 * treble 0 to 12 dB of boost, volume 0 to 100 (ProgressUtils levels).
 */
public class NativeAudio {
	public static final double MAX_BALANCE = 70;
	public static final double MAX_EFFECT_LEVEL = 12;
	public static final double MAX_VOLUME = 100;

	/**
	 * For example, the large knob's middle (143 of 286) gives 35.
	 */
	public static double toBalance(double knobValue) {
		return Math.round(knobValue * MAX_BALANCE / RotaryKnobLarge.getSweep());
	}

	public static double toBassLevel(double knobValue) {
		return Math.round(knobValue * MAX_EFFECT_LEVEL / RotaryKnob.getSweep());
	}

	public static double toTrebleLevel(double knobValue) {
		return Math.round(knobValue * MAX_EFFECT_LEVEL / RotaryKnob.getSweep());
	}

	public static double toVolume(double knobValue) {
		return Math.round(knobValue * MAX_VOLUME / RotaryKnobCompact.getSweep());
	}

	public static void setBalance(int balance) {
		PlayerServiceClient.setVolumeBalance(BalanceConverter.toVolumeBalance(balance));
	}

	public static void setBassLevel(int level) {
		PlayerServiceClient.setBassEffectLevel(level);
	}

	public static void setTrebleLevel(int level) {
		PlayerServiceClient.setTrebleEffectLevel(level);
	}
}
