/*
 * MD5 helpers over a string's UTF-8 bytes, returned as raw bytes or as lowercase hex.
 */
package com.draritro.webgame.util;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public final class HashUtil {

	/** 字符串的MD5，32位小写十六进制（保留前导0） */
	public static String hash(String text) {
		byte[] bytes = digest(text);
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// Masking stops sign extension, so byte -1 prints as ff rather than ffffffff.
			hex.append(String.format("%02x", b & 0xFF));
		}
		return hex.toString();
	}

	/** 字符串的MD5原始字节 */
	public static byte[] digest(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
