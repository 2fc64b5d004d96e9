/*
 * Static string helpers that build new strings character by character or from bytes. Failures in
 * the character-based helpers are printed and turned into a null result.
 */
package com.draritro.webgame.util;

import java.util.regex.Pattern;

public final class StringUtil {

	/** 字符串截取 奇数位字符 */
	public static String oddChars(String text) {
		try {
			String oddString = new String();
			int length = text.length();
			if (length % 2 == 0) {
				// Takes indexes 1, 3, 5 and so on: "abcdef" gives "bdf", and in the odd branch
				// "abcde" gives "bd"; both branches stop at the last odd index.
				for (int i = 1; i <= length - 1; i += 2) {
					oddString += text.charAt(i);
				}
			} else {
			    for (int i = 1; i <= length - 2; i += 2) {
			        oddString += text.charAt(i);
			    }
			}
			return oddString;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 字节串的十六进制中的奇数位字符，即每个字节的低4位：fromBytes(HashUtil.digest(s)) 等于 oddChars(HashUtil.hash(s)) */
	public static String fromBytes(byte[] bytes) {
		StringBuilder result = new StringBuilder();
		for (byte b : bytes) {
			// Only the low nibble survives: 0x3A gives 'a' and 0xF0 gives '0'; forDigit yields
			// lowercase letters.
			result.append(Character.forDigit(b & 0x0F, 16));
		}
		return result.toString();
	}

	/** 是否符合正则匹配规则 */
	public static boolean matchesRegex(String target, String pattern) {
		try {
			// matches() requires the whole target to match, not just part of it.
			return Pattern.compile(pattern).matcher(target).matches();
		} catch (Throwable e) {
			throw e;
		}
	}

	public static String reverse(String text) {
		String reverseString = new String();
		try {			
			int length = text.length();
			for (int i = 0; i < length; i++) {
				// Reads from the end: "abc" gives "cba"; a null text is caught and yields null.
				reverseString += text.charAt(length - 1 - i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return reverseString;
	}

}
