/*
 * Runs a player's Python function in a GraalVM context on a background thread and cuts it off
 * after a per-player time limit. runScript builds the code, then hands it to an executor thread
 * that binds host objects, rewrites some imports, replaces several builtins, installs a line
 * tracer and evaluates the code. The session object is shared with the script: it receives the
 * output and the last traced line number, which reportError prints on failure. In every case the
 * output and a status log are sent to the player and stored in CodeLogRegistry.
 */
package org.dordedor.python;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.HostAccess;
import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Source;
import org.graalvm.polyglot.SourceSection;
import org.graalvm.polyglot.Value;
import org.dordedor.blocklyMc.MClibrary;
import org.dordedor.blocklyMc.CommandUtils;
import org.dordedor.blocklyMc.VisualModderPlugin;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.logs.CodeLogRegistry;
import org.dordedor.scripting.ScriptSession;

public class PythonRunner {
	
	private static final String CONTEXT_KEY = "_CTX";	
	
	private static final String VM_BINDING = "vm";
	
	private static final Logger logger = Logger.getLogger(PythonRunner.class.getName());
	
	private static final double HALF = 0.5;
	
	/**
	 * Starts a throwaway context off the main thread and evaluates one print, logging success or
	 * the failure message; nothing is kept, and only MClibrary may be looked up as a host class.
	 */
	public static void initializePython() {
		
		HostAccess ha = HostAccess.newBuilder()
				.allowPublicAccess(true)
				.build();
		Bukkit.getScheduler().runTaskAsynchronously(VisualModderPlugin.getPlugin(), () -> {
			try(Context context = Context.newBuilder("python")
						.option("log.file", "./graalvm.log")
						.option("log.level", "SEVERE")
						.allowHostAccess(ha)
						.allowHostClassLookup(fqn -> fqn.equals(MClibrary.class.getName()))
						.build()) {
			
				context.eval(Source.newBuilder("python", "print('Python ok')", "Initialization").build());
				
				logger.info("Python interpreter initialized correctly");
			} catch (Exception e) {
				logger.info("Failed initializing Python interpreter" + e.getMessage());
			}
		});
		
	}
	
