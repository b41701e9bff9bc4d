/*
 * LanguageResourceBase subclass that finds language files under a directory chosen once, when the
 * class loads. It reads their version from the #VERSION= prefix, both for an extracted file and
 * for the bundled raw resource.
 */
package unnamed;

import android.content.Context;

import java.io.File;

class LanguageResource extends LanguageResourceBase {

    private static final String versionPrefix = "#VERSION=";

    /**
     * Fixed when the class loads, so TranslationTool.generating must already be true for res/raw
     * to be chosen.
     */
    static final String directory = TranslationTool.generating ? "res" + File.separator + "raw" : AppConstants.LANGUAGES_DIR;

    public LanguageResource(int resId, String fileName) {
        super(resId, fileName);
    }

    @Override
    public String languageFilePath(String dirPath) {
        return LanguageManager.languageFilePath(dirPath);
    }

    @Override
    public int readFileVersion() {
        File file = new File(filePath);
        if (file.exists()) {
            return IoUtils.readPrefixedIntFromFile(file, versionPrefix);
        } else {
            return super.readFileVersion();
        }
    }

    @Override
    public int readResourceVersion(Context context) {
        return IoUtils.readPrefixedIntResource(resId, versionPrefix, context);
    }
}
