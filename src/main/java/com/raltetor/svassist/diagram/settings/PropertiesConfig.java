package com.raltetor.svassist.diagram.settings;

import com.raltetor.svassist.ui.nlview.DiagramProperties;

public class PropertiesConfig extends DiagramProperties {
	private static final String[] propertyKeys;
    private static final String propertyKey17;
    private static final String propertyKey11;
    private static final String propertyKey68;
    private static final String propertyKey21;
    private static final String propertyKey59;
    private static final String propertyKey13;
    private static final String propertyKey40;
    private static final String propertyKey44;
    private static final String propertyKey62;
    private static final String propertyKey05;
    private static final String propertyKey32;
    private static final String propertyKey43;
    private static final String propertyKey48;
    private static final String propertyKey74;
    private static final String propertyKey16;
    private static final String propertyKey37;
    private static final String propertyKey52;
    private static final String propertyKey72;
    private static final String propertyKey28;
    private static final String propertyKey14;
    private static final String propertyKey29;
    private static final String propertyKey15;
    private static final String propertyKey03;
    private static final String propertyKey33;
    private static final String propertyKey54;
    private static final String propertyKey56;
    private static final String propertyKey02;
    private static final String propertyKey01;
    private static final String propertyKey66;
    private static final String propertyKey67;
    private static final String propertyKey63;
    private static final String propertyKey04;
    private static final String propertyKey47;
    private static final String propertyKey49;
    private static final String propertyKey31;
    private static final String propertyKey10;
    private static final String propertyKey73;
    private static final String propertyKey22;
    private static final String propertyKey06;
    private static final String propertyKey71;
    private static final String propertyKey41;
    private static final String propertyKey30;
    private static final String propertyKey12;
    private static final String propertyKey26 = "";
    private static final String propertyKey23 = "";
    private static final String propertyKey60;
    private static final String propertyKey24 = "";
    private static final String propertyKey70;
    private static final String propertyKey38;
    private static final String propertyKey51;
    private static final String propertyKey50;
    private static final String propertyKey09;
    private static final String propertyKey42;
    private static final String propertyKey57;
    private static final String propertyKey39;
    private static final String propertyKey36;
    private static final String propertyKey58;
    private static final String propertyKey64;
    private static final String propertyKey61;
    private static final String propertyKey27;
    private static final String propertyKey34;
    private static final String propertyKey07;
    private static final String propertyKey08;
    private static final String propertyKey53;
    private static final String propertyKey20;
    private static final String propertyKey65;
    private static final String propertyKey35;
    private static final String propertyKey18;
    private static final String propertyKey19;
    private static final String propertyKey55;
    private static final String propertyKey69;
    private static final String propertyKey46;
    private static final String propertyKey45;
    private static final String propertyKey75 = "";
	
    // Decodes the encoded string table chunk by chunk, switching to a second source and seed after the first one.
    static {
        String encoded = "";
        int encodedLength = encoded.length(); int position = -1; char chunkLength = (char)11;
        String[] keys = new String[122];
        int count = 0;
        outer: for (;;) {
            int seed = 122;
            String chunk = encoded.substring(++position, position + chunkLength);
            int state = -1;
            for (;;) {
                String decoded = decodeString(seed, decodeToCharArray(chunk));
                switch (state) {
                default:
                    keys[count++] = decoded;
                    if ((position += chunkLength) < encodedLength) {
                        chunkLength = encoded.charAt(position);
                        continue outer;
                    }
                    encoded = "";
                    encodedLength = encoded.length(); position = -1; chunkLength = (char)7;
                    break;
                case 0:
                    keys[count++] = decoded;
                    if ((position += chunkLength) < encodedLength) {
                        chunkLength = encoded.charAt(position);
                        break;
                    }
                    break outer;
                }
                seed = 89;
                chunk = encoded.substring(++position, position + chunkLength);
                state = 0;
            }
            
        }
        propertyKeys = keys;
        propertyKey10 = keys[53]; propertyKey11 = keys[16]; propertyKey68 = keys[34];
        propertyKey45 = keys[31]; propertyKey03 = keys[65]; propertyKey48 = keys[39];
        propertyKey34 = keys[27]; propertyKey17 = keys[119]; propertyKey35 = keys[6];
        propertyKey64 = keys[34]; propertyKey74 = keys[9]; propertyKey15 = keys[61];
        propertyKey57 = keys[84]; propertyKey21 = keys[17]; propertyKey04 = keys[42];
        propertyKey08 = keys[118]; propertyKey59 = keys[34]; propertyKey40 = keys[38];
        propertyKey18 = keys[23]; propertyKey37 = keys[109]; propertyKey53 = keys[96];
        propertyKey52 = keys[78]; propertyKey61 = keys[34]; propertyKey22 = keys[19];
        propertyKey56 = keys[13]; propertyKey28 = keys[106]; propertyKey13 = keys[95];
        propertyKey07 = keys[56]; propertyKey31 = keys[114]; propertyKey27 = keys[80];
        propertyKey63 = keys[59]; propertyKey14 = keys[81]; propertyKey09 = keys[49];
        propertyKey30 = keys[26]; propertyKey44 = keys[67]; propertyKey49 = keys[71];
        propertyKey67 = keys[10]; propertyKey51 = keys[40]; propertyKey43 = keys[37];
        propertyKey50 = keys[57]; propertyKey70 = keys[93]; propertyKey65 = keys[34];
        propertyKey69 = keys[92]; propertyKey60 = keys[59]; propertyKey62 = keys[34];
        propertyKey71 = keys[41]; propertyKey54 = keys[35]; propertyKey20 = keys[104];
        propertyKey36 = keys[11]; propertyKey16 = keys[8]; propertyKey41 = keys[91];
        propertyKey46 = keys[116]; propertyKey12 = keys[98]; propertyKey02 = keys[110];
        propertyKey73 = keys[9]; propertyKey06 = keys[33]; propertyKey58 = keys[43];
        propertyKey66 = keys[34]; propertyKey47 = keys[102]; propertyKey32 = keys[62];
        propertyKey05 = keys[97]; propertyKey55 = keys[120]; propertyKey29 = keys[25];
        propertyKey39 = keys[20]; propertyKey33 = keys[100]; propertyKey72 = keys[9];
        propertyKey42 = keys[76]; propertyKey01 = keys[32]; propertyKey19 = keys[2];
        propertyKey38 = keys[73];
        
    }
    
