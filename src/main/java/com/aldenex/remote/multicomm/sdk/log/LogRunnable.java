/*
 * Copies this process's logcat lines into a timestamped .log file in the public Downloads
 * directory. The constructor opens the file; run, on its own thread, starts logcat, reads it line
 * by line and writes the lines that match the pid, then destroys the process and closes both
 * streams. Another thread stops it with setRunning(false).
 */
package com.aldenex.remote.multicomm.sdk.log;

import android.os.Environment;
import android.text.TextUtils;

import com.aldenex.remote.multicomm.utils.SdkLogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogRunnable implements Runnable {

	private static final String TAG = "LogRunnable";
	private String mCmds = "logcat -v time";

	private FileOutputStream mOut = null;
	private BufferedReader mReader = null;

	/**
	 * Volatile because another thread changes it; false by default, so setRunning(true) must be
	 * called before run or the loop exits at once.
	 */
	private volatile boolean mRunning = false;

	private Process mLogcatProc = null;
	private String mPid = "";

	private String mRealPath  = null;

	public LogRunnable(String pid) {
		mPid = pid;
		String format = "yyyy_MM_dd_HH_mm_ss";
		try {
			SimpleDateFormat sf = new SimpleDateFormat(format);
			String fileName = "vidaa_" + sf.format(
					new Date(System.currentTimeMillis())).toString()+".log";
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File out =  new File(dir, fileName);
			mRealPath = out.getAbsolutePath();
			// If opening fails, mOut stays null and run still reads logcat but writes nothing.
			mOut = new FileOutputStream(out);
			SdkLogUtils.i(TAG, "realPath == " + mRealPath + ",out == " + (null != mOut));
		} catch (FileNotFoundException e) {
			SdkLogUtils.e(TAG, "constructor ${e.toString()} ==" + e.toString());
		}
	}
	@Override
	public void run() {
		try {
			mLogcatProc = Runtime.getRuntime().exec(mCmds);
			mReader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()), 1024);
			String line = null;
			// readLine blocks, so a stop takes effect only after the next line arrives or logcat
			// ends.
			while (mRunning && (line = mReader.readLine()) != null) {
				if (!mRunning) {
					SdkLogUtils.i(TAG, "stop write log");
					break;
				}
				if (TextUtils.isEmpty(line)) {
					SdkLogUtils.i(TAG, "log " + " line is null");
					continue;
				}
				// Lines that contain this class's tag are skipped, so its own log entries are not
				// copied into the file.
				if (mOut != null && line.contains(mPid) && !line.contains(TAG)) {
					SdkLogUtils.i(TAG, "this pid is vidaa");
					mOut.write(new StringBuilder(line).append("\n").toString().getBytes());
				}
			}

		} catch (IOException e) {
			SdkLogUtils.e(TAG, e.toString());
		} finally {
			if (mLogcatProc != null) {
				mLogcatProc.destroy();
				mLogcatProc = null;
			}
			if (mReader != null) {

				try {
					mReader.close();
					mReader = null;
				} catch (IOException e) {
					SdkLogUtils.e(TAG, e.toString());
				}
			}
			if (mOut != null) {

				try {
					mOut.close();
				}catch (IOException e){
					SdkLogUtils.e(TAG, e.toString());
				}
				mOut = null;
			}
		}
	}

	public boolean ismRunning() {
		return mRunning;
	}

	public void setRunning(boolean mRunning) {
		this.mRunning = mRunning;
	}
}
