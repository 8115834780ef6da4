package com.raltetor.svassist.ui.nlview;

@SuppressWarnings("nls")
public class NlviewXmlStrings
{
  

    
    public static final String COM_MENTOR_CERTE_UI_NLVIEW_HIDE_ALL_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_REMOVE_CALLOUT_BOX_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_FoldUnfoldAllUmlCmd;
  
    public static final String COM_MENTOR_CERTE_UI_FOLD_ALL_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_IN_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_NLVIEW_SAVEAS_Image;
  
    public static final String COM_MENTOR_CERTE_UI_RefreshCmd;
  
    public static final String COM_MENTOR_CERTE_UI_TRACE_HIERARCHY_DOWN_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_UNSproutUmlCmd;
  
    public static final String COM_MENTOR_CERTE_UI_FoldUnfoldFieldUmlCmd;
  
    public static final String COM_MENTOR_CERTE_UI_NLVIEW_TOGGLE_HIERARCHY;
  
    public static final String COM_MENTOR_CERTE_UI_NLVIEW_ADD_NEW_CALLOUT_BOX_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_NLVIEW_SHOW_CALLOUT_BOX_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_FoldUnfoldRoutineUmlCmd;
  
    public static final String COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_OUT_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_UNHIDE_ALL_CMD;
   
    public static final String COM_MENTOR_CERTE_UI_UNFOLD_ALL_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_FoldUnfoldUmlCmd;
 
    public static final String COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_FIT_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_ACTUALSIZ_CMD;
  
    public static final String COM_MENTOR_CERTE_UI_SHOW_ALL_RELATIONSHIPS_CMD;
 
    public static final String COM_MENTOR_CERTE_UI_HideUnhideCmd;
  
    public static final String COM_MENTOR_CERTE_UI_NLVIEW_CALLOUT_BOX_VIEW;
  