	@Override
    protected void defineProperties() 
		{
        addDefaultProperties2();
        addBindingProperties();
		}

    private void addDefaultProperties2() 
    	{
        String[] propertyKeys = PropertiesConfig.propertyKeys;
        putProperty(propertyKeys[47], "");
        putProperty(propertyKeys[36], "");
        putProperty(propertyKeys[48], "");
        putProperty(propertyKeys[45], "");
        putProperty(propertyKeys[105], propertyKeys[107]);
        putProperty(propertyKeys[101], propertyKeys[100]);
        putProperty(propertyKeys[5], propertyKeys[100]);
        putProperty(propertyKeys[88], propertyKeys[100]);
        putProperty(propertyKeys[68], propertyKeys[75]);
        putProperty(propertyKeys[22], propertyKeys[100]);
        putProperty(propertyKeys[54], "");
        putProperty(propertyKeys[66], propertyKeys[70]);
        putProperty(propertyKeys[3], "");
        putProperty(propertyKeys[72], propertyKeys[18]);
        putProperty(propertyKeys[0], propertyKeys[12]);
        putProperty(propertyKeys[30], propertyKeys[112]);
        putProperty(propertyKeys[55], propertyKeys[108]);
        putProperty(propertyKeys[21], propertyKeys[89]);
        putProperty(propertyKeys[14], "");
        putProperty(propertyKeys[94], propertyKeys[80]);
        putProperty(propertyKeys[50], propertyKeys[25]);
        putProperty(propertyKeys[29], "");
    	}
    private void addBindingProperties() 
    	{
        String[] propertyKeys = PropertiesConfig.propertyKeys;
	    putProperty(propertyKeys[44], propertyKeys[121]);
	    putProperty(propertyKeys[63], propertyKeys[52]);
	    putProperty(propertyKeys[86], propertyKeys[51]);
	    putProperty(propertyKeys[79], propertyKeys[46]);
	    putProperty(propertyKeys[7], propertyKeys[58]);
	    putProperty(propertyKeys[87], propertyKeys[103]);
	    putProperty(propertyKeys[4], propertyKeys[34]);
	    putProperty(propertyKeys[15], propertyKeys[34]);
	    putProperty(propertyKeys[74], propertyKeys[59]);
	    putProperty(propertyKeys[77], propertyKeys[34]);
	    putProperty(propertyKeys[83], propertyKeys[34]);
	    putProperty(propertyKeys[111], propertyKeys[34]);
	    putProperty(propertyKeys[99], propertyKeys[90]);
	    putProperty(propertyKeys[60], propertyKeys[34]);
	    putProperty(propertyKeys[82], propertyKeys[69]);
	    putProperty(propertyKeys[1], propertyKeys[64]);
	    putProperty(propertyKeys[117], propertyKeys[113]);
	    putProperty(propertyKeys[85], propertyKeys[24]);
	    putProperty(propertyKeys[115], propertyKeys[9]);
	    putProperty(propertyKeys[28], propertyKeys[9]);
	}
    
    private static char[] decodeToCharArray(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length < 2) charArray[0] ^= 0x7C;
        return charArray;
    }
    private static String decodeString(int seed0, char[] cArray) {
        char[] cArray1 = cArray;
        int len = cArray1.length;
        for (int i = 0, seed = seed0; len > i; ++i) {
                switch (i % 7) {
                case 1:		cArray1[i] ^= seed ^ 0x16; break;
                case 2:		cArray1[i] ^= seed ^ 0x6D; break;
                case 3:		cArray1[i] ^= seed ^ 0x29; break;
                case 4:		cArray1[i] ^= seed ^ 0x4D; break;
                case 5:		cArray1[i] ^= seed ^ 0x1A; break;
                case 6:		cArray1[i] ^= seed ^ 0x7C; break;
                default:		cArray1[i] ^= seed ^ 0x7F;
                }
        }
        return new String(cArray1).intern();
	}
}
