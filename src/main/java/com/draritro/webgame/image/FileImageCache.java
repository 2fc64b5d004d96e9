/*
 * Stores downloaded bitmaps as PNG files in a directory on external storage and reads them back.
 * It also trims that directory when it grows too large or the card runs low on space. Construction
 * sets the shared directory name from the package name and runs the trim once. Each successful
 * lookup refreshes the file's modification time, so the trim, which removes the oldest-modified
 * files first, tends to spare recently read images. Saving and lookup both name a file by the last
 * path segment of its URL plus a fixed suffix.
 */
package com.draritro.webgame.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.draritro.webgame.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

public final class FileImageCache {
	/**
	 * Static, so the constructor's reassignment applies to every instance and to all later path
	 * lookups.
	 */
	private static String CACHE_DIR_NAME = "ImgCach";
    private static final String TAG = "ImageFileCache";
    private static final String CACHE_SUFFIX = ".cach";
    private static final int BYTES_PER_MB = 1048576;
    /**
     * Both limits are in megabytes: trimming starts above 10 MB of cached files or below 10 MB of
     * free card space.
     */
    private static final int MIN_FREE_SPACE_MB = 10;
    private static final int MAX_CACHE_SIZE_MB = 10;
   
    public FileImageCache(Context context){
    	// For package a.b the directory becomes the card root followed by a.b/img.
    	CACHE_DIR_NAME = context.getPackageName() + File.separator
				+ "img";
    	prepareCacheDir(getCacheDirPath());
    }

    private static int getFreeSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Multiplies available blocks by block size and keeps whole megabytes, e.g. 5000 blocks of
        // 4096 bytes give 20480000 bytes, which truncates to 19.
        return (int)((double)stat.getAvailableBlocks() * stat.getBlockSize() / (1024 * 1024));
    }

    private String getCacheDirPath() {
        String dir = getSdPath() + "/" + CACHE_DIR_NAME;
        
        LogUtil.info(TAG,"getSDPath() = "+getSdPath());
        LogUtil.info(TAG,"dir = "+dir);
        return dir;
    }

    private boolean prepareCacheDir(String cacheDirPath) {
        File cacheDir = new File(cacheDirPath);
        File[] files = cacheDir.listFiles();
        // A missing or unlistable directory has nothing to trim and is reported ready.
        if (files == null)
            return true;
        
        boolean ready = false;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	int totalBytes = 0;
        	for (int i = 0; i < files.length; i++) //count the total bytes
        		if(files[i].getName().contains(CACHE_SUFFIX))
        			totalBytes += files[i].length();
        			
	        if(totalBytes > MAX_CACHE_SIZE_MB * BYTES_PER_MB || MIN_FREE_SPACE_MB > getFreeSpaceMb()) {
	            //Deletes the oldest files.
	            int numberOfFilesToDelete = (int)(0.4 * files.length + 1);
	
	            // Sort file list by last modified
	            Arrays.sort(files, new FileAgeComparator());
	
	            //Delete the oldest files
	            for(int i = 0; i < numberOfFilesToDelete && i < files.length; i++) 
	            	if(files[i].getName().contains(CACHE_SUFFIX)) 
	            		files[i].delete();
	        }
	
	        // Re-checked after any deletion, so the cache is ready only when more than 10 MB
	        // remain free.
	        if (getFreeSpaceMb() > MIN_FREE_SPACE_MB) // Enough free space left.
	        	ready = true;
        }
        return ready;
    }

    private static String getSdPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(sdCardExist)
            sdDir = Environment.getExternalStorageDirectory();
        // Empty when the card is not mounted, leaving only the separator and directory name as the
        // path.
        return (sdDir != null) ? sdDir.toString() : "";
    }

    /** 按最后修改时间排序，最旧的在前 */
    private static final class FileAgeComparator implements Comparator<File> {
        public int compare(File a, File b) {
            return Long.compare(a.lastModified(), b.lastModified());
        }
    }

    private static void touchFile(String path) {
        // Marks the file as just used so the oldest-first trim reaches it later.
        new File(path).setLastModified(System.currentTimeMillis());
    }

    private static String toCacheFileName(String pictureUrl) {
    	String[] strs = pictureUrl.split("/");
    	String imgName = strs[strs.length - 1] + CACHE_SUFFIX;
    	return imgName;
    }
    
    public final  Bitmap getCachedBitmap(final String url) {
        String path = null;
        try {
        	path = getCacheDirPath() + "/" + toCacheFileName(url);
        	LogUtil.info(TAG,"path = "+path);
        	File fs = new File(path);
        	if(fs.exists()){
        		Bitmap bmp = BitmapFactory.decodeFile(path);
                if(bmp != null){
                    touchFile(path);  
                }else{
                	// 如果解码为空，则将此图片删除，让下次重新从网络下载
        			fs.delete();
                }
                return bmp;
        	}
        	
        } catch(Exception e){
        	e.printStackTrace();
        }

        // Reached when the file is absent or any step throws.
        return null;
    }

    public final void saveBitmap(Bitmap bitmap, String UrlName) {
    	
        if (bitmap == null)
            return;

        if (MIN_FREE_SPACE_MB > getFreeSpaceMb())
            return;
        
        // 将图片存放到本地
    	String imgName = toCacheFileName(UrlName);
    	String dirPath = getCacheDirPath();
    	File fileDir = new File(dirPath);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		File imgFile = new File(dirPath + "/" + imgName);
		OutputStream fos;
		try {
			// An existing file with the same name is opened and overwritten, so saving the same
			// URL again replaces the stored image.
			imgFile.createNewFile();
			fos = new FileOutputStream(imgFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
		    // Failures are only logged, so callers cannot tell whether the image was stored.
		    LogUtil.warn(TAG, "FileNotFoundException");
		} catch (IOException e) {
		    LogUtil.warn(TAG, "IOException");
		}
    }

}
