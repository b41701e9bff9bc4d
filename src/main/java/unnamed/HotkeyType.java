/*
 * Hotkey sources in list order; row positions index into values().
 */
package unnamed;

public enum HotkeyType {
	keyShake,
	keyHeadset,
	keyBluetoothPlayPause,
	keyBluetoothStop,
	keyBluetoothNext,
	keyBluetoothPrevious,
	keyVolumeUp, 
	keyVolumeDown,
	keyCamera,
	keySearch,
	keyBack;
}
