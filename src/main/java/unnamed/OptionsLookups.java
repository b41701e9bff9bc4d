/*
 * Holds the choice tables for the settings screens: character sets, sizes, rating, cover,
 * plus-button and rotation modes, and three font-size tables. Every map is a LinkedHashMap filled
 * in the constructor, so entries keep their insertion order. The direction differs by table:
 * charsets and ratingModes map a display label to the stored value, while the other maps are keyed
 * by the stored value and give its label.
 */
package unnamed;

import com.selrizo.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionsLookups
{

    /**
     * Display label to charset name. "Default" maps to the empty string, and one charset name may
     * sit under several labels, as ISO-8859-15 and MacHindi do here.
     */
    public Map<String, String> charsets = new LinkedHashMap();

    /**
     * Eight entries, filled in the constructor.
     */
    public String[] sizes;

    public Map<String, String> ratingModes;

    public Map<String, String> customCoverModes;

    public Map<String, String> plusButtonModes;

    /**
     * MEDIA_BROWSER and FILE_BROWSER are the keys of plusButtonModes.
     */
    public final static String MEDIA_BROWSER = "Media Browser";

    public final static String FILE_BROWSER = "File Browser";

    /**
     * These three cover constants are the keys of customCoverModes.
     */
    public final static String NO_CUSTOM_COVER = "no_custom";

    public final static String CUSTOM_COVER_ALL = "custom_all";

    public final static String CUSTOM_COVER_NO_COVER = "custom_nocover";

    /**
     * Keyed by a day count written as a decimal string.
     */
    public Map<String, String> rotationModes;

    /**
     * The three font tables map a size in decimal string form to a small, medium or big label; the
     * same label means different sizes per table, e.g. "26" is big for text but small for headers.
     */
    public Map<String, String> textFontSizes;

    public Map<String, String> headerFontSizes;

    public Map<String, String> listFontSizes;


    /**
     * Each instance builds its own copy of every table; only the string constants are static.
     */
    public OptionsLookups()
    {
        // Labels are the keys here, so a repeated label would replace the earlier value while
        // keeping its first position.
        charsets.put("Default", "");
        charsets.put("Western (cp-1252)", "Windows-1252");
        charsets.put("Western (ISO-8859-1)", "ISO-8859-1");
        charsets.put("Western (ISO-8859-15)", "ISO-8859-15");
        charsets.put("Western (MavRoman)", "MacRoman");
        charsets.put("Western (IBM-850)", "IBM-850");
        charsets.put("Celtic (ISO-8859-15)", "ISO-8859-15");
        charsets.put("Greek (ISO-8859-7)", "ISO-8859-7");
        charsets.put("Greek (MacGreek)", "MacGreek");
        charsets.put("Greek (Windows-1253)", "Windows-1253");
        charsets.put("Icelandic (MacIcelandic)", "MacIcelandic");
        charsets.put("Nordic (ISO-8859-10)", "ISO-8859-10");
        charsets.put("South European (ISO-8859-3)", "ISO-8859-3");
        charsets.put("Baltic (ISO-8859-4)", "ISO-8859-4");
        charsets.put("Baltic (ISO-8859-13)", "ISO-8859-13");
        charsets.put("Baltic (Windows-1257)", "Windows-1257");
        charsets.put("Central European (IBM-852)", "IBM-852");
        charsets.put("Central European (ISO-8859-2)", "ISO-8859-2");
        charsets.put("Central European (MacCE)", "MacCE");
        charsets.put("Central European (Windows-1250)", "Windows-1250");
        charsets.put("Croatian (MacCroatian)", "MacCroatian");
        charsets.put("Cyrillic (Windows-1251)", "Windows-1251");
        charsets.put("Cyrillic (IBM-855)", "IBM-855");
        charsets.put("Cyrillic (ISO-8859-5)", "ISO-8859-5");
        charsets.put("Cyrillic (ISO-IR-111)", "ISO-IR-111");
        charsets.put("Cyrillic (KOI8-R)", "KOI8-R");
        charsets.put("Cyrillic (MacCyrillic)", "MacCyrillic");
        charsets.put("Cyrillic (cp-866)", "cp-866");
        charsets.put("Cyrillic (KOI8-U)", "KOI8-U");
        charsets.put("Romanian (ISO-8859-16)", "ISO-8859-16");
        charsets.put("Romanian (MacRomanian)", "MacRomanian");
        charsets.put("Chinese Simplified (GB2312)", "GB2312");
        charsets.put("Chinese Simplified (GBK)", "GBK");
        charsets.put("Chinese Simplified (GB18030)", "GB18030");
        charsets.put("Chinese Simplified (HZ)", "HZ");
        charsets.put("Chinese Simplified (ISO-2022-CN)", "ISO-2022-CN");
        charsets.put("Chinese Traditional (Big5)", "Big5");
        charsets.put("Chinese Traditional (Big5-HKSCS)", "Big5-HKSCS");
        charsets.put("Chinese Traditional (EUC-TW)", "EUC-TW");
        charsets.put("Japanese (ISO-2022-JP)", "ISO-2022-JP");
        charsets.put("Japanese (SHIFT-JIS)", "SHIFT-JIS");
        charsets.put("Japanese (EUC-JP)", "EUC-JP");
        charsets.put("Korean( EUC-KR)", "EUC-KR");
        charsets.put("Korean (MS949)", "MS949");
        charsets.put("Korean (UHC)", "UHC");
        charsets.put("Korean (JOHAB)", "JOHAB");
        charsets.put("Korean (ISO-2022-KR)", "ISO-2022-KR");
        charsets.put("Armenian (ARMSCII-8)", "ARMSCII-8");
        charsets.put("Georgia (GEOSTD8)", "GEOSTD8");
        charsets.put("THAI (TIS-620)", "TIS-620");
        charsets.put("THAI (ISO-8859-11)", "ISO-8859-11");
        charsets.put("THAI (Windows-874)", "Windows-874");
        charsets.put("Turkish (Windows-1254)", "Windows-1254");
        charsets.put("Turkish (IBM-857)", "IBM-857");
        charsets.put("Turkish (MacTurkish)", "MacTurkish");
        charsets.put("Turkish (ISO-8859-9)", "ISO-8859-9");
        charsets.put("Vietnamese (TCVN)", "TCVN");
        charsets.put("Vietnamese (VISCII)", "VISCII");
        charsets.put("Vietnamese (VPS)", "VPS");
        charsets.put("Vietnamese (Windows-1258)", "Windows-1258");
        charsets.put("Hindi (MacHindi)", "MacHindi");
        charsets.put("Gujarati (MacGujarati)", "MacGujarati");
        charsets.put("Gurmukhi (MacHindi)", "MacHindi");
        charsets.put("Arabic (cp-1256)", "Windows-1256");
        charsets.put("Arabic (ISO-8859-6)", "ISO-8859-6");
        charsets.put("Arabic (IBM-864)", "IBM-864");
        charsets.put("Hebrew (ISO-8859-8-I)", "ISO-8859-8-I");
        charsets.put("Hebrew (Windows-1255)", "Windows-1255");
        charsets.put("Hebrew Visual (ISO-8859-8)", "ISO-8859-8");
        charsets.put("Hebrew (IBM-862)", "IBM-862");
        charsets.put("Hebrew (MacHebrew)", "MacHebrew");

        // Example: count 0 gives "300" and count 7 gives "1000", so sizes runs from 300 to 1000 in
        // steps of 100.
        sizes = new String[8];
        for (int count = 0; count < sizes.length; count++)
        {
            sizes[count] = "" + ((count + 3) * 100);
        }

        ratingModes = new LinkedHashMap();
        // Label to stored value, the same direction as charsets.
        ratingModes.put(Strings.RATING_SHOW_EDITABLE, "editable");
        ratingModes.put(Strings.RATING_SHOW_INDICATOR, "indicator");
        ratingModes.put(Strings.RATING_SHOW_NONE, "none");

        customCoverModes = new LinkedHashMap();
        // Stored value to label, in the order: do not use, use only when there is no cover art,
        // always use.
        customCoverModes.put(NO_CUSTOM_COVER, Strings.CUSTOM_COVER_SETTING_DO_NOT_USE);
        customCoverModes.put(CUSTOM_COVER_NO_COVER, Strings.CUSTOM_COVER_SETTING_IF_NO_COVER_ART);
        customCoverModes.put(CUSTOM_COVER_ALL, Strings.CUSTOM_COVER_SETTING_ALWAYS_USE);

        plusButtonModes = new LinkedHashMap();
        plusButtonModes.put(MEDIA_BROWSER, Strings.PLUS_BUTTON_CLICK_MEDIA_BROWSER);
        plusButtonModes.put(FILE_BROWSER, Strings.PLUS_BUTTON_CLICK_FILE_BROWSER);

        rotationModes = new LinkedHashMap();
        // The keys come from the AppConstants day counts, so their text follows those constants.
        rotationModes.put(Integer.toString(AppConstants.DAYS_IN_WEEK), Strings.WEEKLY_ROTATION);
        rotationModes.put(Integer.toString(AppConstants.DAYS_IN_MONTH), Strings.MONTHLY_ROTATION);

        textFontSizes = new LinkedHashMap();
        textFontSizes.put(Integer.toString(14), Strings.FONT_SIZE_SMALL);
        textFontSizes.put(Integer.toString(18), Strings.FONT_SIZE_MEDIUM);
        textFontSizes.put(Integer.toString(26), Strings.FONT_SIZE_BIG);

        headerFontSizes = new LinkedHashMap();
        headerFontSizes.put(Integer.toString(26), Strings.FONT_SIZE_SMALL);
        headerFontSizes.put(Integer.toString(34), Strings.FONT_SIZE_MEDIUM);
        headerFontSizes.put(Integer.toString(42), Strings.FONT_SIZE_BIG);

        listFontSizes = new LinkedHashMap();
        listFontSizes.put(Integer.toString(12), Strings.FONT_SIZE_SMALL);
        listFontSizes.put(Integer.toString(14), Strings.FONT_SIZE_MEDIUM);
        listFontSizes.put(Integer.toString(20), Strings.FONT_SIZE_BIG);
    }
}
