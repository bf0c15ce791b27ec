/*
 * Holds one player's latest code, output and log text, each with placeholder text until set.
 * toString joins them with a dashed separator.
 */
package org.dordedor.blocklyMc.codestore;

//simple POJO with code and log to keep
public class CodeLogEntry {
	
	private static final String SEPARATOR="\n\n------------------------------------------------------------------------------\n\n";
	
	private String code= "No code Available";
	private String output= "no output available";
	private String log="no Log available";
	
	public CodeLogEntry() {}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getLog() {
		return log;
	}
	public void setLog(String log) {
		this.log = log;
	}
	@Override
	public String toString() {
		// Order is code, output, log; a field set to null prints as "null".
		return 	code +SEPARATOR 
				+output+
				SEPARATOR + log;
	}
	public String getOutput() {
		return output;
	}
	public void setOutput(String output) {
		this.output = output;
	}
	

}