    public static final String COM_MENTOR_CERTE_UI_SproutUmlCmd;


    
    // decodes the length-prefixed chunks of both encoded strings, the first with key1, the second with key2
    static {
    String[] values = new String[24];
    int index = 0;
    String xorEncoded =
	"\u000fjg\u000ev\u0008E\u0018`~OvGZ\u001adySm\u001a]Bpc\u000ej\u0005_\u0005`}\u000el\u0000M\u0009+kLh"
      ;
    final int key1 = 31;
    final int key2 = 127;
    int key = key1;
    int pos = -1;
    char chunkSize = 40;
    int len = xorEncoded.length();
    decode:
    while (true) {
      pos++;
      char [] chunkChars = 
	toXorChars (xorEncoded.substring(pos, pos + chunkSize));
      switch (key) {
	case key1 :
	  values[index++] = decryptString(key, chunkChars);
	  pos += chunkSize;
	  if (pos >= len)  { 
	    xorEncoded = "o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0016l$c\u0013\u000fn\u0007h%`\n\u001f43o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0002f%hK\u001f.\u0002f%hK\u000b,\u0008'<a\u0009(o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0002f%hK\u000b,\u0008'o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u001ef&aK\u0003.-o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0017h?iK\u000b3J`$m\u0002\u000f'o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0016l/~\u0000\u0019(3o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0010{(o\u0000D3\u0011kgd\u000c\u000f2\u0005{*d\u001c,o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0011g:|\u0017\u00055\u0010'<a\u00095o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0002f%hK\u001f.\u0002f%hK\u000c)\u0001e-\"\u0010\u0007,0o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0010f.k\u0009\u000fn\u000c`,~\u0004\u0018#\u000cp+o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0005m-\"\u0006\u000b,\u0008f<x0o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0017a&{K\u0009!\u0008e&y\u0011D\"\u000bq7o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0002f%hK\u001f.\u0002f%hK\u0018/\u0011} b\u0000D5\u0009e(o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u001ef&aK\u00055\u0010*o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0011g!e\u0001\u000fn\u0005e%/o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0002f%hK\u001f.\u0002f%hK\u001f-\u0008(o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u001ef&aK\u000c)\u00100o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u001ef&aK\u000b#\u0010|(`K\u0019)\u001el*o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0011g/c\u0009\u000en\u0005e%6o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0017a&{K\u000b,\u0008';i\u0009\u000b4\rf'\u007f\r\u00030\u00170o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0007h%`\n\u001f4Jk&tK\u001c)\u0001~+o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u000c`-iK\u001f.\u000c`-i*o\n\u0007n\u0016h%x\u0000\u001e/\u0016':z\u0004\u00193\rz=\"\u0010\u0003n\ne?e\u0000\u001dn\u0017y;c\u0010\u001en\u0011d%"
      ;
	    len = xorEncoded.length();
	    chunkSize = 46;
	    key = key2;
	    pos = -1;
	    } else chunkSize = xorEncoded.charAt(pos);
	  break;
	case key2 :
	  values[index++] = decryptString(key, chunkChars);
	  pos += chunkSize;
	  if (pos >= len)  { 
	    COM_MENTOR_CERTE_UI_NLVIEW_HIDE_ALL_CMD = values[0];
    COM_MENTOR_CERTE_UI_REMOVE_CALLOUT_BOX_CMD = values[1];
    COM_MENTOR_CERTE_UI_FoldUnfoldAllUmlCmd = values[2];
    COM_MENTOR_CERTE_UI_FOLD_ALL_CMD = values[3];
    COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_IN_CMD = values[4];
    COM_MENTOR_CERTE_UI_NLVIEW_SAVEAS_Image = values[5];
    COM_MENTOR_CERTE_UI_RefreshCmd = values[6];
    COM_MENTOR_CERTE_UI_TRACE_HIERARCHY_DOWN_CMD = values[7];
    COM_MENTOR_CERTE_UI_UNSproutUmlCmd = values[8];
    COM_MENTOR_CERTE_UI_FoldUnfoldFieldUmlCmd = values[9];
    COM_MENTOR_CERTE_UI_NLVIEW_TOGGLE_HIERARCHY = values[10];
    COM_MENTOR_CERTE_UI_NLVIEW_ADD_NEW_CALLOUT_BOX_CMD = values[11];
    COM_MENTOR_CERTE_UI_NLVIEW_SHOW_CALLOUT_BOX_CMD = values[12];
    COM_MENTOR_CERTE_UI_FoldUnfoldRoutineUmlCmd = values[13];
    COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_OUT_CMD = values[14];
    COM_MENTOR_CERTE_UI_UNHIDE_ALL_CMD = values[15];
    COM_MENTOR_CERTE_UI_FoldUnfoldUmlCmd = values[16];
    COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_FIT_CMD = values[17];
    COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_ACTUALSIZ_CMD = values[18];
    COM_MENTOR_CERTE_UI_UNFOLD_ALL_CMD = values[19];
    COM_MENTOR_CERTE_UI_SHOW_ALL_RELATIONSHIPS_CMD = values[20];
    COM_MENTOR_CERTE_UI_NLVIEW_CALLOUT_BOX_VIEW = values[21];
    COM_MENTOR_CERTE_UI_HideUnhideCmd = values[22];
    COM_MENTOR_CERTE_UI_SproutUmlCmd = values[23];
     break decode;
	  }
	  chunkSize = xorEncoded.charAt(pos);
	  break;
      }
    }
   
  }

  private static char[] toXorChars(String string) {
    char[] valsToDecrypt = string.toCharArray();
    if (valsToDecrypt.length < 2) {
        // single-character chunks carry an extra 0x36 mask
        valsToDecrypt[0] = (char) (valsToDecrypt[0] ^ 0x36);
    }
    return valsToDecrypt;
  }
  
  
  private static String decryptString(int key, char[] valsToDecrypt)
  {
    for (int i = 0, l = valsToDecrypt.length; i<l; i++) {
      char valChar = valsToDecrypt[i];
      int evenOddKey;
      switch (i%7) {
      case 0: evenOddKey = 0x73; break;
      case 1: evenOddKey = 0x1A; break;
      case 2: evenOddKey = 0x15; break;
      case 3: evenOddKey = 0x3F; break;
      case 4: evenOddKey = 0x1B; break;
      case 5: evenOddKey = 0x76; break;
      case 6: evenOddKey = 0x36; break;
      default: evenOddKey = 0xFF; break;
      }
      valsToDecrypt[i] = (char) (valChar ^ (key ^ evenOddKey));
    } 
  return new String(valsToDecrypt).intern();
  } 
  
  
}
