package org.dordedor.blocklyMc;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptGenerator {
	private static final Logger LOGGER = Logger.getLogger(ScriptGenerator.class.getName());

	private static final Pattern FUNCTION_PATTERN = Pattern.compile("^\\s*def\\s+([a-zA-Z_][a-zA-Z0-9_]*)\\s*\\(.*\\)\\s*:");
	private static final Pattern FUNCTION_HEADER_PATTERN = Pattern.compile("^\\s*def\\s+[a-zA-Z_][a-zA-Z0-9_]*\\s*\\(.*\\)\\s*:");

/**
 * Output is a header, then imports, None-initialised globals and function bodies, in that order.
 * Top-level lines that fit none of these are not copied.
 */
public static String generateScript(String program, String player) {
    List imports = collectImportsFrom(program);
    List variables = collectVariables(program);
    List functions = splitFunctions(program);

    StringBuffer script = new StringBuffer();

    script.append("# Created by player " + player);
    // The timestamp means two runs never produce identical text.
    script.append(" (" + LocalDate.now() + "  " + LocalTime.now() + ")\n");
    // Imports
    if (imports.size()>0) {
      script.append("# Imports\n");
    }
    for (Iterator iterator = imports.iterator(); iterator.hasNext();) {
				String line = (String) iterator.next();

	    script.append(line +"\n");
    }

    // Variables
    if (variables.size()>0) {
      script.append("\n# Variables\n");
    }
    for (Iterator iterator = variables.iterator(); iterator.hasNext();) {
    	String line = (String) iterator.next();
    
      script.append(line +"\n");
    }
    script.append("\n");
    
    // Functions
    for (int i = 0; i < functions.size(); i++) {
      script.append(functions.get(i));
    }  
    return script.toString();
  }

  /**
   * Splits python function into body so that the imports and variables can be handled separately.
   * 
   **/
  protected static List splitFunctions(String code) {
    List functions = new ArrayList();

    String[] lines = code.split("\\R");

    StringBuilder currentFunction = null;
    int currentIndent = -1;

    for (String line : lines) {
      // Check if the line starts a new function
      Matcher headerMatcher = FUNCTION_HEADER_PATTERN.matcher(line.trim());
      
      // A def indented inside the current function is part of its body.
      if (headerMatcher.find() && (currentFunction == null || getIndent(line) <= currentIndent)) {
        // Save previous function if any
        if (currentFunction != null) {
          functions.add(currentFunction.toString());
        }
        // Start new function
        currentFunction = new StringBuilder();
        currentFunction.append(line).append("\n");
        // Indent is taken from the untrimmed line; later lines are compared against it.
        currentIndent = getIndent(line);
      } else if (currentFunction != null) {
        int indent = getIndent(line);
        // If we hit a non-empty line with same or less indentation -> function ended
        if (!line.trim().isEmpty() && indent <= currentIndent) {
          functions.add(currentFunction.toString());
          currentFunction = null;
          currentIndent = -1;
        } else {
          currentFunction.append(line).append("\n");
        }
      }
    }

    // Save last function if file ends while still inside one
    if (currentFunction != null) {
      functions.add(currentFunction.toString());
    }

    return functions;
  }

  /**
   * Get number of leading spaces in a line (tab = 4 spaces).
   */
  private static int getIndent(String line) {
    // Example: "\t  x" gives 6.
    int indent = 0;
    for (char c : line.toCharArray()) {
      if (c == ' ')
        indent++;
      else if (c == '\t')
        indent += 4;
      else
        break;
    }
    return indent;
  }

  /**
   * Collects the names of all functions defined in the given Python code.
   */
  public static List collectFunctionNames(String code) {
    List result = new ArrayList<>();
    String[] lines = code.split("\\R"); // split by lines

    for (String line : lines) {
      Matcher matcher = FUNCTION_PATTERN.matcher(line);
      if (matcher.find()) {
        // Group 1 holds only the function name, without parameters.
        result.add(matcher.group(1));
      }
    }
    return result;
  }

  /**
   * Collect global variables initialised to None from Python code until
   * the first function definition.
   * 
   * 
   **/
  protected static List collectVariables(String code) {
    // Needs exactly one space on each side of "=": "count = None" matches, "count=None" does not.
    Pattern assignPattern = Pattern.compile("^[a-zA-Z0-9_]+ = None$");

    List result = new ArrayList<>();
    String[] lines = code.split("\\R"); // split by lines

    for (String line : lines) {
      String trimmed = line.trim();

      // skip empty lines and comments
      if (trimmed.isEmpty() || trimmed.startsWith("#")) {
        continue;
      }

      // stop at first function definition
      Matcher matcher = FUNCTION_HEADER_PATTERN.matcher(trimmed);
      if (matcher.find()) {
        // Lines after the first def are never scanned, even top-level None assignments.
        break;
      }

      // check if line is a variable assignment
      Matcher assignMatcher = assignPattern.matcher(trimmed);
      if (assignMatcher.matches()) {
        result.add(trimmed); // keep full line where group(0) is the "Name = None" line
      }
    }

    return result;
  }


  /**
   * Collect all import lines from a Python script.
   */
  protected static List collectImportsFrom(String code) {
    List result = new ArrayList<>();

    // Regex: match "import ..." or "from ... import ..."
    Pattern pattern = Pattern.compile("^\\s*(import\\s+[\\w\\.]+|from\\s+[\\w\\.]+\\s+import\\s+.+)", Pattern.MULTILINE);
    Matcher matcher = pattern.matcher(code);

    while (matcher.find()) {
      result.add(matcher.group(1).trim());
    }

    return result;
  }


}
