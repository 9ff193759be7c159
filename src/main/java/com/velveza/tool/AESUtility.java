/*
 * Encrypts or decrypts a whole file with AES in CFB mode without padding and writes the result to
 * a second file. Both public methods pass their mode to one routine. That routine opens the input
 * read-only, empties the output, and transforms the input in 1024-byte chunks. It returns true on
 * success, and false for a rejected mode, a key length that is not a multiple of 8, or any
 * exception.
 */
package com.velveza.tool;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtility {

    public boolean encrypt(String inputFilePath, String outputFilePath, String encryptionKey) {
        return handleAES(Cipher.ENCRYPT_MODE, inputFilePath, outputFilePath, encryptionKey);
    }

    public boolean decrypt(String inputFilePath, String outputFilePath, String encryptionKey) {
        return handleAES(Cipher.DECRYPT_MODE, inputFilePath, outputFilePath, encryptionKey);
    }

    private boolean handleAES(int cipherMode, String inputFilePath, String outputFilePath, String encryptionKey) {
        // The two public methods only ever pass ENCRYPT_MODE or DECRYPT_MODE, so this check only
        // matters for direct calls from inside the class.
        if (cipherMode != Cipher.ENCRYPT_MODE && cipherMode != Cipher.DECRYPT_MODE) {
            return false;
        }

        // Key lengths of 16, 24 or 32 pass here. Other multiples of 8, such as 8, pass too, but
        // init then throws and the catch turns that into false.
        if (encryptionKey.length() % 8 != 0) {
            return false;
        }

        Cipher cipher;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            cipher = Cipher.getInstance("AES/CFB/NoPadding");

            File encryptedFile = new File(inputFilePath);
            File decryptedFile = new File(outputFilePath);

            inChannel = new RandomAccessFile(encryptedFile, "r").getChannel();
            outChannel = new RandomAccessFile(decryptedFile, "rw").getChannel();
            // Truncating drops bytes left over from an earlier, longer output file, which would
            // otherwise stay after the new data.
            outChannel.truncate(0);

            SecretKeySpec secretKeySpec = new SecretKeySpec(encryptionKey.getBytes(),
                "AES/CBC/PKCS5PADDING");
            // The IV is a new block-sized array built the same way in both modes, so encryption
            // and decryption start from the same state.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(cipherMode, secretKeySpec, ivParameterSpec);

            ByteBuffer buffer = ByteBuffer.allocate(1024);

            while (inChannel.read(buffer) != -1) {
                ((Buffer) buffer).flip();
                byte[] outputMessageBytes = new byte[buffer.remaining()];
                buffer.get(outputMessageBytes, 0, outputMessageBytes.length);
                // doFinal returns the cipher to its initial state, so every chunk starts again
                // from the same IV. Without padding, each output chunk is as long as its input
                // chunk.
                byte[] outputBytes = cipher.doFinal(outputMessageBytes);
                outChannel.write(ByteBuffer.wrap(outputBytes));
                ((Buffer) buffer).clear();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inChannel != null) inChannel.close();
                if (outChannel != null) outChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
