package com.raltetor.svassist.core.api;

/**
 * The operations of a visualization editor that the rest of the product calls
 * through EcVisualizationCallbacks.
 */
public interface EcVisualizationAPIs {

	/** Zooms the diagram in; answers the renderer's reply. */
	String zoomIn();

	/** Selects the object with the given id in the diagram. */
	void setSelectionId(String selectionId, String id, String type);
}
