/*
 * Loads translated UI text into the static String fields of Strings at run time. initLanguages
 * runs once, and only when storage is available. It extracts every bundled language resource into
 * LanguageResource.directory and lists the .properties files found there into availableLanguages.
 * Then, unless Options.language is the default, loadLanguage parses that language's file into the
 * translations map and copies each entry onto the Strings field of the same name by reflection.
 * The two code maps translate between short codes and the language names used as file names.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LanguageManager {

    /**
     * Each entry pairs a raw resource id with a language name; extractLanguageFiles walks the
     * whole array, one entry at a time.
     */
    public static final LanguageResource languages[] = new LanguageResource[] {
            new LanguageResource(R.raw.chinese, "chinese"),
            new LanguageResource(R.raw.dutch, "dutch"),
            new LanguageResource(R.raw.english, "english"),
            new LanguageResource(R.raw.german, "german"),
            new LanguageResource(R.raw.italian, "italian"),
            new LanguageResource(R.raw.polish_partial2, "polish_partial"),
            new LanguageResource(R.raw.russian, "russian"),
            new LanguageResource(R.raw.spanish, "spanish"),
            new LanguageResource(R.raw.swedish, "swedish"),
            new LanguageResource(R.raw.traditional_chinese, "traditional_chinese"),
            new LanguageResource(R.raw.ukrainian, "ukrainian"),
            new LanguageResource(R.raw.belorussian, "belorussian"),
            new LanguageResource(R.raw.french, "french"),
            new LanguageResource(R.raw.japanese, "japanese")
    };

    /**
     * loadSelectedLanguage compares Options.language against this name and loads no file when they
     * match.
     */
    public static final String DEFAULT_LANGUAGE = "english";

    /**
     * Language code to language name.
     */
    public static final HashMap languageCodes = new HashMap();

    static {
        languageCodes.put("zh", "chinese");
        languageCodes.put("nl", "dutch");
        languageCodes.put("en", "english");
        languageCodes.put("de", "german");
        languageCodes.put("it", "italian");
        languageCodes.put("pl", "polish_partial");
        languageCodes.put("ru", "russian");
        languageCodes.put("es", "spanish");
        languageCodes.put("sv", "swedish");
        // "zh" was already put earlier in this block, so this put replaces that entry and
        // languageCodes ends up mapping "zh" to "traditional_chinese" only.
        languageCodes.put("zh", "traditional_chinese");
        languageCodes.put("uk", "ukrainian");
        languageCodes.put("by", "belorussian");
        languageCodes.put("fr", "french");
        languageCodes.put("jp", "japanese");
    }

    /**
     * Reverse lookup keyed by language name; both Chinese names map to "zh" here, so going name to
     * code and back does not always return the starting name.
     */
    public static final HashMap codeLanguages = new HashMap();

    static {
        codeLanguages.put("chinese", "zh");
        codeLanguages.put("dutch", "nl");
        codeLanguages.put("english", "en");
        codeLanguages.put("german", "de");
        codeLanguages.put("italian", "it");
        codeLanguages.put("polish_partial", "pl");
        codeLanguages.put("russian", "ru");
        codeLanguages.put("spanish", "es");
        codeLanguages.put("swedish", "sv");
        codeLanguages.put("traditional_chinese", "zh");
        codeLanguages.put("ukrainian", "uk");
        codeLanguages.put("belorussian", "by");
        codeLanguages.put("french", "fr");
        codeLanguages.put("japanese", "jp");
    }

    /**
     * Filled by scanAvailableLanguages, which appends without clearing, so each scan adds to the
     * names already present.
     */
    public static final ArrayList availableLanguages = new ArrayList();

    /**
     * Set only after a complete initLanguages pass; it stays false when storage is unavailable, so
     * a later call tries again.
     */
    public static boolean initialized = false;

    /**
     * Key-to-text entries from parsed language files; the map is never cleared, so a key absent
     * from a later file keeps the value read from an earlier one.
     */
    private static final HashMap translations = new HashMap();

    private static final HashMap stringFields = new HashMap();

    static {
        // Every declared field of Strings is indexed by name once, so applyTranslations can find a
        // file key's field with a single lookup.
        Field fields[] = Strings.class.getDeclaredFields();
        for (Field field : fields) {
            stringFields.put(field.getName(), field);
        }
    }

    /**
     * Lock guarding language loading.
     */
    private static final Object lock = new Object();

    /**
     * Loads Language from properties file.
     */
    public static void loadLanguage(Context ctx) {

        // One thread at a time parses a file and writes translations and the Strings fields, so
        // two loads cannot interleave their writes.
        synchronized (lock) {

            // The path is the directory, a separator, the name and ".properties"; for example
            // "german" gives directory/german.properties.
            String file = languageFilePath(Options.language);

            File propertisFile = new File(file);
            // When the file does not exist the method does nothing and Strings keeps its current
            // values.
            if (propertisFile.exists()) {
                BufferedReader fr = null;
                try {
                    fr = new BufferedReader(new FileReader(propertisFile));
                } catch (FileNotFoundException e) {
                    // If opening fails despite the exists check, the error is reported and nothing
                    // is applied.
                    CrashReporter.report(e);
                    return;
                }
                try {
                    while (true) {
                        String line = fr.readLine();
                        if (line != null) {
                            // Lines starting with '#' and blank lines are skipped; every other
                            // line is expected to contain '='.
                            if (!line.startsWith("#") && !StringUtils.isBlank(line)) {
                                // Splitting at the first '=' lets values contain '='; the key is
                                // not trimmed, so "title =x" gives the key "title " with a
                                // trailing space, and that key matches a field only if one is
                                // named exactly so.
                                int idx = line.indexOf("=");
                                if (idx >= 0) {
                                    String key = line.substring(0, idx);
                                    String val = line.substring(idx + 1, line.length());

                                    // Turns the two-character escape backslash-n into a real
                                    // newline and backslash-quote into a plain quote, so
                                    // Line1\nLine2 in the file becomes two lines of text.
                                    val = val.replace("\\n", "\n").replace("\\\"", "\"");

                                    translations.put(key, val);
                                } else {
                                    // A line without '=' is logged and skipped; the load continues
                                    // with the next line.
                                    Log.v("SELRIZO", "error reading lang file line: " + line);
                                }
                            }
                        } else {
                            break;
                        }
                    }
                } catch (IOException e) {
                    // A read error ends parsing, but the entries stored so far are still applied
                    // below.
                    CrashReporter.report(e);
                } finally {
                    IoUtils.closeQuietly(fr);
                }

                // Reached only when the file existed, and only after the reader has been closed.
                applyTranslations();

            }

        }
    }

    /**
     * Entries whose key matches no Strings field are ignored.
     */
    private static void applyTranslations() {
        Iterator keys = translations.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Field field = (Field) stringFields.get(key);
            if (field != null)
                setStringField(field, translations.get(key));
        }
    }

    /**
     * Only String-typed fields are written; other types are skipped without a report. For a static
     * field, reflection ignores the object argument, so passing Strings.class works.
     */
    public static void setStringField(Field field, Object value) {
        try {
            if (field.getType() == String.class) {
                field.set(Strings.class, value);
            }
        } catch (IllegalAccessException e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Extracts language files from application resources to the languages directory.
     */
    public static void extractLanguageFiles(Context ctx) {

        // Creates the directory and any missing parents before extraction writes into it.
        new File(LanguageResource.directory).mkdirs();

        for (LanguageResource language : languages) {
            language.extractResource(ctx);
        }
    }

    /**
     * Shared with TranslationTool, so both read language files from the same place.
     */
    static String languageFilePath(String languageName) {
        return LanguageResource.directory + File.separator + languageName + ".properties";
    }

    /**
     * Scans the languages directory for .properties files.
     */
    public static void scanAvailableLanguages() {

        File dir = new File(LanguageResource.directory);

        // list() returns bare names, or null when the directory is missing or unreadable; the null
        // check turns that case into no change.
        String files[] = dir.list();

        if (files != null) {
            for (String file2 : files) {
                File file = new File(file2);
                String name = file.getName();
                // The match ignores case, so "German.PROPERTIES" is also accepted.
                if (file.getName().toLowerCase().endsWith(".properties")) {
                    // Removes the last 11 characters, the length of ".properties";
                    // "german.properties" becomes "german".
                    availableLanguages.add(name.substring(0, name.length() - 11));
                }
            }
        }

    }

    /**
     * Order matters: extraction comes before the scan so bundled files are listed, and the scan
     * comes before loading the selected language.
     */
    public static void initLanguages(Context ctx) {
        if (!initialized) {
            if (FileUtils.isStorageAvailable()) {
                extractLanguageFiles(ctx);
                scanAvailableLanguages();
                loadSelectedLanguage(ctx);
                initialized = true;
            }
        }
    }

    private static void loadSelectedLanguage(Context ctx) {
        // The default language loads no file, so Strings keeps its compiled-in values.
        if (!Options.language.equals(DEFAULT_LANGUAGE)) {
            loadLanguage(ctx);
        }
    }

}
