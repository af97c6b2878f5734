/*
 * Builds a signature from a parameter map. The keys are sorted in natural String order and joined
 * as key=value pairs with "&". Then "&key=" and the secret are appended, and the whole string is
 * passed to SignHasher.hash, whose result is returned.
 */
package com.bradavan.dtlite;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

public class SignHelper {
	private static Comparator sortComparator = new Comparator() {

        @Override
        public int compare(Object o1, Object o2) {
            return compareStrings((String)o1, (String)o2);
        }

        public int compareStrings(String str1, String str2) {
            return str1.compareTo(str2);
        }

    };

	public static String sign(Map<String, String> paras, String key) {
		StringBuilder stringForSign = new StringBuilder();
		String[] keys = paras.keySet().toArray(new String[]{});
		Arrays.sort(keys, sortComparator);
		for (int i = 0; i < keys.length; i++) {
			if (i > 0)
				stringForSign.append("&");
			// For example, {b=2, a=1} with key k is hashed as "a=1&b=2&key=k"; a null value is
			// appended as the text "null".
			stringForSign.append(keys[i]).append("=").append(paras.get(keys[i]));
		}
		stringForSign.append("&key=").append(key);
		return SignHasher.hash(stringForSign.toString());
	}

}
