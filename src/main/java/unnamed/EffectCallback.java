package unnamed;

/**
 * Told when the bass or treble knob (RotaryKnob) has been turned.
 */
public interface EffectCallback {
	void onValueChanged();
}
