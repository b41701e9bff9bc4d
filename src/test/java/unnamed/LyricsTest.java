/*
 * Inserts two T_MEDIA rows directly through DatabaseExecutor and opens the lyrics screen with the
 * first track's text as an extra. It then feeds progress callbacks naming each track id, to check
 * that the shown text follows the playing track. setUp clears the TrackRepository cache so a track
 * read in an earlier test isn't served from memory. While shown, the screen is
 * PlayerServiceClient's listener, and pausing it must clear that listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.gui.lyrics.LyricsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The lyrics screen shows the track's lyrics and follows the player to the next track. */
@RunWith(RobolectricTestRunner.class)
public class LyricsTest {
	@Before
	public void setUp() {
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		TrackRepository.getInstance().clearCache();
	}

	private static long track(final String path, final String lyrics) {
		// execute returns Object, so the row id that insert returns is cast back to Long. SQLite's
		// insert gives -1 if the row can't be written.
		return (Long) DatabaseExecutor.execute(new DatabaseAction() {
			@Override
			public Object execute(SQLiteDatabase database) {
				ContentValues values = new ContentValues();
				values.put("FILENAME", path);
				values.put("LYRICS", lyrics);
				values.put("SCANNED", 1);
				return database.insert("T_MEDIA", null, values);
			}
		});
	}

	@Test
	public void theScreenFollowsTheTrackPlaying() {
		long first = track("/m/one.mp3", "First verse");
		// This track is stored with null lyrics, so the screen must fall back to Strings.NO_LYRICS
		// for it.
		long second = track("/m/two.mp3", null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LyricsActivity.class).putExtra("LYRIC_TEXT", "First verse");
		ActivityController<LyricsActivity> controller = Robolectric.buildActivity(LyricsActivity.class, intent).setup();
		TextView text = LyricsActivity.getLyricsView(controller.get());
		assertEquals("First verse", text.getText().toString());
		assertSame(controller.get(), PlayerServiceClient.listener);

		// The third argument is the track id. Idling the main looper lets the screen's update run
		// before the text is read.
		new PlayerCallbackImpl().onProgressUpdate(1000, 0, second);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Strings.NO_LYRICS, text.getText().toString());
		new PlayerCallbackImpl().onProgressUpdate(0, 0, first);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("First verse", text.getText().toString());

		// Pausing must hand the listener back, leaving it null.
		controller.pause();
		assertNull(PlayerServiceClient.listener);
	}
}