	/**
	 * Only schedules work and returns at once. The code is the imports followed by one call, e.g.
	 * imports "import random\n", name "build", arguments "3, 4" give "import random\nbuild(3,
	 * 4)\n". The three locations are separate clones, so the script can move them without touching
	 * the caller's start.
	 */
	public static void runScript(Player player,Location start,String name,Object arguments,
									String imports,Event event, boolean interactWithVault) {
		ScriptSession ctx = new ScriptSession();
		ctx.setPlayer(player);
		ctx.setStartLocation(start.clone());
		ctx.setCurrentLocation(start.clone());
		ctx.setMarkLocation(start.clone());
		ctx.setEvent(event);
				
		String rawCode = imports + name+"("+arguments+")\n";

		// Normalize line endings
		String code = rawCode.replace("\r\n", "\n").replace("\r", "\n");

		// Appended from the executor thread, which is why a synchronized StringBuffer is used.
		StringBuffer log = new StringBuffer();
		
		StringBuffer traceScript = createTraceScript();
		MClibrary vm = new MClibrary(ctx);
		
		// The outer task only waits on the inner future, so it can enforce the time limit while
		// the executor thread is stuck inside eval.
		Bukkit.getScheduler().runTaskAsynchronously(VisualModderPlugin.getPlugin(), () -> {
			ExecutorService executor = Executors.newSingleThreadExecutor();
			// Lets the waiting thread reach the context to stop it; it stays null if the limit
			// passes before the context is built.
			AtomicReference<Context> contextRef = new AtomicReference<>();
			
			Future<?> future = executor.submit(() -> {
				try(Context context = Context.newBuilder("python")
											 .option("log.file", "./graalvm.log")
											 .option("log.level", "SEVERE")
											 .option("python.PosixModuleBackend", "java")
											 .allowHostAccess(HostAccess.newBuilder().allowPublicAccess(true).build())										
											 .allowHostClassLookup(fqn -> fqn.equals(MClibrary.class.getName())
													 || fqn.equals(BlockList.class.getName()))
											 .build() 
						) {
					
					contextRef.set(context);
					Value bindings = context.getBindings("python");
					bindings.putMember(VM_BINDING, vm);
					// The session stands in for both streams; the trace script later assigns them
					// to sys.stdout and sys.stderr, so prints end up in ctx.getOutput().
					bindings.putMember("stdout", ctx);  
					bindings.putMember("stderr", ctx);
					bindings.putMember("Block", new BlockList());
					bindings.putMember("Entity", new MobList());
					bindings.putMember("Item", new ItemList());
					bindings.putMember("Particle", new ParticleList());
					bindings.putMember("Direction", new Direction());
					bindings.putMember("Leash", new Leash());
					bindings.putMember("Coordinate", new CoordinateSystem());
					bindings.putMember("Equip", new EquipmentMode());
					bindings.putMember("Compass", new Compass());
					bindings.putMember("Side", new Side());
					bindings.putMember("Draw", new DrawingStartPosition());
					bindings.putMember("Position", new PlayerPosition()); 
					bindings.putMember("Event", new EventPy()); 
					// Needs the live context because a random import adds a binding and a numbers
					// import defines Number before the script runs.
					String script = preprocessScript(code,context);
					// Runs before any player code, so calls to eval, exec, open or compile inside
					// the script raise RuntimeError.
					disableUnsafeBuiltins(context);
					// First install the trace function that reports each executed line
					context.eval(Source.newBuilder("python", traceScript, "trace-"+player.getName()).build());
					// Execute the required Python snippet in the function context
					context.eval(Source.newBuilder("python", script, "code-"+player.getName()).build());

					log.append("Python script success!\n");
				} catch (PolyglotException pyEx) {
					reportError(ctx,log, pyEx);
				} catch (Exception e) {
					log.append(e.getMessage());
				} finally {
					// Registers the script output
					CodeLogRegistry.setOutput(player.getName(), ctx.getOutput());
					// Send the output in the in-game chat
					CommandUtils.sendMessage(player, ctx.getOutput());
					CommandUtils.sendMessage(player, log.toString());
					// The timestamp is added after the chat message is sent, so only the stored
					// log carries it.
					log.append("Date of last run " + LocalDate.now() + "  " + LocalTime.now()+"\n");
					CodeLogRegistry.setLog(player.getName(), log.toString());
				}
			});
			
			try {
				// The limit is per player and in milliseconds; a normal finish or an exception
				// inside the task ends the wait early.
				future.get(Config.getExecutionLimit(player), TimeUnit.MILLISECONDS);
			} catch (TimeoutException te) {
				Context toClose = contextRef.get();
				if (toClose != null) {
					// Cancels the running evaluation; the executor thread then leaves eval with an
					// exception, so its finally block still stores and sends whatever output
					// exists.
					toClose.close(true); // force hard stop
				}
				// Sent through runTask so the warning is delivered on the server's main thread.
				Bukkit.getScheduler().runTask(VisualModderPlugin.getPlugin(),() ->
		            CommandUtils.sendMessage(player, "⚠ Python script timed out after "+ Config.getExecutionLimit(player)+" millis")
				);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				executor.shutdownNow();
			}
		});
		

	}	

	

	protected static void reportError(ScriptSession ctx, StringBuffer log, PolyglotException pyEx) {
		log.append("-> Python script error!\n");
		if (ctx != null)
			log.append("  -> error line " + ctx.getLineNumber() + "\n");
		if (pyEx.isSyntaxError())
			log.append("  -> SyntaxError: " + pyEx.getMessage());
		else
			log.append("  -> Error: " + pyEx.getMessage());
		log.append("\n");
		SourceSection sl = pyEx.getSourceLocation();
		if (sl != null) {
			log.append("  -> Error in function at:\n");
			log.append("     Source: " + sl.getSource().getName() + "\n");
		}
		logger.info(log.toString());
		pyEx.printStackTrace();
	}
    
