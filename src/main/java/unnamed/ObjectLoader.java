/*
 * load opens the file as UTF-8 and takes lines from readLine. Each line's first character, matched
 * against ObjectSaver.typeChar, picks the item or child type. readObject builds an instance and
 * fills its fields from the ">name=value" segments through setField. Children go into the list of
 * the latest item, found by childList. The reader is closed in the finally block, even when
 * parsing throws.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a file written by ObjectSaver. Lines of the item type make the returned array; lines of the
 * child type are added to the list field of the item before them. Unknown lines and fields are
 * skipped.
 */
public class ObjectLoader {

	private final BufferedReader reader;
	/**
	 * The current line, shared state: readObject parses whatever readLine stored last.
	 */
	private String line;

	private ObjectLoader(BufferedReader reader) {
		this.reader = reader;
	}

	/**
	 * Returns an array whose runtime type is itemType[].
	 */
	public static Object[] load(String path, Class itemType, Class childType) throws IOException {
		ObjectLoader loader = new ObjectLoader(new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8")));
		ArrayList items = new ArrayList();
		try {
			Object item = null;
			while (loader.readLine()) {
				// charAt(0) cannot fail, because readLine skips empty lines. The item type is
				// tested first, so if both types share a first letter every line becomes an item.
				if (loader.line.charAt(0) == ObjectSaver.typeChar(itemType)) {
					item = loader.readObject(itemType);
					items.add(item);
				} else if (item != null && loader.line.charAt(0) == ObjectSaver.typeChar(childType)) {
					childList(item).add(loader.readObject(childType));
				}
			}
		} finally {
			loader.reader.close();
		}
		// Array.newInstance lets callers cast the result to itemType[]; an empty file gives a
		// zero-length array.
		return items.toArray((Object[]) Array.newInstance(itemType, items.size()));
	}

	/**
	 * Reads the next non-empty line; false at the end of the file.
	 */
	private boolean readLine() throws IOException {
		do {
			line = reader.readLine();
		} while (line != null && line.length() == 0);
		return line != null;
	}

	private Object readObject(Class type) throws IOException {
		try {
			// Needs an accessible no-argument constructor; a failure surfaces as an IOException.
			Object object = type.newInstance();
			// URLEncoder turns '>' into %3E, so splitting on it is safe. Segment 0 is the type
			// letter. For example, "s>title=A+B>year=1999" sets title to "A B".
			String[] pairs = line.split(">");
			for (int i = 1; i < pairs.length; i++) {
				int eq = pairs[i].indexOf('=');
				// Segments with no '=' or an empty name (eq of 0) are ignored.
				if (eq > 0) {
					setField(object, pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
				}
			}
			return object;
		} catch (InstantiationException e) {
			throw new IOException(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new IOException(e.getMessage());
		}
	}

	private static void setField(Object object, String name, String value) throws IllegalAccessException {
		Field field;
		try {
			// Only fields declared on the class itself are looked up; inherited ones are skipped.
			field = object.getClass().getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			return;
		}
		if (Modifier.isStatic(field.getModifiers())) {
			return;
		}
		field.setAccessible(true);
		Class type = field.getType();
		// Fields of other types keep their defaults. A non-numeric value for an int or long field
		// throws NumberFormatException out of load.
		if (type == int.class) {
			field.setInt(object, Integer.parseInt(value));
		} else if (type == long.class) {
			field.setLong(object, Long.parseLong(value));
		} else if (type == boolean.class) {
			field.setBoolean(object, Boolean.parseBoolean(value));
		} else if (type == String.class) {
			field.set(object, value);
		}
	}

	private static List childList(Object item) throws IOException {
		try {
			for (Field field : item.getClass().getDeclaredFields()) {
				// Returns the first instance List field as it is, so the item's constructor must
				// have created the list. An item with no List field throws IOException.
				if (List.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					return (List) field.get(item);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IOException(e.getMessage());
		}
		throw new IOException("No list in " + item.getClass().getName());
	}
}
