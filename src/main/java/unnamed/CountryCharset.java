package unnamed;

import java.util.HashMap;

/**
 * The legacy 8-bit or multi-byte charset that tags are usually written in, by ISO country code.
 */
public class CountryCharset {
	private final HashMap<String, String> charsets = new HashMap<String, String>();

	public CountryCharset() {
		put("windows-1251", "RU", "UA", "BY", "BG", "KZ", "RS", "MK", "KG", "TJ", "MN");
		put("windows-1250", "PL", "CZ", "SK", "HU", "RO", "HR", "SI", "BA", "AL");
		put("windows-1253", "GR", "CY");
		put("windows-1254", "TR", "AZ");
		put("windows-1255", "IL");
		put("windows-1256", "SA", "EG", "AE", "IQ", "JO", "KW", "LB", "MA", "DZ", "TN", "SY", "IR");
		put("windows-1257", "LT", "LV", "EE");
		put("windows-1258", "VN");
		put("TIS-620", "TH");
		put("GBK", "CN");
		put("Big5", "TW", "HK");
		put("Shift_JIS", "JP");
		put("EUC-KR", "KR");
	}

	private void put(String charset, String... countries) {
		for (String country : countries) {
			charsets.put(country, charset);
		}
	}

	public boolean supportsCountry(String country) {
		return country != null && charsets.containsKey(country.toUpperCase());
	}

	/**
	 * Null for a country without an entry.
	 */
	public String charsetFor(String country) {
		return country == null ? null : charsets.get(country.toUpperCase());
	}
}
