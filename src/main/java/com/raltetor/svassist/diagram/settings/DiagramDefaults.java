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
    	String encodedStrings = "\u001d\u000cUP\u0004\u0011%\u0002\u0017F\u000f\u001a\nUJ\u0012\u001b>\u0007\u0017ZG\u000e\u001e%\u001c\u0005\u001d\u0017XM\u0005\u0005\u000c\u0014UG\n\u0005\u000c\u0014UG\n\u0009\u0002\u0011SL\u0015\u0010&\u001b\u001d\u0009&\u001dXR\u0004\u0006#\r\u0019\u0004\u0000\u0019YA\u0002VH\u0009\u001d\u000cUP\u0004\u0014%\u0000\u000c\r=\u000cUP\u0004R'\u000f\u001b\\M\u000f\u0017\u0002ZH";
		int stringLoop = "\u001d\u000cUP\u0004\u0011%\u0002\u0017F\u000f\u001a\nUJ\u0012\u001b>\u0007\u0017ZG\u000e\u001e%\u001c\u0005\u001d\u0017XM\u0005\u0005\u000c\u0014UG\n\u0005\u000c\u0014UG\n\u0009\u0002\u0011SL\u0015\u0010&\u001b\u001d\u0009&\u001dXR\u0004\u0006#\r\u0019\u0004\u0000\u0019YA\u0002VH\u0009\u001d\u000cUP\u0004\u0014%\u0000\u000c\r=\u000cUP\u0004R'\u000f\u001b\\M\u000f\u0017\u0002ZH".length();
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
			encodedStrings = "\u0007\u0010WF\u0000\u001a#\u001d\u000cZY\u0003\u0004\u0007\u001e^F\u0002XO\u0007\u001d\u0010\\O\u0012\u001c=\u0001\u0017";
			stringLoop = "\u0007\u0010WF\u0000\u001a#\u001d\u000cZY\u0003\u0004\u0007\u001e^F\u0002XO\u0007\u001d\u0010\\O\u0012\u001c=\u0001\u0017".length();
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
