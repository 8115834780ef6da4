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
        String encoded = "g\u0003o5X\u000erv\u0005m6\u0007h\ro)X\u000fk\u0012d\u0000{#V\u0007cf\u0003y=R\u0003rl\u0003y \u000bm\u0005v'C\u0012pd\u0000b6\nd\u000fc:X\u000evl\u000f|\u0008v\u0004x$P\u0012oa\u000cd\u0002v?X\u0007jd\u0015x&C\u0010j\u000e}6T\u0014nl\u000b\u007f?^\u0007nq_\u0009d\u0018c!T\u000fjj\u001e\u0001K\u000cd\u0018c!Q\u000fhq\u001f~)R\nd\u0019c<U\u0015ha\u0000r\u00024^\u0009g\u0003o0X\u000ciw]\u0008q\u0009o'Q\u000fhq\u000ek\u0009c2B\u0014im\u0005{:P\u0008r\u0009g\u0003o0X\u000ciw^\u0009g\u0003o0X\u000ciw_\u0005g\u0000v0\\\u000bg\u0003o;^\u0005tu\u0005y \u000cg\u0003o:Y\u0013rf\u0003{<E\u000bg\u0003o>V\u0018ql\u0008c;\nv\u0004x$G\u0007r|\u001cr\u000fg\u0003o:Y\u0013rc\u0003y'D\u0009|`\u00021T\u0001L\u0009g\u0003o>^\u000ead\u001c\u000cg\u0003o>^\u000en`\u0005p;C\u000fv\u0004x$_\u0009cw\u001c~=Y\u0001k`\u0008u\rp6D\u0009|`\u000bk\u0009c5X\u000erv\u0005m6\u000bg\u0003o>^\u000eql\u0008c;\u000bg\u0003o#^\u000eej\u0000x!\u000eg\u0003o#^\u000e`j\u0002c ^\u001ac\u0001H\ng\u0003o#^\u000eaw\u0005s\u000cb\rc6T\u0005ji\u0002v>R\u000cg\u0003o#^\u000eut\u0019v!R\u0008g\u0019d0X\u000ciw\rg\u0019d$^\u0004rm\u0000~>^\u0014\u0010f\u001er2C\u0005h`\u0018v'C\u0012bv\u001c\u0008a\u0009t<E\u0001r`\u0009`\u0000~7R\u0014c}\u0018\nc\u0005{?T\u000fjj\u001e&\u000bf\u0000x R\u0005hj\u0019p;\u0007g\u0003o5X\u000er\u0006j\u001ev=P\u0005\u0009s\u0005r$[\u0001d`\u0000\u000bb\rc6G\u0009hk\rz6\nc\u0005{?T\u000fjj\u001e%\u0009q\u0005z6[\u0009kl\u0018\u0005b\u001er6Y\u0003w\u0009s\nc\u0005{?T\u000fjj\u001e$\u0008d\u0018c!Q\u000fhq\u000bu\u0005y5X\u000erv\u0005m6\rc\u0005{?R\u0004h`\u000bg:Y\u0013\nc\u001ev>R\u0003ii\u0003e";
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
                    encoded = "K.S\u0015z7D\u0008B&U\u0017{-DJ\u0008H P\u0015g-DV\r@=U\u001dq%JH;G\u0019n&\u000bN&U\u0004`1FI#[\u0002\u0010I-^\u0015w7MO(\\\u001c}$MR\u007f\u0001b\u0010N F\u0019n,KR.X\u001cu!@J<\u0008H*@\u0013{/JT\u000bO!G\u0004u7QT\"U\u0008\u000fD.W\u001bs1JS!P\u0013{/JT\u0001l\u0004D#A\u0015\u0008J.F\u0017q-@R\u0009D L\u0013{/JT\u007f\u000cJ.@\u0013|%GJ*B\u0015x\u000bT&D\u0000q1VN.D\u0015\u0005Q']\u0004q\nH*@\u0011`7WK.L\u000b@.G\u0004d\"KH&Z\u0017\u000cH*@\u0018}$MJ&S\u0018`\u0010I-^\u0015w7MO(\\\u001c}$MR}\u0004H Z\u0015\u0009H P\u0015w,II=\u0008K.F\u001bg*_C\u0008O!G\u0004p1DA\u000cH P\u0015r,KR<]\nq\u000bK.L\u0016{-QU&N\u0015\u0010I-^\u0015w7MO(\\\u001c}$MR~\u0013U*X\u0015w7LI!U\u0000d&DT.Z\u0013q\u0009U'[\u0007r1DK*\u0003\u0012\u007f\u0004\u0001i\u000cI9Q\u0002x\"UE X\u001ff\nV&Z\u0011`7WK.L\u0007V&Z\u0017f*A\u000bU'U\u0014{4VR6X\u0015\u0009V F\u0004w,II=\u000cV F\u0004r,KR<]\nq\rV F\u0004z\"HC,[\u001c{1\u000bT&D\u0000q1FI#[\u0002\u0007K.F\u001bs\"U\u0001j\u0008A=Q\u0009y,AC\nU'Q\u0015` JJ F\u0001h\rU'[\u0007u7QT&V\u0005`&\u000eU*X\u0015w7LI!W\u001fx,W\u000eU'[\u0007}-SO<]\u0012x&V\u0006_*X\u001c{4\u0001c\u0009U'[\u0007y\"WM<\u000cU'[\u0007f*UO!P\u0015l\u000bV&Z\u0011a7JU8U\u0000\u0002\u0017\u007f\u0001n\u0007U'[\u0007b\"I\u000cU'[\u0007w&IJ!U\u001dq\u000bU F\u0004g*BH.X\u0003\u000bK&Z\u0016{-QU&N\u0015\u000bU;A\u0012u7QT\"U\u0008\u0009P&Q\u0007w,II=\nV&Z\u0000q1HS;Q\u0001n";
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
