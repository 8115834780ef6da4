package com.raltetor.svassist.ui.preferences;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The column settings of the column-aware browsers, by preference id.
 * A column is shown and keeps its position until it is changed.
 */
public final class EcUiPreferences {

	/** The columns of a browser registered without its own list. */
	public static final String[] DEFAULT_COLUMNS = {"Name"};

	private static final Map<String, String[]> browsers = new LinkedHashMap<String, String[]>();
	private static final Map<String, Boolean> shown = new HashMap<String, Boolean>();
	private static final Map<String, Integer> indexes = new HashMap<String, Integer>();

	private EcUiPreferences() {
	}

	/**
	 * Registers a browser and its columns; a browser already known keeps its columns.
	 *
	 * @param prefId the preference id of the browser
	 * @param columns the names of its columns, or null for the default columns
	 */
	public static synchronized void addColumnAwareBrowser(String prefId, String[] columns) {
		if (columns != null)
			browsers.put(prefId, columns.clone());
		else if (!browsers.containsKey(prefId))
			browsers.put(prefId, DEFAULT_COLUMNS.clone());
	}

	/**
	 * @param prefId the preference id of a browser
	 * @return the names of its columns, the default columns if it is not registered
	 */
	public static synchronized String[] getColumns(String prefId) {
		String[] columns = browsers.get(prefId);
		return (columns != null ? columns : DEFAULT_COLUMNS).clone();
	}

	public static synchronized boolean isColumnShown(String prefId, String column) {
		Boolean value = shown.get(key(prefId, column));
		return value == null || value.booleanValue();
	}

	public static synchronized void setColumnShown(String prefId, String column, boolean show) {
		shown.put(key(prefId, column), Boolean.valueOf(show));
	}

	/**
	 * @return the position of the column, its place in the browser's list until it is moved
	 */
	public static synchronized int getColumnIndex(String prefId, String column) {
		Integer value = indexes.get(key(prefId, column));
		if (value != null)
			return value.intValue();
		String[] columns = getColumns(prefId);
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].equals(column))
				return i;
		}
		return columns.length;
	}

	public static synchronized void setColumnIndex(String prefId, String column, int index) {
		indexes.put(key(prefId, column), Integer.valueOf(index));
	}

	private static String key(String prefId, String column) {
		return prefId + '/' + column;
	}
}
