/*
 * Keeps static registries that map button tags and hotkey names to Action classes. loadActions
 * fills them from space-separated binding lists in Options fields named after each action, then
 * overlays button overrides saved in the properties config file. The dispatch methods create a new
 * instance of the bound class by reflection and run it with the main controller. The persistence
 * methods write each class as Class.toString() text, or the "ActionEmpty" marker, to the config
 * files.
 */
package com.selrizo.actions;

import android.content.Context;
import android.view.View;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;
import com.selrizo.playback.PlayerService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Properties;

import unnamed.ActionBindings;
import unnamed.ButtonId;
import unnamed.CrashReporter;
import unnamed.FileUtils;
import unnamed.HotkeyType;
import unnamed.HotkeyUtil;
import unnamed.StringUtils;

public class ActionProcessor {
    /**
     * Button tag plus suffix maps to an Action class; restored file overrides and
     * registerButtonAction change only this map.
     */
    public static final HashMap buttonActions = new HashMap();
    public static final HashMap keyActions = new HashMap();
    /**
     * Action name maps to a space-separated list of its bound button or key names.
     */
    public static final HashMap buttonActionNames = new HashMap();
    public static final HashMap keyActionNames = new HashMap();
    /**
     * Holds the bindings from Options plus the unlock binding; file overrides never reach it.
     */
    public static final HashMap buttonActionsCopy = new HashMap();
    /**
     * Binary-name prefix of the nested action classes, for example "<ActionContainer name>$".
     */
    public static final String classPrefix = ActionContainer.class.getName() + "$";

    /**
     * Always returns false. An unbound tag with an empty suffix runs ActionEmpty, unless it is a
     * lock-screen button. The bound class needs a public no-argument constructor; any failure is
     * reported.
     */
    public static boolean dispatchViewAction(View view, String suffix) {
        try {
            if (view != null && view.getTag() != null) {
                Class actionClass = (Class) buttonActions.get(view.getTag().toString() + suffix);
                if (actionClass == null && StringUtils.isEmpty(suffix) && !ActionBindings.isLockScreenButton(view.getTag())) {
                    new ActionContainer$ActionEmpty().execute(MainActivity.getController());
                }
                if (actionClass != null) {
                    Action action = (Action) actionClass.newInstance();
                    if (action != null) {
                        action.execute(MainActivity.getController());
                    }
                }
            }
        } catch (Exception ex) {
        	CrashReporter.report(ex, true);
        }
        return false;
    }

    /**
     * Returns true only when a bound action ran without throwing.
     */
    public static boolean dispatchKeyAction(HotkeyType hotkeyType, String suffix) {
        try {
            Class actionClass = findKeyAction(hotkeyType, suffix);
            if (actionClass != null) {
                Action action = (Action) actionClass.newInstance();
                if (action != null) {
                    action.execute(MainActivity.getController());
                    return true;
                }
            }
        } catch (Exception ex) {
        	CrashReporter.report(ex, true);
        }
        return false;
    }

    public static Class findKeyAction(HotkeyType hotkeyType, String suffix) {
        return (Class) keyActions.get(hotkeyType.toString() + suffix);
    }


    /**
     * Maps are cleared first, then rebuilt. An action whose Options field or class cannot be found
     * is reported and skipped. restoreActions runs last, so saved overrides win over the Options
     * defaults.
     */
    public static void loadActions() {
        String[] actionNames = ActionContainer.actionNames;
        clearMaps();
        for (String name : actionNames) {
            String[] actionNames1;
            Class actionClass;
            try {
                actionNames1 = getActionNames(name);
                actionClass = loadActionClass(name);
            } catch (Exception ex) {
            	CrashReporter.report(ex);
                continue;
            }
            // Names starting with "button" or "key" are registered; others, including empty
            // strings left by double spaces, are ignored.
            for (String buttonName : actionNames1) {
                if (buttonName.startsWith("button")) {
                    buttonActions.put(buttonName, actionClass);
                    buttonActionsCopy.put(buttonName, actionClass);
                    appendAction(buttonActionNames, name, buttonName);
                } else if (buttonName.startsWith("key")) {
                    keyActions.put(buttonName, actionClass);
                    appendAction(keyActionNames, name, buttonName);
                }
            }
        }
        restoreActions();
    }

