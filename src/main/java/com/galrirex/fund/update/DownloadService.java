/*
 * Fetches a file over HTTP on a background thread and writes it into a directory, reporting
 * whole-percent progress through DownloadCallback. download starts one new thread per call. The
 * runnable first opens a connection only to read the content length, then downloadfile streams the
 * body into a RandomAccessFile sized to that length. The callback runs on the download thread, so
 * callers that touch UI must pass the value to their own thread.
 */
package com.galrirex.fund.update;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载apk的线程
 */
public class DownloadService {

	/**
	 * 启动下载线程
	 * 
	 * @param url下载地址
	 * @param filepath保存路径
	 * @param callback下载进度回调接口
	 */
	public void download(String url, String filepath, DownloadCallback callback) {
		new Thread(new DownloadRunble(url, filepath, callback)).start();
	}

	/**
	 * 自定义Runble类，下载文件
	 */
	class DownloadRunble implements Runnable {
		private String strurl;
		private URL url;
		private HttpURLConnection conn;
		private HttpURLConnection connGetlength;
		private int contentLength;	//文件总大小
		/**
		 * Bytes written across all attempts of this runnable. Unlike the per-attempt count, it
		 * survives a retry, which is how downloadfile knows where to continue.
		 */
		private int mCurrentPos = 0;
		private String name;
		private String path;
		private DownloadCallback callback;

		public DownloadRunble(String url, String path, DownloadCallback callback) {
			this.strurl = url;
			this.path = path;
			// Text after the last "/" of the URL, so ".../app.apk" gives "app.apk"; UpdateManager
			// derives its install path the same way.
			name = strurl.substring(strurl.lastIndexOf("/") + 1, strurl.length());
			this.callback = callback;
			File file = new File(path);
			if (!file.exists()) {
				// mkdir creates only the last directory level, and its result is not checked.
				file.mkdir();
			}
		}

		@Override
		public void run() {
			try {
				url = new URL(strurl);
				//获取文件总大小
				connGetlength = (HttpURLConnection) url.openConnection();
				contentLength = connGetlength.getContentLength();
				connGetlength.disconnect();
				downloadfile(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void downloadfile(int startPos) {
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("RANGE", "bytes=" + startPos + "-" + contentLength);
				File tempFile = new File(path + name);
				//如果文件已存在，重新下载
				if (tempFile.exists() && startPos == 0) {
					tempFile.delete();
				}
				RandomAccessFile file = new RandomAccessFile(path + name, "rwd");
				file.setLength(contentLength);
				file.seek(startPos);
				InputStream is = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int len;
				int count = 0;
				int lastProgress = 0;
				while ((len = is.read(buffer)) != -1) {
					count += len;
					mCurrentPos += len;
					file.write(buffer, 0, len);
					// Percent of the total written so far, truncated; e.g. 1024 of 2048 bytes
					// gives 50.
					int progress = (int) (((float) mCurrentPos / contentLength) * 100);
					// 进度增长时更新下载进度
					if (progress > lastProgress) {
						// Fires only when the integer percent rises, so many reads that all land
						// on 50 produce one call.
						callback.updateProgress(progress);
					}
					lastProgress = progress;
				}
				is.close();
				file.close();
			} catch (Exception e) {
				e.printStackTrace();
				conn.disconnect();
				conn = null;
				// Retries only when this attempt moved mCurrentPos past its start, so a failure
				// before any byte arrives ends the download instead of recursing.
				if (mCurrentPos > startPos) {
					downloadfile(mCurrentPos);
				}
			}
		}
	}

	/**
	 * 定义更新进度的回调接口
	 */
	public interface DownloadCallback {
		public void updateProgress(int progress);
	}

}
