/*
 * Downloads a URL into the app's external cache directory on a background AsyncTask and reports
 * progress, success or failure to a single listener. Bytes are first written to a fixed temporary
 * file. When the stream ends, that file is renamed to the requested name, with spaces turned into
 * underscores and, optionally, the extension from Content-Disposition. The name-based helpers
 * resolve the same cache path for checking, locating or deleting files. Byte counters and the
 * current file live on the instance and are shared between the worker thread and the UI callbacks,
 * and only the most recent task is tracked.
 */
package fr.zenberel.arc_en_ciel.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.androidannotations.annotations.EBean;

@EBean
public class DownloadManager {

	public interface DownloadListener {
		abstract public void downloadEnded(String fileName);

		abstract public void progressDownloadPercent(int percent);

		abstract public void failed();
	}

	/**
	 * One temporary name shared by every download into this cache directory.
	 */
	private static final String NOT_SAVED = "not_saved";
	private final File cacheDir;
	private long totalBytesRead;
	/**
	 * Reassigned by each name helper and by the running task, so it only reflects the last file
	 * touched.
	 */
	private File downloadingMediaFile;
	private DownloadTask downloadTask;
	private DownloadListener listener;
	private long fileLength;
	private boolean keepExtension;

	public DownloadManager(Context context) {
		cacheDir = context.getExternalCacheDir();
	}

	public void startDownloading(String mediaUrl, String name) throws IOException {
		startDownloading(mediaUrl, name, false);
	}

	public void startDownloading(String mediaUrl, String name, boolean keepRealName) throws IOException {
		// Stored on the instance, not the task, so it applies to whichever task reads the headers.
		this.keepExtension = keepRealName;
		downloadTask = new DownloadTask();
		// The URL and name become params[0] and params[1]; this returns at once, and results
		// arrive through the listener.
		downloadTask.execute(mediaUrl, name);
	}

	public boolean fileIsDownloaded(String name) {
		// Spaces become underscores here, as in every helper and the final rename, so "my map" and
		// "my_map" name the same file.
		downloadingMediaFile = new File(cacheDir, name.replace(" ", "_"));
		return downloadingMediaFile.exists();
	}

	public String getFilePath(String name) {
		downloadingMediaFile = new File(cacheDir, name.replace(" ", "_"));
		return downloadingMediaFile.getAbsolutePath();
	}

	public File getFile(String name) {
		downloadingMediaFile = new File(cacheDir, name.replace(" ", "_"));
		return downloadingMediaFile;
	}

	public boolean delete(String file) {
		if (downloadTask != null) {
			// Stops any running download first; cancel(true) interrupts the worker, and its read
			// loop then exits.
			downloadTask.cancel(true);
		}
		downloadingMediaFile = new File(cacheDir, file.replace(" ", "_"));
		// False when the file is absent as well as when deletion fails.
		if (downloadingMediaFile.exists() && downloadingMediaFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void cancel() {
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
	}

	public File getCacheDir() {
		return cacheDir;
	}

	class DownloadTask extends AsyncTask<String, Void, Boolean> {
		private String name;
		private String ext = "";

		@Override
		protected Boolean doInBackground(String... params) {
			String mediaUrl = params[0];
			// Kept on the task so onPostExecute reports or deletes the same name.
			name = params[1];
			HttpURLConnection cn = null;
			InputStream stream = null;
			FileOutputStream out = null;
			try {
				cn = (HttpURLConnection) new URL(mediaUrl).openConnection();

				cn.setRequestMethod("GET");
				cn.setRequestProperty("Content-Type", "application/octet-stream");
				cn.connect();
				stream = cn.getInputStream();
				if (stream == null) {
					Log.e(getClass().getName(), "Unable to create InputStream for mediaUrl:" + mediaUrl);
				}
				// the download goes to a temporary file, renamed once complete
				downloadingMediaFile = new File(cacheDir, NOT_SAVED);
				if (downloadingMediaFile.exists()) {
					downloadingMediaFile.delete();
				}

				// -1 when the server sends no length; progress is then never reported, and the
				// completeness check in onPostExecute always passes.
				fileLength = cn.getContentLength();

				out = new FileOutputStream(downloadingMediaFile);
				byte[] buf = new byte[16 * 1024];
				totalBytesRead = 0;
				int numread;
				// Cancellation is checked before each 16 KB read, so it takes effect between
				// chunks and leaves a partial temporary file.
				while (!isCancelled() && (numread = stream.read(buf)) != -1) {
					out.write(buf, 0, numread);
					totalBytesRead += numread;
					// Carries no values; onProgressUpdate reads the shared counters, so queued
					// updates may all show the latest percent.
					publishProgress();
				}
				stream.close();
				out.close();
				// A cancelled download returns before the rename.
				if (isCancelled()) {
					return false;
				}

				String nameContent = cn.getHeaderField("Content-Disposition");
                Logger.info("nameContent %s",nameContent);
				// The extension is the text after the header's last dot with quotes removed; for
				// example, filename="plan.zip" gives ".zip". The MIME lookup result is only
				// logged.
				if (keepExtension && nameContent != null && nameContent.lastIndexOf(".") != -1) {
					ext = nameContent.substring(nameContent.lastIndexOf(".") + 1).replace("\"", "");
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String type = mime.getMimeTypeFromExtension(ext);
                    Logger.info("type %s", type);
					ext = "." + ext;
				}

				// Renamed to name plus ext; ext stays empty unless the header branch above ran.
				copyfile(name + ext);

			} catch (IOException ioexception) {
				Log.e(getClass().getName(), ioexception.getLocalizedMessage());
				return false;
			} finally {
				try {
					if (stream != null) {
						stream.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException ignored) {
				}
				if (cn != null) {
					cn.disconnect();
				}
			}
			return true;
		}

		private void copyfile(String srFile) {
			File f1 = new File(cacheDir, NOT_SAVED);
			File f2 = new File(cacheDir, srFile.replace(" ", "_"));
			// Moves the finished temporary file to its final name in the same directory.
			f1.renameTo(f2);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Fails when the task returned false or fewer bytes arrived than Content-Length
			// announced, and the file under its final name is then deleted. Without a listener,
			// neither the cleanup nor any callback happens. A cancelled task gets onCancelled
			// instead of this method.
			if ((!result || fileLength > totalBytesRead) && listener != null) { // Dl failed
				delete(name + ext);
				listener.failed();
			} else if (listener != null) {
				listener.downloadEnded(name + ext);
			}

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			if (listener != null && fileLength > 0) {
				// Computed in long before dividing, so large files don't overflow; for example,
				// 40960 of 163840 bytes gives 25.
				listener.progressDownloadPercent((int) ((totalBytesRead * 100) / fileLength));
			}
		}

	}

}
