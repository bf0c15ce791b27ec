/*
 * Reversibly scrambles text by XOR-ing its UTF-8 bytes with the repeating bytes of KEY and
 * wrapping the result in Base64. decode2 undoes encode by removing the Base64 and applying the
 * same XOR again.
 */
package org.dordedor.blocklyMc.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Xor {

    private static final String KEY = "_%_";

    public static String encode(String input) {
        byte[] inputBytes = input.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = KEY.getBytes(StandardCharsets.UTF_8);

        byte[] result = new byte[inputBytes.length];

        for (int i = 0; i < inputBytes.length; i++) {
            // Byte i is XOR-ed with key byte i modulo the key length, so the key repeats across
            // input longer than the key.
            result[i] = (byte) (inputBytes[i] ^ keyBytes[i % keyBytes.length]);
        }

        return Base64.getEncoder().encodeToString(result);
    }


    public static String decode2(String base64) {
	byte[] encryptedBytes = Base64.getDecoder().decode(base64);
	byte[] keyBytes = KEY.getBytes(StandardCharsets.UTF_8);

	byte[] result = new byte[encryptedBytes.length];

	// XOR with the same key byte at the same position cancels out, which restores the original
	// UTF-8 bytes.
	for (int i = 0; i < encryptedBytes.length; i++) {
	    result[i] = (byte) (encryptedBytes[i] ^ keyBytes[i % keyBytes.length]);
	}
	
	return new String(result, StandardCharsets.UTF_8);
    }
    
}
