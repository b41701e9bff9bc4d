package unnamed;

/**
 * Stored sound levels back to knob values, the inverse of NativeAudio's to* methods.
 */
public class AngleConverter {
	public static double balanceToAngle(double balance) {
		return balance * RotaryKnobLarge.getSweep() / NativeAudio.MAX_BALANCE;
	}

	public static double levelToAngle(double level) {
		return level * RotaryKnobCompact.getSweep() / NativeAudio.MAX_VOLUME;
	}

	public static double bassToAngle(double level) {
		return level * RotaryKnob.getSweep() / NativeAudio.MAX_EFFECT_LEVEL;
	}
}
