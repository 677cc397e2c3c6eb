/*
 * Holds one static decrypt(key, text). Callers must catch Exception, since the signature declares
 * it and the body never returns a value.
 */
package com.ellevan.TwoLinesStories;

/**
 * Stand-in: the app's hidden asset strings (array.json, array1.json, array2.json) are not decoded
 * in this project, so decrypt always throws and its callers fall back to "".
 */
public class AesHexDecryptor {

	public static String decrypt(String key, String text) throws Exception
	{
		throw new UnsupportedOperationException("hidden strings are not decoded here");
	}
}
