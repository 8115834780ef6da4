package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.io.File;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;

/**
 * Base of the workbench tests: opens the example diagrams in the running workbench.
 */
public abstract class WorkbenchTest {

	protected static File example(String name) {
		return new File(System.getProperty("svassist.design")).getParentFile().toPath().resolve(name).toFile();
	}

	protected static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	protected static EcBasicVisualizationEditor open(String name) throws Exception {
		IEditorPart part = IDE.openEditorOnFileStore(page(), EFS.getLocalFileSystem().getStore(example(name).toURI()));
		processEvents();
		return assertInstanceOf(EcBasicVisualizationEditor.class, part);
	}

	protected static void processEvents() {
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
			// run what is queued
		}
	}

	@AfterEach
	public void closeEditors() {
		page().closeAllEditors(false);
		processEvents();
	}
}
