/*
 * Signs a text with SHA1withRSA and returns the signature encoded with Base64Codec, or null on any
 * failure.
 */
package co.jaldera.http;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public final class RsaSigner {
	public static String sign(String plainText, String priKey) {
		String str = null;

		try {
			// priKey must be a Base64Codec-encoded PKCS#8 private key; a bad key or any other
			// exception is printed and null is returned.
			PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(priKey));

			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey privateKey = keyFactory.generatePrivate(pKCS8EncodedKeySpec);
			Signature signature = Signature.getInstance("SHA1withRSA");

			signature.initSign(privateKey);

			signature.update(plainText.getBytes("utf-8"));

			str = Base64Codec.encode(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}
}
