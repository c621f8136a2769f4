package com.dalveren.spspdt.utils;

import com.dalveren.sdk.spspdt.StringGuard;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Generates one-time passwords from an HMAC digest.
 *
 */
public class OtpGenerator {

  /**
   * Powers of 10, from 10**0 thru 10**8
   */
  private static final int[] powersOfTen = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

  private OtpGenerator() {
    // static class
  }

  /**
   * Generate mac digest according to specified given mac (hmac) algorithm, security key for user,
   * and data to hash.
   *
   * @param cryptoMacAlgorithm crypto mac algorithm
   * @param key security key for user
   * @param data data to hash
   * @throws java.security.NoSuchAlgorithmException
   * @throws java.security.InvalidKeyException
   * @return mac digest
   */
  private static byte[] hmacDigest(String cryptoMacAlgorithm, byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException {
    // Throws NoSuchAlgorithmException when no provider offers cryptoMacAlgorithm.
    Mac hmac = Mac.getInstance(cryptoMacAlgorithm);
    SecretKeySpec macKey = new SecretKeySpec(key, StringGuard.decrypt("3D2E67", "oo0OOO000"));
    hmac.init(macKey);
    return hmac.doFinal(data);
  }

  /**
   * Takes a hex-formatted number and returns a byte array which represents the number.
   *
   * @param s number to format as bytes
   * @return byte array representation
   */
  private static byte[] hexToBytes(String s) {
    // toByteArray gives big-endian two's complement of at least one byte; the first byte is
    // dropped and the rest returned. Non-hex input throws NumberFormatException.
    byte[] data = new BigInteger(StringGuard.decrypt("5E5F", "oo0Oo0O00") + s, 16).toByteArray();
    int len = data.length - 1;
    byte[] sbits = new byte[len];
    if (len >= 0)
      System.arraycopy(data, 1, sbits, 0, len);
    return sbits;
  }

  /**
   * Generates a one-time password for a given seed, moving factor and code length with the default algorithm.
   *
   * @param secret secret (or seed) to use to generate one-time password
   * @param movingFactor moving factor (order #, time, etc) to use to generate one-time password
   * @param codeLength length of code to generate
   * @throws java.io.UnsupportedEncodingException
   * @throws java.security.NoSuchAlgorithmException
   * @throws java.security.InvalidKeyException
   * @return one-time password based on the specified params
   */
  public static String generateOtp(String secret, String movingFactor, String codeLength)
      throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
    return generateOtpWithAlgorithm(secret, movingFactor, codeLength, StringGuard.decrypt("7882CAE42F4E03AB1FDC", "00o0OO000"));
  }

	public static String generateOtpVariantA(String secret, String movingFactor, String codeLength) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		return generateOtpWithAlgorithm(secret, movingFactor, codeLength,  StringGuard.decrypt("27A8A1412B6F30168C8E", "oOOo0o000"));
	}

	public static String generateOtpVariantB(String secret, String movingFactor, String codeLength) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		return generateOtpWithAlgorithm(secret, movingFactor, codeLength, StringGuard.decrypt("789BA700AA09A83C", "0OO0OoOOo"));
	}

	public static String generateOtpWithAlgorithm(String secret, String movingFactor, String codeLength, String cryptoMacAlgorithm)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {

		// codeDigits must be 0 to 8, the indexes of powersOfTen; 9 or more, or a negative value,
		// throws ArrayIndexOutOfBoundsException.
		int codeDigits = Integer.parseInt(codeLength);

		// pad moving factor to 16 hex digits
		StringBuilder movingFactorBuilder = new StringBuilder(movingFactor);
		// Input already 16 characters or longer is left as is.
		while (movingFactorBuilder.length() < 16) {
			movingFactorBuilder.insert(0,  StringGuard.decrypt("7F", "Oo00oooo0"));
		}

		byte[] msg = hexToBytes(movingFactorBuilder.toString());
		byte[] k = secret.getBytes(StringGuard.decrypt("453B561D08", "0O00000oo"));

		// calculate hmac hash code
		byte[] hash = hmacDigest(cryptoMacAlgorithm, k, msg);

		// put selected bytes into an int
		int offset = hash[hash.length - 1] & 0xf;
		// offset is 0 to 15 and four bytes from it are read, so the digest must be at least 19
		// bytes long. Masking the first byte with 0x7f clears the sign bit, keeping binary
		// non-negative.
		int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16) | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
		// Example: binary 1234567890 with 6 digits gives 1234567890 % 1000000 = 567890.
		int otp = binary % powersOfTen[codeDigits];

		StringBuilder result = new StringBuilder(Integer.toString(otp));
		// otp is below 10^codeDigits, so padding only lengthens it and the result has exactly
		// codeDigits characters.
		while (result.length() < codeDigits) { // adds leading 0's
			result.insert(0, StringGuard.decrypt("7F", "OOO00OoO0"));
		}
		return result.toString();
	}
}
