package com.raltetor.svassist.ui.nlview;

public class EcVisStrings {

	public static final String SHOW_IN_DIAGRAM;
	public static final String UP;
	public static final String STATE;
	public static final String DOWN;
	public static final String ANNOTATION;
	public static final String ADD_ANNOTATION;
	public static final String EDIT_ANNOTATION;
	public static final String HIDE_METHODS;
	public static final String SHOW_METHODS;
	public static final String HIDE_DECLARATIONS;
	public static final String SHOW_DECLARATIONS;
	public static final String HIDE_OBJECT;
	public static final String HIDE_RELATIONSHIP;
	public static final String SHOW_ALL_CONNECTIONS;
	public static final String HIDE;

	static {
		// The strings are kept in two packed blocks, each decoded with its own key.
		// Every part after the first one of a block is preceded by its length.
		String[] rs = new String[15];
		int count = 0;
		String packed = "6\u001a nvPNE6&x1KA\u0008\u00020\u0002\u00056\u0006.m3\u00116\u001a nv}E\u0006\u001e.k7MI\n\u001c<\u000f \u0016&mvxN\u000b\u001d;x\"PO\u000b\n$\u001c!v\"XT\u000c\u001d!\u00146\u001a nvxL\u0009R\u000cv8WE\u0006\u0006&v8J\u000c6\u001a nvtE\u0011\u001a }%\u0011-\u001b+|v}E\u0006\u001e.k7MI\n\u001c<\u0011-\u001b+|vkE\u0009\u0013;p9WS\r\u001b?";
		int packedLength = packed.length();
		char partLength = '\u000f';
		int key = 50;
		boolean lastBlock = false;
		int index = -1;
		while (true) {
			index++;
			rs[count++] = decode(key, unmask(packed.substring(index, index + partLength)));
			if ((index += partLength) < packedLength) {
				partLength = packed.charAt(index);
				continue;
			}
			if (lastBlock) {
				break;
			}
			lastBlock = true;
			packed = "\u0014\"\u0012E\u000c\u0014\"\u0012EOM|(#\u0019D\u001c\u000e\u001d/\u0012\u0000.nw3?\u0017T\u0006ow\u0004\u0018$\u0001N\u000b\u0014\"\u0012EOO{6.\u0015T";
			packedLength = packed.length();
			partLength = '\u0004';
			key = 11;
			index = -1;
		}

		SHOW_IN_DIAGRAM = rs[0];
		UP = rs[1];
		STATE = rs[2];
		DOWN = rs[13];
		ANNOTATION = rs[5];
		ADD_ANNOTATION = rs[12];
		EDIT_ANNOTATION = rs[4];
		HIDE_METHODS = rs[11];
		SHOW_METHODS = rs[7];
		HIDE_DECLARATIONS = rs[8];
		SHOW_DECLARATIONS = rs[3];
		HIDE_OBJECT = rs[14];
		HIDE_RELATIONSHIP = rs[9];
		SHOW_ALL_CONNECTIONS = rs[6];
		HIDE = rs[10];
	}

	private static char[] unmask(String obf) {
		char[] rs;
		rs = obf.toCharArray();

		if ((rs.length < 2)) {
			rs[0] ^= 0x12;
		}

		return rs;
	}

	private static String decode(int key, char[] rs) {
		for (int i = 0, l = rs.length; (l > i);) {
			switch (i % 7) {
			case 0:
				rs[i] ^= (char) (key ^ 87);
				break;
			case 1:
				rs[i] ^= (char) (key ^ 64);
				break;
			case 2:
				rs[i] ^= (char) (key ^ 125);
				break;
			case 3:
				rs[i] ^= (char) (key ^ 43);
				break;
			case 4:
				rs[i] ^= (char) (key ^ 100);
				break;
			case 5:
				rs[i] ^= (char) (key ^ 11);
				break;
			default:
				rs[i] ^= (char) (key ^ 18);
				break;
			}
			i++;
		}

		return new String(rs).intern();
	}

}
