package org.dordedor.blocklyMc;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class SafeTeleport { 

	public static  void teleportToOpenSpace(Player player) { 

		//set when the player has to be moved up
		boolean changed=false; 
		//initial position
		Location loc=player.getLocation().clone(); 
		// initial position+1
		Location head=loc.clone().add(0, 1d, 0);

		//check feet and head for space.  moves character up if necessary. 
		while (!loc.getBlock().isEmpty() || !head.getBlock().isEmpty())
		{
			//go one block up
			loc=loc.add(new Vector(0,1,0));
			head=head.add(new Vector(0,1,0));
			changed=true;
		}

		if(changed)player.teleport(loc);
	}
	
 
}
