/*
 * Forwards diagram selection and zoom requests from static callers to one shared provider, which
 * setVisualizationAPIProvider must install before either forwarding method runs.
 */
package com.raltetor.svassist.ui.nlview;

import com.raltetor.svassist.core.api.EcVisualizationAPIs;

public class EcVisualizationCallbacks {
	/**
	 * Null until set, and each later call to the setter replaces it for all callers.
	 */
	private static EcVisualizationAPIs apiProvider;

	public static void setVisualizationAPIProvider(EcVisualizationAPIs provider) {
		apiProvider = provider;
	}

	public static void setSelectionId(String selectionId, String instanceId, String pinId)
	{
		apiProvider.setSelectionId(selectionId, instanceId, pinId);
	}
	
	public static String zoomIn()
	{
		return apiProvider.zoomIn();
	}
	

}
