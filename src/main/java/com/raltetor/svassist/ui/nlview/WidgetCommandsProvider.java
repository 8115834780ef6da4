/*
 * Turns a message pattern and its arguments into one or more command strings. getOperation escapes
 * square brackets in string arguments as '<' and '>' and binds them into the pattern with
 * NLS.bind. A '#' prefix then splits the result into separate arguments, and a '$' prefix re-joins
 * the split parts with single blanks. Any other result just has '<' and '>' turned back into
 * brackets. splitArguments takes off one bracketed or blank-delimited argument per call and
 * recurses on the rest, appending to the same list.
 */
package com.raltetor.svassist.ui.nlview;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.osgi.util.NLS;

public class WidgetCommandsProvider {
	/**
	 * Appends to arguments in order, and a null or empty parameterString adds nothing; with a
	 * selection present, "[a b] c" yields "a b" and then, by recursion on "c", "c".
	 */
	private void splitArguments(List<String> arguments, String parameterString){
		String objectSelection = EcVisualizationUtils.getSelection();
		if (parameterString != null && !parameterString.isEmpty()) {
			if (parameterString.charAt(0) == '[') {
				int pos = 1;
				String chunkStr = "";
				// without a selection the first character is taken at once, when there is one before the ']'
				boolean unchecked = objectSelection == null && pos < parameterString.length() && parameterString.charAt(pos) != ']';
				while (unchecked || (pos < parameterString.length() && parameterString.charAt(pos) != ']')) {
					unchecked = false;
					// '<' and '>' stand for brackets inside a bracketed argument
					char ch = parameterString.charAt(pos);
					if(ch=='<')
						ch='[';
					if(ch== '>')
						ch=']';
					chunkStr += ch;
					pos++;
				}
				if (!chunkStr.isEmpty()) {
					arguments.add(chunkStr);
				}
				// Steps past the closing ']'; if there was none, pos is already past the end and
				// the method returns.
				pos++;
				if (pos >= parameterString.length()) {
					return;
				}
				if (objectSelection == null) {
					pos++;
				}
				while (pos < parameterString.length() && parameterString.charAt(pos) == ' ') {
					pos++;
				}
				if (pos >= parameterString.length()) {
					return;
				}
				parameterString = parameterString.substring(pos, parameterString.length());
				// Each call consumes one argument, so recursion depth grows with the number of
				// arguments.
				splitArguments(arguments, parameterString);
				return;
			}
			int pos = 0;
			String chunkStr = "";
			// without a selection the first character is taken before any check
			boolean unchecked = objectSelection == null;
			while (unchecked || (pos < parameterString.length() && parameterString.charAt(pos) != ' ')) {
				unchecked = false;
				// '@' and '$' stand for brackets inside a plain argument
				char ch = parameterString.charAt(pos);
				if(ch=='@')
					ch='[';
				if(ch == '$')
					ch=']';
				chunkStr += ch;
				pos++;
			}
			if (!chunkStr.isEmpty()) {
				arguments.add(chunkStr);
			}
			if (pos < parameterString.length()) {
				if (objectSelection == null) {
					pos++;
				}
				while (pos < parameterString.length() && parameterString.charAt(pos) == ' ') {
					pos++;
				}
				if (pos < parameterString.length()) {
					splitArguments(arguments,parameterString.substring(pos, parameterString.length()));
				}
			}
		}
	}
		
	/**
	 * Rewrites args in place, so an array the caller passed explicitly ends up holding the escaped
	 * strings; returns a single string unless a '#' result splits into zero or several arguments.
	 */
	public String[] getOperation(String input, Object... args) {
		String objectSelection = EcVisualizationUtils.getSelection();
		int index = 0;
		if(args!=null){
			// brackets in string arguments are passed on as '<' and '>'
			boolean unchecked = objectSelection == null && args.length > 0;
			for (int argIndex = 0; unchecked || argIndex < args.length; argIndex++) {
				unchecked = false;
				Object arg = args[argIndex];
				if (arg instanceof String) {
					arg = ((String) arg).replace('[', '<');
					arg = ((String) arg).replace(']', '>');
				}
				// index matches argIndex here, so each element is written back to its own slot.
				args[index++] = arg;
			}
		}
		String bindedString = NLS.bind(input, args);
		
		int count = 1;
		List<String> arguments = new ArrayList<String>();
		if (bindedString.startsWith("#")) {
			// Removes every '#', not only the leading one.
			bindedString = bindedString.replace("#", "");
			splitArguments(arguments, bindedString);
			count = arguments.size();
			// Example with a selection: "#[x y] z" splits into "x y" and "z", so count is 2 and
			// both are returned; "#x" gives count 1 and returns "x".
			if (count == 1)
				bindedString = arguments.get(0);
		}else if (bindedString.startsWith("$")) {
			// join the split arguments with single blanks
			bindedString = bindedString.replace("$", "");
			splitArguments(arguments, bindedString);
			String[] cmdArr = arguments.toArray(new String[0]);
			if (cmdArr.length > 0) {
				bindedString = cmdArr[0];
				boolean unchecked = objectSelection == null && cmdArr.length > 1;
				for (index = 1; unchecked || index < cmdArr.length; index++) {
					unchecked = false;
					bindedString = bindedString.concat(" ").concat(cmdArr[index]);
				}
			}
		}else {
			// Any '<' or '>' written in the pattern itself also becomes a bracket here.
			bindedString = bindedString.replace('<', '[');
			bindedString = bindedString.replace('>', ']');
		}
		
		// count stays 1 for '$' and plain patterns, so these always return exactly one string.
		if(count == 1){
			return new String[]{bindedString};
		}
				
		else{
			return arguments.toArray(new String[0]);
		}
	}
}
