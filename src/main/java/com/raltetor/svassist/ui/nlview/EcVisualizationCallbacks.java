package com.raltetor.svassist.ui.nlview;

import com.raltetor.svassist.core.api.EcVisualizationAPIs;

public class EcVisualizationCallbacks {
	private static EcVisualizationAPIs apiProvider;

	public static void setVisualizationAPIProvider(EcVisualizationAPIs provider) {
		apiProvider = provider;
	}

	public static void setSelectionId(String objectId, String treeNode, String set)
	{
		apiProvider.setSelectionId(objectId, treeNode, set);
	}
	
	public static String zoomIn()
	{
		return apiProvider.zoomIn();
	}
	

}
