package com.raltetor.svassist.ui;

/**
 * File kinds offered by the file dialogs, with their filter pattern and the name shown for it.
 */
public enum FileTypes {

	POSTSCRIPT_FILES("*.ps", "PostScript Files (*.ps)"),
	ALL_FILES("*", "All Files (*)");

	private final String extension;
	private final String name;

	FileTypes(String extension, String name) {
		this.extension = extension;
		this.name = name;
	}

	/** The filter pattern, as FileDialog.setFilterExtensions takes it. */
	public String getExtension() {
		return extension;
	}

	/** The name shown for the filter, as FileDialog.setFilterNames takes it. */
	public String getName() {
		return name;
	}
}
