package com.raltetor.svassist.ui;

/**
 * A browser that may draw the clones of an element (its repeated occurrences).
 */
public interface EcDrawClones {

	boolean isDrawClones();

	void setDrawClones(boolean drawClones);
}
