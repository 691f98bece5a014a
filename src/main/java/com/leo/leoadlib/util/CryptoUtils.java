package com.leo.leoadlib.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static SecretKey key = new SecretKeySpec(new byte[] {}, "AES");
    private static IvParameterSpec iv = new IvParameterSpec(new byte[] {});

    /**
     * Creates a CipherOutputStream for encryption.
     * 
     * @param out The OutputStream from which to create the CipherOutputStream.
     * @return The generated CipherOutputStream.
     */
    public static CipherOutputStream createEncryptStream(OutputStream out)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        int blockSize = cipher.getBlockSize();
        Log2.log(CryptoUtils.class.getSimpleName(), "block size = " + blockSize);

        CipherOutputStream cos = new CipherOutputStream(out, cipher);
        return cos;
    }

    /**
     * Closes the specified stream.
     * 
     * @param closeable The stream to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                // no handler
            }

        }
    }

    /**
     * gzip 压缩
     */
    public static byte[] gzipCompress(byte[] data) {
        ByteArrayOutputStream unzipped = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;

        byte[] b = new byte[0];
        try {
            unzipped = new ByteArrayOutputStream();
            unzipped.write(data);

            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);
            unzipped.writeTo(gzip);
            gzip.flush();
            gzip.finish();

            b = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(baos);
            closeQuietly(unzipped);
            closeQuietly(gzip);
        }
        return b;
    }

    /**
     * AES 加密
     */
    public static byte[] aesEncrypt(byte[] data) {
        CipherOutputStream cipherOutputStream = null;
        ByteArrayOutputStream bos = null;
        ByteArrayOutputStream uncrypted = null;

        byte[] b = new byte[0];
        try {
            uncrypted = new ByteArrayOutputStream();
            uncrypted.write(data);

            bos = new ByteArrayOutputStream();
            cipherOutputStream = CryptoUtils.createEncryptStream(bos);

            uncrypted.writeTo(cipherOutputStream);
            cipherOutputStream.flush();
            cipherOutputStream.close();

            // 加密结果
            b = bos.toByteArray();

            uncrypted.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(uncrypted);
            closeQuietly(bos);
            closeQuietly(cipherOutputStream);

        }
        return b;
    }
}
