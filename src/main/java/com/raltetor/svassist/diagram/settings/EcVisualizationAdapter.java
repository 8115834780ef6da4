/*
 * Forwards each diagram operation it offers to one visualization widget given at construction, and
 * passes back whatever string, flag or nothing the widget returns. Each method first checks that
 * the widget is present. If it is absent, string and Boolean results come back as null, the two
 * folding checks give false, and setSelectionId does nothing. No state is kept apart from the
 * widget reference, so calls can come in any order.
 */
package com.raltetor.svassist.diagram.settings;

import com.raltetor.svassist.core.api.EcVisualizationAPIs;
import com.raltetor.svassist.ui.nlview.EcVisualizationWidget;

public class EcVisualizationAdapter implements EcVisualizationAPIs
{	
	/**
	 * Set once by the constructor and never reassigned, so a null widget stays null and every call
	 * below takes its fallback branch.
	 */
	private EcVisualizationWidget widget;
	
	public EcVisualizationAdapter(EcVisualizationWidget widget)
	{
		this.widget = widget;
	}

	@Override
	public String zoomIn() {
		if(widget!=null)
			return widget.zoomIn();
		else
			return null;
	}

	/**
	 * Fitting maps to the widget's fullFit, not to a method named zoomFit.
	 */
	public String zoomFit() {
		if(widget!=null)
			return widget.fullFit();
		else
			return null;
	}

	@Override
	public void setSelectionId(String selectionId, String id, String type) {
		// With no widget the selection is dropped silently, and nothing tells the caller, since
		// the method returns void.
		if(widget!=null)
			widget.setSelectionId(selectionId, id, type);
	}

	public String hideSelected() {
		if(widget!=null)
			return widget.hideSelected();
		else
			return null;
	}
	
	public String hideByState(String objectId) {
		if(widget!=null)
			return widget.hideByState(objectId);
		else
			return null;
	}
	
	public String unHideByState(String objectId) {
		if(widget!=null)
			return widget.unHideByState(objectId);
		else
			return null;
	}

	/**
	 * The object id goes to the widget's compactAll(String); the no-argument compactAll further
	 * down calls compactAllClasses instead.
	 */
	public String compactByState(String objectId) {
		if(widget!=null)
			return widget.compactAll(objectId);
		else
			return null;
	}

	public String unCompactByState(String objectId) {
		if(widget!=null)
			return widget.unCompactAll(objectId);
		else
			return null;
	}
	
	public String compactRoutineByState(String objectId) {
		if(widget!=null)
			return widget.compactRoutine(objectId);
		else
			return null;
	}

	public String unCompactRoutineByState(String objectId) {
		if(widget!=null)
			return widget.unCompactRoutine(objectId);
		else
			return null;
	}
	
	public String compactFieldByState(String objectId) {
		if(widget!=null)
			return widget.compactField(objectId);
		else
			return null;
	}

	public String unCompactFieldByState(String objectId) {
		if(widget!=null)
			return widget.unCompactField(objectId);
		else
			return null;
	}

	/**
	 * A primitive false here means either not folded or no widget, and the caller cannot tell
	 * these apart, unlike the Boolean methods below, which return null for a missing widget.
	 */
	public boolean isFieldFolded(String nodeId) {
		if(widget!=null)
			return widget.isFieldFolded(nodeId);
		else
			return false;
	}

	public boolean isRoutineFolded(String nodeId) {
		if(widget!=null)
			return widget.isRoutineFolded(nodeId);
		else
			return false;
	}
	
	/**
	 * The widget's last two arguments are always 0 and 0, so callers cannot set them through this
	 * adapter.
	 */
	public String addCallOutBox(String objectId, String text) {
		if(widget!=null)
			return widget.addCallOutBox(objectId, text, 0, 0);
		else
			return null;
	}

	public String removeCallOutBox(String id) {
		if(widget!=null)
			return widget.removeCallOutBox(id);
		else
			return null;
	}

	/**
	 * Maps to the widget's showStateCalloutBox; hideCalloutBox likewise maps to
	 * hideStateCalloutBox.
	 */
	public String showCalloutBox(String id) {
		if(widget!=null)
			return widget.showStateCalloutBox(id);
		else
			return null;
	}

	public String hideCalloutBox(String id) {
		if(widget!=null)
			return widget.hideStateCalloutBox(id);
		else
			return null;
	}
	

	public String showRelationships(String id) {
		if(widget!=null)
			return widget.showRelationships(id);
		else
			return null;
	}

	public String getCalloutBoxValue(String id) {
		if(widget!=null)
			return widget.getCalloutBoxValue(id);
		else
			return null;
	}

	/**
	 * Returns a Boolean wrapper that is null without a widget, so unboxing the result straight
	 * into a boolean would throw a NullPointerException.
	 */
	public Boolean isCalloutBoxHidden(String id) {
		if(widget!=null)
			return widget.isCalloutBoxHidden(id);
		else
			return null;
	}
	
	public Boolean isCalloutBoxAdded(String id) {
		if(widget!=null)
			return widget.isCalloutBoxAdded(id);
		else
			return null;
	}
	
	public Boolean isHidden(String id) {
		if(widget!=null)
			return widget.isHidden(id);
		else
			return null;
	}

	public Boolean hasHiddenObjects() {
		if(widget!=null)
			return widget.hasHiddenObjects();
		else
			return null;
	}

	public String unHideAll() {
		if(widget!=null)
			return widget.unHideAll();
		else
			return null;
	}

	public String getAllStates() {
		if(widget!=null)
			return widget.getAllStates();
		else
			return null;
	}

	public String getAllConnections() {
		if(widget!=null)
			return widget.getAllConnections();
		else
			return null;
	}
	
	public String getHiddenStates() {
		if(widget!=null)
			return widget.getHiddenStates();
		else
			return null;
	}

	public String getHiddenConnections() {
		if(widget!=null)
			return widget.getHiddenConnections();
		else
			return null;
	}

	/**
	 * The path goes to the widget unchanged; without a widget the result is null and the widget's
	 * save is never called.
	 */
	public String save(String path) {
		if(widget!=null)
			return widget.save(path);
		else
			return null;
	}
	
	public String compactAll() {
		if(widget!=null)
			return widget.compactAllClasses();
		else
			return null;
	}

	public String unCompactAll() {
		if(widget!=null)
			return widget.unCompactAllClasses();
		else
			return null;
	}
	
	/**
	 * The node id is passed as the object id to getRoutineByObjectID; getFieldValue does the same
	 * with getFieldByObjectID.
	 */
	public String getRoutineValue(String nodeId) {
		if(widget!=null)
			return widget.getRoutineByObjectID(nodeId);
		else
			return null;
	}

	public String getFieldValue(String nodeId) {
		if(widget!=null)
			return widget.getFieldByObjectID(nodeId);
		else
			return null;
	}

	public String getTooltip(String id) {
		if(widget!=null)
			return widget.getTooltip(id);
		else
			return null;
	}
}
