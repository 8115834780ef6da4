package org.eclipse.ui;

/**
 * Holds no test. Its presence in the package org.eclipse.ui keeps that package out of the Import-Package of the
 * generated test fragment: an import would wire the plug-in's org.eclipse.ui to the workbench bundle alone and hide
 * the IDE bundle's part of the package (IFileEditorInput), which the plug-in gets through Require-Bundle.
 */
final class SplitPackageTests {
	/**
	 * Never instantiated; only the class's presence in the package matters.
	 */
	private SplitPackageTests() {
	}
}
