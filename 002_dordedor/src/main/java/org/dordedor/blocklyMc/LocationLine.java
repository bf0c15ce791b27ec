/*
 * Lists the integer block positions along a straight line between two points with a
 * three-dimensional Bresenham walk, and every position carries the same world, yaw and pitch. The
 * axis with the largest change drives the loop and advances by one on each step. Two integer error
 * terms, kept in doubled units so half-steps stay whole numbers, decide when each minor axis also
 * moves. When the line flag is set, a step that moves more than one axis, as detected by
 * differsInMultipleAxes, gets an extra position inserted before it. Both endpoints are included.
 */
package org.dordedor.blocklyMc;

import java.util.LinkedList;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class LocationLine {
	private static final Logger logger = Logger.getLogger(LocationLine.class.getName());
    
    private LocationLine() {
    }
    
	public static LinkedList computeLine(int x, int y, int z, int x2, int y2, int z2, float yaw, float pitch,
			World world, Player p, boolean line) {
        // Raw list of Location objects in walk order, starting with the start point.
        LinkedList ll = new LinkedList();
        
        final int m_x = x2 - x;
        final int m_y = y2 - y;
        final int m_z = z2 - z;
        // The deltas are doubled so that the starting error of half the dominant delta stays an
        // integer.
        final int abs_x = Math.abs(m_x) << 1;
        final int abs_y = Math.abs(m_y) << 1;
        final int abs_z = Math.abs(m_z) << 1;
        final int sgn_x = (int) Math.signum(m_x);
        final int sgn_y = (int) Math.signum(m_y);
        final int sgn_z = (int) Math.signum(m_z);
        int x_ctrl;
        int y_ctrl;
        int err_1;
        int err_2;
        Location lastLocation = null;
        Location location;
        
        // Ties go to x and then to y, so a pure diagonal such as (3, 3, 0) is walked along x. When
        // start equals end, x is chosen and the loop yields the start point once.
        if (abs_x >= Math.max(abs_y, abs_z)) // ...x is the DOMINANT axis.
        {
            // Both controls equal the dominant axis's absolute delta; err_1 tracks the first minor
            // axis and err_2 the second.
            x_ctrl = abs_x >> 1;
            y_ctrl = abs_x >> 1;
            err_1 = abs_y - x_ctrl;
            err_2 = abs_z - y_ctrl;
            
            for (;;) {
                location = new Location(world, x, y, z, yaw, pitch);
                // The inserted point keeps the previous x and takes the new y and z. For example,
                // (0,0,0) to (2,1,0) yields (0,0,0), (0,1,0), (1,1,0), (2,1,0).
                if (line && lastLocation != null && differsInMultipleAxes(lastLocation, location))
		        	ll.offer(new Location(world, lastLocation.getX(), location.getY(), location.getZ(), yaw, pitch));
				lastLocation = location;
		        ll.offer(location);

                // The check comes after the point is added, so the end point is included; the
                // dominant axis reaches x2 in exactly |x2 − x| steps.
                if (x == x2)
                    break;
                x += sgn_x;

                // A minor axis steps when its error is non-negative and then pays back one doubled
                // dominant delta; every iteration adds its own doubled delta again.
                if (err_1 >= 0) {
                    y += sgn_y;
                    err_1 -= abs_x;
                }
                if (err_2 >= 0) {
                    z += sgn_z;
                    err_2 -= abs_x;
                }

                err_1 += abs_y;
                err_2 += abs_z;
            }
        }
        else if (abs_y >= Math.max(abs_x, abs_z)) // ...y is the DOMINANT axis.
         {
            x_ctrl = abs_y >> 1;
            y_ctrl = abs_y >> 1;
            err_1 = abs_x - x_ctrl;
            err_2 = abs_z - y_ctrl;

            for (;;) {
                location = new Location(world, x, y, z, yaw, pitch);
                if (line && lastLocation != null && differsInMultipleAxes(lastLocation, location))
		        	ll.offer(new Location(world, location.getX(), lastLocation.getY(), location.getZ(), yaw, pitch));
				lastLocation = location;
		        ll.offer(location);

                if (y == y2)
                    break;
                y += sgn_y;

                if (err_1 >= 0) {
                    x += sgn_x;
                    err_1 -= abs_y;
                }
                if (err_2 >= 0) {
                    z += sgn_z;
                    err_2 -= abs_y;
                }

                err_1 += abs_x;
                err_2 += abs_z;
            }
        }
        else if (abs_z >= Math.max(abs_x, abs_y)) // ...z is the DOMINANT axis.
         {
            x_ctrl = abs_z >> 1;
            y_ctrl = abs_z >> 1;
            err_1 = abs_x - x_ctrl;
            err_2 = abs_y - y_ctrl;

            for (;;) {
		        location = new Location(world, x, y, z, yaw, pitch);
                if (line && lastLocation != null && differsInMultipleAxes(lastLocation, location))
		        	ll.offer(new Location(world, location.getX(), location.getY(), lastLocation.getZ(), yaw, pitch));
				lastLocation = location;
		        ll.offer(location);

                if (z == z2)
                    break;
                z += sgn_z;

                if (err_1 >= 0) {
                    x += sgn_x;
                    err_1 -= abs_z;
                }
                if (err_2 >= 0) {
                    y += sgn_y;
                    err_2 -= abs_z;
                }

                err_1 += abs_x;
                err_2 += abs_y;
            }
        }

		return ll;
	}
	
	/**
	 * True when two or three coordinates differ; the comparison is on the exact double values.
	 */
	protected static boolean differsInMultipleAxes(Location l1, Location l2) {
		int counter = 0;
	    if(l2.getX() != l1.getX()) ++counter;
	    if(l2.getY() != l1.getY()) ++counter;
	    if(l2.getZ() != l1.getZ()) ++counter;
	    if(counter > 1) return true;
	    else return false;
	}

}
