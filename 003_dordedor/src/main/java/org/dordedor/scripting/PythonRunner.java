/*
 * Runs player-supplied Python in a GraalVM polyglot context while the Bukkit scheduler keeps the
 * work off the main server thread. runScript builds a ScriptSession and an MClibrary. An async
 * task then hands the script to a single-thread executor and waits up to the player's time limit.
 * Inside the worker a new context gets the vm, stdout and stderr bindings, preprocessSource
 * rewrites the source, disableBuiltins replaces some builtins, and the trace script is installed
 * before the player's code is evaluated. Its finally block sends the output and the status text
 * collected in errorInfo to the player and stores them in CodeLogStore.
 */
package org.dordedor.scripting;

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
import org.dordedor.blocklyMc.CommandUtils;
import org.dordedor.blocklyMc.MClibrary;
import org.dordedor.blocklyMc.VisualModderPlugin;
import org.dordedor.blocklyMc.codestore.CodeLogStore;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.python.PyRandom;

public class PythonRunner {

  private static final Logger LOGGER = Logger.getLogger(PythonRunner.class.getName());
  private static final double HALF_VALUE = 0.5 ;
	
  private static final String CONTEXT_NAME = "_CTX";

  private static final String VM_BINDING_NAME = "vm";



  /**
   * Builds a throwaway context on an async task and evaluates a one-line print to check that the
   * interpreter can start; the result is only logged, and a failure is logged with its message
   * instead of being thrown.
   */
  public static void initializePython() {
    HostAccess access = HostAccess.newBuilder()
      .allowPublicAccess(true)
      .build();
    Bukkit.getScheduler().runTaskAsynchronously(VisualModderPlugin.getPlugin(), ()  -> {
      try (Context ctx = Context.newBuilder("python")
        .option("log.file","./graalvm.log")
        .option("log.level", "SEVERE")
        .allowHostAccess(access)
        .allowHostClassLookup(className -> className.equals(MClibrary.class.getName()))
        .build();
          ) {

        ctx.eval(  Source.newBuilder("python", "print('Python ok')"  , "Initialization").build());
        LOGGER.info("Python interpreter initialized correctly");
      } catch (Exception e) {
        LOGGER.info("Failed initializing Python interpreter" + e.getMessage());        
      }

    });    

  }

