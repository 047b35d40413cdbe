/*
 * Closes a reader and prints any IOException instead of throwing it; a null reader throws
 * NullPointerException.
 */
package fr.zenberel.arc_en_ciel.utils;

import java.io.BufferedReader;
import java.io.IOException;

public class IOUtils {

	public static void close(BufferedReader reader) {
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
