package unnamed;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.List;

/**
 * Writes objects to a text file, one line each: the lower-case first letter of the class name, then
 * every instance field as ">name=value" with the value URL-encoded (null fields are left out). The
 * elements of a list field follow their owner on lines of their own. ObjectLoader reads it back.
 */
public class ObjectSaver {

	private static final String ENCODING = "UTF-8";

	public static void save(Object[] objects, String path) throws IOException {
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), ENCODING));
		try {
			for (Object object : objects) {
				List children = writeObject(writer, object);
				if (children != null) {
					for (Object child : children) {
						writeObject(writer, child);
					}
				}
			}
		} finally {
			writer.close();
		}
	}

	/**
	 * Writes the object's line and returns its list field, if it has one.
	 */
	private static List writeObject(BufferedWriter writer, Object object) throws IOException {
		List children = null;
		StringBuilder line = new StringBuilder();
		line.append(typeChar(object.getClass()));
		try {
			for (Field field : object.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(object);
				if (value instanceof List) {
					children = (List) value;
				} else if (value != null) {
					line.append('>').append(field.getName()).append('=')
							.append(URLEncoder.encode(String.valueOf(value), ENCODING));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IOException(e.getMessage());
		}
		IoUtils.writeLine(line.toString(), writer);
		return children;
	}

	static char typeChar(Class type) {
		return Character.toLowerCase(type.getSimpleName().charAt(0));
	}
}
