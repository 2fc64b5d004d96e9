/*
 * Keeps a short list of saved user credentials in one file as a JSON list encrypted through
 * AesUtil with a fixed key string. saveUser reads and parses the current file through
 * UserInfoListParser, puts the new credential first, keeps a few older entries and rewrites the
 * whole file. getFirstUser reads the file back and returns the newest entry. Both methods lock on
 * the stored path string, so through one instance a read-modify-write is not interleaved with a
 * read.
 */
package com.draritro.webgame.util.storage;

import android.os.Environment;

import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.CredentialList;
import com.draritro.webgame.util.AesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class UserFileStore {
	private static UserFileStore instance;
	private String filePath;

	private static String TAG = "UserFileUtil";

	private UserFileStore(String path) {

		filePath = path;
	}

	/**
	 * The first call fixes the path; later calls return that instance whatever path they pass.
	 */
	public static UserFileStore getInstance(String path) {
		try {
			if (instance == null) {
				synchronized (UserFileStore.class) {
					instance = new UserFileStore(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	private String readUserList() {
		String resultData = "";

		try {
			File file = new File(filePath);
			// A missing file yields "", which UserInfoListParser turns into a null list.
			if (file.exists() && file.isFile()) {
				BufferedReader br = new BufferedReader(new FileReader(file));
				String tempData;

				while ((tempData = br.readLine()) != null) {
					// Lines are joined without separators before decryption.
					resultData += tempData;
				}
				br.close();

				resultData = new AesUtil().decryptString(resultData, "YOUR_AES_KEY_16B");
			} else {
				resultData = "";
			}
		} catch (Exception e) {
			// On an exception the text built so far is returned.
			e.printStackTrace();
		}

		return resultData;
	}

	private void writeUserList(String userInfoListJson) {
		try {
			File file = new File(filePath);
			// The directory is everything up to and including the last '/': "/a/b/users.dat" gives
			// "/a/b/".
			int index = filePath.lastIndexOf("/") + 1;
			String directory = filePath.substring(0, index);
			File localPath = new File(directory);

			if (!localPath.exists() || !localPath.isDirectory()) {
				localPath.mkdirs();
			}

			// 文件不存在时创建文件
			if (!file.exists() || !file.isFile()) {
				file.createNewFile();
			}

			// false makes the writer overwrite the file rather than append.
			FileWriter fw = new FileWriter(file, false);
			String subContent = new AesUtil().encryptString(userInfoListJson, "YOUR_AES_KEY_16B");
			fw.write(subContent);

			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public final Credentials getFirstUser() {		
		try {
			synchronized (filePath) {					
				CredentialList userList = UserInfoListParser.parseUserList(readUserList());
				if (userList != null)
					return userList.getCredentials().get(0);
				else
					return null;
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return null;
	}

	public final void saveUser(Credentials credential) {
		try {
			synchronized (filePath) {				
				if (credential != null) {

					CredentialList userList = UserInfoListParser
							.parseUserList(readUserList());// 读取文件内容
					ArrayList<Credentials> updatedUserList = new ArrayList<Credentials>();
					updatedUserList.add(credential);
					if (userList != null
							&& userList.getCredentials().size() != 0) {
						// Limit on older entries kept, raised by one each time an entry with the
						// same user name is skipped. With [A,B,C,D,E,F] and C saved: A and B are
						// added, C is skipped (k becomes 5), D and E are added, and F fails at
						// i=5, giving [C,A,B,D,E], so five entries at most.
						int k = 4;
						for (int i = 0; i < userList.getCredentials().size(); i++) {
							if (i < k) {
								if (!credential.getUserName().equals(
										userList.getCredentials().get(i)
												.getUserName())) {
									updatedUserList
											.add(userList.getCredentials().get(
													i));
								} else {
									k++;
								}
							}
						}
					} else {
						userList = new CredentialList();
					}
					userList.setCredentials(updatedUserList);

					String userInfoListJson = userList.toListJsonString();
					try {
						File file = new File(filePath);
						int index = filePath.lastIndexOf("/") + 1;
						String directory = filePath.substring(0, index);
						File localPath = new File(directory);

						if (!localPath.exists() || !localPath.isDirectory()) {							
							localPath.mkdirs();
						}

						// 文件不存在时创建文件
						if (!file.exists() || !file.isFile()) {
							file.createNewFile();
						}

						FileWriter fw = new FileWriter(file, false);
						String subContent = new AesUtil()
								.encryptString(userInfoListJson, "YOUR_AES_KEY_16B");
						fw.write(subContent);

						fw.close();						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
