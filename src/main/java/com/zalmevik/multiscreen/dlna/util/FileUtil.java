/*
 * Prepares a media server directory and fills it from the bundled "MediaServer" assets. Fileinit
 * rejects a null path, then isFilePath creates the directory if needed, with mkDir first making
 * each parent. It then asks for write permission, and only if the directory is writable calls
 * copyFolderFromAssets. That copy swallows its own exceptions, so Fileinit returns 0 even when
 * nothing was copied.
 */
package com.zalmevik.multiscreen.dlna.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	
	/**
	 * Tag passed to this package's Log wrapper for every message in this class.
	 */
	private static final String TAG = "FileUtil";
	/**
	 * Prepares the media server directory and copies the bundled "MediaServer" assets into it.
	 * 
	 * @param context
	 * 			  context used to read the assets
	 * @param path
	 * 			  media server directory
	 * 
	 * @return  result 0 if success,-1 if failed
	 */
	
	public static int Fileinit(Context context,String path){
		if(path == null){
			Log.d(TAG, path +" is null!");
			return -1;
		}
		
		// isFilePath creates missing directories as a side effect, so this check also makes the
		// path.
		if(isFilePath(path)){
			File mDir = new File(path);
			// The return value is ignored; canWrite on the next line decides the outcome.
			mDir.setWritable(true);
			if(mDir.canWrite()){
		        Log.d(TAG, path +" is writable");
				copyFolderFromAssets(context, path);
			}else{
				Log.e(TAG, path +" is not writable");
				return -1;				
			}
		}else{
			Log.e(TAG, path +" is not exist");
			return -1;
		}
		return 0;
	}
	
    /**
     * Returns true when the directory exists after one attempt to create it: mkDir makes the
     * parents, then file.mkdir makes the last segment.
     */
    private static boolean isFilePath(String mDirPath) {
        File file = new File(mDirPath);
        if (!file.exists()) {
            mkDir(mDirPath);
            file.mkdir();
            Log.d(TAG, "is not exist!mkdir:" + mDirPath);
        }
        file = new File(mDirPath);
        if (!file.exists()) {
            Log.d(TAG, "is not exist!mkdir:" + mDirPath);
            return false;
        }
        Log.d(TAG, mDirPath +" is exist!");
        return true;
    }

    // Creates every parent directory of the path, one "/"-separated segment at a time.
    private static void mkDir(String mDirPath) {
        File file = new File(mDirPath);
        int start = 1;
        while (!file.exists()) {
            // Trace for "/data/a/b": start begins at 1, skipping the leading "/". The first pass
            // finds index 5 and makes "/data", the next finds 7 and makes "/data/a", and the third
            // gets -1, so start becomes 0 and the loop breaks. The last segment is left for
            // isFilePath's mkdir.
            int end = mDirPath.indexOf("/", start);
            start = end + 1;

            if (start != 0) {
                String subPath = (String) mDirPath.subSequence(0, end);
                File subDir = new File(subPath);
                if (!subDir.exists()) {
                    subDir.mkdir();
                    Log.d(TAG, "is not exist!mkdir:" + subPath);
                }
            } else {
                break;
            }
            file = new File(mDirPath);
        }
    }
    
    
    private static void copyFolderFromAssets(Context context, String newPath) {
    	Log.d(TAG, "newPath is :" + newPath);
    	final String dirName="MediaServer";
        String[] files = null;
        try {
            AssetManager assetManager = context.getResources().getAssets();
            // If listing throws, files stays null; files.length below then throws and lands in the
            // outer catch, so nothing is copied.
            files = assetManager.list(dirName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
        	File mWorkingPath =  new File(newPath);       	
            mWorkingPath.mkdirs();
            
            Log.d(TAG, "file number is "+ Integer.toString(files.length));
            
            for (int i = 0; i < files.length; i++) {
                // Only getName is used, so each asset is written flat into newPath under its own
                // name.
                File filesDir = new File(files[i]);                      
                InputStream is = context.getResources().getAssets()
                        .open(dirName + "/" + files[i]);               
                try {
                String pathName;
                // Adds a "/" only when newPath lacks a trailing separator, so the name never gets
                // a doubled separator.
                if (newPath.endsWith(File.separator)) {
                    pathName = newPath + filesDir.getName().toString();
                } else {
                    pathName = newPath + "/" + filesDir.getName().toString();
                }
                FileOutputStream outputStream = new FileOutputStream(pathName);
                try {
                // Copies in 5120-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                byte[] buffer = new byte[1024 * 5];
                int tag = 0;
                while ((tag = is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, tag);
                }
                
                outputStream.flush();
                } finally {
                outputStream.close();
                }
                } finally {
                
                is.close();                 
                }
            }
            Log.d(TAG, "copy files ok! ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        
}
