package com.raltetor.svassist.ui.nlview.strings;

import org.eclipse.osgi.util.NLS;

public class CommandMessages extends NLS 
{
	private static final String BUNDLE_NAME;

	public static String PickAllByLocation;
	public static String Selection;
	public static String SelectionItemPath;
	public static String SourceByFilePath;
	public static String Fullfit;
	public static String CenterObjects;
	public static String FullScreen;
	public static String ZoomIn;
	public static String ZoomOut;
	public static String ScrollPos;
	public static String ScrollPosWithValues;
	public static String PrintDialog;
	public static String UnfoldBySelectionID;
	public static String FoldBySelectionID;
	public static String RegenerateCurrentPage;
	public static String FlagWithSelectionID;
	public static String CenterObjectsBySelectionID;
	public static String PrintToFile;
	public static String GetAttribute;
	public static String CompactAll;
	public static String UnCompactAll;
	public static String Increment;
	public static String Show;
	public static String CompactField;
	public static String UnCompactField;
	public static String CompactRoutine;
	public static String UnCompactRoutine;
	public static String Regenerate;
	public static String HideByState;
	public static String UnHideByState;
	public static String AddCalloutBox;
	public static String GetCalloutBoxState;
	public static String GetBoundingBox;
	public static String PickRect;
	public static String UnHideStateCalloutBox;
	public static String HideStateCalloutBox;
	public static String UnHideConnectionCalloutBox;
	public static String HideConnectionCalloutBox;
	public static String Save;
	public static String UnHideAll;
	public static String Bind;
	public static String Property;
	public static String GetAllStates;
	public static String GetAllConnections;
	public static String GetCompactState;
	public static String RemoveCalloutBox;
	public static String HideRelayoutByState;
	public static String UnHideRelayoutByState;
	public static String GetAllInstances;
	public static String GetAllNets;
	public static String GetHiddenObjects;
	public static String UnHideAllNoRelayout;
	public static String IsObjectHidden;
	public static String IsNlviewObjectHidden;
	

	static 
	{
		// the packed text holds encoded chunks, each one preceded by its length
		String[] decoded = new String[2];
		int count = 0;
		String packed = "[e9E I\u0014Lo \u0004 \u0006\u000bNk'\u0018;[\u000c\u0016\u007f=E<D\u000eQo#E!\\\nQd3\u0018|k\u0017Ug5\u00056j\rVn8\u000e7[e9E I\u0014Lo \u0004 \u0006\u000bNk'\u0018;[\u000c\u0016\u007f=E<D\u000eQo#E!\\\nQd3\u0018|k\u0017Ug5\u00056e\u001dKy5\u000c7[";
		int length = "[e9E I\u0014Lo \u0004 \u0006\u000bNk'\u0018;[\u000c\u0016\u007f=E<D\u000eQo#E!\\\nQd3\u0018|k\u0017Ug5\u00056j\rVn8\u000e7[e9E I\u0014Lo \u0004 \u0006\u000bNk'\u0018;[\u000c\u0016\u007f=E<D\u000eQo#E!\\\nQd3\u0018|k\u0017Ug5\u00056e\u001dKy5\u000c7[".length();
		char chunkLen = '5';
		int pos = -1;
		while (true)
		{
			pos++;
			String chunk = decryptToString(53, toXorCharArray(packed.substring(pos, pos + chunkLen)));
			decoded[count++] = chunk;
			if ((pos += chunkLen) >= length)
			{
				break;
			}
			chunkLen = packed.charAt(pos);
		}
		BUNDLE_NAME = decoded[0];
		NLS.initializeMessages(decoded[1], CommandMessages.class);
	}
	
	private CommandMessages() {}
	
	private static char[] toXorCharArray(String key) 
	{
		char[] ach = key.toCharArray();
		
		if (ach.length < 2) 
		{
			ach[0] ^= 0x4d;
		}
		
		return ach;
	}
	
	private static String decryptToString(final int keyLen, char[] ach)
    {
        final int xorVals[] = {13, 63, 97, 94, 103, 29, 77};

        for (int ii = 0, nn = ach.length; ii < nn; ++ii)
        {
            ach[ii] = (char) (ach[ii] ^ (keyLen ^ xorVals[ii % xorVals.length]));
        }
        
        return new String(ach).intern();
    }
}
