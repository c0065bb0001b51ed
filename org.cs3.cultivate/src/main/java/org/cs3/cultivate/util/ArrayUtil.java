package org.cs3.cultivate.util;

import java.util.Arrays;

public final class ArrayUtil {

	private ArrayUtil() {
	}

	/**
	 * The array twin of CollectionsUtil.hasNullEntry: an empty array gives false.
	 */
	public static boolean hasNullEntry(Object[] array) {
		return CollectionsUtil.hasNullEntry(Arrays.asList(array));
	}
}
