/*
 * Computes MD5 and SHA-1 hashes of byte arrays, strings and streams. Every public method hands off
 * to one of two private digest routines. The array routine optionally feeds a salt first, then
 * rehashes the result a given number of times. The stream routine reads the input in 8192-byte
 * chunks. Algorithm-lookup failures are rethrown as unchecked RuntimeException.
 */
package com.ixlanor.module_install_apk.update.utils.md5;

import com.google.common.hash.HashCode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class DigestUtils {
    private static final String MD5 = "MD5";
    private static final String SHA1 = "SHA-1";
    private static SecureRandom random = new SecureRandom();
    private static final int AES_STR_KEY_LEN = 32;

    public DigestUtils() {
    }

    /**
     * 计算字符串的MD5值(小写)
     * @param strSrc 需要计算值得字符串
     * @param charset 字符集
     * **/
    public static String md5AsHex(String strSrc, Charset charset) {
        // Encodes the string with the given charset and hashes it once without salt. The 16-byte
        // digest comes back from HashCode as 32 lowercase hex characters.
        return HashCode.fromBytes(digest(strSrc.getBytes(charset), MD5, null, 1)).toString();
    }


    public static byte[] md5(byte[] input) {
        return digest(input, "MD5", (byte[])null, 1);
    }

    public static byte[] md5(byte[] input, int iterations) {
        return digest(input, "MD5", (byte[])null, iterations);
    }

    public static byte[] md5(InputStream input) throws IOException {
        return digest(input, "MD5");
    }

    public static byte[] sha1(byte[] input) {
        return sha1(input, (byte[])null);
    }

    public static byte[] sha1(byte[] input, byte[] salt) {
        return sha1(input, salt, 1);
    }

    public static byte[] sha1(byte[] input, byte[] salt, int iterations) {
        return digest(input, "SHA-1", salt, iterations);
    }

    public static byte[] sha1(InputStream input) throws IOException {
        return digest(input, "SHA-1");
    }

    private static byte[] digest(byte[] input, String algorithm, byte[] salt, int iterations) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (salt != null) {
                digest.update(salt);
            }

            // Because the salt is fed before the input, the first round hashes salt followed by
            // input. Later rounds hash only the previous digest and never add the salt again.
            byte[] result = digest.digest(input);

            // With iterations 3, round one digests salt+input and two more passes each digest the
            // prior 16- or 20-byte result. Zero or negative iterations act like one.
            for(int i = 1; i < iterations; ++i) {
                digest.reset();
                result = digest.digest(result);
            }

            return result;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] digest(InputStream input, String algorithm) throws IOException {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];

            // read returns -1 at end of stream, which ends the loop. The stream is not closed
            // here, so the caller still owns it.
            for(int bufferLength = input.read(buffer, 0, 8192); bufferLength > -1; bufferLength = input.read(buffer, 0, 8192)) {
                messageDigest.update(buffer, 0, bufferLength);
            }

            return messageDigest.digest();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
