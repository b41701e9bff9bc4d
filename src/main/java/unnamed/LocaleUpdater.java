package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.selrizo.components.options.Options;

import java.util.Locale;

/**
 * Puts the locale of the chosen program language (Options.language) into a configuration and
 * the context's resources, as MainActivity does for its menu.
 */
public class LocaleUpdater {

	public static void apply(Context context, Configuration config) {
		String code = (String) LanguageManager.codeLanguages.get(Options.language);
		if (!StringUtils.isEmpty(code)) {
			Locale locale = new Locale(code);
			Locale.setDefault(locale);
			config.locale = locale;
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		}
	}
}
