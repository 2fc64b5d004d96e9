/*
 * Builds a 10-character string by drawing from the 36 lower-case letters and digits in the array
 * with java.util.Random. Each draw is independent, so characters may repeat.
 */
package com.draritro.webgame.util;

import java.util.Random;

/**
 * 生成随机字符串
 *
 */
public final class RandomStringUtil {

	/**
	 * 生成10位随机字符串
	 */
	public static String generateRandomString() {
		String randomStr = null;
		try {
			randomStr = "";
			char[] digit = {'0','a','q','1','b','s','2','r','c','3','t','d','4','u','e','5','g','v','6','f','p','7','h','w','8','o','x','9','i','j','k','l','m','n','y','z'};
			System.out.println("数字长度:"+digit.length);
			/*
			 * 这里指定10位
			 */
			int len = 10; // 生成字符串长度为len
			Random rd = new Random();
			// The loop ends on length, not on i; each pass adds one character, so it runs exactly
			// 10 times.
			for (int i = 0; randomStr.length() < len; i++) {
				randomStr += digit[rd.nextInt(digit.length)];
				// a.nextInt(4)表示产生0,1,2,3四个数中的任意一个
			}
		} catch (Exception e) {
			e.printStackTrace();
			randomStr = null;
		}
		return randomStr;
	}

}
