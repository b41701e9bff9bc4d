package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Reads a file of timed text segments and provides
 * access to these segments.
 */
public class CueSheetReader  {
    public static final long UPDATE_INTERVAL = 250L;
    public static final double SCALE_FACTOR = 0.5;
    private final static int BUFFER_SIZE = 1024;
    private static final int HEADER_LINES = 3;
    private static final String TOKEN_DELIMITERS = " ,->";

    public CueSegment current = null;
    private Vector segments = null;
    private int index = -1;

    /**
     * Parses one segment from the file: an ignored first line, a line
     * with start and end time, then text lines up to an empty line.
     * 
     * @param reader source of the lines
     * @return the parsed segment, or null at the end of the input
     */
    private CueSegment readSegment(BufferedReader reader) throws IOException  {
        long start = 0, end = 0;
        boolean errorOccured = false;
        // Times parse in UTC, so getTime() is the offset from midnight in milliseconds, e.g.
        // "00:01:05" gives 65000.
        DateFormat formatter = new SimpleDateFormat("hh:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String desc = "";

        // Each segment is a three-step block: a skipped first line, the timing line, then the text
        // lines.
        for (int i = 0; i < HEADER_LINES; i++)  {
            String next = reader.readLine();
            // Running out of input on any header line ends the file, and a partly read block is
            // dropped.
            if (next == null)
                return null;
            switch (i)  {
            case 0:
                break;
            case 1:
                try  {
                    // The delimiters split "00:00:01,500 --> 00:00:04,000" into "00:00:01", "500",
                    // "00:00:04", "000". The fraction after the comma is therefore dropped.
                    StringTokenizer tok = new StringTokenizer(next,
                                                              TOKEN_DELIMITERS);
                    start = formatter.parse(tok.nextToken()).getTime();
                    // The end time is the first later token that contains a colon, which skips the
                    // fraction and the arrow.
                    while (tok.hasMoreTokens())  {
                        String time = tok.nextToken();
                        if (time.contains(":"))  {
                            end = formatter.parse(time).getTime();
                            break;
                        }
                    }
                } catch (ParseException e)  {
                    // A bad timing line marks the segment invalid. Step 2 still consumes its text,
                    // so the next block starts on the right line.
                    errorOccured = true;
                    CrashReporter.report(e);
                } catch (NoSuchElementException e)  {
                    errorOccured = true;
                    CrashReporter.report(e);
                } catch (NullPointerException nullExc)  {
                    errorOccured = true;
                    CrashReporter.report(nullExc);
                }
                break;
            case 2:
                // Text lines are joined with a leading space until an empty line or the end of
                // input, so desc starts with a space.
                while (next != null && next.length() != 0)  {
                    desc = desc + " " + next;
                    next = reader.readLine();
                }
            }
        }
        // A start of -1 is the marker that isValid() rejects.
        if (errorOccured)
            return new CueSegment("", -1, -1, 0);
        return new CueSegment(desc, start, end, 0);
    }
    
    /**
     * In case segment could not be parsed successfully. 
     * 
     * @return true if segment is valid
     */
    private boolean isValid(CueSegment segment)  {
        if (segment.getStart() == -1)
            return false;
        return true;
    }

    /**
     * Load the file into memory in the form that
     * we can work with it
     * 
     * @return true if it was successful, false otherwise
     */
    public boolean load(String filename)  {
        BufferedReader reader = null;
        CueSegment next = null;
        segments = new Vector();
        boolean wasError = false;
        try  {
            reader = new BufferedReader(new FileReader(filename), BUFFER_SIZE);
            // Invalid segments are skipped and reading continues with the next block.
            while ((next = readSegment(reader)) != null)  {
                if (isValid(next))
                    segments.add(next);
            }
        } catch (IOException ioEx)  {
            CrashReporter.report(ioEx);
            wasError = true;
        } finally  {
            if (reader != null)  {
                try {
                    reader.close();
                } catch (IOException ex)  {
                    CrashReporter.report(ex);
                    wasError = true;
                }
 
            }
        }
        // An empty result also counts as failure, so first() can rely on at least one segment
        // after a true return.
        if (wasError || segments.isEmpty())
            return false;
        return true;
    }

    /**
     * Go to the first known segment.
     */
    public void first()  {
        // Requires a successful load(); otherwise get(0) throws.
        index = 0;
        current = (CueSegment)segments.get(index);
    }

    /**
     * Go to the next known segment (similar to first()).
     * 
     * @return true if it succeeded, false otherwise
     */
    public boolean next()  {
        // index still advances past the end, so a false return leaves it at size().
        index++;
        if (index < segments.size())  {
            current = (CueSegment)segments.get(index);
            return true;
        }
        return false;
    }

    /**
     * Return milliseconds until the end of the segment that contains
     * the position, or, inside a gap, the negated milliseconds until
     * the next segment starts.
     * Also update index and current.
     *
     * @param position current play position with milliseconds precision
     * @return remaining milliseconds
     */
    public long remainingAt(long position)  {
        // Segments are assumed ordered by start. With [1000,4000] and [6000,9000]: position 2000
        // returns 2000, position 5000 returns -1000, and position 9500 returns 0 with current left
        // on the last segment.
        long remaining = 0, prevEnd = 0;
        for (int i = 0; i < segments.size(); i++)  {
            index = i;
            current = (CueSegment)segments.get(i);
            if (position >= current.getStart() &&
                position < current.getEnd())  {
                remaining = current.getEnd() - position;
                break;
            } else if (position >= prevEnd && position < current.getStart())  {
                remaining = position - current.getStart();
                break;
            }
            prevEnd = current.getEnd();
        }
        return remaining;
    }

    /**
     * @return milliseconds between the end of the previous segment
     *         (or the beginning) and the start of the current one
     */
    public long gapBefore()  {
        long gap = 0;
        // At index 0 the gap is measured from time 0. Before any first() or remainingAt() call,
        // index is -1 and the result is 0.
        if (index == 0)  {
            gap = current.getStart();
        } else if (index > 0)  {
            gap = current.getStart() -
                ((CueSegment)segments.get(index - 1)).getEnd();
            // Overlapping or touching segments give 0 rather than a negative gap.
            if (gap <= 0)
                return 0;
            return gap;
        }
        return gap;
    }

    /**
     * Clears up memory.
     */
    public void release()  {
        // After this, every other method fails until load() is called again.
        segments.clear();
        segments = null;
        current = null;
    }
}
