/*
 * Base type for user-bindable actions. The display name of an action comes from a public static
 * String field of Strings, whose name is built from the action's nested class name in upper-case
 * underscore form and read by reflection.
 */
package com.selrizo.actions;

import com.selrizo.Strings;

import java.lang.reflect.Field;

import unnamed.CrashReporter;

public abstract class Action {

	/**
	 * Subclasses override this; the base does nothing with any parameters.
	 */
	public void execute(Object... params) {
		// base implementation does nothing
	}

	public String getActionName() {
		return getDefaultName(getClass());
	}

	private static String classToKey(Class<?> actionClass) {
		String actionName = getActionClassName(actionClass);
		String key = toConstantName(actionName);
		return key;
	}

	public static String getActionClassName(Class<?> actionClass) {
		// Strips the container prefix, so "<container>$ActionPlayPause" yields "ActionPlayPause";
		// the class must be nested in ActionContainer for the lengths to line up.
		return actionClass.getName().substring(ActionProcessor.classPrefix.length());
	}

	// "ActionPlayPause" -> "ACTION_PLAY_PAUSE"
	private static String toConstantName(String key) {
		int length = key.length();
		StringBuilder name = new StringBuilder();
		for (int i = 0; i != length; i++) {
			char c = key.charAt(i);
			if (!Character.isUpperCase(c) && i != 0) {
				c = Character.toUpperCase(c);
			} else if (i != 0) {
				name.append('_');
			}
			name.append(c);
		}
		return name.toString();
	}
	
	/**
	 * Returns null when the field is missing or not accessible; both failures are reported.
	 */
	public static String lookupString(String classKey) {
		String result = null;
		Field field = null;
		try {
			field = Strings.class.getField(toConstantName(classKey));
		} catch (NoSuchFieldException ex) {
			CrashReporter.report(ex);
		}
		if (field != null) {
			try {
				result = (String) field.get(null);
			} catch (IllegalAccessException ex) {
				CrashReporter.report(ex);
			}
		}
		return result;
	}

	/**
	 * Same reflective lookup as lookupString, but keyed from a class instead of a string.
	 */
	private static String getDefaultName(Class<?> actionClass) {
		String result = null;
		String key = classToKey(actionClass);
		Field field = null;
		try {
			field = Strings.class.getField(key);
		} catch (NoSuchFieldException ex) {
			CrashReporter.report(ex);
		}
		if (field != null) {
			try {
				result = (String) field.get(null);
			} catch (IllegalAccessException ex) {
				CrashReporter.report(ex);
			}
		}
		return result;
	}
}
