/*
 * Builds paths under the external storage root, read once when an instance is made, and creates or
 * checks folders and files there.
 */
package com.dalmetor.lib.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
	private String rootDir;

	public FileUtil() {
		// The root ends with a slash, so root-relative names are appended directly; e.g. "logs"
		// gives root + "logs".
		rootDir = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * 判断存储卡是否存在
	 */
	public static boolean isSdCardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取或建立文件夹
	 * @param parentDir 父目录
	 * @param dirName 文件夹名
     */
	public File getOrCreateDir(String parentDir, String dirName){
		File file = new File(parentDir + "/" + dirName);
		if(!file.exists()){
			// mkdir creates only the last folder, so a missing parent leaves it uncreated; the
			// File is returned either way.
			file.mkdir();
		}
		return file;
	}

	/**
	 * 获取或建立文件夹
     */
	public File getOrCreateRootDir(String dirName){
		File file = new File(rootDir + dirName);
		file.mkdir();
		return file;
	}

	public boolean fileExists(String filePath){
		File file = new File(filePath);
		return file.exists();
	}

	public String getStoragePath() {
		return rootDir;
	}

	public String getRootDir() {
		return rootDir;
	}

    public boolean rootFileExists(String filePath){
        File file = new File(rootDir + filePath);
        return file.exists();
    }
}
