/*
 * Checks two things the main screen's setup uses: MenuOrderManager turning the Options.menuOrder
 * string into checkable menu items, and LanguageManager extracting language files and loading one
 * into Strings. Both read static options, so the @After method puts menuOrder and language back to
 * their defaults for later tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the main screen's setup rests on: the saved menu order and the language files.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRulesTest {

	@After
	public void defaults() {
		Options.menuOrder = "";
		Options.language = "english";
	}

	private static CheckableItem item(int index) {
		return (CheckableItem) MenuOrderManager.menuItems.get(index);
	}

	@Test
	public void theSavedMenuOrderWinsAndItemsItDoesNotNameFollow() {
		// Each entry is name:checked. MENU_GONE names no item and is expected to be dropped. QUIT
		// and OPTIONS take the first two slots, with OPTIONS unchecked, and items the string
		// doesn't name, such as BOOKMARKS, follow after them.
		Options.menuOrder = "MENU_QUIT:1,MENU_GONE:1,MENU_OPTIONS:0";
		MenuOrderManager.loadMenuOrder();
		assertEquals(MainActivity.QUIT_ID, item(0).itemId);
		assertEquals(MainActivity.OPTIONS_ID, item(1).itemId);
		assertFalse(item(1).checked);
		assertEquals(MainActivity.BOOKMARKS_ID, item(2).itemId);
		assertEquals(2, item(2).count);

		// what is saved comes back as it was
		String saved = MenuOrderManager.serializeOrder(MenuOrderManager.menuItems);
		Options.menuOrder = saved;
		MenuOrderManager.loadMenuOrder();
		assertEquals(saved, MenuOrderManager.serializeOrder(MenuOrderManager.menuItems));
	}

	@Test
	public void aLanguageFileIsReplacedOnlyByANewerOne() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File german = new File(LanguageManager.languageFilePath("german"));
		german.getParentFile().mkdirs();
		// Extraction must keep a file that carries #VERSION=1, so its edited text is what loads.
		write(german, "#VERSION=1\nNOTHING_TO_PLAY=edited\n");
		LanguageManager.extractLanguageFiles(context);
		Options.language = "german";
		LanguageManager.loadLanguage(context);
		assertEquals("edited", Strings.NOTHING_TO_PLAY);

		// With #VERSION=0 the file counts as older, so extraction replaces it with the packaged
		// German text.
		write(german, "#VERSION=0\nNOTHING_TO_PLAY=old\n");
		LanguageManager.extractLanguageFiles(context);
		LanguageManager.loadLanguage(context);
		assertEquals("Es gibt nichts abzuspielen.", Strings.NOTHING_TO_PLAY);

		// Switching back to english must reload the English text over the German.
		Options.language = "english";
		LanguageManager.loadLanguage(context);
		assertTrue(Strings.NOTHING_TO_PLAY.startsWith("There is nothing"));
	}

	private static void write(File file, String text) throws Exception {
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}
}