	/**
	 * Comments out imports of random and of numbers.Number instead of deleting them, so every line
	 * keeps its number and traced line numbers still match what the player wrote. Example: "from
	 * random import randint" becomes "# from random import randint" and random is bound to a
	 * PyRandom object.
	 */
	private static String preprocessScript(String code, Context context ) {
        StringBuilder sb = new StringBuilder();
        String[] lines = code.split("\\r?\\n");

        boolean impRandom = false;
        boolean impNumbers = false;

        for (String line : lines) {
            String trimmed = line.trim();

            // The word boundary keeps "import randomize" from matching, while "import random as r"
            // does match.
            if (trimmed.matches("^import\\s+random\\b.*") || trimmed.matches("^from\\s+random\\s+import\\b.*")) {
                impRandom = true;
                sb.append("# ").append(line).append("\n");
            } else if (trimmed.matches("^from\\s+numbers\\s+import\\s+Number\\b.*")) {
                impNumbers = true;
                sb.append("# ").append(line).append("\n");
            } else {
                sb.append(line).append("\n");
            }
        }

        if (impRandom) {
        	Value bindings = context.getBindings("python");
            bindings.putMember("random", new PyRandom());
        }

        // Defines Number in the same context: isinstance is true for int, float and complex, and
        // issubclass is true when any class in the MRO defines __float__ or __int__.
        if (impNumbers) {
            context.eval("python", new StringBuffer()
                    .append("import abc\n")
                    .append("class Number(metaclass=abc.ABCMeta):\n")
                    .append("    @classmethod\n")
                    .append("    def __subclasshook__(cls, C):\n")
                    .append("        if any('__float__' in B.__dict__ or '__int__' in B.__dict__ for B in C.__mro__):\n")
                    .append("            return True\n")
                    .append("        return NotImplemented\n")
                    .append("    @classmethod\n")
                    .append("    def __instancecheck__(cls, instance):\n")
                    .append("        return isinstance(instance, (int, float, complex))\n")
                    .toString()
            );
            
        }

        return sb.toString();
    }    
	
	/**
	 * Each listed builtin is replaced by a function that raises RuntimeError naming it.
	 */
	protected static void disableUnsafeBuiltins(Context context) {
		StringBuffer disableScript = new StringBuffer();
		disableScript.append("def make_disabled(name):\n");
		disableScript.append("    def disabled(*args, **kwargs):\n");
		disableScript.append("        raise RuntimeError(f\"The builtin function '{name}' is disabled for security reasons.\")\n");
		disableScript.append("    return disabled\n");
		disableScript.append("\n");
		disableScript.append("import builtins\n");
		disableScript.append("builtins.eval = make_disabled(\"eval\")\n");
		disableScript.append("builtins.exec = make_disabled(\"exec\")\n");
		disableScript.append("builtins.open = make_disabled(\"open\")\n");
		disableScript.append("builtins.compile = make_disabled(\"compile\")\n");
		// Removes the os and sys names from the global namespace; an import failure is ignored so
		// the setup never stops the script.
		disableScript.append("try:\n");
		disableScript.append("    import os\n");
		disableScript.append("    del os\n");
		disableScript.append("except:\n");
		disableScript.append("    pass\n");
		disableScript.append("try:\n");
		disableScript.append("    import sys\n");
		disableScript.append("    del sys\n");
		disableScript.append("except:\n");
		disableScript.append("    pass\n");

		context.eval("python", disableScript.toString());
	}	
	
	/**
	 * Kept separate from the player code and evaluated before it, so sys.settrace applies to
	 * everything evaluated later in the context. It imports sys itself because the builtin step
	 * removed that global name.
	 */
	protected static StringBuffer createTraceScript() {
		StringBuffer traceScript = new StringBuffer();		
		traceScript.append("import sys\n");
		// Trace function
		traceScript.append("def _trace_func(frame, event, arg):\n");
		// Only "line" events are reported; call, return and exception events pass through
		// unlogged.
		traceScript.append("  if event == \"line\":\n");
		traceScript.append("    " + VM_BINDING + ".logLine(frame.f_lineno)\n");
		// Returning the function keeps line tracing on inside each newly entered frame.
		traceScript.append("  return _trace_func\n");
		// Add traces to the script
		traceScript.append("sys.settrace(_trace_func)\n");
		// Replace default output streams (stdout and stderr)
		traceScript.append("sys.stdout = stdout\n");
		traceScript.append("sys.stderr = stderr\n");
		return traceScript;
	}
	
}
