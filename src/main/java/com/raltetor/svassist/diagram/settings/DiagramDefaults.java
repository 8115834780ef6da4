package com.raltetor.svassist.diagram.settings;

import com.raltetor.svassist.ui.nlview.DiagramProperties;

public class DiagramDefaults extends DiagramProperties {

	public DiagramDefaults() {
		super();
	}

    

    private static final String emptyString = "";
    private static final String defaultBorder;
    private static final String defaultWidth;
    private static final String defaultHeight;
    private static final String defaultStyle;
    private static final String defaultLabel;
    private static final String defaultTooltip;
    private static final String defaultTitle;
    private static final String defaultPrefix;
    private static final String defaultFont;
    private static final String defaultColor;

    private static final String[] decodedStrings;


    static {
    	// The strings are stored as chunks in two encoded parts; the char after each chunk gives the length of the next one.
    	String[] strings = new String[17];
    	int j = 0;
    	String encodedStrings = "";
		int stringLoop = "".length();
		char offset = '\n';
		int xorValue = 5;
		boolean lastPart = false;
		int i = -1;
		while (true) {
			i++;
			String obfuscatedString = encodedStrings.substring(i, i + offset);
			char[] obfuscatedArray = splitChars(obfuscatedString);
			strings[j++] = decodeString4(xorValue, obfuscatedArray);
			
			if ((i += offset) < stringLoop) {
				offset = encodedStrings.charAt(i);
				continue;
			}
			if (lastPart) {
				break;
			}
			encodedStrings = "";
			stringLoop = "".length();
			offset = '\f';
			xorValue = 2;
			i = -1;
			lastPart = true;
		}
		decodedStrings = strings;
		String[] myStrings = decodedStrings;
		defaultFont = myStrings[6];
		defaultStyle = myStrings[2];
		defaultLabel = myStrings[7];
		defaultColor = myStrings[3];
		defaultBorder = myStrings[16];
		defaultHeight = myStrings[11];
		defaultPrefix = myStrings[13];
		defaultWidth = myStrings[8];
		defaultTitle = myStrings[10];
		defaultTooltip = myStrings[13];
    }
    
	@Override
	protected void defineProperties() {
		
		String[] myProperties = decodedStrings;
		
		putProperty(myProperties[9], "");
		putProperty(myProperties[12], myProperties[14]);
		putProperty(myProperties[1], myProperties[4]);
		putProperty(myProperties[15], myProperties[13]);
		putProperty(myProperties[0], myProperties[5]);
	}

	private static char[] splitChars(String inString) {
		char[] inArray = inString.toCharArray();
		
		if (inArray.length < 2) {
			inArray[0] ^= 0x4f;
		}
		return inArray;
	}
	private static String decodeString4(final int base, final char[] inArray) {
		int length = inArray.length;
		int loop, mask = base;
        for (loop = 0; length > loop; ++loop) {
            int current = loop;
            int cur = inArray[current];
            switch (loop % 7) {
                case 0: {
                    mask = 107;
                    break;
                }
                case 1: {
                    mask = 125;
                    break;
                }
                case 2: {
                    mask = 49;
                    break;
                }
                case 3: {
                    mask = 33;
                    break;
                }
                case 4: {
                    mask = 100;
                    break;
                }
                case 5: {
                    mask = 119;
                    break;
                }
                default: {
                    mask = 79;
                    break;
                }
            }
            inArray[current] = (char)(cur ^ (base ^ mask));
        }
        return new String(inArray).intern();
    }
}
