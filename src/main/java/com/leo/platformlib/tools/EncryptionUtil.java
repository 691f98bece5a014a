/*
 * Encrypts and decrypts byte arrays with AES/CBC/PKCS5Padding, using one static key and IV shared
 * by both directions. encrypt buffers the input and writes it through a CipherOutputStream, whose
 * close emits the final padded block. decrypt reads through a CipherInputStream in 1024-byte
 * chunks. Both methods catch every exception and then return an empty array.
 */
package com.leo.platformlib.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtil {

    /**
     * The key and IV are built once when the class loads and are reused by every cipher either
     * method creates.
     */
    private static SecretKey secretKey = new SecretKeySpec(new byte[]{}, "AES");

    private static IvParameterSpec ivSpec = new IvParameterSpec(new byte[]{});

    public static byte[] encrypt(byte[] input) {
        byte[] ret = new byte[0];
        ByteArrayOutputStream pt = null;
        ByteArrayOutputStream ct = null;
        CipherOutputStream cos = null;
        try {
            pt = new ByteArrayOutputStream();
            pt.write(input);
            ct = new ByteArrayOutputStream();
            cos = createEncryptStream(ct);
            // The cipher stream must be closed before toByteArray, because closing runs the
            // cipher's final step, which writes the last padded block. For example, 20 bytes of
            // input become 32 bytes of ciphertext only after close.
            pt.writeTo(cos);
            cos.flush();
            cos.close();
            ret = ct.toByteArray();
            pt.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block covers paths where an exception skipped the explicit closes;
            // closeQuietly absorbs any error from closing a stream again.
            closeQuietly(pt);
            closeQuietly(ct);
            closeQuietly(cos);
        }
        return ret;
    }

    public static byte[] decrypt(byte[] input) {
        // input must be non-null, since its length is read before the try block.
        Debug.d("EncryptionUtil", "encryptedString length = " + input.length);
        byte[] buffer = new byte[0];
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        CipherInputStream cis = null;
        try {
            bais = new ByteArrayInputStream(input);
            cis = createDecryptStream(bais);
            baos = new ByteArrayOutputStream();

            byte[] bbuf = new byte[1024];
            int temp = 0;
            // read returns -1 at the end of the stream. buffer is assigned only after the loop, so
            // an error thrown while reading leaves the empty array as the result.
            while ((temp = cis.read(bbuf)) != -1) {
                baos.write(bbuf, 0, temp);
            }
            baos.flush();
            buffer = baos.toByteArray();
            Debug.d("EncryptionUtil", "result=" + new String(buffer));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bais);
            closeQuietly(cis);
            closeQuietly(baos);
        }
        return buffer;
    }

    /**
     * Closes a possibly null stream and ignores any Throwable from close.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    public static CipherOutputStream createEncryptStream(OutputStream out) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        // A fresh Cipher is created for each stream, so the encrypt and decrypt streams never
        // share cipher state. The block size, 16 for AES, is only logged.
        Cipher cipherAES256 = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipherAES256.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        int blockSize = cipherAES256.getBlockSize();
        Debug.d(EncryptionUtil.class.getSimpleName(), "block size = " + blockSize);
        return new CipherOutputStream(out, cipherAES256);
    }

    public static CipherInputStream createDecryptStream(InputStream in) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        Cipher cipherAES256 = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipherAES256.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        return new CipherInputStream(in, cipherAES256);
    }

}
