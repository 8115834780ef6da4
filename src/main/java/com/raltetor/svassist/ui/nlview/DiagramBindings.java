package com.raltetor.svassist.ui.nlview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiagramBindings
{
	
	/** The Constant bindingStrA. */
	private static final String bindingStrA;
	
	/** The Constant bindingStrB. */
	private static final String bindingStrB;
	
	/** The Constant bindingStrC. */
	private static final String bindingStrC;
	
	/** The Constant bindingStrD. */
	private static final String bindingStrD;
	
	/** The Constant bindingStrE. */
	private static final String bindingStrE;
	
	/** The Constant bindingStrF. */
	private static final String bindingStrF;
	
	/** The Constant bindingStrG. */
	private static final String bindingStrG;
	
	/** The Constant bindingStrH. */
	private static final String bindingStrH;
	
	/** The Constant bindingStrI. */
	private static final String bindingStrI;
	
	/** The Constant bindingStrJ. */
	private static final String bindingStrJ;
	
	/** The Constant bindingStrK. */
	private static final String bindingStrK;
	
	/** The Constant bindingStrL. */
	private static final String bindingStrL;
	
	/** The Constant bindingStrM. */
	private static final String bindingStrM;
	
	/** The Constant bindingStrN. */
	protected static final String bindingStrN;
	
	/** The bindings. */
	protected Map<String,ArrayList<String>> bindings = new HashMap<String,ArrayList<String>>();

	static private final String[] bindingStrings;

	// Strings are stored as length-prefixed chunks in two packed blocks, each with its own key
	static {
		String[] decodedStrings = new String[28];
		int count = 0;
		String packed = "XD\u0003KH|>\u0008mB\u0008HJ| o\u000eAD\u0002R\u001az<;D\u001f\u001fUf&\rXD\u0003KH|>6|\u0005Z_\u007f\u0005HC\u0004YN";
		int packedLength = packed.length();
		int chunkLength = 7;
		int key = 124;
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
			packed = "dc$vh@B\u0017\u0013uu\"mkBONy\"k}A\u0001Rw<n~\u0003gz$\u000cvw>\"sF\n\u0006`9gp\u0008dc$vh@B\u0015\u0008dc$vh@B\u0014\u000fby%`kKBdc$vh@B\u0017#us<gdZOR~5\"hL\u0005Cu$\"r@\u000bCdpvoKOVy9lsK\u001d\u0006bs<gsK\u0006us<gdZ\u0005q~5gk\u0004ny=g\u0003cx4\u0006ce3cwK\u0006ts$wu@\u000bu~9ds\u00038Ns5n\u0011uu\"mkBOPs\"vnM\u000eJz)\u0002sf\u0004by'l\u0003vw>\u0006Us<gdZ\u0004|y?o\u0005uf1ab";
			packedLength = packed.length();
			chunkLength = 8;
			key = 65;
			pos = -1;
			lastBlock = true;
		}
		bindingStrings = decodedStrings;
		bindingStrN = bindingStrings[1];
		bindingStrC = bindingStrings[9];
		bindingStrJ = bindingStrings[17];
		bindingStrD = bindingStrings[27];
		bindingStrM = bindingStrings[22];
		bindingStrH = bindingStrings[16];
		bindingStrI = bindingStrings[4];
		bindingStrG = bindingStrings[18];
		bindingStrK = bindingStrings[13];
		bindingStrB = bindingStrings[7];
		bindingStrF = bindingStrings[23];
		bindingStrE = bindingStrings[11];
		bindingStrL = bindingStrings[0];
		bindingStrA = bindingStrings[19];
	}
	
	/**
	 * Builds the bindings.
	 *
	 * @return the map
	 */
	protected Map<String,ArrayList<String>> buildBindings()
	{
		addBinding(bindingStrings[5],bindingStrings[14],bindingStrings[12],bindingStrings[25]);
		addBinding(bindingStrings[10],bindingStrings[24],bindingStrings[8],bindingStrings[1]);
		addBinding(bindingStrings[3],bindingStrings[26],bindingStrings[2],bindingStrings[1]);
		addBinding(bindingStrings[15],bindingStrings[21],"",bindingStrings[1]);
		addBinding(bindingStrings[20],bindingStrings[6],"",bindingStrings[1]);
		return bindings;
	}

	/**
	 * Gets the bindings.
	 *
	 * @return the bindings
	 */
	public Map<String,ArrayList<String>> getBindings()
	{
		// Build the bindings
		buildBindings();
		return bindings;
	}
	
	/**
	 * Adds the binding.
	 *
	 * @param sourceLabel the source label
	 * @param targetLabel the target label
	 * @param text the text
	 * @param menuId the menu id
	 */
	protected void addBinding
	(
		String sourceLabel,
		String targetLabel,
		String text,
		String menuId
	)
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add(targetLabel);
		list.add(text);
		list.add(menuId);
		bindings.put(sourceLabel,list);
	}
	private static char[] decodeChars(String input)
	{
		char[] buffer = input.toCharArray();
		if (buffer.length<2) buffer[0] = (char) (buffer[0] ^ 46);
		return buffer;
	}
	
	private static String decodeString(int key, char[] buffer)
	{
		int offset[]={103,87,17,67,70,111,46};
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
