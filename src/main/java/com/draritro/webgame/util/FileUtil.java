/*
 * Stores text on external storage encrypted with AesUtil, reads it back, and renames "_temp" files
 * into place. readEncryptedFile and writeEncryptedFile both require the SD card to be mounted.
 * They then create the parent folders and an empty file if missing, so reading a new path yields
 * an empty string. Both pass the same key string to AesUtil, which data needs in order to
 * round-trip.
 */
package com.draritro.webgame.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public final class FileUtil {

	private static String logTag = "FileUtil";

	/**
	 * Reused by every readEncryptedFile call on this object, so concurrent reads on one instance
	 * share the same reader field.
	 */
	private BufferedReader reader;

	private static boolean isSdCardMounted() {
		boolean flag = false;
		try {
			String sdCardDir = Environment.getExternalStorageState();
			if (sdCardDir.equals(Environment.MEDIA_MOUNTED)) {
				flag = true;
			} else {
				LogUtil.info(logTag, "SDCard无法正常使用...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param strFile
	 * @return
	 */
	public static boolean fileExists(String strFile) {
		boolean flag = false;
		try {
			File f = new File(strFile);
			if (f.exists() && f.isFile()) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 把含有"_temp"的临时文件名修改为正常的文件名，去掉"_temp"字段
	 * 
	 * @param fileName
	 * @return
	 */
	public static String renameTempFile(String fileName) {
		try {
			File f = new File(fileName);
			if (f.exists() && f.isFile()) {
				//get old file name
				LogUtil.info(logTag, "修改前文件名称是：" + f.getName());
				// replace "_temp"
				String newFileName = fileName.replace("_temp", "");
				LogUtil.info(logTag, "newPath=" + newFileName);
				
				// define new file 
				File newFile = new File(newFileName);
				LogUtil.info(logTag, "修改后文件名称是：" + newFile.getName());
				
				if (f.renameTo(newFile)) {
					LogUtil.info(logTag, "修改成功!");
					// Null is returned instead when the file is missing, the rename fails or
					// anything throws.
					return newFile.getPath();
				} else {
					LogUtil.info(logTag, "修改失败!");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 判断文件是否存在，如果不存在先创建该目录
	 * 
	 * @param fileName
	 * @return
	 */
	private static boolean ensureFileExists(String fileName) {
		boolean flag = false;
		try {
			LogUtil.info(logTag, "fileName =" + fileName);
			// Keeps everything up to and including the last "/"; e.g. "/sdcard/x/y.dat" gives
			// "/sdcard/x/", and a name with no slash gives an empty path.
			String filePath = fileName.substring(0,
					fileName.lastIndexOf("/") + 1);
			File dir = new File(filePath);
			if (!dir.exists() || !dir.isDirectory()) {
				dir.mkdirs();
			}
			// 判断文件是否存在，如果不存在创建该文件
			File file = new File(fileName);
			if (!file.exists() && !file.isFile()) {
				file.createNewFile();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 读取本地文件进行解密
	 * 
	 * @param fileName
	 *            本地文件名，包含路径
	 * @return 解密后的文本内容
	 */
	public final String readEncryptedFile(String fileName) {
		String fileStr = null;
		if (isSdCardMounted()) {// 判断SDCard是否可用
			ensureFileExists(fileName);
			try {
				reader = new BufferedReader(new FileReader(new File(fileName)));
				String line = null;
				StringBuffer strBuffer = new StringBuffer();
				while ((line = reader.readLine()) != null) {
					// Lines are joined without separators, which suits the single-line hex text
					// that writeEncryptedFile produces.
					strBuffer.append(line);
				}
				reader.close();
				fileStr = strBuffer.toString();
				// An empty file is returned as "" without decryption; a decryption failure makes
				// the method return null.
				if (fileStr != null && !fileStr.equals("")) {
					fileStr = new AesUtil().decryptString(fileStr, "YOUR_AES_KEY_16B");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fileStr;
	}

	/**
	 * 把文本内容经过加密后写到本地文件
	 * 
	 * @param fileName
	 *            要写到本地的文件名，包含路径
	 * @return true 写入成功，否则为 false
	 */
	public final boolean writeEncryptedFile(String text, String fileName) {
		boolean flag = false;
		if (isSdCardMounted()) {// 判断SDCard是否可用
			ensureFileExists(fileName);
			try {
				File f = new File(fileName);
				// Opened without append, so each write replaces the whole file. If encryption
				// fails and yields null, write throws and the method returns false.
				FileWriter fw = new FileWriter(f, false);
				fw.write(new AesUtil().encryptString(text, "YOUR_AES_KEY_16B"));
				fw.flush();
				fw.close();
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

}
