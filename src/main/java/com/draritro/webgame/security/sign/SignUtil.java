/*
 * Hashes params followed by &key= and the key, so a=1 with key k hashes a=1&key=k.
 */
package com.draritro.webgame.security.sign;

import com.draritro.webgame.util.HashUtil;

/**
 * 财付通结果签名：参数串加商户密钥的MD5
 */
public final class SignUtil {

	public static String makeSign(String key, String params) {
		return HashUtil.hash(params + "&key=" + key);
	}
}
