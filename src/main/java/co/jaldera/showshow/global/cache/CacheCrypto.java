/*
 * Supplies the two transforms the file cache relies on. md5 turns a cache key into a 32-character
 * lowercase hex file name. xorEncrypt encodes a cache file's text with the shared key when it is
 * written and decodes it when it is read.
 */
package co.jaldera.showshow.global.cache;

import java.security.MessageDigest;

public final class CacheCrypto {
	 public static String key = "defaultKey";

	 /**
	  * Returns an empty string if hashing throws.
	  */
	 static final String md5(String value) {
	      String md5Value = "";
	      try {
	         MessageDigest md5 = MessageDigest.getInstance("MD5");
	         md5.update(value.getBytes());
	         byte[] b = md5.digest();
	         StringBuffer hexValue = new StringBuffer(32);
	         int i = 0;

	         for (int len = b.length; i < len; i++) {
	            int d = b[i];

	            // Java bytes are signed, so a byte of -1 becomes 255 and is written as ff.
	            while (d < 0) {
	               d += 256;
	            }

	            // Single-digit values get a leading zero, so 10 becomes 0a and all 16 bytes give
	            // exactly 32 characters.
	            if (d < 16) {
	               hexValue.append("0");
	            }

	            hexValue.append(Integer.toString(d, 16));
	         }

	         md5Value = hexValue.toString();
	      } catch (Exception e) {
	         e.printStackTrace();
	      }

	      return md5Value;
	   }

	   // XOR with the repeating key; applying it again restores the input
	   public static String xorEncrypt(String inputStr, String password) {
	      String encrypted = "";
	      // A null input or a null password gives an empty string.
	      if (inputStr != null && password != null) {
	         char[] fileInput = inputStr.toCharArray();
	         char[] keyBytes = password.toCharArray();
	         char[] encrypt = new char[fileInput.length];
	         int i = 0;

	         for (int len = fileInput.length; i < len; i++) {
	            // The key repeats: with a 3-char key, zero-based input char 4 uses key char 1.
	            encrypt[i] = (char) (fileInput[i] ^ keyBytes[i % keyBytes.length]);
	         }

	         encrypted = new String(encrypt);
	      }

	      return encrypted;
	   }
}
