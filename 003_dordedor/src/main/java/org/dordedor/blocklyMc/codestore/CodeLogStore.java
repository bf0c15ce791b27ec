/*
 * Keeps one CodeLogEntry per player name in a static Hashtable shared by all callers. An entry is
 * created on first use by any setter or by getAll.
 */
package org.dordedor.blocklyMc.codestore;

import java.util.Hashtable;
import java.util.logging.Logger;

public class CodeLogStore {
	
	private static Hashtable entries=new Hashtable();
	private static final Logger LOGGER =Logger.getLogger(CodeLogStore.class.getName());
	
	public CodeLogStore()
	{
		
	}
	
	private static CodeLogEntry entryFor(String player)
	{
		CodeLogEntry entry=(CodeLogEntry)entries.get(player);
		if(entry==null)
		{
			entry=new CodeLogEntry();
			// Hashtable rejects null keys, so a null player name throws NullPointerException here.
			entries.put(player, entry);
		}
		return entry;
	}
	
	public static void setCode(String player, String code)
	{
		entryFor(player).setCode( code);
	}
	public static void setOutput(String player,String out)
	{
		entryFor(player).setOutput( out);
	}
	public static void setLog(String player,String log)
	{
		entryFor(player).setLog( log);		
	}
	public static String getAll(String player)
	{
		// For a player with no entry, this stores a new one and returns its three placeholder
		// texts.
		return entryFor(player).toString();
	}
}
