package com.raltetor.svassist.common.util;

/**
 * Small helpers that need no workbench.
 */
public final class EcEclipseUtils {

	private EcEclipseUtils() {
	}

	/** True when the string is not null and holds at least one non-white character. */
	public static boolean isValidNonWhiteString(String value) {
		return value != null && !value.isBlank();
	}
}
