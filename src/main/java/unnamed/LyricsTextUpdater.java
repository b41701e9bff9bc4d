/*
 * Runnable that puts the given lyrics into the lyrics view of the activity, or the no-lyrics
 * message when StringUtils.isEmpty reports them empty.
 */
package unnamed;

import com.selrizo.Strings;
import com.selrizo.gui.lyrics.LyricsActivity;

public class LyricsTextUpdater implements Runnable {
	final LyricsActivity activity;
	final String lyrics;
	public LyricsTextUpdater(LyricsActivity activity, String lyrics) {
		this.activity=activity;
		this.lyrics=lyrics;
	}
	
	@Override
	public void  run() {
		if (StringUtils.isEmpty(lyrics)) {
			LyricsActivity.getLyricsView(activity).setText(Strings.NO_LYRICS);
		} else {
			LyricsActivity.getLyricsView(activity).setText(lyrics);
		}
	}
}
