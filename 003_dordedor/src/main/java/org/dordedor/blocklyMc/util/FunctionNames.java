package org.dordedor.blocklyMc.util;

/**
 * Turns the name a player types after a command into the Python function name that
 * ScriptGenerator's patterns accept: [a-zA-Z_][a-zA-Z0-9_]*.
 */
public class FunctionNames {

	/**
	 * Every character outside letters, digits and '_' becomes '_'; a name starting with a digit
	 * gets a leading '_'. "build house" gives "build_house", "3d" gives "_3d".
	 */
	public static String sanitize(String name) {
		String result = name.replaceAll("[^a-zA-Z0-9_]", "_");
		if (!result.isEmpty() && Character.isDigit(result.charAt(0))) {
			result = "_" + result;
		}
		return result;
	}
}
