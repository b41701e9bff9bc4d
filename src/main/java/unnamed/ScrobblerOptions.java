/*
 * Holds the scrobbler choice as parallel arrays, where the label at each index pairs with the
 * internal or external value at the same index.
 */
package unnamed;

import com.selrizo.Strings;

public class ScrobblerOptions {

    public static final String INTERNAL_VALUE = "internal";
    public static final String EXTERNAL_VALUE = "external";
    protected static final String LEAVE_UNCHANGED_LABEL = "\u263aLeave unchanged";
    // Scrobbler options
    public String[] scrobblerLabels = { Strings.INTERNAL_SCROBBLER_OPTION, Strings.EXTERNAL_SCROBBLER_OPTION };
    public String[] scrobblerValues = { INTERNAL_VALUE, EXTERNAL_VALUE };
}
