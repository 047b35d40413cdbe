package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps objects in the app's private files, in Java serialization.
 */
public class FileUtils {

	/**
	 * The object saved under that name, or null when there is none or it can't be read.
	 */
	public static <T> T getParsedFile(Context context, String filename, Class<T> type) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(filename))) {
			return type.cast(in.readObject());
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			Logger.error("Can't read file %s", e, filename);
			return null;
		}
	}

	public static void saveFile(Context context, String filename, Object object) {
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(filename, Context.MODE_PRIVATE))) {
			out.writeObject(object);
		} catch (IOException e) {
			Logger.error("Can't save file %s", e, filename);
		}
	}
}