  /**
   * Assembles the script text on the calling thread and evaluates it later on a worker thread; the
   * method returns at once and results reach the player only as messages. targetBlock must be
   * non-null because it is cloned three times.
   */
  public static void runScript(Player player, Location targetBlock, String function, Object data,
    String pre, Event ev,
    boolean isAsync, Integer maxTime) {
    // -m can only lower the player's execution limit.
    final int timeLimit = maxTime == null ? Config.getExecutionLimit(player) : Math.min(maxTime, Config.getExecutionLimit(player));
    ScriptSession scriptSession = new ScriptSession();
    scriptSession.setPlayer(player);
    // Each location is its own clone, so moving the current location does not move the start or
    // mark, and none of them is the caller's object.
    scriptSession.setStartLocation(targetBlock.clone());
    scriptSession.setCurrentLocation(targetBlock.clone());
    scriptSession.setMarkLocation(targetBlock.clone());
    scriptSession.setEvent(ev);
    HostAccess access = HostAccess.newBuilder()
      .allowPublicAccess(true)  // Abilita l’accesso a tutti i membri pubblici
      .build();
    // Turns data into an argument list: with function "build" and data "3, 4" the tail becomes
    // "build(3, 4)\n", so the assembled code ends in a call after pre has run.
    data = "(" + data + ")\n";

    // "\r\n" is replaced before a lone "\r"; in the other order each Windows line break would
    // become two newlines and shift every line number the trace reports.
    final String fullCode =  (pre + function + data).replace("\r\n", "\n").replace("\r", "\n");
    // Collects the success or error report that is sent to the player and saved as the run log.
    final StringBuffer errorInfo = new StringBuffer();
    final StringBuffer traceScript= buildTraceScript();
    final MClibrary libMC = new MClibrary(scriptSession );

    Bukkit.getScheduler().runTaskAsynchronously(VisualModderPlugin.getPlugin(), ()  -> {
      // The script runs on its own thread so it can be cancelled once the player's time limit is reached
      ExecutorService executor = Executors.newSingleThreadExecutor();
      // The context is created inside the worker, so the waiting thread reaches it through this
      // reference to cancel it on timeout; it is still null if the timeout fires before the
      // builder finishes.
      AtomicReference<Context> contextRef = new AtomicReference<>();
      Future<?> future = executor.submit(() -> {

        try (
          Context mainContext = Context.newBuilder("python")
            .option("log.file","./graalvm.log")
            .option("log.level", "SEVERE")
            .option("python.PosixModuleBackend", "java")
            .allowHostAccess(access)
            .allowHostClassLookup(className -> className.equals(MClibrary.class.getName()))
            .build();
            ) {

          // Published before any evaluation so a timeout during preprocessing or setup can still
          // close it.
          contextRef.set(mainContext);
          // Both output streams are the same ScriptSession, so once the trace script assigns them
          // to sys.stdout and sys.stderr, mixed output lands in one buffer in call order.
          mainContext.getBindings("python").putMember(VM_BINDING_NAME, libMC);
          mainContext.getBindings("python").putMember("stdout", scriptSession);
          mainContext.getBindings("python").putMember("stderr", scriptSession);
          // Takes the context because rewriting may add a random binding or define Number in it.
          String transformedScript = preprocessSource(fullCode, mainContext);
          disableBuiltins(mainContext);
          // The trace hook is evaluated after disableBuiltins and right before the player's code,
          // under its own source name.
          mainContext.eval(Source.newBuilder("python", traceScript, "trace-"+player.getName()).build());
          mainContext.eval(Source.newBuilder("python", transformedScript, "code-"+player.getName()).build());
          errorInfo.append("Python script success!"+"\n");


        }
        catch(PolyglotException e)
        {
          // The return still runs the finally block, so an error reaches the player and the log
          // the same way a success does.
          reportError( scriptSession,   errorInfo,   e)   ;     
          return;

        } 
        catch (Exception e) {
          // Any other exception adds only its message, without the error header.
          errorInfo.append(e.getMessage());

          return;

        } finally {
          // Runs on the worker thread after success or either failure; the stored output is the
          // same text the player is shown.
          CodeLogStore.setOutput(player.getName(), scriptSession.getOutput());

          CommandUtils.sendMessage(player,scriptSession.getOutput() );

          CommandUtils.sendMessage(player,errorInfo.toString());
          // The timestamp is appended after the message is sent, so it appears in the stored log
          // but not in chat.
          errorInfo.append("Date of last run " + LocalDate.now()+"  "+LocalTime.now()+"\n");
          CodeLogStore.setLog(player.getName() , errorInfo.toString());
        }

      });

      // Blocks this async task, not the server thread; with a player limit of 5000, maxTime 2000
      // waits 2000 ms and a null maxTime waits 5000.
      try {   future.get(timeLimit, TimeUnit.MILLISECONDS);
      } catch (TimeoutException e) {
        Context ctx = contextRef.get();
        if (ctx != null) {
          // close(true) cancels the evaluation still running on the worker thread.
          ctx.close(true);
        }
        // The timeout notice is scheduled on the main server thread.
        Bukkit.getScheduler().runTask(VisualModderPlugin.getPlugin(), ()  -> {
          CommandUtils.sendMessage(player,
            "⚠ Python script timed out after " + timeLimit + " millis");
        });
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Interrupts the worker if it is still running and releases the executor; each run creates
        // its own executor.
        executor.shutdownNow();
      }

    });

  }

  /**
   * Writes a multi-line report into errorInfo: a header, the line number last stored in the
   * session, the message tagged SyntaxError or Error, and the name of the failing source when
   * GraalVM has one ("code-" or "trace-" plus the player name, for sources built by runScript).
   * The same text is logged and the stack trace is printed.
   */
  protected static void reportError(ScriptSession scriptSession, StringBuffer errorInfo, PolyglotException e) {
    errorInfo.append("❌ Python script error!"+"\n");


    if (scriptSession != null)
    {
      errorInfo.append("  ▶ error line " + scriptSession.getLineNumber()+"\n");
    }
    if (e.isSyntaxError())
    {
      errorInfo.append("  ▶ SyntaxError: " + e.getMessage());
    }
    else
    {
      errorInfo.append("  ▶ Error: " + e.getMessage());
    }

    errorInfo.append("\n");

    // Null when the exception has no guest source position; the source line is then left out.
    SourceSection location = e.getSourceLocation();
    if (location != null) {
      errorInfo.append("  ▶ Error in function at:"+"\n");
      errorInfo.append("     Source: " + location.getSource().getName()+"\n");
    }
    LOGGER.info(errorInfo.toString());
    e.printStackTrace();
  }

