package com.raltetor.svassist.ui.nlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

public class StartTest extends WorkbenchTest {

	@Test
	public void opensSchematicInTheDiagramEditor() throws Exception {
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
		assertNotNull(bundle);
		EcBasicVisualizationEditor editor = open("top.nlv");
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertNotNull(editor.getWidget());
	}
}
