/*
 * Keeps one CodeLogEntry per uid in a static table shared by the whole process; every setter and
 * describe go through getOrCreate, so the first call for an unknown uid adds an entry with
 * placeholder texts.
 */
package org.dordedor.blocklyMc.logs;

import java.util.Hashtable;
import java.util.logging.Logger;

public class CodeLogRegistry {
    private static Hashtable<String, CodeLogEntry> logs = new Hashtable<String,CodeLogEntry>();
    private static final Logger logger = Logger.getLogger(CodeLogRegistry.class.getName());

    /**
     * Hashtable refuses null keys, so a null uid throws NullPointerException here.
     */
    private static CodeLogEntry getOrCreate(String uid) {
        CodeLogEntry l = logs.get(uid);
        if (l == null) {
            l = new CodeLogEntry();
            logs.put(uid, l);
        }
        return l;
    }

    public static void setCode(String uid, String code) {
        CodeLogEntry l = getOrCreate(uid);
        l.setCode(code);
    }

    public static void setOutput(String uid, String output) {
        CodeLogEntry l = getOrCreate(uid);
        l.setOutput(output);
    }


    public static void setLog(String uid, String log) {
        CodeLogEntry l = getOrCreate(uid);
        l.setLog(log);
    }

    /**
     * Even describe creates an entry, so asking about an unknown uid returns the three
     * placeholders and leaves a new entry behind.
     */
    public static String describe(String uid) {
        CodeLogEntry l = getOrCreate(uid);
        return l.toString();

    }


}
