/*
 * Turns directions given relative to a player into world terms. toBlockFace adds a fixed yaw
 * offset from yawOffset to the location's yaw and sorts the result into quarter turns to get a
 * Bukkit BlockFace. directionVector gives the horizontal unit vector for a yaw. rotateYaw and
 * rotatePitch reorder a Vector to (x, z, y), multiply it by a 3×3 rotation matrix and reorder it
 * back, and rotateYawPitch chains the two with pitch first. All members are static and hold no
 * state.
 */
package org.dordedor.blocklyMc;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.util.Vector;
import org.dordedor.python.RelativeDirection;

public class DirectionUtil {
	private static final int facingThreshold = 45;
	private static final int forwardAngle = 0;
    private static final float zeroDegrees = 0.f;
    private static final float quarterTurn = 90.f;
    private static final float halfTurn = 180f;
    private static final float threeQuarterTurn = 270f;
    private static final Logger logger = Logger.getLogger(DirectionUtil.class.getName());
    
	/**
	 * Plain matrix-times-vector product. m must have at least one row, and v must have as many
	 * entries as m has columns, otherwise a RuntimeException is thrown.
	 */
	private static double[] multiplyMatrixVector(double[][] m, double[] v) {
        int rows = m.length;
        int cols = m[0].length;

        if (v.length != cols) {
            throw new RuntimeException("Incorrect dimensions.");
        }

        double[] result = new double[rows];

        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < cols; ++j) {
                result[i] += m[i][j] * v[j];
            }
        }

        return result;
    }
    
    /**
     * Keeps the first component fixed and turns the second and third; with the (x, z, y) ordering
     * used below, this rotates z and y about the x axis.
     */
    private static double[][] rotationX(double a) {
    	final double sinA = Math.sin(a);
    	final double cosA = Math.cos(a);
    	return new double[][] {
                {1,     0,     0},
                {0, cosA, -sinA},
                {0, sinA,  cosA},
        	};
    }

	/**
	 * Keeps the third component fixed and turns the first two; with the (x, z, y) ordering, this
	 * rotates x and z about the vertical y axis.
	 */
	private static double[][] rotationY(double a) {
    	final double sinA = Math.sin(a);
    	final double cosA = Math.cos(a);
    	return new double[][] {
            {cosA, -sinA, 0},
            {sinA,  cosA, 0},
            {0,         0, 1},
        };
    }

	protected static Vector rotateYawPitch(double yawDegrees, double pitchDegrees, Vector v) {
        // Rotations do not commute in general, so swapping the two calls changes the result.
        return rotateYaw(yawDegrees, rotatePitch(pitchDegrees, v));
	}

	protected static Vector rotateYaw(double yawDegrees, Vector v) {
		final double yawInRadians = Math.toRadians(yawDegrees);
        double[] f = {
        		v.getX() /* facing */, 
        		v.getZ(), /* left is the opposite direction so it's z, not x */
        		v.getY() /* up */
        		};
        double[] fRotated = multiplyMatrixVector(rotationY(yawInRadians), f);
		// Reorders the result from (x, z, y) back to Bukkit's (x, y, z).
		return new Vector(fRotated[0], fRotated[2], fRotated[1]);
	}

	protected static Vector rotatePitch(double pitchDegrees, Vector v) {
		final double pitchInRadians = Math.toRadians(pitchDegrees);
        double[] f = {
        		v.getX() /* facing */, 
        		v.getZ(), /* left is the opposite direction so it's z, not x */
        		v.getY() /* up */
        		};
        double[] fRotated = multiplyMatrixVector(rotationX(pitchInRadians), f);
		return new Vector(fRotated[0], fRotated[2], fRotated[1]);
	}

	/**
	 * Lets Bukkit's Location derive yaw and pitch from v, adds the offsets and reads the direction
	 * back. getDirection returns a unit vector, so the result is rescaled to v's original length,
	 * taken from the Location built at v's coordinates.
	 */
	private static Vector rotateLocationDirection(double yawDegrees, double pitchDegrees, Vector v) {
        Location l = new Location(null, v.getX(), v.getY(), v.getZ());
		double length = l.length();
		l.setDirection(v);
		l.setPitch((float) (pitchDegrees + l.getPitch()));
		l.setYaw((float) (yawDegrees + l.getYaw()));
		Vector v1 = l.getDirection();
		v1.normalize().multiply(length);
		return v1;
	}

	/**
	 * Circumradius of a regular polygon with n sides of the given length.
	 */
	protected static double circumRadius(int n, double segmentLength) {
        // For n = 6 and a length of 1 this gives 1 / (2 · sin(π/6)) = 1; for n = 4 it gives about
        // 0.707.
        return segmentLength / (2 * Math.sin(Math.PI / n));
	}

    public static BlockFace toBlockFace(Location location, RelativeDirection relativeDirection) {
		BlockFace result = null;
		if (relativeDirection == RelativeDirection.UP)
			result = BlockFace.UP;
		else if (relativeDirection == RelativeDirection.DOWN)
			result = BlockFace.DOWN;
		else {
			float yaw = location.getYaw();
			Float degrees = yawOffset(relativeDirection);
			// When yawOffset returns null, for example for a null direction, the location's own
			// yaw is used unchanged.
			if (degrees != null)
				yaw += degrees;
			yaw = normalizeYaw(yaw);
			// isFacingSouth
			result = BlockFace.SOUTH;
			// The 90° buckets are centred on south (0), west (90), north (180) and east (270). For
			// example, yaw 100 turned RIGHT becomes 190 and lands on NORTH, and any yaw above 315
			// keeps the SOUTH default.
			if (yaw <= zeroDegrees + facingThreshold) result = BlockFace.SOUTH;
			else if (yaw <= zeroDegrees + facingThreshold + quarterTurn) result = BlockFace.WEST;
			else if (yaw <= zeroDegrees + facingThreshold + halfTurn) result = BlockFace.NORTH;
			else if (yaw <= zeroDegrees + facingThreshold + threeQuarterTurn) result = BlockFace.EAST;
		}
		return result;
	}

    protected static Float yawOffset(RelativeDirection relativeDirection) {
        final Float result;
        if (relativeDirection == null)
            result = null;
        else switch (relativeDirection) {
			case FORWARD -> result = zeroDegrees;
			case BACKWARD -> result = halfTurn;
			case RIGHT -> result = quarterTurn;
			case LEFT -> result = threeQuarterTurn;
			default -> result = null;
		}
        return result;
    }

	protected static float normalizeYaw(float someDegrees) {
		// Java's % keeps the sign, so -30 becomes -30 + 360 = 330, and 400 becomes 40 + 360 and
		// then 40. Results fall in [0, 360).
		return (someDegrees % 360f + 360f) % 360f;
	}

	static Vector directionVector(float currentYaw, int offsetDegrees) {
		final double angleInRadians = Math.toRadians(currentYaw + offsetDegrees);
		// Yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0), which match Bukkit's south and west;
		// the y component is always 0.
		return new Vector(-Math.sin(angleInRadians), 0, Math.cos(angleInRadians));
	}

}
