/*
 * A lazily created singleton. setCacheDir must run before asyncTextfileForURL, which names the
 * target file from the URL and starts a DownloadTask. The task streams the response into that file
 * off the UI thread and publishes progress. Unless binary, it then rereads the file as UTF-8 text.
 * On the UI thread it reports either success, with the text and absolute path, or failure to the
 * TextfileListener. gunzip and copy are synchronous helpers that close both of their streams.
 */
package com.renravel.caching;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

/**
 * Downloads files into the app's cache dir (set by the application at start), each under a name
 * made from its URL, and unpacks gzip files.
 */
public class MediaCache
{
	private static final String TAG = "MediaCache";

	private static MediaCache instance;
	private File cacheDir;

	public static synchronized MediaCache getInstance()
	{
		// getInstance is synchronized, so two threads calling at once still share one instance.
		if (instance == null)
			instance = new MediaCache();
		return instance;
	}

	public void setCacheDir(File dir)
	{
		cacheDir = dir;
	}

	/**
	 * @return the URL with every character other than letters, digits, '.', '_' and '-' made '_'
	 */
	public static String getSafeFilename(URL url)
	{
		return url.toString().replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/**
	 * Unpacks the gzip file at gzPath to outPath.
	 * @throws IOException when the file is missing or not gzip
	 */
	public static File gunzip(String gzPath, String outPath) throws IOException
	{
		// GZIPInputStream reads the gzip header as it is built, before the output file is opened,
		// so a non-gzip input fails without creating outPath.
		copy(new GZIPInputStream(new FileInputStream(gzPath)), new FileOutputStream(outPath));
		return new File(outPath);
	}

	/**
	 * Downloads url to the cache dir on a background thread; the listener is called on the UI thread.
	 * @param binary true for files that are not text: the listener then gets null as the text
	 */
	public AsyncTask asyncTextfileForURL(URL url, TextfileListener listener, boolean binary)
	{
		// Each call starts its own task, even for a URL that is already cached or already
		// downloading.
		return new DownloadTask(url, new File(cacheDir, getSafeFilename(url)), listener, binary).execute();
	}

	public void deleteCachedFile(String path)
	{
		// The boolean result of delete is ignored, so a missing file raises no error.
		new File(path).delete();
	}

	/**
	 * Copies in to out and closes both.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		try
		{
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
		}
		finally
		{
			// Closing in finally releases both streams even when a read or write throws, and the
			// exception still propagates.
			in.close();
			out.close();
		}
	}

	/**
	 * Fetches one URL to its file, reporting the share done when the length is known.
	 */
	private static class DownloadTask extends AsyncTask<Void, Float, String>
	{
		private final URL url;
		private final File file;
		private final TextfileListener listener;
		private final boolean binary;
		/**
		 * Set on the background thread. It lets onPostExecute tell a failure from a binary
		 * success, since both return null.
		 */
		private boolean failed;

		DownloadTask(URL url, File file, TextfileListener listener, boolean binary)
		{
			this.url = url;
			this.file = file;
			this.listener = listener;
			this.binary = binary;
		}

		@Override
		protected String doInBackground(Void... args)
		{
			try
			{
				URLConnection conn = url.openConnection();
				// This is -1 when the server sends no length, and in that case no progress is
				// published.
				int length = conn.getContentLength();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try
				{
					byte[] buffer = new byte[8192];
					int done = 0;
					int read;
					while ((read = in.read(buffer)) != -1)
					{
						out.write(buffer, 0, read);
						done += read;
						// Example: after 4096 of 8192 bytes, 0.5 is published.
						if (length > 0)
							publishProgress((float) done / length);
					}
				}
				finally
				{
					in.close();
					out.close();
				}
				// Binary files are never read back, so on success their text is null.
				if (binary)
					return null;
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				// The text is read back from the saved file rather than collected during the
				// download.
				copy(new FileInputStream(file), text);
				return text.toString("UTF-8");
			}
			catch (IOException e)
			{
				Log.w(TAG, "Could not load " + url, e);
				// Only IOException reaches this path. The partial file is removed so that a broken
				// download does not stay in the cache.
				file.delete();
				failed = true;
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(Float... progress)
		{
			// Runs on the UI thread, once per buffer written, and only when the content length is
			// known.
			listener.onTextLoadProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String text)
		{
			if (failed)
				listener.onTextLoadFail();
			else
				listener.onTextLoadSuccess(text, file.getAbsolutePath());
		}
	}
}
