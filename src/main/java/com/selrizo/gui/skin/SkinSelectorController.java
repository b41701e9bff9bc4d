/*
 * Lists the available skins, applies the one the user taps, and provides static helpers that
 * install the bundled skin archives and work out which skin is current. A built-in preset is
 * applied by name through Options flags; a custom entry has its layout file stored for the current
 * orientation; then the current skin is cached, actions are reloaded, the main controller is
 * rebuilt and the activity closes. A long press on a custom entry makes it the favourite, which
 * fills the last preset slot. ensureSkinsInstalled first migrates legacy options, then moves the
 * old views folder to skins and unpacks each raw zip resource into it. Options are saved after
 * each change.
 */
package com.selrizo.gui.skin;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrizo.SelriZoActivity;
import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.channels.Channels;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.AppConstants;
import unnamed.AppInit;
import unnamed.BuiltInSkins;
import unnamed.CrashReporter;
import unnamed.Dialogs;
import unnamed.FileUtils;
import unnamed.MainController;
import unnamed.SkinDescriptor;
import unnamed.SkinException;
import unnamed.SkinListAdapter;
import unnamed.UiHelper;

public class SkinSelectorController extends SelriZoActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	
	public final static int SKIN_ICON_SIZE = 40; 
	public final static int SKIN_PREVIEW_SIZE = 60;
	
	private BuiltInSkins skinRegistry;
	private ListView skinList;
 	/**
 	 * Static, so installation runs at most once per process; it is set only after storage was
 	 * available and installBundledSkins returned.
 	 */
 	private static boolean skinsInstalled;
 	/**
 	 * Static cache read by initialize, set when a skin is chosen or when migrateOptions derives
 	 * one from the stored file paths.
 	 */
 	private static SkinDescriptor currentSkin = null;

	public static BuiltInSkins getSkinRegistry(SkinSelectorController controller) {
		return controller.skinRegistry;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		skinList = new ListView(this);
		skinRegistry = new BuiltInSkins();
		// Runs before the adapter is created, putting the saved favourite skin into the last
		// preset slot.
		sendTrace();
		skinList.setAdapter(new SkinListAdapter(this, Options.customViewsFolder));
		skinList.setOnItemClickListener(this);
		skinList.setOnItemLongClickListener(this);
		setContentView(skinList);
	}

	private void sendTrace() {
		// If the saved favourite cannot be loaded, the last preset slot keeps whatever it held.
		SkinDescriptor customSkin = SkinDescriptor.load(Options.favoriteSkin);
		if (customSkin != null) {
			BuiltInSkins.presets[BuiltInSkins.presets.length - 1] = customSkin;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means OpenGL ES
		// 2.0; 0x10001 (1.1) fails. Emulator builds, whose fingerprint starts with "generic", are
		// let through anyway.
		boolean GraphicsSupported = info.reqGlEsVersion >= 0x20000 ||
				android.os.Build.FINGERPRINT.startsWith("generic");
		SkinDescriptor selectedSkin = (SkinDescriptor) parent.getAdapter().getItem(position);
		// Positions below the preset count are built-in skins; all later positions are custom skin
		// files.
		if (position < skinRegistry.presets.length) {
			// Returning here leaves Options, the current skin and the activity untouched.
			if(!GraphicsSupported && selectedSkin.displayedName.equals("Vega")){
				Dialogs.postToast(Strings.VEGA_DESIGN_OPENGLES20_IS_NOT_SUPPORTED, getApplicationContext());
				return;
			}
			else
				applySkinByName(selectedSkin.displayedName);
		} else {
			// Orientation 0 uses the landscape file and 1 the portrait file; any other value
			// applies no file, but the skin is still cached below.
			if (MainActivity.getOrientation() == 0) {
				applyCustomSkinFile(selectedSkin.landscapeFile);
			}
			if (MainActivity.getOrientation() == 1) {
				applyCustomSkinFile(selectedSkin.portraitFile);
			}
		}
		// Every accepted tap ends the same way: the skin is cached, actions are reloaded, the main
		// controller is recreated and this screen closes.
		setCurrentSkin(selectedSkin);
		ActionProcessor.loadActions();
		MainActivity.instance.createController();
		MainController controller = MainActivity.getController();
		if (controller != null) {
			controller.onSeekStart();
		}
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Only custom entries can become the favourite; long presses on presets do nothing but are
		// still consumed.
		if (position >= skinRegistry.presets.length) {
			SkinDescriptor selectedSkin = (SkinDescriptor) parent.getAdapter().getItem(position);
			// Strips the custom folder and its separator, then keeps the text up to the next "/".
			// For example, folder "/sd/skins" and file "/sd/skins/blue/mdpi/blue.xml" give "blue",
			// stored as "/sd/skins/blue". The file must lie under that folder, one directory down,
			// or substring throws.
			String skinFolder = selectedSkin.portraitFile.getPath().substring(
					Options.customViewsFolder.length() + 1);
			skinFolder = skinFolder.substring(0, skinFolder.indexOf("/"));
			Options.favoriteSkin = Options.customViewsFolder + File.separator + skinFolder;
			AppInit.saveOptions();
			BuiltInSkins.customSkin = selectedSkin;
			BuiltInSkins.presets[BuiltInSkins.presets.length - 1] = selectedSkin;
			((SkinListAdapter)skinList.getAdapter()).notifyDataSetChanged();
			Dialogs.postToast(selectedSkin.displayedName + " " +
					Strings.SET_AS_FAVORITE, this);
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
	private static void applyCustomSkinFile(File inputFile) {
		// A null file is ignored; otherwise the music and Vega views are switched off and the path
		// is stored for the current orientation, with any orientation other than 0 treated as
		// portrait.
		if (inputFile == null || inputFile.getPath() == null) {
			return;
		}
		Options.showMusicView = false;
		Options.newVegaViewEnabled = false;
		if (MainActivity.getOrientation() == 0) {
			Options.customViewFileNameLandscape = inputFile.getPath();
		} else {
			Options.customViewFileNamePortrait = inputFile.getPath();
		}
		AppInit.saveOptions();
	}

	/**
	 * Names are matched exactly. "Music" and "Music White" differ only in showDefaultMusicColor;
	 * any unmatched name is taken as the custom favourite. Options are saved at the end of every
	 * branch.
	 */
	private static void applySkinByName(String skinName) {
		if (skinName.equals("Music")) {
			Options.showDefaultMusicColor = true;
			Options.showMusicView = true;
			Options.newVegaViewEnabled = false;
		} else if (skinName.equals("Music White")) {
			Options.showDefaultMusicColor = false;
			Options.showMusicView = true;
			Options.newVegaViewEnabled = false;
		} else if (skinName.equals("Plain")) {
			Options.showMusicView = false;
			Options.newVegaViewEnabled = false;
			if (MainActivity.getOrientation() == 0) {
				Options.customViewFileNameLandscape = "Plain";
			} else {
				Options.customViewFileNamePortrait = "Plain";
			}
		} else if (skinName.equals("Vega")){
			Options.newVegaViewEnabled = true;
			Options.showMusicView = false;
			if (MainActivity.getOrientation() == 0) {
				Options.customViewFileNameLandscape = "Vega";
			} else {
				Options.customViewFileNamePortrait = "Vega";
			}
		}
		else {
			Options.newVegaViewEnabled = false;
			File skinFile;
			if (MainActivity.getOrientation() == 0) {
				// Assumes BuiltInSkins.customSkin is set whenever an unmatched name is applied.
				skinFile = BuiltInSkins.customSkin.landscapeFile;
			} else {
				skinFile = BuiltInSkins.customSkin.portraitFile;
			}
			// A custom skin with no file for this orientation falls back to cold_light.
			if (skinFile == null) {
				applyColdLightSkin();
			} else {
				applyCustomSkinFile(skinFile);
			}
		}
		AppInit.saveOptions();
	}

	private static void applyColdLightSkin() {
		Options.showMusicView = false;
		String sizeFlag = "";
		// Scale is compared exactly; any other value leaves the density folder empty. With scale
		// 1.5, the landscape path becomes customViewsFolder +
		// "/cold_light/hdpi/cold_light_landscape.xml".
		if (UiHelper.scale == 1.5f) {
			sizeFlag = "hdpi";
		} else if (UiHelper.scale == 1f) {
			sizeFlag = "mdpi";
		} else if (UiHelper.scale == .75f) {
			sizeFlag = "ldpi";
		} else if (UiHelper.scale == 2.0f) {
			sizeFlag = "xhdpi";
		}
		String coldLightViewName = "cold_light"; 
		String defPath = Options.customViewsFolder + File.separator + coldLightViewName + File.separator
				+ sizeFlag + File.separator;
		Options.customViewFileNameLandscape = defPath + coldLightViewName + "_landscape.xml";
		Options.customViewFileNamePortrait = defPath + coldLightViewName + ".xml";
		AppInit.saveOptions();
	}

	public static void setCurrentSkin(SkinDescriptor currentSkin) {
		SkinSelectorController.currentSkin = currentSkin;
	}

	public static SkinDescriptor initialize() {
		// Returns the cached skin if there is one; otherwise it is rebuilt from the stored file
		// paths.
		return (currentSkin != null) ? currentSkin : migrateOptions();
	}

	/**
	 * Takes the stored file for the current orientation and uses its folder, stepping up one level
	 * from a density folder. For example, ".../skins/cold_light/hdpi/cold_light.xml" gives
	 * ".../skins/cold_light"; "xhdpi" also ends with "hdpi", so it is stepped up too. Returns null
	 * when the file or folder is missing, or when SkinDescriptor throws.
	 */
	public static SkinDescriptor migrateOptions() {
		File defaultFile;
		if (MainActivity.getOrientation() == 0) {
			defaultFile = new File(Options.customViewFileNameLandscape);
		} else {
			defaultFile = new File(Options.customViewFileNamePortrait);
		}
		SkinDescriptor skin = null; 
		try {
			if (defaultFile.exists()) {
				String path = defaultFile.getParent();
				if (path != null && (path.endsWith("hdpi") || path.endsWith("mdpi") || path.endsWith("ldpi"))) {
					path = new File(path).getParent();
				}
				if (path != null) {
					File viewFolder = new File(path);
					if (viewFolder.exists()) {
						skin = new SkinDescriptor(viewFolder);
						setCurrentSkin(skin);
					}
				}
			}
		} catch (SkinException e) {
			CrashReporter.report(e);
		}
		return skin;
	}
	
	public static void installBundledSkins(Context context) {
		int[] skinIds = BuiltInSkins.zipIds;
		File dir = new File(AppConstants.APP_DIR + "/views");
		File newDir = new File(AppConstants.APP_DIR + "/skins");
		// An old views folder is renamed to skins; skins is created only when neither folder
		// exists.
		if (dir.exists()) {
			dir.renameTo(newDir);
		} else if (!newDir.exists()) {
			newDir.mkdir();
		}
		// One temporary zip is reused: each resource overwrites it before being extracted, and it
		// is deleted after the last one.
		File skinFile = new File(AppConstants.APP_DIR + "/skins" + File.separator + "tmpskin.zip");
		for (int i = 0; i < skinIds.length; i++) {
			copyRawResourceToFile(skinIds[i], skinFile, context);
			extractSkinZip(skinFile);
		}
		if (skinFile.exists()) {
			skinFile.delete();
		}
	}
	
	private static void copyRawResourceToFile(int resId, File file, Context context) {
		try {
			InputStream is = context.getResources().openRawResource(resId);
			try {
				// The buffer is sized from available() and filled by one read call; IOException is
				// reported and the file may be left incomplete.
				byte buf[] = new byte[is.available()];
				is.read(buf);
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(buf);
					fos.flush();
				} finally {
					fos.close();
				}
			} finally {
				is.close();
			}
		} catch (IOException e) {
			CrashReporter.report(e);
		}
	}
	
	private static void extractSkinZip(File skinFile) {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(skinFile);
			Enumeration<? extends ZipEntry> e = zipFile.entries(); 
			// Entry names are appended to the skins folder, and directories are created one level
			// at a time with mkdir.
			String pref = AppConstants.APP_DIR + "/skins" + File.separator;
			while (e.hasMoreElements()) {
				ZipEntry entry = (ZipEntry)e.nextElement();
				if (entry.isDirectory()) {
					File root = new File(pref + entry.getName());
					if (!root.exists()) {
						root.mkdir();
					}
				} else {
					String fileName = pref + entry.getName();
					InputStream inStream = zipFile.getInputStream(entry);
					try {
						File file = new File(fileName);
						// A stored option that holds only a bare file name is replaced by the full
						// extracted path. For example, "cold_light.xml" might become APP_DIR +
						// "/skins/cold_light/mdpi/cold_light.xml".
						if (Options.customViewFileNameLandscape.equals(file.getName())) {
							Options.customViewFileNameLandscape = fileName;
							AppInit.saveOptions();
						} else if (Options.customViewFileNamePortrait.equals(file.getName())) {
							Options.customViewFileNamePortrait = fileName;
							AppInit.saveOptions();
						}
						if (fileName.endsWith(".xml") && file.exists()) {
							// A second stream is opened on the entry for the version check, so
							// inStream stays unread for the copy below.
							if (sameSkinContent(zipFile.getInputStream(entry), file)) {
								// The break leaves the entry loop, so no later entry of this
								// archive is extracted.
								break;
							}
						}
						FileOutputStream os = new FileOutputStream(file);
						try {
							FileUtils.copyChannel(Channels.newChannel(inStream),
									Channels.newChannel(os));
						} finally {
							os.close();
						}
					} finally {
						inStream.close();
					}
				}
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException ex) {
					CrashReporter.report(ex);
				}
			}
		}
	}
	
	/**
	 * Treated as the same only when both versions are non-empty and equal; two empty versions, or
	 * an IOException, count as different, and the file is rewritten.
	 */
	private static boolean sameSkinContent(InputStream srcStream, File dest) {
		try {
			FileReader destReader = new FileReader(dest);
			String destVersion;
			try {
				destVersion = readSkinVersion(destReader);
			} finally {
				destReader.close();
			}
			InputStreamReader srcReader = new InputStreamReader(srcStream);
			String srcVersion;
			try {
				srcVersion = readSkinVersion(srcReader);
			} finally {
				srcReader.close();
			}
			boolean oldCems = destVersion.equals("") && srcVersion.equals("");
			return !oldCems && destVersion.equals(srcVersion);
		} catch (IOException e) {
			CrashReporter.report(e);
		}
		return false;
	}
	
	/**
	 * Only the first start tag is examined: LinearLayout or SkinInfo yields its version attribute,
	 * any other tag stops the scan, and any parse error is swallowed, giving "".
	 */
	private static String readSkinVersion(Reader reader) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(reader);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String elementName = parser.getName();
					AttributeSet attributeSet = Xml.asAttributeSet(parser);
					if (elementName.equals("LinearLayout") || elementName.equals("SkinInfo")) {
						return SkinDescriptor.getAttribute(attributeSet, "version");
					} else { 
						break;
					}
				}
				eventType = parser.next();
			}
		} catch (Exception ex) {

		}
		return "";
	}
	
	/**
	 * setupFirstRunEncoding must run before installBundledSkins, because it tests for the old
	 * views folder that installBundledSkins renames to skins.
	 */
	public static void ensureSkinsInstalled(Context context) {
		if (!skinsInstalled) {
			if (FileUtils.isStorageAvailable()) {
				setupFirstRunEncoding();
				installBundledSkins(context);
				skinsInstalled = true;
			}
		}
	}
	
	/**
	 * Acts only when the old views folder exists. If skins also exists, views is deleted.
	 * Otherwise, with the music view off, the paths point to cold_light when not in orientation 0
	 * and customViewPortrait is set, and to "Plain" in every other case.
	 */
	public static void setupFirstRunEncoding() {
		File dir = new File(AppConstants.APP_DIR + "/views");
		String sizeFlag = "";
		if (UiHelper.scale == 1.5f) {
			sizeFlag = "hdpi";
		} else if (UiHelper.scale == .75f) {
			sizeFlag = "ldpi";
		} else if (UiHelper.scale == 1f) {
			sizeFlag = "mdpi";
		} else if (UiHelper.scale == 2.0f) {
			sizeFlag = "xhdpi";
		}
		if (dir.exists()) {
			File newDir = new File(AppConstants.APP_DIR + "/skins");
			if (newDir.exists()) {
				FileUtils.deleteDirectory(dir);
			} else {
				if (!Options.showMusicView) {
					if (!(MainActivity.getOrientation() == 0) && Options.customViewPortrait) {
						Options.customViewFileNameLandscape = AppConstants.APP_DIR + 
								"/skins/cold_light/" + sizeFlag + "/cold_light_landscape.xml";
						Options.customViewFileNamePortrait = AppConstants.APP_DIR + 
								"/skins/cold_light/" + sizeFlag + "/cold_light.xml";
					} else {
						Options.customViewFileNameLandscape = "Plain";
						Options.customViewFileNamePortrait = "Plain";
					}
				}
			}
		}
	}
}
