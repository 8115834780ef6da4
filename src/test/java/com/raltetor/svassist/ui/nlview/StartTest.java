/*
 * Imports the example folder as a workspace project, opens its schematic as a workspace file, and
 * checks that the plug-in bundle is active and that the schematic lists its instances in order.
 * The project is created only if it does not already exist, so a leftover one is reused. At the
 * end it is deleted from the workspace while its files stay on disk.
 */
package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

public class StartTest extends WorkbenchTest {

	// the example folder imported once as a project, as the README says; its diagram opened as a workspace file
	@Test
	public void opensSchematicOfTheImportedExampleInTheDiagramEditor() throws Exception {
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
		assertNotNull(bundle);
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// The .project file beside the example diagrams gives the project's name and location.
		IProjectDescription description = workspace.loadProjectDescription(new Path(example(".project").getPath()));
		IProject project = workspace.getRoot().getProject(description.getName());
		if (!project.exists()) {
			project.create(description, null);
		}
		project.open(null);
		EcBasicVisualizationEditor editor = assertInstanceOf(EcBasicVisualizationEditor.class,
				IDE.openEditor(page(), project.getFile("top.nlv")));
		processEvents();
		// Once the editor has opened, the bundle must be in the ACTIVE state.
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertEquals("{inst u_core} {inst u_glue} {inst U1}", canvas(editor).command("objects", "inst"));
		closeEditors();
		// false keeps the files on disk, and true forces the delete even if the workspace is out
		// of sync with them.
		project.delete(false, true, null);
	}
}
