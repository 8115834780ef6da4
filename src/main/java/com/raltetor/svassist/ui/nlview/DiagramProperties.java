package com.raltetor.svassist.ui.nlview;

import java.util.HashMap;
import java.util.Map;

/**
 * Class used to define the customizable properties of the diagram template.
 */
public abstract class DiagramProperties
{
	
	/** The Constant propertyNameA. */
	protected static final String propertyNameA;
	
	/** The Constant propertyNameB. */
	protected static final String propertyNameB;
	
	/** The Constant propertyNameC. */
	protected static final String propertyNameC;
	
	/** The Constant propertyNameD. */
	protected static final String propertyNameD;
	
	/** The Constant propertyNameE. */
	protected static final String propertyNameE;
	
	/** The Constant propertyNameF. */
	protected static final String propertyNameF;
	
	/** The Constant propertyNameG. */
	protected static final String propertyNameG;
	
	/** The Constant propertyNameH. */
	protected static final String propertyNameH;
	
	/** The properties. */
	protected Map<String,String> properties = new HashMap<String,String>();

	static private final String[] propertyStrings;

	// Strings are stored as length-prefixed chunks in two packed blocks, each with its own key
	static {
		String[] decodedStrings = new String[16];
		int count = 0;
		String packed = "M\u001bP\u0002=f\u0017J\u001d^\u00181\u0001w\u0009\\\u001cG\u0016;d\u000bLB\u0009\\\u001cG\u0016;d\u000bLA\u0001w\u0001w\nX\u001aS\u00197g\u0008Q\u0001\u000e\u000bM\u001bP\u0002$a\nP\u0012R\u0010";
		int packedLength = packed.length();
		int chunkLength = 12;
		int key = 28;
		boolean lastBlock = false;
		int pos = -1;
		while (true) {
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			decodedStrings[count++] = decodeString(key, decodeChars(chunk));
			pos += chunkLength;
			if (pos < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "w#h+\u001fX9\u000bt\"i;\u0003T)i+k)\u0001N\u0009f>r>\u000e^1h8\u0009s/~8\u000e^1h8\u000ct\"i;\u001d^/s$g!\u0008\na8g!\u0008R2k%t\nt\"c)\u0019R2k%t";
			packedLength = packed.length();
			chunkLength = 7;
			key = 37;
			pos = -1;
			lastBlock = true;
		}
		propertyStrings = decodedStrings;
		propertyNameA = propertyStrings[11];
		propertyNameD = propertyStrings[2];
		propertyNameF = propertyStrings[12];
		propertyNameC = propertyStrings[8];
		propertyNameB = propertyStrings[15];
		propertyNameE = propertyStrings[6];
		propertyNameH = propertyStrings[3];
		propertyNameG = propertyStrings[14];
	}
	
	/**
	 * Put property.
	 *
	 * @param key the key
	 * @param value the value
	 */
	protected void putProperty(String key, String value)
	{
		if (properties != null && key != null && !key.isEmpty())
		properties.put(key, value);
	}
	
	/**
	 * Define properties.
	 */
	protected abstract void defineProperties();

    /**
     * Gets the properties.
     * @return Map<String,String> property Name-value pairs
     */
    public Map<String,String> getProperties()
    {
    	defineProperties();
    	addDefaultProperties();
    	return properties;
    }

    /**
     * Adds the default properties.
     */
    private void addDefaultProperties()
	{
    	putProperty(propertyStrings[0],propertyStrings[1]);
		putProperty(propertyStrings[9],propertyStrings[5]);
		putProperty(propertyStrings[13],propertyStrings[10]);
		putProperty(propertyStrings[7],propertyStrings[4]);
    }

	private static char[] decodeChars(String input)
	{
		char[] buffer = input.toCharArray();
		if (buffer.length<2) buffer[0] = (char) (buffer[0] ^ 120);
		return buffer;
	}
	
	private static String decodeString(int key, char[] buffer)
	{
		int offset[]={34,111,35,105,72,20,120};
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
