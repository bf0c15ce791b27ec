/*
 * Geometry helpers for Bukkit vectors and yaws. Rotation matrices turn a local offset by a yaw and
 * pitch in degrees, and fixYaw normalises yaw before it is mapped to four or eight compass
 * BlockFaces.
 */
package org.dordedor.blocklyMc;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.util.Vector;

/**
 * the mathematics needed
 */
public class MCMath {

	/**
	 * Each output entry is the dot product of one matrix row with the input, so an m×n matrix
	 * turns a length-n vector into a length-m one.
	 */
	public static double[] multiplyRotationMatrix(double[][] matrix, double[] vectorIn) {
		int m = matrix.length;
		int n = matrix[0].length;
		if (vectorIn.length != n) {
			throw new RuntimeException("Incorrect dimensions.");
		}
		double[] vectorOut = new double[m];
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) {
				vectorOut[i] += matrix[i][j] * vectorIn[j];
			}
		}
		return vectorOut;
	}

	public static double[][] getAxisXRotationMatrix(double angle) {
		double sin = Math.sin(angle);
		double cos = Math.cos(angle);
		double[][] outMatrix = { { 1, 0, 0 }, { 0, cos, -sin }, { 0, sin, cos } };
		return outMatrix;
	}

	public static double[][] getVerticalAxisRotationMatrix(double angle) {
		double sin = Math.sin(angle);
		double cos = Math.cos(angle);
		double[][] outMatrix = { { cos, -sin, 0 }, { sin, cos, 0 }, { 0, 0, 1 } };
		return outMatrix;
	}

	/**
	 * Swaps Y and Z on the way in so the third component is vertical. It then tilts about X by the
	 * negated pitch, turns about the vertical by the yaw, and swaps back on the way out.
	 */
	protected static Vector rotateVectorAlongAxes(double yaw, double pitch, Vector inV) {
		yaw = Math.toRadians(yaw);
		pitch = Math.toRadians(-pitch);
		double[] rotatedVectorV = MCMath.multiplyRotationMatrix(MCMath.getAxisXRotationMatrix(pitch),
				new double[] { inV.getX(), inV.getZ(), inV.getY() });
		double[] rotatedVectorH = MCMath.multiplyRotationMatrix(MCMath.getVerticalAxisRotationMatrix(yaw),
				rotatedVectorV);
		return new Vector(rotatedVectorH[0], rotatedVectorH[2], rotatedVectorH[1]);
	}

	/**
	 * Returns a horizontal unit vector for the yaw plus an extra angle: yaw 0 gives (0, 0, 1) and
	 * yaw 90 gives (-1, 0, 0).
	 */
	static Vector getVectorWithAngle(float originalYaw, int angleDegrees) {
		double newYaw = Math.toRadians(originalYaw + angleDegrees);
		return new Vector(-Math.sin(newYaw), 0, Math.cos(newYaw));
	}

	/**
	 * A Location with no world serves only to turn the vector into yaw and pitch. The offsets are
	 * added, and the resulting unit direction is scaled back to the original length.
	 */
	private static Vector rotateVectorAroundCentralPoint(double yaw, double pitch, Vector inV) {
		Location loc = new Location(null, inV.getX(), inV.getY(), inV.getZ());
		double originalLength = loc.length();
		loc.setDirection(inV);
		loc.setPitch((float) (pitch + loc.getPitch()));
		loc.setYaw((float) (yaw + loc.getYaw()));
		Vector outV = loc.getDirection();
		outV.normalize().multiply(originalLength);
		return outV;
	}

	/**
	 * Circumradius of a regular polygon: 6 sides of length 1 give 1/(2·sin 30°) = 1.
	 */
	protected static double convertSideToRadius(int totalSides, double sideLength) {
		return sideLength / (2 * Math.sin(Math.PI / totalSides));
	}

	public static BlockFace getDirection4(float yaw) {
		yaw = fixYaw(yaw);
		final double QUARTER_PI = 45d;
		final double THREE_QUARTER_PI = 135d;
		// After fixYaw the ranges map as follows: up to -135 and above 135 give NORTH, (-135,-45]
		// gives EAST, (-45,45] gives SOUTH, and (45,135] gives WEST.
		if (yaw <= -THREE_QUARTER_PI) {
			return BlockFace.NORTH;
		}
		if (yaw <= -QUARTER_PI) {
			return BlockFace.EAST;
		}
		if (yaw <= QUARTER_PI) {
			return BlockFace.SOUTH;
		}
		if (yaw <= THREE_QUARTER_PI) {
			return BlockFace.WEST;
		}
		return BlockFace.NORTH;
	}

	public static BlockFace getDirection8(float yaw) {
		yaw = fixYaw(yaw);
		// This is yaw/45 rounded, so after fixYaw it lies between -4 and 4 and one of the cases
		// below always matches. For example, yaw -100 gives round(-2.22) = -2, which is EAST.
		int yawConv = Math.round(yaw * 4.f / 180.f);
		BlockFace retFace = null;
		switch (yawConv) {
		case -4:
		case 4:
			retFace = BlockFace.NORTH;
			break;
		case -3:
			retFace = BlockFace.NORTH_EAST;
			break;
		case -2:
			retFace = BlockFace.EAST;
			break;
		case -1:
			retFace = BlockFace.SOUTH_EAST;
			break;
		case 0:
			retFace = BlockFace.SOUTH;
			break;
		case 1:
			retFace = BlockFace.SOUTH_WEST;
			break;
		case 2:
			retFace = BlockFace.WEST;
			break;
		case 3:
			retFace = BlockFace.NORTH_WEST;
			break;
		}
		return retFace;
	}

	/**
	 * Java's % keeps the dividend's sign, so one shift brings the value into [-180, 180]: 270
	 * becomes -90, and -450 becomes -90.
	 */
	public static float fixYaw(float yaw) {
		yaw %= 360F;
		if (yaw > 180F)
			yaw -= 360F;
		else if (yaw < -180F)
			yaw += 360F;
		return yaw;
	}
	
	public static float fixYawx(float yaw) {
		float res = 0;
	    res = yaw %= 360F;
	    // Adding 360 keeps the value non-negative, so the result lies in [-180, 180), and 180 maps
	    // to -180.
	    res = ((res + 180) % 360 + 360) % 360;
	    res -= 180;
	    return res;
	}

}
