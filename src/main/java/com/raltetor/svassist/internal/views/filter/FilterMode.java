package com.raltetor.svassist.internal.views.filter;

/**
 * How the children of an outline element are filtered.
 */
public enum FilterMode {
	/** Every child is shown; only missing entries are dropped. */
	SHOW_ALL,
	/** The children named in the filter settings are hidden too. */
	HIDE_LISTED;

	/**
	 * @param browserKind the kind of browser
	 * @return the mode of that browser: a named browser uses its settings
	 */
	public static FilterMode forBrowser(String browserKind) {
		if (browserKind == null || browserKind.isEmpty())
			return SHOW_ALL;
		return HIDE_LISTED;
	}
}