    /**
     * Rebinds the lock-screen-down button to ActionUnlock in both button maps and resets the
     * unlock name list to that one button. If the class is missing, null is stored.
     */
    public static void registerUnlockAction() {
        String key = ButtonId.buttonLockScreenDown.name();
        Class actionClass = null;
        try {
            actionClass = loadActionClass("ActionUnlock");
        } catch (ClassNotFoundException e) {
        	CrashReporter.report(e);
        }
        if (buttonActions.containsKey(key)) {
            buttonActions.remove(key);
        }
        if (buttonActionsCopy.containsKey(key)) {
            buttonActionsCopy.remove(key);
        }
        if (buttonActionNames.containsKey("ActionUnlock")) {
            buttonActionNames.remove("ActionUnlock");
        }
        buttonActions.put(key, actionClass);
        buttonActionsCopy.put(key, actionClass);
        appendAction(buttonActionNames, "ActionUnlock", key);
    }

    private static void clearMaps() {
        buttonActions.clear();
        keyActions.clear();
        buttonActionNames.clear();
        keyActionNames.clear();
        buttonActionsCopy.clear();
    }

    private static String[] getActionNames(String name) throws IllegalAccessException, NoSuchFieldException {
        Field file = getOptionsField(name);
        // The field is static, so the object passed to get is ignored.
        String value = (String) file.get(file);
        value = value.trim();
        String[] actionNames = value.split(" ");
        return actionNames;
    }

    private static Field getOptionsField(String name) throws NoSuchFieldException {
        Field file = Options.class.getField(StringUtils.toFieldName(name));
        return file;
    }

    public static Class loadActionClass(String name) throws ClassNotFoundException {
        String rawClassName = classPrefix + name;
        return Class.forName(rawClassName);
    }

    /**
     * For example, binding buttonPlay and then buttonNext to one action stores both names, passed
     * through HotkeyUtil.stripKeyPrefix, joined by a space.
     */
    private static void appendAction(HashMap map, String name, String buttonName) {
        String action = (String) map.get(name);
        if (action == null) {
            map.put(name, HotkeyUtil.stripKeyPrefix(buttonName));
        } else {
            map.put(name, action + " " + HotkeyUtil.stripKeyPrefix(buttonName));
        }
    }

    public static Context getActionContext() {
        // Uses the running player service as context, else the main activity instance, which may
        // be null.
        return PlayerService.isRunning() ? PlayerService.getInstance() : MainActivity.instance;
    }

    /**
     * Updates only buttonActions and then writes the binding to the config file.
     */
    public static void registerButtonAction(String name, int key, String action) {
        try {
            Class c = loadActionClass(action);
            buttonActions.put(name, c);
            persistButtonAction(name);
        } catch (Exception ex) {
        	CrashReporter.report(ex);
        }
    }

    /**
     * Does nothing unless the config file exists. The key is added if absent, or overwritten in
     * place if present, with Class.toString() text.
     */
    public static void persistButtonAction(String key) {
        String filePath = FileUtils.getConfigPath();
        if (FileUtils.fileExists(filePath)) {
            Properties properties = FileUtils.loadProperties(filePath);
            Object[] keys = properties.keySet().toArray();
            if (!properties.keySet().contains(key)) {
                Class actionClass = (Class) buttonActions.get(key);
                if (actionClass != null) {
                    properties.put(key, actionClass.toString());
                }
            } else {
				if (keys != null && keys.length > 0) {
					for (Object objkey : keys) {
						String skey = objkey.toString();
						if (skey != null) {
							if (skey.equals(key)) {
								Class actionClass = (Class) buttonActions.get(skey);
								if (actionClass != null) {
									properties.put(objkey, actionClass.toString());
								}
							}
						}
					}
				}
            }
            FileUtils.saveProperties(FileUtils.getConfigPath(), properties);
        }
    }

