/*
 * Holds the code, output and log text recorded for one run, each starting as a placeholder message
 * until it is set; toString joins the three in that order, with a dashed separator line between
 * blank lines.
 */
package org.dordedor.blocklyMc.logs;

public class CodeLogEntry {
    private static final String SEPARATOR = "\n\n------------------------------------------------------------------------------\n\n";
    private String code = "No code Available";
    private String output = "no output available";
    private String log = "no Log available";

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
        return code + SEPARATOR + output + SEPARATOR + log;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }


}
