/*
 * Drives the AllPlay client end to end under Robolectric: ShadowPlayerManager supplies two
 * speakers, Kitchen and Bedroom, which a plain activity discovers through AllPlayController. The
 * tests pick speakers and groups in AllPlayDeviceDialog, set volumes, play files that
 * StreamingService serves over HTTP on port 9996, and hand playback back to the local player. They
 * then check what reached the speakers and what Recorder was told. Most steps finish on other
 * threads, so until polls a condition while running the main looper. The speakers, controller and
 * player live in static state, so setUp builds them and tearDown resets them for the next test.
 */
package com.qualcomm.qce.allplay.clicksdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Environment;
import android.os.Messenger;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualcomm.qce.allplay.controllersdk.ShadowPlayerManager;
import com.qualcomm.qce.allplay.controllersdk.ShuffleMode;
import com.qualcomm.qce.allplay.controllersdk.Zone;
import com.selrizo.allplay.StreamingService;
import com.selrizo.tagger.TagScannerService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * AllPlay against the speaker stand-in with two speakers, Kitchen and Bedroom, hosted by a plain
 * activity as an application would host it.
 */
@RunWith(RobolectricTestRunner.class)
public class AllPlayTest {
	private Activity activity;
	private AllPlayController controller;
	/**
	 * Registered as both the controller's and the player's listener; it records picks, hand-backs,
	 * errors and states for the assertions.
	 */
	private final Recorder app = new Recorder();
	/**
	 * Set only once a test calls startStreaming; tearDown destroys it when present.
	 */
	private ServiceController<StreamingService> streaming;
	/**
	 * The what codes that StreamingService sends back to the Messenger registered in
	 * startStreaming.
	 */
	private final List<Integer> replies = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		// The speakers are added before init so that discovery can find both; the last step of
		// setUp waits until both show up as zones.
		ShadowPlayerManager.addSpeaker("kitchen", "Kitchen");
		ShadowPlayerManager.addSpeaker("bedroom", "Bedroom");
		// Every storage root becomes the external storage folder, so files made there pass
		// WebServer's media-folder check and files in the activity's own files folder fail it.
		Arrays.fill(TagScannerService.STORAGE_ROOTS, Environment.getExternalStorageDirectory().getAbsolutePath());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Wi-Fi is reported connected before init; initListsTheSpeakersAndFollowsWifi shows that
		// the zone list follows this state.
		wifi(true);
		controller = AllPlayController.getInstance();
		controller.init("SelriZo", activity);
		controller.setAllPlayListener(app);
		until(() -> controller.getAvailableZones().size() == 2);
	}

	@After
	public void tearDown() {
		// Only tests that called startStreaming have a service to destroy.
		if (streaming != null) {
			streaming.destroy();
		}
		controller.stop();
		// The button view list and the player's sInstance are static, so they are cleared here;
		// otherwise the next test would find this test's buttons and player.
		AllPlayButtonView.getAllPlayButtonViews().clear();
		ShadowPlayerManager.reset();
		ReflectionHelpers.setStaticField(AllPlayPlayer.class, "sInstance", null);
	}

	@Test
	public void initListsTheSpeakersAndFollowsWifi() throws Exception {
		// Both speakers are able to join a group.
		assertEquals(2, controller.getPartyModeSupportedPlayers().size());
		// Losing Wi-Fi empties the zone list, and getting it back finds both speakers again.
		wifi(false);
		until(() -> controller.getAvailableZones().isEmpty());
		wifi(true);
		until(() -> controller.getAvailableZones().size() == 2);
	}

	@Test
	public void theDialogListsTheSpeakersAndRemembersThePick() throws Exception {
		AllPlayButtonView button = new AllPlayButtonView(activity,
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "@null").build());
		activity.setContentView(button);
		// The click opens the dialog, and idling the main looper lets it show.
		button.performClick();
		ShadowLooper.idleMainLooper();
		AllPlayDeviceDialog dialog = (AllPlayDeviceDialog) button.mPlayersListDialog;
		assertTrue(dialog.isShowing());
		ListAdapter rows = dialog.mDeviceList.getAdapter();
		// Row 0 is the prompt and row 1 the local device, followed by the speakers in the order
		// they were added, so row 2 is Kitchen.
		assertEquals(Arrays.asList(activity.getString(R.string.allplay_please_select_default), "This Device", "Kitchen", "Bedroom"), texts(rows));
		rows.getView(2, null, dialog.mDeviceList).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Kitchen", controller.getAllPlayPlayer().getDisplayName());
		// onAllPlayPlayerSelected ran exactly once for this pick.
		assertEquals(1, app.selected);
		ShadowLooper.idleMainLooper();
		// After the looper runs, the button shows its checked image.
		assertEquals(R.drawable.btn_allplay_checked, shadowOf(button.getDrawable()).getCreatedFromResId());
		// The choice is saved as speaker ids, each followed by a comma.
		assertEquals("kitchen,", activity.getSharedPreferences("prefAllPlay", 0).getString("selectedDevice", null));
	}

	@Test
	public void aGroupIsMadeInTheDialog() throws Exception {
		// Kitchen is picked first, so in group mode the list has the instructions at row 0 and
		// Bedroom at row 2, whose checkbox is ticked below.
		controller.setCurrentZone(zone("Kitchen"), true);
		AllPlayDeviceDialog dialog = new AllPlayDeviceDialog(activity);
		dialog.show();
		assertTrue(dialog.mGroupButton.isShown());
		dialog.mGroupButton.performClick();
		ListAdapter rows = dialog.mDeviceList.getAdapter();
		assertEquals(Arrays.asList(activity.getString(R.string.allplay_create_group_instructions), "Kitchen", "Bedroom"), texts(rows));
		((CheckBox) rows.getView(2, null, dialog.mDeviceList).findViewById(R.id.allplay_device_checkbox)).performClick();
		dialog.findViewById(R.id.allplay_dialog_ok_button).performClick();
		// Grouping finishes on other threads; the wait ends when the player's zone holds both
		// speakers.
		until(() -> controller.getAllPlayPlayer().getZone() != null && controller.getAllPlayPlayer().getZone().getPlayers().size() == 2);
		assertEquals("Kitchen + Bedroom", controller.getAllPlayPlayer().getDisplayName());
		// The two grouped speakers now count as one zone.
		assertEquals(1, controller.getAvailableZones().size());
		assertEquals("kitchen,bedroom,", activity.getSharedPreferences("prefAllPlay", 0).getString("selectedDevice", null));

		AllPlayDeviceDialog again = new AllPlayDeviceDialog(activity);
		again.show();
		again.mGroupButton.performClick();
		// The instructions row plus the two speakers.
		assertEquals(3, again.mDeviceList.getCount());
		ShadowPlayerManager.removeSpeaker("bedroom");
		// Removing Bedroom updates the open dialog's list to the instructions plus Kitchen.
		until(() -> again.mDeviceList.getCount() == 2);
	}

	@Test
	public void speakerAndGroupVolumesReachTheSpeakers() throws Exception {
		controller.setCurrentZone(zone("Kitchen"), true);
		// Groups every speaker that can join, with Kitchen as the current zone.
		controller.createZone(new ArrayList<Object>(controller.getPartyModeSupportedPlayers()));
		AllPlayDeviceDialog dialog = new AllPlayDeviceDialog(activity);
		dialog.show();
		// Switches the open dialog to its volume frame, where row 1 is Bedroom.
		dialog.show(AllPlayFrameID.AllPlayVolume);
		View bedroom = dialog.mDeviceList.getAdapter().getView(1, null, dialog.mDeviceList);
		SeekBar bar = (SeekBar) bedroom.findViewById(R.id.allplay_device_volume_bar);
		// Calls the bar's listener as a user drag to 30 would.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
		// Lets the speakers apply the requests before their volumes are read.
		ShadowPlayerManager.idle();
		assertEquals(30, ShadowPlayerManager.speaker("bedroom").volume);
		// Kitchen keeps 50 and the group bar shows 40, midway between 30 and 50.
		assertEquals(50, ShadowPlayerManager.speaker("kitchen").volume);
		assertEquals(40, dialog.mVolumeBar.getProgress());
		// Moving the group bar to 80 sets every speaker of the group to 80.
		dialog.onProgressChanged(dialog.mVolumeBar, 80, true);
		ShadowPlayerManager.idle();
		assertEquals(80, ShadowPlayerManager.speaker("bedroom").volume);
		assertEquals(80, ShadowPlayerManager.speaker("kitchen").volume);
	}

	@Test
	public void aSpeakerPlaysPausesSeeksLoopsAndHandsTheStreamBack() throws Exception {
		// The file lies under external storage, so the server's media-folder check lets it
		// through.
		final AllPlayPlayer player = play("Song", file(Environment.getExternalStorageDirectory(), new byte[] {1, 2, 3}).getAbsolutePath());
		assertEquals("Song", player.getCurrentItem().getTitle());
		player.pause();
		player.seekTo(5000);
		player.setLooping(AllPlayLoopMode.ALL);
		player.setShuffle(AllPlayShuffleMode.SHUFFLE);
		// Lets the four requests reach the speaker before the checks.
		ShadowPlayerManager.idle();
		assertEquals(AllPlayPlayerState.PAUSED, player.getPlayerState());
		assertEquals(5000, player.getCurrentPosition());
		assertTrue(player.isLooping());
		assertEquals(ShuffleMode.SHUFFLE, player.getZone().getShuffleMode());
		// The state changes as the player listener saw them, in order.
		assertEquals(Arrays.asList(AllPlayPlayerState.BUFFERING, AllPlayPlayerState.PLAYING, AllPlayPlayerState.PAUSED), app.states);
		// Clearing the zone hands playback back, so onLocalPlayerSelected receives the item, the
		// 5000 ms position, the paused state and the loop and shuffle modes.
		controller.setCurrentZone(null, false);
		assertEquals("Song", app.local.getCurrentItem().getTitle());
		assertEquals(5000, app.local.getPlayerPosition());
		assertTrue(app.local.isPaused());
		assertEquals(AllPlayLoopMode.ALL, app.local.getAllPlayLoopMode());
		assertEquals(AllPlayShuffleMode.SHUFFLE, app.local.getAllPlayShuffleMode());
	}

	@Test
	public void aLocalFileStreamsFromStreamingServiceToTheSpeaker() throws Exception {
		// 100000 bytes all set to 7; the speaker must receive every byte of the file.
		byte[] data = new byte[100000];
		Arrays.fill(data, (byte) 7);
		play("Track", file(Environment.getExternalStorageDirectory(), data).getAbsolutePath());
		assertArrayEquals(data, ShadowPlayerManager.speaker("kitchen").received);
		// While it serves, the service runs in the foreground with the web-server notification
		// layout.
		assertEquals(R.layout.web_server_notification_view,
				shadowOf(streaming.get()).getLastForegroundNotification().contentView.getLayoutId());
		// The stop message carries no replyTo, yet its reply lands in replies, which only the
		// Messenger registered by the start message fills.
		new Messenger(streaming.get().onBind(new Intent())).send(Message.obtain(null, StreamingService.MSG_SERVER_STOPPED));
		until(() -> replies.contains(StreamingService.MSG_SERVER_STOPPED));
		// After its server stops, the service stops itself.
		assertTrue(shadowOf(streaming.get()).isStoppedBySelf());
	}

	@Test
	public void aMissingFileAndARefusedCommandReachThePlayerListener() throws Exception {
		// A path that names no file gives a STREAM error.
		AllPlayPlayer player = play("Gone", "/no/such/file.mp3");
		assertEquals(Arrays.asList(AllPlayError.STREAM), app.errors);
		// The speaker refuses next here, which arrives as REQUEST; every error callback of
		// Recorder adds to the same list, so both errors appear in order.
		player.next();
		ShadowPlayerManager.idle();
		assertEquals(Arrays.asList(AllPlayError.STREAM, AllPlayError.REQUEST), app.errors);
	}

	@Test
	public void aFileOutsideTheMediaFoldersIsNotServed() throws Exception {
		// A real file in the activity's files folder lies outside every storage root set in setUp,
		// so it is refused with a STREAM error.
		play("Private", file(activity.getFilesDir(), new byte[] {1, 2, 3}).getAbsolutePath());
		assertEquals(Arrays.asList(AllPlayError.STREAM), app.errors);
	}

	@Test
	public void aSpeakerGoingOfflineHandsPlaybackBackPausedAndKeepsTheChoice() throws Exception {
		controller.setCurrentZone(zone("Kitchen"), true);
		// Kitchen vanishes while it is picked: playback returns to the local player paused,
		// PLAYER_OFFLINE is reported, and the saved choice is kept.
		ShadowPlayerManager.removeSpeaker("kitchen");
		until(() -> app.local != null);
		assertFalse(controller.isAllPlayPlayerSelected());
		assertEquals(Arrays.asList(AllPlayError.PLAYER_OFFLINE), app.errors);
		assertTrue(app.local.isPaused());
		assertEquals("kitchen,", activity.getSharedPreferences("prefAllPlay", 0).getString("selectedDevice", null));
	}

	@Test
	public void aBusyPortStopsTheStreamingService() throws Exception {
		// Holding port 9996 first keeps the service's server from opening it; the service must
		// then show the broken-connection toast, stop itself and never reply MSG_SERVER_STARTED.
		ServerSocket busy = new ServerSocket(9996);
		try {
			startStreaming();
			until(() -> ShadowToast.getLatestToast() != null);
			assertEquals(activity.getString(com.selrizo.R.string.allplay_network_connect_broken), ShadowToast.getTextOfLatestToast());
			assertTrue(shadowOf(streaming.get()).isStoppedBySelf());
			assertFalse(replies.contains(StreamingService.MSG_SERVER_STARTED));
		} finally {
			// Closed in finally so that later tests can bind the port.
			busy.close();
		}
	}

	/** Wi-Fi comes or goes, and the system tells the receivers. */
	private void wifi(boolean connected) {
		// A null active network means no connection, and the broadcast makes the receivers read
		// the new state.
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Starts StreamingService's web server through its Messenger, as its client does. */
	private void startStreaming() throws Exception {
		// The service is created but not started; only the message starts its server.
		streaming = Robolectric.buildService(StreamingService.class).create();
		// MSG_SERVER_STARTED serves both as the start request and as the service's reply that the
		// server is up.
		Message start = Message.obtain(null, StreamingService.MSG_SERVER_STARTED);
		// Replies are handled on the main looper, so the idling in until delivers them.
		start.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				replies.add(msg.what);
			}
		});
		new Messenger(streaming.get().onBind(new Intent())).send(start);
		// Runs the main looper so that pending messages are handled.
		ShadowLooper.idleMainLooper();
	}

	/** Picks Kitchen and plays one file from StreamingService on it. */
	private AllPlayPlayer play(String title, String path) throws Exception {
		startStreaming();
		// Speakers are pointed at the URL only after the server reports that it is up.
		until(() -> replies.contains(StreamingService.MSG_SERVER_STARTED));
		controller.setCurrentZone(zone("Kitchen"), true);
		final AllPlayPlayer player = controller.getAllPlayPlayer();
		player.setAllPlayPlayerListener(app);
		AllPlayMediaItem item = new AllPlayMediaItem("1", title);
		item.setStreamUrl("http://127.0.0.1:9996" + path);
		player.play(new AllPlayStreamInfo(item, 0, false));
		// Waits until playback has left BUFFERING and at least one state change has been recorded.
		until(() -> player.getPlayerState() != AllPlayPlayerState.BUFFERING && !app.states.isEmpty());
		ShadowPlayerManager.idle();
		return player;
	}

	private Zone zone(String name) {
		// Looks up an available zone by display name; a missing one fails the test with that name.
		for (Object zone : controller.getAvailableZones()) {
			if (((Zone) zone).getDisplayName().equals(name)) {
				return (Zone) zone;
			}
		}
		throw new AssertionError(name);
	}

	private static List<String> texts(ListAdapter rows) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, null);
			// Header rows are bare TextViews; speaker rows hold their name in allplay_device_name.
			TextView text = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.allplay_device_name);
			texts.add(text.getText().toString());
		}
		return texts;
	}

	private static File file(File folder, byte[] data) throws Exception {
		// A uniquely named .mp3 in the given folder, so that files do not clash.
		File file = File.createTempFile("allplay", ".mp3", folder);
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}

	/**
	 * Polls every 10 ms for up to 30 s and runs the main looper between checks so that posted
	 * callbacks and messages run; one more idle after success flushes what the last step posted.
	 */
	private static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
	}

	/** The application's side: what AllPlay told it. */
	static class Recorder implements AllPlayListener, AllPlayPlayerListener {
		/**
		 * How many times a speaker was picked.
		 */
		int selected;
		/**
		 * The stream info handed back to the local player; null until a hand-back happens.
		 */
		AllPlayStreamInfo local;
		final List<AllPlayError> errors = new ArrayList<AllPlayError>();
		final List<AllPlayPlayerState> states = new ArrayList<AllPlayPlayerState>();

		public void onAllPlayAvailabilityChanged(boolean available) {
		}

		public AllPlayStreamInfo onAllPlayPlayerSelected(AllPlayPlayer player) {
			selected++;
			return new AllPlayStreamInfo();
		}

		public void onLocalPlayerSelected(AllPlayStreamInfo streamInfo) {
			local = streamInfo;
		}

		public void onError(AllPlayError error) {
			errors.add(error);
		}

		public AllPlayStreamInfo onAllPlayPlayerChanged(AllPlayPlayer player, AllPlayStreamInfo streamInfo) {
			// Keeps the stream unchanged when the player changes.
			return streamInfo;
		}

		public boolean shouldConnectToLastSelectedPlayer(AllPlayPlayer player, AllPlayStreamInfo streamInfo) {
			// Always lets the controller reconnect to the last selected speaker.
			return true;
		}

		public void onVolumeChanged(AllPlayPlayer player) {
		}

		public void onPlayBackInterrupted(AllPlayPlayer player) {
		}

		public void onPlayerStateChanged(AllPlayPlayer player) {
			// Reads the state at callback time, which builds the sequence checked in
			// aSpeakerPlaysPausesSeeksLoopsAndHandsTheStreamBack.
			states.add(player.getPlayerState());
		}

		public void onNowPlayingItemChanged(AllPlayPlayer player) {
		}

		public void onPlaybackError(AllPlayPlayer player, int errorCode, AllPlayError error, String message) {
			errors.add(error);
		}

		public void onRequestError(AllPlayPlayer player, AllPlayError error) {
			errors.add(error);
		}
	}
}
