package unnamed;

import android.content.Context;

import com.selrizo.MainActivity;
import com.selrizo.actions.Action;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;

import java.lang.reflect.Field;

/**
 * Static utility class for managing action-button bindings.
 */
public class ActionBindings
{

    /**
     * Reflection field for dynamic access to Options manager.
     */
    static Field field;

    /**
     * Name of the action that appendAction binds to.
     */
    public static String lastAction = "";

    /**
     * @param context    Application context
     * @param buttonName Name of the button
     */
    public static void appendAction(Context context, String buttonName)
    {
        // Binds buttonName to lastAction. The button's existing binding is cleared first, so it
        // ends up under one action only. Any exception, such as a missing Options field, is
        // reported, and options are still saved.
        try
        {
            String mapped = lastAction;

            // remove any existing bindings
            clearAction(buttonName);

            String key = StringUtils.toFieldName(mapped);

            field = Options.class.getField(key);

            // The field is static, so the object passed to get and set is ignored.
            String actions = (String) field.get(field);
            actions += (" " + buttonName);

            field.set(field, actions);
        }
        catch (Exception e)
        {
            CrashReporter.report(e);
        }

        AppInit.saveOptions();
    }

    /**
     * @param toClear Button name to clear
     */
    public static void clearAction(String toClear)
    {
        String hex = null;
        boolean button = false;

        // Key bindings are checked first and button bindings second. The button flag is set
        // whenever the key lookup fails.
        Class classReference = (Class) ActionProcessor.keyActions.get(toClear);

        if (classReference == null)
        {
            classReference = (Class) ActionProcessor.buttonActions.get(toClear);
            button = true;
        }

        if (classReference != null)
        {
            try
            {
                String fieldName = StringUtils.toFieldName(Action.getActionClassName(classReference));

                field = Options.class.getField(fieldName);

                String actions = (String) field.get(field);
                actions = removeFromValue(toClear, actions);
                field.set(field, actions);

                // The name lists hold the id with its prefix stripped, so the stripped form is
                // what gets removed there.
                hex = HotkeyUtil.stripKeyPrefix(toClear);

                String key = StringUtils.toActionKey(fieldName);

                if (button)
                {
                    actions = (String) ActionProcessor.buttonActionNames.get(StringUtils.toActionKey(key));
                }
                else
                {
                    actions = (String) ActionProcessor.keyActionNames.get(StringUtils.toActionKey(key));
                }

                actions = removeFromValue(hex, actions);

                if (button)
                {
                    ActionProcessor.buttonActionNames.put(key, actions);
                }
                else
                {
                    ActionProcessor.keyActionNames.put(key, actions);
                }
            }
            catch (Exception e)
            {
                CrashReporter.report(e);
            }
        }

        // Both maps are cleared and options saved even when no class was bound, so clearing an
        // unknown id still writes options.
        ActionProcessor.keyActions.remove(toClear);
        ActionProcessor.buttonActions.remove(toClear);

        AppInit.saveOptions();
    }

    /**
     * @param buttonId The button identifier
     * @param action   The action to assign
     */
    public static void assignAction(String buttonId, String action)
    {
        // Any previous binding of this id is dropped before the new one is applied.
        clearAction(buttonId);

        if (action != null)
        {
            ActionProcessor.disableAction(action, buttonId);

            MainController controller = MainActivity.getController();
            // Ids containing "Long" never change the controller title.
            boolean dontUpdateUi = buttonId.contains("Long");

            if (!dontUpdateUi && controller != null)
            {
                controller.setTitle(buttonId);
            }
        }
    }

    public static void assignButton(String action, String buttonId)
    {
        // Does nothing unless both arguments are non-null.
        if (action != null && buttonId != null)
        {
            ActionProcessor.disableAction(buttonId, action);
            ActionProcessor.removeAction(buttonId, action);
        }
    }

    /**
     * Removes a substring from a space-separated list.
     */
    private static String removeFromValue(String toRemove, String originalValue)
    {
        // Returns the input unchanged when either string is empty. Only the first whole entry is
        // removed. For example, removing "b" from "a b c" gives "a  c", and the double space then
        // collapses to "a c".
        if (StringUtils.isEmpty(originalValue) || StringUtils.isEmpty(toRemove))
        {
            return originalValue;
        }

        int idx = StringUtils.indexOfEntry(originalValue, toRemove);

        if (idx >= 0)
        {
            originalValue =
                    (originalValue.substring(0, idx)
                            + originalValue.substring(idx + toRemove.length()))
                            .replaceAll("  ", " ");
        }

        return originalValue;
    }

    /**
     * @param button Button identifier
     * @return Number of assigned actions
     */
    public static int countActions(String button)
    {
        // Counts the non-empty space-separated names in both name maps, so runs of spaces add
        // nothing: " x  y" counts 2. One more is added whenever astroUnlockHomeButton is set,
        // whatever the button.
        int actionCount = 0;

        if (ActionProcessor.buttonActionNames.containsKey(button))
        {
            String buttonValue =
                    (String) ActionProcessor.buttonActionNames.get(button);

            if (!buttonValue.equals(""))
            {
                String[] parts = buttonValue.split(" ");

                for (String part : parts)
                {
                    if (!part.equals(""))
                    {
                        actionCount++;
                    }
                }
            }
        }

        if (ActionProcessor.keyActionNames.containsKey(button))
        {
            String buttonValue =
                    (String) ActionProcessor.keyActionNames.get(button);

            if (!buttonValue.equals(""))
            {
                String[] parts = buttonValue.split(" ");

                for (String part : parts)
                {
                    if (!part.equals(""))
                    {
                        actionCount++;
                    }
                }
            }
        }

        if (Options.astroUnlockHomeButton)
        {
            actionCount++;
        }

        return actionCount;
    }

    /**
     * @param hex Key or button identifier
     * @return Action name taken from the bound class name
     */
    public static String getActionName(String hex)
    {
        // Only ids starting with "key" or "button" are looked up; all others give "". The name is
        // the text after the first "$" in Class.toString(). With no "$", indexOf gives -1 and the
        // whole "class ..." text is returned.
        Class classRef = null;

        if (hex.startsWith("key"))
        {
            classRef = (Class) ActionProcessor.keyActions.get(hex);
        }
        else if (hex.startsWith("button"))
        {
            classRef = (Class) ActionProcessor.buttonActions.get(hex);
        }

        return classRef != null
                ? classRef.toString()
                .substring(classRef.toString().indexOf("$") + 1)
                : "";
    }

    /**
     * @param button Button identifier
     * @return true if it's a lock screen button
     */
    public static boolean isLockScreenButton(Object button)
    {
        // equals is called on the constants, so a null button gives false.
        return (
                ButtonId.buttonLockScreenLeft.equals(button)
                        || ButtonId.buttonLockScreenRight.equals(button)
                        || ButtonId.buttonLockScreenUp.equals(button)
                        || ButtonId.buttonLockScreenDown.equals(button));
    }
}
