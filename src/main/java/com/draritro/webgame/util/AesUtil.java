/*
 * Encrypts and decrypts strings with AES, turning ciphertext into an upper-case hex string and
 * back. encryptString runs the plain text through a Cipher built from the key string's bytes and
 * then through bytesToHex. decryptString reverses this, calling hexToBytes before the cipher. Both
 * public methods catch every failure, log it and return null, so a bad key, bad hex or padding
 * error all reach the caller as null.
 */
package com.draritro.webgame.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {

	private final static String logTag = "AesUtil";

	private static final String ALGORITHM = "AES";
	private static String KEY = "YOUR_AES_KEY_16B"; // 密匙

	/**
	 * 
	 * 把byte[]转换成16进制字符串
	 * 
	 * @param bArray
	 * @return
	 */
	private static String bytesToHex(byte[] bArray) {
		String sTemp;
		String sReturn = "";
		for (int i = 0; i < bArray.length; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending, and single digits get a
			// leading zero, so each byte always becomes two characters; e.g. byte -1 gives "ff"
			// and 10 gives "a", padded to "0a".
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			if (sTemp.length() == 1) {
				sReturn += "0";
			}
			sReturn += sTemp;
		}
		return sReturn.toUpperCase();
	}

	/**
	 * 使用密钥加密
	 * 
	 * @param byteContent
	 *            : 待加密的数组
	 * @param key
	 *            : 密钥
	 * @return
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private static byte[] encrypt(byte[] byteContent, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(ALGORITHM);// 创建密码器
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), ALGORITHM));// 初始化
		byte[] result = cipher.doFinal(byteContent);
		return result;
	}

	/**
	 * 解密
	 * 
	 * @param byteContent
	 *            待解密的byte[]
	 * @param key
	 *            解密密钥
	 * @return
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private static byte[] decrypt(byte[] byteContent, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(ALGORITHM);// 创建密码器
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(),ALGORITHM));// 初始化
		byte[] result = cipher.doFinal(byteContent);
		return result;
	}

	/**
	 * 加密
	 * @param src
	 *            待加密的字符串
	 * @param key
	 *            加密用的秘钥
	 * @return 加密后的字符串
	 */
	public String encryptString(String src, String key) {
		String result = null;
		try {
			byte[] byteEncode = src.getBytes();
			/*
			 * 加密
			 */
			Cipher cipher = Cipher.getInstance(ALGORITHM);// 创建密码器
			// The key's bytes in the platform default charset become the AES key, so they must
			// number 16, 24 or 32 or init throws InvalidKeyException. No IV is passed, so the
			// provider's default mode and padding for plain "AES" apply.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), ALGORITHM));// 初始化
			byte[] byteAES = cipher.doFinal(byteEncode);
			/*
			 * 把加密后的字节数组转为大写的16进制字符串
			 */
			result = bytesToHex(byteAES);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.info(logTag, "加密出错");
			return null;
		}
		return result;
	}

	/**
	 * 把16进制字符串转换成字节数组
	 * 
	 * @param strbyte
	 * @return byte[]
	 */
	private static byte[] hexToBytes(byte[] strbyte) {
		// Each byte takes two hex characters, so an odd length is rejected; decryptString catches
		// the exception and returns null.
		if (strbyte.length % 2 != 0)
			throw new IllegalArgumentException("非法数据异常!");

		byte[] digest = new byte[strbyte.length / 2];
		StringBuilder str = new StringBuilder();
		for (int n = 0; n < strbyte.length; n += 2) {
			str.delete(0, str.length());
			// The two characters at offset n are parsed as one base-16 value; e.g. "7F" becomes
			// 127, and "FF" becomes 255, which the cast wraps to -1.
			str.append(new String(strbyte, n, 2));
			digest[(n / 2)] = (byte) Integer.parseInt(str.toString(), 16);
		}
		return digest;
	}

	/**
	 * 解密
	 * @param src
	 *            待解密的字符串
	 * @param key
	 *            解密密钥
	 * @return 解密后的字符串
	 */
	public String decryptString(String src, String key) {
		String strResult = null;
		try {
			/*
			 * 先把16进制字符串转换为字节数组
			 */
			byte[] byteAES = hexToBytes(src.getBytes());
			// 2.解密
			Cipher cipher = Cipher.getInstance(ALGORITHM);// 创建密码器
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(),ALGORITHM));// 初始化
			byte[] byteSrc = cipher.doFinal(byteAES);
			// Decoded with the platform default charset, the same charset encryptString used to
			// get the bytes.
			strResult = new String(byteSrc);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.info(logTag, "解密出错");
			return null;
		}
		return strResult;
	}

}
