package unnamed;

import com.selrizo.Strings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Tool to simplify translations.
 */
class TranslationTool {

    /**
     * Output directory relative to the working directory; per-language outputs are named by
     * prefixing the language to the suffixes below, for example "germanTodo.txt".
     */
    private final static String DIR_NAME = "TranslationHelper";
    private final static String PROPERTIES_EXT = ".properties";
    private final static String DUPLICATES_FILE = "DuplicatedAndUntranslated.txt";
    private final static String TODO_FILE = "Todo.txt";
    private final static String SEPARATOR = "=";

    /**
     * Strings fields keyed by name, filled by collectFields before any language is processed and
     * read by every build and write step.
     */
    private static final HashMap fieldsByName = new HashMap();

    /**
     * Rewrites the static field's own value, replacing each newline with backslash-n so the value
     * fits on one output line; the first argument to set is ignored for a static field. Strings
     * itself stays changed for the rest of the run.
     */
    private static Field escapeNewlines(Field field) {
        try {
            field.set(field.get(null), ((String) field.get(null)).replace("\n", "\\n"));
        } catch (IllegalAccessException ex) {
            CrashReporter.report(ex);
        }
        return field;
    }

    /**
     * Читает все строки из всех файлов локализации в map.
     * Над значениями производится действие - все переносы
     * строк ("\n"), которые должны остаться при получении строки в виде текста
     * экранируются "\".
     */
    private static void collectFields() {

        // Escaping every field before the loop means all languages' reports see the same escaped
        // default values.
        Field[] fields = Strings.class.getDeclaredFields();
        for (Field field : fields) {
            fieldsByName.put(field.getName(), escapeNewlines(field));
        }

        // Languages are processed one after another; an exception in one is reported and the loop
        // continues with the next.
        for (String lang : (ArrayList<String>) LanguageManager.availableLanguages) {
            try {
                processLanguage(new File(LanguageManager.languageFilePath(lang)), lang);
            } catch (IOException ex) {
                CrashReporter.report(ex);
            } catch (IllegalAccessException ex) {
                CrashReporter.report(ex);
            }
        }
    }

    /**
     * Shared between the steps of processLanguage; each call replaces all three maps, so they
     * always describe the current language only.
     */
    static private TreeMap referenceMap;
    static private TreeMap translatedMap;
    static private TreeMap duplicatesMap;

    private static void readReferenceFile(File languageFile) throws IOException {
        TreeMap reference = new TreeMap();
        BufferedReader reader = new BufferedReader(new FileReader(languageFile));
        for (String line; (line = reader.readLine()) != null;) {
            if (!StringUtils.isBlank(line)) {
                // Copies the line through the platform default charset before splitting.
                String line0 = new String(line.getBytes());
                int idx = line0.indexOf(SEPARATOR);
                if (idx >= 0) {
                    String key = line0.substring(0, idx);
                    String value = line0.substring(idx + 1, line0.length());
                    // The first occurrence of a key wins and later ones are ignored; lines
                    // starting with '#' are not skipped here, so such a line containing '=' is
                    // kept as an entry.
                    if (!reference.containsKey(key)) {
                        reference.put(key, value);
                    }
                }
            }
        }
        reader.close();
        referenceMap = reference;
    }

