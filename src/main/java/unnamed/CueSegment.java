package unnamed;

/**
 * One timed text segment of a subtitle (.srt) file: its text and its start and end in
 * milliseconds.
 */
public class CueSegment {
	private final String text;
	private final long start;
	private final long end;

	/**
	 * The reader passes 0 for flags; no segment kind uses them.
	 */
	public CueSegment(String text, long start, long end, int flags) {
		this.text = text;
		this.start = start;
		this.end = end;
	}

	public String getText() {
		return text;
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}
}
