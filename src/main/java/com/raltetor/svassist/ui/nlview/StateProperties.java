/*
 * Holds view state as a plain mutable bean: three fold and hide flags, two callout box flags and a
 * project name, each read and written only through its own getter and setter.
 */
package com.raltetor.svassist.ui.nlview;

public class StateProperties {
	private boolean fieldFolded = false;
	private boolean routineFolded = false;
	private boolean hidden = false;
	private boolean calloutBoxHidden = false;
	private boolean calloutBoxAdded = false;
	/**
	 * Stays null until setProjectName is called, while every boolean flag starts false.
	 */
	private String projectName;
	
	
	public boolean isFieldFolded() {
		return fieldFolded;
	}
	public void setFieldFolded(boolean fieldFolded) {
		this.fieldFolded = fieldFolded;
	}
	public boolean isRoutineFolded() {
		return routineFolded;
	}
	public void setRoutineFolded(boolean routineFolded) {
		this.routineFolded = routineFolded;
	}
	public boolean isHidden() {
		return hidden;
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public boolean isCalloutBoxHidden() {
		return calloutBoxHidden;
	}
	public void setCalloutBoxHidden(boolean calloutBoxHidden) {
		this.calloutBoxHidden = calloutBoxHidden;
	}
	public boolean isCalloutBoxAdded() {
		return calloutBoxAdded;
	}
	public void setCalloutBoxAdded(boolean calloutBoxAdded) {
		this.calloutBoxAdded = calloutBoxAdded;
	}
	
	
}
