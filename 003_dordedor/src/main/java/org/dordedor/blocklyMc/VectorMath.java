package org.dordedor.blocklyMc;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.util.Vector;

public class VectorMath {
	private static final int FACING_THRESHOLD = 45;

	private static final int FLOOR = 0;
	private static final float HALF_TURN = 180f;
	private static final float ZERO_YAW = 0f;
	private static final float QUARTER_TURN = 90f;
	private static final float THREE_QUARTER_TURN = 270f;
	private static final Logger LOGGER = Logger.getLogger(VectorMath.class.getName());

	/**
	 * The matrix must be non-empty with rows at least as long as its first row. The vector length
	 * must equal the column count, or RuntimeException is thrown.
	 */
	private static double[] multiplyMatrixVector(double[][] matrix, double[] vector) {
		int rows = matrix.length;
		int cols = matrix[0].length;
		if (vector.length != cols) {
			throw new RuntimeException("Incorrect dimensions.");
		}
		double[] result = new double[rows];
		
		for(int r = 0; r < rows; r++) {
			for(int c = 0; c < cols; c++) {
				result[r] += matrix[r][c] * vector[c];
			}
		}
		return result;
	}

	private static double[][] rotationMatrixX(double psi) {
		double cosPsi = Math.cos(psi);
		double sinPsi = Math.sin(psi);
		return new double[][] {{1.0, 0.0, 0.0}, {0.0, cosPsi, -sinPsi}, {0.0, sinPsi, cosPsi}};
	}
	
	private static double[][] rotationMatrixZ(double theta) {
		double cosTheta = Math.cos(theta);
		double sinTheta = Math.sin(theta);
		return new double[][] {{cosTheta, -sinTheta, 0.0}, {sinTheta, cosTheta, 0.0}, {0.0, 0.0, 1.0}};
	}

	// rotation matrix, adapted for minecraft y & z
	protected static Vector rotateVector(double yaw, double pitch, Vector vector) {
		// The vertical rotation is applied before the horizontal one. The rotations do not
		// commute, so swapping them changes the result.
		return (rotateHorizontal((yaw), rotateVertical(pitch, vector)));
	}

	/**
	 * Rotates about the vertical axis by degrees, leaving the height unchanged.
	 */
	protected static Vector rotateHorizontal(double degrees, Vector vector) {
		double theta = Math.toRadians(degrees);
		double[] src = {vector.getX(), vector.getZ(), vector.getY()};    // swop y & z
		double[] dest = multiplyMatrixVector(rotationMatrixZ(theta), src);
		return new Vector(dest[0], dest[2], dest[1]);  // swop back y & z
	}

	/**
	 * Rotates about the X axis, tilting within the Y-Z plane; X is unchanged.
	 */
	protected static Vector rotateVertical(double degrees, Vector vector) {
		double psi = Math.toRadians(degrees);
		double[] src = {vector.getX(), vector.getZ(), vector.getY()};    // swop y & z as matrix does not know about vertical
		double[] dest = multiplyMatrixVector(rotationMatrixX(psi), src);
		return new Vector(dest[0], dest[2], dest[1]);   // swop y & z as matrix does not know about vertical
	}

	/**
	 * Horizontal unit vector for yaw+offset degrees: 0 gives (0,0,1) and 90 gives (-1,0,0).
	 */
	static Vector directionVector(float yaw, int offset) {
		double orientation = Math.toRadians(yaw + offset);
		return new Vector(-Math.sin(orientation), 0.0d, Math.cos(orientation));
	}

	/**
	 * Adds pitchOffset to the pitch and yawOffset to the yaw. The result keeps the input vector's
	 * length.
	 */
	private static Vector applyPitchYaw(double yawOffset, double pitchOffset, Vector vector) {
		Location location = new Location(null, vector.getX(), vector.getY(), vector.getZ());
		double length = location.length();
		location.setDirection(vector);
		location.setPitch((float) (pitchOffset + location.getPitch()));
		location.setYaw((float) (yawOffset + location.getYaw()));
		return location.getDirection().normalize().multiply(length);
	}

	/**
	 * Example: 4 sides of length 2 give 2/(2·sin 45°) ≈ 1.414.
	 */
	protected static double polygonCircumradius(int sides, double length) {
		return (length / (2.0 * Math.sin(Math.PI / sides)));
	}

	/**
	 * detect the block face we want to place block relative to.
	 *
	 * @param location yaw: -360 to +360
	 * @return blockface relative to the wanted offset
	 */
	public static BlockFace getBlockFace(Location location, Direction direction) {
		BlockFace face = null;
		if (direction == Direction.UP) {
			face = BlockFace.UP;
		} else if (direction == Direction.DOWN) {
			face = BlockFace.DOWN;
		} else {
			// A null direction adds no offset and uses the plain yaw.
			float yaw = location.getYaw();
			Float degreeOffset = getYawOffset(direction);
			if (degreeOffset != null) {
				yaw += degreeOffset;
			}
			yaw = normalizeAngle(yaw);
			face = BlockFace.SOUTH; // default compass

			// Quadrants of 90° centred on 0, 90, 180, 270. For example, yaw 100 turned RIGHT gives
			// 190, which is NORTH.
			if (yaw <= FACING_THRESHOLD  || yaw > THREE_QUARTER_TURN + FACING_THRESHOLD) {
				face = BlockFace.SOUTH;
			} else if (yaw <= HALF_TURN - FACING_THRESHOLD) {
				face = BlockFace.WEST;
			} else if (yaw <= HALF_TURN + FACING_THRESHOLD) {
				face = BlockFace.NORTH;
			} else if (yaw <= THREE_QUARTER_TURN + FACING_THRESHOLD) {
				face = BlockFace.EAST;
			}
		}
		return face;
	}

	protected static Float getYawOffset(Direction direction) {
		Float degreeOffset = null;
		if (direction != null) {
			switch (direction) {
				case FORWARD -> {
					degreeOffset = ZERO_YAW;
				}
				case BACKWARD -> {
					degreeOffset = HALF_TURN;
				}
				case RIGHT -> {
					degreeOffset = QUARTER_TURN;
				}
				case LEFT -> {
					degreeOffset = THREE_QUARTER_TURN;
				}
			}
		}
		return degreeOffset;
	}

	/**
	 * make yaw value between 0 and 360
	 *
	 * @param yaw -360-360 wanted degree offset
	 * @return 0 -360 wanted degree offset
	 */
	protected static float normalizeAngle(float yaw) {
		// Java % keeps the dividend's sign, so 360 is added before the second %. For example, -90
		// gives 270; any finite yaw lands in [0, 360).
		return ((yaw % 360.0f) + 360.0f) % 360.0f;
	}

}
