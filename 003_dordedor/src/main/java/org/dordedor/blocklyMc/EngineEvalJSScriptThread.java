/*
 * Evaluates one script string on the given ScriptEngine in its own thread and reports the outcome
 * to the player. run() drops to the lowest priority, times the eval and, unless silent, sends any
 * non-empty result and a run-time line that also describes the player's block queue. A stack
 * overflow gets a fixed memory message, and any other Throwable is sent to the player and logged,
 * silent or not.
 */
package org.dordedor.blocklyMc;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.ScriptEngine;

import org.bukkit.entity.Player;
import org.dordedor.blocklyMc.blockqueue.BlockQueueManager;

/**
 * EngineEvalJSScriptThread is used to run a Javascript code block. 
 * The run() method executes the Javascript code. 
 * It also reports the result and the run time to the player.
 */
public class EngineEvalJSScriptThread extends Thread { 
    private static final double roundingOffset = 0.1;
    private static final String stackOverflowMessage = "Stack Overflow: You are using too much memory!";
    String script = null;
    ScriptEngine engine = null;
    Player player;
    Boolean silent = false;

    private static final Logger logger = Logger.getLogger(EngineEvalJSScriptThread.class.getName());

    public EngineEvalJSScriptThread(String script, ScriptEngine engine, Player player, Boolean silent) {
        this.script = script;
        this.engine = engine;
        this.player = player;
        this.silent = silent;
    }
    
    @Override 
    public void run() {
        long start;
        long end;
        // Run the script with the lowest thread priority.
        setPriority(MIN_PRIORITY);
        try {
            start = System.currentTimeMillis();
            Object result = engine.eval(script);
            // Silent hides only the result and the timing line; the catch clauses below still
            // message the player.
            if (!silent ) {
                if (result != null && !result.toString().isEmpty()) {
                    CommandUtils.sendMessage(player, result.toString());
                }
                end = System.currentTimeMillis();
                // The elapsed milliseconds are integer-divided by 100 and then by 10 before the
                // cast, so 2345 ms becomes 23, then 2, and the message shows 2.1s once
                // roundingOffset is added.
                String timeMsg = "Run time " + ((float)((end - start) / 100 / 10)
                + roundingOffset) + "s, " + BlockQueueManager.describeQueue(player.getName());
                CommandUtils.sendMessage(player, timeMsg);
                
                logger.log(Level.INFO, player.getName() + ": " + timeMsg);
            }
        } catch (java.lang.StackOverflowError e) {
            CommandUtils.sendMessage(player, stackOverflowMessage);
            logger.log(Level.WARNING, "Stack Overflow Error in executing Javascript for player " + player.getName()); 
        } catch (java.lang.Throwable e) {
            // Some exceptions carry no message; toString then supplies at least the exception
            // class name.
            String msg = e.getMessage();
            if (null == msg || msg.length() == 0) {
                msg = e.toString();
            }
            CommandUtils.sendMessage(player, msg);
            logger.log(Level.WARNING, "Error in executing Javascript for player " + player.getName() + " message is " + msg);
        } 
    }

    @Override
    public String toString() {
        return "EngineEvalThread [javascriptProgram=" + script + "]";
    }

}
