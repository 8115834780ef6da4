package com.raltetor.svassist.ui.nlview;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = decodeString(80, decodeChars("F\u0006\u000bDHF|Q\u000c\u0012\u0005H\u0009cS\u0008\u0015\u0019STd\u000b\u001c\u000fDTKfL\u000c\u0011"));

	// The shared instance
	private static Activator instance;

	
	/**
	 * Instantiates a new activator.
	 */
	public Activator () {
		// This section is intentionally empty
	}
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start (BundleContext context) throws Exception {
		super.start(context);
		instance = this;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop (BundleContext context) throws Exception {
		instance = null;
		super.stop(context);
	}
	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault ()
	{
		return instance;
	}
	
	private static char[] decodeChars(String input)
	{
		char[] buffer = input.toCharArray();
		if (buffer.length<2) buffer[0] = (char) (buffer[0] ^ 64);
		return buffer;
	}
	
	private static String decodeString(int key, char[] buffer)
	{
		int offset[]={117,57,54,58,106,119,64};
		int index=0;
		int end=buffer.length;
		while (end>index)
		{
			buffer[index]=(char) (buffer[index]^(key^offset[index%7]));
			++index;
		}
		return new String(buffer).intern();
	}
}
