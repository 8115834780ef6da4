/*
 * Holds two shared instances, each with a fixed alternate flag and a changeable enabled flag;
 * goToEnd reports enabled and fallThrough reports alternate.
 */
package com.raltetor.svassist.diagram.settings;

/**
 * Switches that select the normal paths of the widgets' loops and branches.
 */
public class FlowControl {
	public static final FlowControl FLAGS = new FlowControl(false, true);
	public static final FlowControl state = new FlowControl(false, true);

	private final boolean alternate;
	/**
	 * Not final: setEnabled changes it, and every user of the shared instance sees the change.
	 */
	private boolean enabled;

	private FlowControl(boolean alternate, boolean enabled) {
		this.alternate = alternate;
		this.enabled = enabled;
	}

	public boolean isAlternate() {
		return alternate;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean goToEnd() {
		return enabled;
	}

	public boolean fallThrough() {
		return alternate;
	}
}