  /**
   * Returns the code with some import lines turned into comments and registers replacements for
   * those modules in the context. Each input line gives exactly one output line, so the line
   * numbers the trace reports still match the player's source.
   */
  private static String preprocessSource(String pythonCode, Context ctx) {
    StringBuilder transformedCode = new StringBuilder();
    String[] lines = pythonCode.split("\\r?\\n");
    boolean hasRandomImport = false;
    boolean hasNumbersImport = false;

    for (String line : lines) {
      String trimmed = line.trim();

      // Patterns are applied to the trimmed line, and \b needs a word boundary after the module
      // name: "import random as r" matches but "import random_tools" does not, because the
      // underscore is a word character.
      if (trimmed.matches("^import\\s+random\\b.*")) {
        // The original line keeps its indentation after "# ", so "    import random" becomes "#
        // import random".
        transformedCode.append("# ").append(line).append("\n");
        hasRandomImport = true;
      } else if (trimmed.matches("^from\\s+random\\s+import\\b.*")) {
        transformedCode.append("# ").append(line).append("\n");
        hasRandomImport = true;
      } else if (trimmed.matches("^from\\s+numbers\\s+import\\s+Number\\b.*")) {
        transformedCode.append("# ").append(line).append("\n");
        hasNumbersImport = true;
      } else {
        transformedCode.append(line).append("\n");
      }
    }

    // Binds a PyRandom instance (Python's random names) as "random" if the random module was imported
    if (hasRandomImport) {
      // Binding under the name random lets code written as random.name(...) reach the PyRandom
      // object instead of the module.
      ctx.getBindings("python").putMember("random", new PyRandom());
    }

    // Replaces numbers.Number with an abc.ABCMeta based equivalent
    if (hasNumbersImport) {

      // Inject the equivalent of numbers.Number into the Python environment
      ctx.eval("python", new StringBuffer()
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
        .toString());
    }

    return transformedCode.toString();
  }

  /**
   * Replaces eval, exec, open and compile in the builtins module with functions that raise
   * RuntimeError naming the builtin. It then imports and deletes os and sys so they are not left
   * as global names, and the bare except ignores a failed import.
   */
  protected static void disableBuiltins(Context mainContext) {
    StringBuffer script = new StringBuffer();
    script.append("def make_disabled(name):\n");
    script.append("    def disabled(*args, **kwargs):\n");
    script.append("        raise RuntimeError(f\"The builtin function '{name}' is disabled for security reasons.\")\n");
    script.append("    return disabled\n");
    script.append("\n");
    script.append("import builtins\n");
    script.append("builtins.eval = make_disabled(\"eval\")\n");
    script.append("builtins.exec = make_disabled(\"exec\")\n");
    script.append("builtins.open = make_disabled(\"open\")\n");
    script.append("builtins.compile = make_disabled(\"compile\")\n");

    script.append("try:\n");
    script.append("    import os\n");
    script.append("    del os\n");
    script.append("except:\n");
    script.append("    pass\n");

    script.append("try:\n");
    script.append("    import sys\n");
    script.append("    del sys\n");
    script.append("except:\n");
    script.append("    pass\n");

    mainContext.eval("python",script.toString() );

  }

  /**
   * Builds Python source that installs _trace_func with sys.settrace and sends sys.stdout and
   * sys.stderr to the objects bound as stdout and stderr; vm, stdout and stderr must already be
   * bound, as runScript does before evaluating it.
   */
  protected static StringBuffer buildTraceScript() {
    StringBuffer setupScript = new StringBuffer();
    setupScript.append("import sys\n");
    setupScript.append("def _trace_func(frame, event, arg):\n");
    setupScript.append("  if event == \"line\":\n");
    // Passes each executed line number to vm.logLine; returning _trace_func keeps line tracing
    // active inside the frame.
    setupScript.append("    vm.logLine(frame.f_lineno)\n");
    setupScript.append("  return _trace_func\n");
    setupScript.append("sys.settrace(_trace_func)\n");
    setupScript.append("sys.stdout = stdout\n");
    setupScript.append("sys.stderr = stderr\n");
    return setupScript;
  }


}
