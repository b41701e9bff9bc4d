/*
 * Loads the properties of a fixed set of themes and records, for each given button, which
 * properties in each theme refer to it. buildMatches resets all static state, loads the themes,
 * takes the current theme's base name from the skin path, and fills matches. getMatches,
 * getCurrentTheme and getThemeKeys only read what the last buildMatches left.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class ThemeRegistry
{

    /**
     * Theme name to its loaded Properties.
     */
    private static HashMap themes = new HashMap();

    private static HashMap pending = new HashMap();

    /**
     * Button to a map of theme name to a space-separated list of matching property names.
     */
    private static HashMap matches = new HashMap();

    private static String currentTheme = null;

    private static void clearState()
    {
        themes.clear();

        pending.clear();
        currentTheme = null;
        matches.clear();
    }

    public static void buildMatches(ArrayList buttonList)
    {
        // Clearing first means matches from an earlier call never carry over.
        ThemeRegistry.clearState();

        themes.put("Music", FileUtils.loadThemeProperties("Music"));
        themes.put("Vega", FileUtils.loadThemeProperties("Vega"));
        themes.put("Plain", FileUtils.loadThemeProperties("Plain"));
        themes.put("car_skin", FileUtils.loadThemeProperties("car_skin"));

        themes.put("cold_light", FileUtils.loadThemeProperties("cold_light"));
        themes.put("dar_fm", FileUtils.loadThemeProperties("dar_fm"));
        themes.put("dar_fm", FileUtils.loadThemeProperties("dar_fm"));

        themes.put("midori", FileUtils.loadThemeProperties("midori"));

        Object[] keys = ThemeRegistry.getThemeKeys();

        currentTheme = FileUtils.getBaseName(FileUtils.getCurrentSkinPath());

        for (Object button : buttonList)
        {
            // One values map is shared by all themes for this button and is stored in matches once
            // some theme matches; a button with no match gets null from getMatches.
            String key = (String) button;

            ArrayList actions = new ArrayList();
            HashMap values = new HashMap();

            if (keys != null)
            {
                for (Object element : keys)
                {
                    StringBuilder lineBuilder = new StringBuilder();

                    Properties properties = (Properties) themes.get((String) element);

                    if (properties != null)
                    {
                        Object[] vals = properties.values().toArray();
                        Object[] keyArray = properties.keySet().toArray();

                        if (vals != null && keyArray != null)
                        {
                            // Values and names are paired by index a; a value matches when it ends
                            // with the button string, and its name is added minus the first six
                            // characters, e.g. a ten-character name adds its last four plus a
                            // space.
                            for (int a = 0; a < vals.length; a++)
                            {
                                String s = vals[a].toString();

                                if (s.endsWith(key))
                                {
                                    // property names carry a 6-character prefix before the action name
                                    lineBuilder.append(keyArray[a].toString().substring(6)).append(" ");
                                }
                            }
                        }
                    }

                    String line = lineBuilder.toString();

                    if (line.length() > 0)
                    {
                        values.put(element, line);

                        matches.put(key, values);
                    }
                }
            }
        }
    }

    public static HashMap getMatches(String button)
    {
        return (HashMap) matches.get(button);
    }

    public static String getCurrentTheme()
    {
        return currentTheme;
    }

    public static Object[] getThemeKeys()
    {
        return themes.keySet().toArray();
    }
}
