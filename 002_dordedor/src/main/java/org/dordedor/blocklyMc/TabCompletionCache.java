package org.dordedor.blocklyMc;

import java.util.Hashtable;
import java.util.List;

public class TabCompletionCache {
	// one list of completions per player, keyed by the lowercase player name
   private static Hashtable tabCompletions = new Hashtable();

   /**
    * Names are lowercased on both put and get, so lookups ignore case.
    */
   public static void setCompletions(String p, List completions) {
	   tabCompletions.put(p.toLowerCase(), completions);
   }
   
   public static List getCompletions(String p){
	   return (List) tabCompletions.get(p.toLowerCase());
   }

}
