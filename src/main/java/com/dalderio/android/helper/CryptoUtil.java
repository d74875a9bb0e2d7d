/*
 * Static helpers that build JCA Key and IvParameterSpec objects from random bytes, hex strings or
 * text, convert between bytes and hex, and compute MD5 digests of strings and files. No method
 * keeps state, and only generateRandomHexStr reads the HEX table. generateKeyFromHex accepts hex
 * as produced by toHex or generateRandomHexStr, and digestFile renders its digest through toHex in
 * lower case.
 */
package com.dalderio.android.helper;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * 编码解码工具类
 */
public final class CryptoUtil {

    /**
     * Uppercase digits, so generateRandomHexStr output is uppercase, unlike the lowercase hex of
     * MD5 and digestFile.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private CryptoUtil() {
    }

    /**
     * @param algorithm "AES", "DESede", "DES" etc.
     * @return an instance of {@link java.security.Key}
     */
    public static Key generateRandomKey(String algorithm, int requiredLength, String digest) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] bytes = generateBytes(requiredLength);
        if (!TextUtils.isEmpty(digest)) {
            MessageDigest messageDigest = MessageDigest.getInstance(digest);
            byte[] digestBytes = messageDigest.digest(bytes);
            // copyOf truncates or zero-pads the digest to requiredLength: SHA-256 gives 32 bytes,
            // so requiredLength 16 keeps the first 16, while MD5's 16 bytes with requiredLength 24
            // get 8 zero bytes appended.
            bytes = Arrays.copyOf(digestBytes, requiredLength);
        }
        Timber.d("bytes length = %s, required length = %s", bytes.length, requiredLength);
        Key key = new SecretKeySpec(bytes, algorithm);
        return key;
    }

    /**
     * please make sure the seed is valid ascii string!
     */
    public static IvParameterSpec generateIVByKey(String seed, int aesBlock) {
        IvParameterSpec spec;
        // The IV is capped at 16 bytes, the AES block size; copyOf then zero-pads a shorter seed
        // and cuts a longer one, so seed "abc" with aesBlock 16 gives its three UTF-8 bytes
        // followed by 13 zeros.
        if (aesBlock > 16) {
            aesBlock = 16;
        }
        byte[] keyBytes;
        try {
            keyBytes = seed.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            keyBytes = seed.getBytes();
        }
        byte[] bytes = Arrays.copyOf(keyBytes, aesBlock);
        spec = new IvParameterSpec(bytes);
        return spec;
    }

    public static IvParameterSpec generateEmptyIV(int aesBlock) {
        IvParameterSpec spec;
        byte[] bytes = new byte[aesBlock];
        Arrays.fill(bytes, (byte) 0x00);
        spec = new IvParameterSpec(bytes);
        return spec;
    }

    /**
     * @param hex a valid hexadecimal string
     * @return a byte array
     */
    public static byte[] hexToByte(String hex) {
        // Two hex digits make one byte, so the input needs an even length; an odd length makes
        // charAt(i + 1) throw StringIndexOutOfBoundsException. "a1" becomes (10 << 4) + 1 = 161,
        // stored as the signed byte -95.
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * @param buf       a byte[] object which supposed to be converted to hex string
     * @param uppercase letter case
     * @return hex string
     */
    public static String toHex(byte[] buf, boolean uppercase) {
        StringBuilder str = new StringBuilder();
        for (byte by : buf) {
            // Masking with 0xff maps the signed byte into 0..255, so -1 prints as "ff" rather than
            // "ffffffff"; values below 16 give one digit and are padded, 10 becoming "0a".
            String hex = Integer.toHexString(by & 0xff);
            while (hex.length() < 2) {
                hex = "0" + hex;
            }
            str.append(hex);
        }
        return uppercase ? str.toString().toUpperCase() : str.toString();
    }

    /**
     * @param algorithm "AES", "DESede", "DES" etc.
     * @param hexKey    keyString
     * @return an instance of {@link java.security.Key}
     * @throws java.io.UnsupportedEncodingException
     */
    public static Key generateKeyFromHex(String algorithm, String hexKey) throws UnsupportedEncodingException {
        // The key has half as many bytes as the hex has characters: 32 hex characters give a
        // 16-byte key.
        byte[] bytes = hexToByte(hexKey);
        Timber.d("bytes length = %d", bytes.length);
        Key key = new SecretKeySpec(bytes, algorithm);
        return key;
    }

    public static byte[] generateBytes(int size) {
        byte[] bytes;
        // A size of zero or less yields an empty array instead of throwing.
        if (size <= 0) {
            bytes = new byte[0];
        } else {
            bytes = new byte[size];
            Random random = new SecureRandom();
            random.nextBytes(bytes);
        }
        return bytes;
    }

    public static String generateRandomHexStr(int length) throws UnsupportedEncodingException {
        // length counts hex characters, not bytes: 32 characters carry as much randomness as 16
        // random bytes.
        char[] hex = new char[length];
        Random random = new SecureRandom();
        for (int i = 0, len = hex.length; i < len; i++) {
            hex[i] = HEX[random.nextInt(HEX.length)];
        }
        return new String(hex);
    }

    public static Key generateStringKey(String algorithm, String keyStr) {
        Key key;
        try {
            // The key is the string's UTF-8 bytes, so 16 ASCII characters give a 16-byte key,
            // while each character outside ASCII takes more than one byte.
            key = new SecretKeySpec(keyStr.getBytes("utf-8"), algorithm);
        } catch (UnsupportedEncodingException e) {
            key = new SecretKeySpec(keyStr.getBytes(), algorithm);
        }
        return key;
    }

    /**
     * 请不要直接计算过大文件的 md5!
     */
    public static String digestFile(String algorithm, String filePath) {
        return digestFile(algorithm, new File(filePath));
    }

    /**
     * 请不要直接计算过大文件的 md5!
     * 总是计算 MD5, algorithm 不被使用
     */
    public static String digestFile(String algorithm, File file) {
        String s = null;
        // Returns null when the file is null or missing, and also when opening or reading fails,
        // since every exception is caught and only logged.
        if (file != null && file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                DigestInputStream digestInputStream = new DigestInputStream(in, MessageDigest.getInstance("MD5"));
                digestInputStream.on(true);
                byte[] buffer = new byte[4096];
                //noinspection StatementWithEmptyBody
                while (-1 != digestInputStream.read(buffer)) {
                }
                // The DigestInputStream fed each byte it read into the digest, so after reading to
                // end of stream digest() covers the whole file, rendered as 32 lowercase hex
                // characters.
                byte[] digest = digestInputStream.getMessageDigest().digest();
                s = CryptoUtil.toHex(digest, false);
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            } finally {
                IOHelper.closeQuietly(in);
            }
        }
        return s;
    }

    /**
     * MD5 摘要
     *
     * @param output 需要计算摘要的数据
     * @return 十六进制的摘要
     */
    public static final String MD5(String output) {
        MessageDigest md;
        // A null string returns null instead of throwing.
        if (output == null) {
            return null;
        }

        try {
            //获得MD5摘要对象
            md = MessageDigest.getInstance("MD5");
            //重置摘要
            md.reset();
            //使用指定的字节数组更新摘要
            try {
                md.update(output.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                //can`t happen, UTF-8 is always supported
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 digest error!", e);
        }

        byte[] digest = md.digest();

        StringBuffer sb = new StringBuffer();

        // Gives the same text as toHex(digest, false): each byte masked to 0..255 and padded to
        // two lowercase digits, 32 characters in all.
        for (int i = 0; i < digest.length; i++) {
            String string = Integer.toHexString(digest[i] & 0xFF);
            if (string.length() == 1) {
                sb.append("0").append(Integer.toHexString(digest[i] & 0xFF));
            } else {
                sb.append(Integer.toHexString(digest[i] & 0xFF));
            }
        }
        return sb.toString();
    }
}
