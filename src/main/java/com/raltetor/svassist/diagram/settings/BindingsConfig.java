package com.raltetor.svassist.diagram.settings;

import com.raltetor.svassist.ui.nlview.DiagramBindings;

import java.util.ArrayList;
import java.util.Map;

public class BindingsConfig extends DiagramBindings {
	
    private static final String[] lookupTable;
	private static final String thirdEntry;
	private static final String fifthEntry;
	
    // Decodes the encoded string table chunk by chunk, switching to a second source and seed after the first one.
    static {
            String encoded = "6k):P\nQ\u0014\u0008\u001am# \u0000\u0007L\u0018\u0008.q2#\u001f\u0006\u0013]";
            int encodedLength = encoded.length(); int position = -1; char chunkLength = (char)8;
            String[] table = new String[5];
            int count = 0;
            outer: for (;;) {
                int seed = 16;
                String chunk = encoded.substring(++position, position + chunkLength);
                int state = -1;
                for (;;) {
                    String decoded = decodeString(seed, decodeToCharArray(chunk));
                    switch (state) {
                    default:
                        table[count++] = decoded;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "_\u0000CRnwb,XsT`~\u0017G\u001aXK!m =\u0001_C!}=|\u0012PCe9-r\r";
                        encodedLength = encoded.length(); position = -1; chunkLength = (char)13;
                        break;
                    case 0:
                        table[count++] = decoded;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        lookupTable = table; fifthEntry = table[4]; thirdEntry = table[2];
                        break outer;
                    }
                    seed = 97;
                    chunk = encoded.substring(++position, position + chunkLength);
                    state = 0;
                }
                
            }
            
    	}
 
    @Override
    public Map<String, ArrayList<String>> getBindings() 
        {
        addBinding(lookupTable[3], lookupTable[0], "", lookupTable[1]);
        return super.getBindings();
        }
    private static char[] decodeToCharArray(String str) {
            char[] charArray = str.toCharArray();
            if (charArray.length < 2) charArray[0] ^= 0x2E;
            return charArray;
    }
    private static String decodeString(int seed0, char[] cArray) {
            char[] cArray1 = cArray;
            int len = cArray1.length;
            for (int i = 0, seed = seed0; len > i; ++i) {
                    switch (i % 7) {
                    case 1:		cArray1[i] ^= seed ^ 0x14; break;
                    case 2:		cArray1[i] ^= seed ^ 0x56; break;
                    case 3:		cArray1[i] ^= seed ^ 0x47; break;
                    case 4:		cArray1[i] ^= seed ^ 0x60; break;
                    case 5:		cArray1[i] ^= seed ^ 0x78; break;
                    case 6:		cArray1[i] ^= seed ^ 0x2E; break;
                    default:		cArray1[i] ^= seed ^ 0x7C;
                    }
            }
            return new String(cArray1).intern();
    }
}
