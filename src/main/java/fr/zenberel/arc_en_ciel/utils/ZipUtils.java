package fr.zenberel.arc_en_ciel.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	public interface ZipListener {
		void onFinishUnZip();
	}

	/**
	 * Extracts the archive's entries into the folder, then tells the listener.
	 */
	public static void unzip(String zipFile, String targetDir, ZipListener listener) throws IOException {
		File target = new File(targetDir);
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(target, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				}
			}
		}
		if (listener != null) {
			listener.onFinishUnZip();
		}
	}
}
