package com.selrizo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.stubs.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DatabaseExecutor;
import unnamed.PlaybackController;
import unnamed.PlaylistManager;

/**
 * The app as a user starts it: from the launcher into the player screen of a new process, the
 * player service bound as Android binds it; and tracks to play, made of the test tone.
 */
public final class PlayerFixture {
	public static PlayerService service;

	public static MainActivity start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity.instance = null;
		ReflectionHelpers.setStaticField(MainActivity.class, "controller", null);
		ReflectionHelpers.setStaticField(SelriZoActivity.class, "initialized", false);
		startService();
		Robolectric.buildActivity(StartupActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		for (int i = 0; i < 200 && MainActivity.getController() == null; i++) {
			idle();
			Thread.sleep(10);
		}
		idle();
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		shadowOf(app).clearStartedServices();
		return main;
	}

	/**
	 * The player service alone, as a headset key or a widget starts it, bound when asked.
	 */
	public static PlayerService startService() {
		service = Device.boot(RuntimeEnvironment.getApplication());
		return service;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * An MP3 in the music folder: the two-second tone repeated, so a track of 2 s times repeats.
	 */
	public static String track(String name, int repeats) throws Exception {
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		File file = new File(music, name);
		file.getParentFile().mkdirs();
		byte[] tone;
		try (InputStream in = PlayerFixture.class.getResourceAsStream("/tone.mp3")) {
			tone = new byte[in.available()];
			in.read(tone);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			for (int i = 0; i < repeats; i++) {
				out.write(tone);
			}
		}
		return file.getPath();
	}

	/**
	 * A playlist of the given tracks, made the player's and its first track played.
	 */
	public static PlaylistModel play(String name, String... paths) {
		DatabaseExecutor.init(RuntimeEnvironment.getApplication());
		List<String> list = new ArrayList<String>();
		for (String path : paths) {
			list.add(path);
		}
		PlaylistModel model = PlaylistManager.getInstance().createPlaylistNow(name, list);
		PlaybackController.getInstance().setModel(model);
		service.playTrackAt(0);
		service.play();
		idle();
		return model;
	}
}
