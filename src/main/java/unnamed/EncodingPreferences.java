/*
 * Builds a preference tree that lists character encodings. It has three info rows (the charset in
 * use, the default and the given locale), then one sub-screen per region group, each holding a row
 * per encoding label. buildPreferences creates every preference and fills groupScreens and
 * groupItems at matching indexes, and attachPreferences then places them under rootScreen. The
 * rows carry only titles here; choosing or saving an encoding is left to code that reads the
 * public fields.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.selrizo.R;
import com.selrizo.components.options.Options;

import java.util.ArrayList;
import java.util.Iterator;

public class EncodingPreferences {
	public PreferenceScreen rootScreen;
	public ArrayList groupScreens = new ArrayList();
	public ArrayList<ArrayList<Preference>> groupItems;
	public Preference selectedPreference;
	public Preference localePreference;
	public Preference defaultPreference;
	/**
	 * Group titles: index i here names the encodingNames row at index i, so both arrays must keep
	 * the same length and order.
	 */
	private String [] groupNames = {
		"West European",
		"East European",
		"East Asian",
		"SE & SW Asian",
		"Middle Eastern"		
	};
	/**
	 * Display labels in five groups of 12, 18, 17, 16 and 8 entries, 71 rows in all.
	 */
	private String [][] encodingNames = {
		{
			"Western (cp-1252)",
			"Western (ISO-8859-1)",
			"Western (ISO-8859-15)",
			"Western (MavRoman)",
			"Western (IBM-850)",
			"Celtic (ISO-8859-15)",
			"Greek (ISO-8859-7)",
			"Greek (MacGreek)",
			"Greek (Windows-1253)",
			"Icelandic (MacIcelandic)",
			"Nordic (ISO-8859-10)",
			"South European (ISO-8859-3)",
		},
		{
			"Baltic (ISO-8859-4)",
			"Baltic (ISO-8859-13)",
			"Baltic (Windows-1257)",
			"Central European (IBM-852)",
			"Central European (ISO-8859-2)",
			"Central European (MacCE)",
			"Central European (Windows-1250)",
			"Croatian (MacCroatian)",
			"Cyrillic (Windows-1251)",
			"Cyrillic (IBM-855)",
			"Cyrillic (ISO-8859-5)",
			"Cyrillic (ISO-IR-111)",
			"Cyrillic (KOI8-R)",
			"Cyrillic (MacCyrillic)",
			"Cyrillic (cp-866)",
			"Cyrillic (KOI8-U)",
			"Romanian (ISO-8859-16)",
			"Romanian (MacRomanian)" 
		},
		{
			"Chinese Simplified (GBK)",
			"Chinese Simplified (GB18030)",
			"Chinese Simplified (HZ)",
			"Chinese Simplified (ISO-2022-CN)",
			"Chinese Simplified (GB2312)",
			"Chinese Simplified (GB2312)",								
			"Chinese Traditional (Big5)",
			"Chinese Traditional (Big5-HKSCS)",
			"Chinese Traditional (EUC-TW)",
			"Japanese (ISO-2022-JP)",
			"Japanese (SHIFT-JIS)",
			"Japanese (EUC-JP)",
			"Korean( EUC-KR)",
			"Korean (MS949)",
			"Korean (UHC)",
			"Korean (JOHAB)",
			"Korean (ISO-2022-KR)",			
			
		},
		{
			"Armenian (ARMSCII-8)",
		    "Georgia (GEOSTD8)",
			"THAI (TIS-620)",
			"THAI (ISO-8859-11)",
			"THAI (Windows-874)",
			"Turkish (Windows-1254)",
			"Turkish (IBM-857)",
			"Turkish (MacTurkish)",
			"Turkish (ISO-8859-9)",
			"Vietnamese (TCVN)",
			"Vietnamese (VISCII)",
			"Vietnamese (VPS)",
			"Vietnamese (Windows-1258)",					
			"Hindi (MacHindi)",
			"Gujarati (MacGujarati)",
			"Gurmukhi (MacHindi)"										
		},
		{
			"Arabic (cp-1256)",
			"Arabic (ISO-8859-6)",
			"Arabic (IBM-864)",
			"Hebrew (ISO-8859-8-I)",
			"Hebrew (Windows-1255)",
			"Hebrew Visual (ISO-8859-8)",
			"Hebrew (IBM-862)",
			"Hebrew (MacHebrew)"
    	}
	};
	private PreferenceManager preferenceManager;
	private String locale;
	public Context context;

	public EncodingPreferences(PreferenceManager preferenceManager, Context context, String locale) {
		this.context = context;
		this.preferenceManager = preferenceManager;
		this.locale = locale;
		// The order matters, because attachPreferences reads rootScreen, the info rows and both
		// group lists that buildPreferences creates.
		buildPreferences();
		attachPreferences();
	}
	
	private void attachPreferences() {
		// The info rows are added before the groups so they appear at the top of the screen.
		rootScreen.addPreference(selectedPreference);
		rootScreen.addPreference(defaultPreference);
		rootScreen.addPreference(localePreference);
		// groupScreens and groupItems were filled in the same loop, so index i pairs a group
		// screen with its own entries.
		for(int index = 0; index < groupScreens.size(); index++ ) {
			PreferenceScreen prefScreen = (PreferenceScreen) groupScreens.get(index);
			ArrayList entries = (ArrayList) groupItems.get(index);
			for(Iterator entryIterator = entries.iterator(); entryIterator.hasNext(); ) {
				prefScreen.addPreference((Preference) entryIterator.next());
			}
			rootScreen.addPreference(prefScreen);
		}		
	}
	
	/**
	 * Builds the preference screens and one entry per encoding of each group.
	 */
	private void buildPreferences() {
		rootScreen = preferenceManager.createPreferenceScreen(context);
		selectedPreference = new Preference(context);
		selectedPreference.setLayoutResource(R.layout.preference);
		// The title is fixed at build time and shows the charset as it was then; later option
		// changes do not update it.
		selectedPreference.setTitle("已选中：" + getCurrentCharset());
		defaultPreference = new Preference(context);
		defaultPreference.setLayoutResource(R.layout.preference);
		defaultPreference.setTitle("默认：UTF-8");
		localePreference = new Preference(context);
		localePreference.setLayoutResource(R.layout.preference);
		localePreference.setTitle("Locale: " + locale);
		groupItems = new ArrayList();
		for(int index = 0; index < groupNames.length; index++ ) {			
			PreferenceScreen groupScreen = preferenceManager.createPreferenceScreen(context);
			groupScreen.setLayoutResource(R.layout.preference);
			groupScreen.setTitle(groupNames[index]);
			groupScreens.add(groupScreen);
			ArrayList thisGroup = new ArrayList();
			// Each label becomes a plain preference with only a title; nothing here records which
			// encoding it names.
			for(String encodingName : encodingNames[index]) {
				Preference entry = new Preference(context);
				entry.setLayoutResource(R.layout.preference);
				entry.setTitle(encodingName);
				thisGroup.add(entry);				
			}
			groupItems.add(thisGroup);
		}
	}
	public String getCurrentCharset() {
		// When the system-charset option is on, this reports "UTF-8" regardless of the user's
		// setting; otherwise it returns the user's chosen encoding.
		return Options.useSystemCharsetEncoding ? "UTF-8" : Options.userCharsetEncoding;
	}
}
