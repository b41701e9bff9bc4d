/*
 * A manual launcher run under Robolectric with native graphics. start() boots the device stub,
 * resolves the intent from the package manager or from system properties, and loads the activity
 * class. It then launches that class and follows each activity that the current screen starts, for
 * up to five hops, before letting queued main-looper work drain. Printing and saving both walk the
 * decor view of the last screen.
 */
package com.selrizo;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.selrizo.stubs.Device;

/**
 * The start command (see README): boots the app from the manifest's launcher activity, or from
 * -Dstart.activity, with an optional intent from -Dstart.action, -Dstart.data and
 * -Dstart.extras=key=value,key=value; follows the screens it opens, lets their background work come
 * back, prints the one shown and its visible texts, and saves its window as target/start.png. Not
 * part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Boots the device stub before the package manager is asked for the launch intent.
		Device.boot((Application) context);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		String name = System.getProperty("start.activity", "");
		// Naming an activity replaces the whole launcher intent, so its action and categories are
		// dropped; start.action can add an action back.
		if (!name.isEmpty()) intent = new Intent().setComponent(new ComponentName(context, name));
		ComponentName component = intent.getComponent();
		Class<?> activityClass;
		try {
			activityClass = Class.forName(component.getClassName());
		} catch (ClassNotFoundException e) {
			// A class absent from the classpath ends the run with a message instead of a test
			// failure.
			System.out.println("START: " + component.getClassName() + " is not in the build yet (see the pending list in pom.xml)");
			return;
		}
		String action = System.getProperty("start.action", "");
		if (!action.isEmpty()) intent.setAction(action);
		String data = System.getProperty("start.data", "");
		if (!data.isEmpty()) intent.setData(Uri.parse(data));
		// Pairs are split on commas and at the first '='; a pair with no key or no '=' is skipped,
		// and every value is put as a String. For example, "a=1,b" puts only a=1.
		for (String pair : System.getProperty("start.extras", "").split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
		}
		Activity shown = launch(activityClass, intent);
		// Each hop asks the screen shown last what it started; an implicit intent with no
		// component stops the chain.
		for (int hops = 0; hops < 5; hops++) {
			Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
			if (next == null || next.getComponent() == null) break;
			shown = launch(Class.forName(next.getComponent().getClassName()), next);
		}
		settle();
		System.out.println("START: shown " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
		View root = shown.getWindow().getDecorView();
		printTexts(root);
		save(root, new File("target/start.png"));
	}

	/**
	 * Lets the started screens' background work come back: the main looper runs until nothing more
	 * has arrived for a second, five seconds at most.
	 */
	private static void settle() throws InterruptedException {
		// Example: work that keeps arriving every half second keeps resetting quietSince, so the
		// loop runs until the five-second cap; with nothing queued, it ends after one quiet
		// second.
		long end = System.currentTimeMillis() + 5000;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
			if (!Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
				ShadowLooper.idleMainLooper();
				quietSince = System.currentTimeMillis();
			}
			Thread.sleep(100);
		}
	}

	private static Activity launch(Class<?> activityClass, Intent intent) {
		@SuppressWarnings("unchecked")
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity((Class<? extends Activity>) activityClass, intent);
		controller.setup();
		// Idles the main looper so that work posted during setup runs before the next hop is
		// checked.
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) System.out.println("START: text \"" + text + "\"");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
		}
	}

	private static void save(View root, File file) throws Exception {
		// The 480 by 800 fallback is used when the decor view has no laid-out size, so that
		// createBitmap gets nonzero dimensions.
		int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("START: window saved to " + file.getPath());
	}
}
