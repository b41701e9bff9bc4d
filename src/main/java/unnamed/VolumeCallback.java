package unnamed;

/**
 * Told when the volume knob (RotaryKnobCompact) has been turned.
 */
public interface VolumeCallback {
	void onValueChanged();
}
