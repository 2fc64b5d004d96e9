/*
 * Encrypts a string with AES in CBC mode into uppercase hex and decrypts such hex back to a
 * string. The same key string supplies both the AES key bytes and, reversed, the IV, so decryption
 * only recovers the text when given the same key. The cipher is set to NoPadding, so encrypt pads
 * with zero bytes by hand.
 */
package com.draritro.webgame.util.crypto;

import com.draritro.webgame.util.StringUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    public static String encrypt(String input, String key) {
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] bytes = input.getBytes();
            int plaintextLength = bytes.length;
            if (plaintextLength % blockSize != 0) {
                // Rounds up to the next block multiple: with a 16-byte block, 20 bytes become 32,
                // and the copy below leaves the last 12 as zeros; empty input stays at length 0.
                plaintextLength = plaintextLength
                        + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(bytes, 0, plaintext, 0, bytes.length);

            // Both strings use the platform default charset, and the key must encode to 16, 24 or
            // 32 bytes for AES.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            // The reversed key must also encode to 16 bytes, because AES/CBC needs a 16-byte IV;
            // otherwise init throws and null is returned.
            String initVector = StringUtil.reverse(key);
            IvParameterSpec ivspec = new IvParameterSpec(initVector.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(plaintext);
            result = bytesToHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private static String bytesToHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        String stmp = "";
        for (int n = 0; n < data.length; n++) {
            stmp = (Integer.toHexString(data[n] & 0XFF));
            // Pads single digits so every byte takes two characters, for example 0x0A gives "0A".
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * @param blHex
     *            : 待转换成byte[] 的十六进制串，格式为 1E203DC5E678314ABCAC， 必须为偶数长度
     */
    private static byte[] hexToBytes(String blHex) {
        if (blHex.length() <= 0)
            return null;
        byte[] rel = new byte[blHex.length() / 2];
        // Each byte uses two hex characters, and a trailing odd character is ignored; "C5" gives
        // 12 shifted left 4 plus 5 = 197, stored as byte -59.
        for (int i = 0; i < blHex.length() / 2; i++) {
            byte hh = (byte) Integer.parseInt(
                    blHex.substring(2 * i, 2 * i + 1), 16);
            byte hl = (byte) Integer.parseInt(blHex.substring(2 * i + 1,
                    2 * i + 2), 16);
            rel[i] = (byte) ((hh << 4) + hl);
        }
        return rel;
    }
    
    public static String decrypt(String code, String key) {
        String result = null;
        try {
            byte[] encrypted = hexToBytes(code);            
            
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            String initVector = StringUtil.reverse(key);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(initVector
                    .getBytes());

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);

            byte[] original = cipher.doFinal(encrypted);

            // The zero bytes added by encrypt remain at the end of this string.
            result = new String(original);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