    /**
     * Needs referenceMap from readReferenceFile for the same language.
     */
    private static void buildTranslatedMap(String language) throws IllegalAccessException {
        TreeMap translated = new TreeMap();
        Iterator defaultFields = fieldsByName.values().iterator();
        while (defaultFields.hasNext()) {
            Field field = (Field) defaultFields.next();
            // Starts from every default Strings value; for the default language these are kept
            // unchanged.
            translated.put(field.getName(), (String) field.get(null));
        }
        // Replacing the value of an existing key does not change the TreeMap's structure, so this
        // iterator stays valid while values are overwritten.
        Iterator keys = translated.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (!language.equals(LanguageManager.DEFAULT_LANGUAGE)) {
                if (referenceMap.containsKey(key)) {
                    translated.put(key, referenceMap.get(key));
                } else {
                    translated.put(key, (String) translated.get(key) + " :todo");
                }
            }
        }
        translatedMap = translated;
    }

    /**
     * Groups field names by default value; a value shared by several fields gets a list with more
     * than one name.
     */
    private static void buildDuplicateMap() throws IllegalAccessException {
        TreeMap duplicates = new TreeMap();
        Iterator defaultFields = fieldsByName.values().iterator();
        while (defaultFields.hasNext()) {
            Field field = (Field) defaultFields.next();
            String key = (String) field.get(null);
            ArrayList duplicateList = (ArrayList) duplicates.get(key);
            if (duplicateList == null) {
                duplicateList = new ArrayList();
                duplicates.put(key, duplicateList);
            }
            duplicateList.add(field.getName());
        }
        duplicatesMap = duplicates;
    }

    private static void writeDuplicatesReport(String language) throws IOException, IllegalAccessException {
        BufferedWriter propertiesWriter = new BufferedWriter(new FileWriter(DIR_NAME + "/" + language
                + DUPLICATES_FILE));
        Iterator duplicateValues = duplicatesMap.keySet().iterator();
        while (duplicateValues.hasNext()) {
            String value = (String) duplicateValues.next();
            ArrayList duplicates = (ArrayList) duplicatesMap.get(value);
            Iterator keys = duplicates.iterator();
            // Within each value group the first name is not marked DUPLICATE and every later one
            // is; which name comes first follows the iteration order of fieldsByName.
            int counter = 0;
            while (keys.hasNext()) {
                String key = (String) keys.next();
                boolean duplicated = false;
                if (counter > 0) {
                    propertiesWriter.write("/* DUPLICATE */ ");
                    duplicated = true;
                }
                // A name absent from the reference file is marked NOT TRANSLATED, even when it is
                // the first in its group.
                if (!referenceMap.containsKey(key)) {
                    propertiesWriter.write("/* NOT TRANSLATED */ ");
                    duplicated = true;
                }
                Field field = (Field) fieldsByName.get(key);
                if (field != null) {
                    // Only marked names are written; for two fields a and b both "OK", with only a
                    // translated, a is skipped and b gets both markers.
                    if (duplicated) {
                        propertiesWriter.write("public static String " + key + " = \"" + field.get(null) + "\";");
                        propertiesWriter.newLine();
                    }
                }
                counter++;
            }
        }
        propertiesWriter.flush();
        propertiesWriter.close();
    }

    /**
     * Prefers the raw reference-file text and falls back to the translated map, so keys missing
     * from the file still appear.
     */
    private static void writeStringsFromProperties() throws IOException {
        BufferedWriter stringsWriter = new BufferedWriter(new FileWriter(DIR_NAME + "/StringsFromProperties.txt"));
        Iterator keys = translatedMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = (String) referenceMap.get(key);
            if (value == null) {
                value = (String) translatedMap.get(key);
            }
            // replaceAll takes a regex replacement string whose escapes yield backslash plus
            // quote, so Say "hi" is written as Say \"hi\" inside a Java string literal.
            value = value.replaceAll("\"", "\\\\\"");
            stringsWriter.write("public static String " + key + " = \"" + value + "\";");
            stringsWriter.newLine();
        }
        stringsWriter.flush();
        stringsWriter.close();
    }

    /**
     * Same listing built from translatedMap alone, which for the default language holds the
     * escaped Strings defaults.
     */
    private static void writeStringsFromStrings() throws IOException {
        BufferedWriter stringsWriter = new BufferedWriter(new FileWriter(DIR_NAME + "/StringsFromStrings.txt"));
        Iterator keys = translatedMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = (String) translatedMap.get(key);
            value = value.replaceAll("\"", "\\\\\"");
            stringsWriter.write("public static String " + key + " = \"" + value + "\";");
            stringsWriter.newLine();
        }
        stringsWriter.flush();
        stringsWriter.close();
    }

    private static void writeProperties(String language) throws IOException {
        BufferedWriter properties = new BufferedWriter(new FileWriter(DIR_NAME + "/" + language
                + PROPERTIES_EXT));
        Iterator keys = translatedMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            properties.write(key + SEPARATOR + (String) translatedMap.get(key));
            properties.newLine();
        }
        properties.flush();
        properties.close();
    }

    private static void writeTodoFile(String language) throws IOException {
        BufferedWriter todoWriter = new BufferedWriter(new FileWriter(DIR_NAME + "/" + language
                + TODO_FILE));
        Iterator keys = translatedMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = (String) translatedMap.get(key);
            if (value.contains(":todo")) {
                todoWriter.write(key + SEPARATOR + value.replace(":todo", ""));
                todoWriter.newLine();
            }
        }
        todoWriter.flush();
        todoWriter.close();
    }

    /**
     * The build steps must run in this order, because each writer reads maps filled by the steps
     * before it.
     */
    private static void processLanguage(File languageFile, String language) throws IOException, IllegalAccessException {
        File dir = new File(DIR_NAME);
        if (!dir.exists()) {
            // mkdir creates only the last level; the directory is resolved against the working
            // directory.
            dir.mkdir();
        }
        readReferenceFile(languageFile);
        buildTranslatedMap(language);
        buildDuplicateMap();
        if (language.equals(LanguageManager.DEFAULT_LANGUAGE)) {
            writeStringsFromStrings();
            writeStringsFromProperties();
        } else {
            writeTodoFile(language);
        }
        writeDuplicatesReport(language);
        writeProperties(language);
    }

    // set while the tool runs, so language files are read from res/raw
    static boolean generating = false;

    /**
     * The scan must run before collectFields, because collectFields iterates availableLanguages
     * and does nothing when that list is empty.
     */
    public static void main(String argv[]) {
        generating = true;
        LanguageManager.scanAvailableLanguages();
        collectFields();
    }

}
