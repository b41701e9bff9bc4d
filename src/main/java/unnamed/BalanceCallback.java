package unnamed;

/**
 * Told when the balance knob (RotaryKnobLarge) has been turned.
 */
public interface BalanceCallback {
	void onValueChanged();
}
