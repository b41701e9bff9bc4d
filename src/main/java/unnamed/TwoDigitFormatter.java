/*
 * Formats ints with at least two digits, padding with a leading zero: 7 gives "07", and 123 stays
 * "123".
 */
package unnamed;

import java.util.Formatter;

public final class TwoDigitFormatter implements IntFormatter {
    final StringBuilder builder = new StringBuilder();
    final Formatter formatter = new Formatter(builder);
    final Object[] formatArgs = new Object[1];

    @Override
    public String format(int value) {
        formatArgs[0] = value;
        // Clearing the shared builder first keeps earlier results out of the output.
        builder.delete(0, builder.length());
        formatter.format("%02d", formatArgs);
        return formatter.toString();
    }
}
