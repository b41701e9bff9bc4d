package unnamed;

import android.content.Context;

import com.selrizo.actions.ActionContainer;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;

import java.lang.reflect.Field;

/**
 * The hotkey map: each action's bindings are the space-separated list in its Options field
 * ("ActionPlayPause" in actionPlayPause), a binding being a hotkey name plus a suffix such as
 * "Long".
 */
public class OptionsStorage {

	private static Field field(String action) throws NoSuchFieldException {
		return Options.class.getField(StringUtils.toFieldName(action));
	}

	/**
	 * The bindings of an action; throws when the action has no Options field.
	 */
	public static String[] getHotkeys(String action) throws NoSuchFieldException, IllegalAccessException {
		String value = ((String) field(action).get(null)).trim();
		return value.length() == 0 ? new String[0] : value.split(" +");
	}

	/**
	 * Adds the binding hotkey + suffix to the action.
	 */
	public static void setHotkey(String action, HotkeyType hotkey, String suffix) {
		try {
			Field field = field(action);
			String value = ((String) field.get(null)).trim();
			field.set(null, (value + " " + hotkey + suffix).trim());
		} catch (Exception e) {
			CrashReporter.report(e);
		}
	}

	/**
	 * Removes the binding hotkey + suffix from every action.
	 */
	public static void removeHotkey(HotkeyType hotkey, String suffix) {
		String binding = hotkey + suffix;
		for (String action : ActionContainer.actionNames) {
			try {
				Field field = field(action);
				StringBuilder kept = new StringBuilder();
				for (String entry : getHotkeys(action)) {
					if (!entry.equals(binding)) {
						kept.append(kept.length() == 0 ? "" : " ").append(entry);
					}
				}
				field.set(null, kept.toString());
			} catch (Exception e) {
				CrashReporter.report(e);
			}
		}
	}

	/**
	 * Saves the settings and rebuilds the action bindings from them.
	 */
	public static void saveHotkeys(Context context) {
		AppInit.saveOptions();
		ActionProcessor.loadActions();
	}
}
