package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * A raw resource that is copied to a file on storage, such as the no-cover images. A subclass
 * can compute the file from the name given and read versions, so that only a newer resource
 * replaces the file.
 */
public class LanguageResourceBase {
	protected final int resId;
	protected final String filePath;

	public LanguageResourceBase(int resId, String path) {
		this.resId = resId;
		this.filePath = languageFilePath(path);
	}

	/**
	 * The file for the name given to the constructor; here the name is the path.
	 */
	public String languageFilePath(String path) {
		return path;
	}

	/**
	 * -1 when the file is missing, 0 when it exists.
	 */
	public int readFileVersion() {
		return new File(filePath).exists() ? 0 : -1;
	}

	public int readResourceVersion(Context context) {
		return 0;
	}

	/**
	 * Writes the resource when the file is older than it, or missing.
	 */
	public void extractResource(Context context) {
		if (readFileVersion() < readResourceVersion(context)) {
			File file = new File(filePath);
			file.getParentFile().mkdirs();
			try {
				IoUtils.writeRawResource(file, resId, context);
			} catch (IOException e) {
				CrashReporter.report(e);
			}
		}
	}
}