    /**
     * Writes the "ActionEmpty" marker for name into the file for key; restoreActions skips that
     * marker when it reads the config file.
     */
    public static void disableAction(String key, String name) {
        String filePath = FileUtils.getContextFilePath(key);
        if (FileUtils.fileExists(filePath)) {
            Properties properties = FileUtils.loadProperties(filePath);
            Object[] keys = properties.keySet().toArray();
            if (keys != null && keys.length > 0) {
                for (Object objkey : keys) {
                    String skey = objkey.toString();
                    if (skey != null) {
                        if (skey.equals(name)) {
                            properties.put(objkey, "ActionEmpty");
                        }
                    }
                }
            }
            FileUtils.saveProperties(filePath, properties);
        }
    }

    /**
     * Removes the entry from the backup file for key, and saves only when the entry was there.
     */
    public static void removeAction(String key, String actionName) {
        String filePath = FileUtils.getContextBackupPath(key);
        if (FileUtils.fileExists(filePath)) {
            Properties properties = FileUtils.loadProperties(filePath);
            if (actionName != null && properties.containsKey(actionName)) {
                try {
                    properties.remove(actionName);
                    FileUtils.saveProperties(filePath, properties);
                } catch (Exception ex) {
                	CrashReporter.report(ex);
                }
            }
        }
    }

    /**
     * Rewrites the config file from buttonActions alone, dropping any entries the file held that
     * the map lacks.
     */
    public static void saveAllActions() {
        Properties properties = new Properties();
        Object[] keys = buttonActions.keySet().toArray();
        if (keys != null && keys.length > 0) {
            for (Object objkey : keys) {
                String skey = objkey.toString();
                if (skey != null) {
                    Class actionClass = (Class) buttonActions.get(skey);
                    if (actionClass != null) {
                        properties.put(objkey, actionClass.toString());
                    }
                }
            }
        }
        FileUtils.saveProperties(FileUtils.getConfigPath(), properties);
    }

    /**
     * An "ActionEmpty" value makes the next load skip this key, so the Options default for it
     * stays in force.
     */
    public static void resetAction(String key) {
        String filePath = FileUtils.getConfigPath();
        if (FileUtils.fileExists(filePath)) {
            Properties properties = FileUtils.loadProperties(filePath);
            Object[] keys = properties.keySet().toArray();
            if (keys != null && keys.length > 0) {
                for (Object objkey : keys) {
                    String skey = objkey.toString();
                    if (skey != null) {
                        if (skey.equals(key)) {
                            properties.put(objkey, "ActionEmpty");
                        }
                    }
                }
            }
            FileUtils.saveProperties(FileUtils.getConfigPath(), properties);
        }
    }

    private static void restoreActions() {
        String filePath = FileUtils.getConfigPath();
        if (FileUtils.fileExists(filePath)) {
            Properties properties = FileUtils.loadProperties(filePath);
            Object[] keys = properties.keySet().toArray();
            // Keys come from the file itself, so getProperty never returns null here; lock-screen
            // buttons keep their built-in bindings.
            for (int i = 0; i < keys.length; i++) {
                Object BO = keys[i];
				String key = (String) BO;
				if (key != null && !properties.getProperty(key).equals("ActionEmpty")) {
					if (!ActionBindings.isLockScreenButton(key)) {
						restoreAction(properties, key);
					}
				}
			}
		}
	}

    private static void restoreAction(Properties properties, String key) {
        String filePath = properties.getProperty(key);
        // drop the "class " prefix written by Class.toString()
        String rawClassName = filePath.substring(6);
        try {
            Class actionClass = Class.forName(rawClassName);
            buttonActions.put(key, actionClass);
        } catch (Exception ex) {
        	CrashReporter.report(ex);
        }
    }

    public static void reloadActions() {
        // Deleting both files before loading leaves only the Options defaults.
        FileUtils.deleteFile(FileUtils.getConfigPath());
        FileUtils.deleteFile(FileUtils.getBackupPath());
        loadActions();
    }
}
