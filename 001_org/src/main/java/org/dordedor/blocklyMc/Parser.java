package org.dordedor.blocklyMc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * this convert the command coming from Blockly in string encoded JS.
 *
 */
public class Parser {
	/** we search for a function definition here */
	public final static String FUNCTION = "function ";
	public final static String EVENT = "event ";

	/**
	 * extract all the functions found after the first occurrence of the label.
	 * Every extracted function is prefixed with {@link #FUNCTION} and ends at its
	 * matching closing brace.
	 * 
	 * @param javaScript the string with the Blockly code
	 * @param functionLabel is the label marking the beginning of a function in the script
	 * @return the list of the extracted functions
	 */
	public static ArrayList<String> extractFunctions(final String javaScript, final String functionLabel) {
		ArrayList<String> functions = new ArrayList<String>();
		int labelStart = javaScript.indexOf(functionLabel);
		if (labelStart>=0) {
				String stringToCheck = javaScript.substring(labelStart);
				for (String func : stringToCheck.split(functionLabel)) {
					int funcLen = func.length();
					if (funcLen >0) {
						StringBuffer newFunction = new StringBuffer(); 
						// With no '{', indexOf gives -1, so counting starts at position 0.
						int searchPos = func.indexOf('{')+1;
						for (int countOpenPar = 1; countOpenPar>0 && searchPos<funcLen; searchPos++) {
							char ch = func.charAt(searchPos);
							if (ch == '{') {
								countOpenPar++;
							} else if (ch == '}') {
								countOpenPar--;
							}
						}
						// The prefix is always FUNCTION, whatever label was used to split.
						newFunction.append(FUNCTION);
						newFunction.append(func.substring(0, searchPos));
						functions.add(newFunction.toString());
					}
				}
		}
		return functions;
	}

	/**
	 * currently returns an empty map.
	 *
	 * @param javaScript
	 * @return
	 */
	public static HashMap<String, String> extractEvents(final String javaScript) {
		HashMap<String, String> events = new HashMap<String, String>();

		return events;
	}
	
	/**
	 * Returns the text from the first "var " up to the first ';' after it, or up to the first
	 * function when no ';' comes before it, plus a newline, only when that "var " comes before the
	 * first function. With no function present it returns "".
	 */
	public static String extractJsVariables(final String code) {
		int labelStart = code.indexOf("var ");
		int functionStart = code.indexOf(FUNCTION);
		if (labelStart>=0 && labelStart < functionStart) {
			int labelEnd = code.indexOf(";", labelStart);
			if (labelEnd < 0 || labelEnd > functionStart) {
				labelEnd = functionStart - 1;
			}
			return code.substring(labelStart, labelEnd+1)+"\n";
		}
		return "";
	}

	/**
	 * to manage runaway commands we edit the javaScript inserting a timeout check at the beginning of every for or while statement.
	 * 
	 * <p>original while --> <code>while (x>y) {<br/>doSomething()<br/>} </code>
	 * <br/>this becomes:
	 * <pre>
	 * 	while (x>y) {
	 * 		if(CMD.isTimeout(player, maxExecTime, startCmdTime)) break;
	 * 		doSomething()	
	 * 	}
	 * </pre>
	 * </p>
	 * 
	 * @param code the string of barely the function of the program
	 * @param maxExecTime max execution time in milliseconds
	 * @param startCmdTime the time in which we started the execution of this routine
	 * @return
	 */
	public static String addThreadControl(String code, long maxExecTime, long startCmdTime) {
		// The limits are written into the script as literals, so each run must instrument its own
		// copy with its own start time. The regex matches a loop header up to its first '{' and
		// puts the check right after it, so loops without braces get no check. The script must
		// have CMD and player in scope.
		String replaceString = "$1\nif(CMD.isTimeout(player, "+maxExecTime+", "+startCmdTime+")) break;\n";
        code = code.replaceAll("(while *[(][^{]*[{])", replaceString);
        code = code.replaceAll("(for *[(][^{]*[{])", replaceString);
		return code;
	}
}
