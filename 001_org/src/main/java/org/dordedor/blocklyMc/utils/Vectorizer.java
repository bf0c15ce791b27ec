/*
 * Finds straight runs of filled cells in a String grid indexed matrix[y][x], where null means
 * empty. scan turns every row and every column into a list of MaterialPoints with null gaps, and
 * findSegmentsInArrayOfCells turns each list into start/end pairs for runs of two or more cells.
 * scanForSinglePoints separately picks filled cells with no filled neighbour, and the dump methods
 * render grids and line lists as text.
 */
package org.dordedor.blocklyMc.utils;

import java.util.ArrayList;

import org.dordedor.blocklyMc.util.Pair;

public class Vectorizer {

	private static String AIR = "b.air";

	public static ArrayList<Pair> vectorize(Object[][] matrix) {
		return null;
	}

	public static String dumpLines(ArrayList<Pair<MaterialPoint, MaterialPoint>> lineList) {
		StringBuffer out = new StringBuffer();
		out.append("-----------------------------------\n");
		for (Pair<MaterialPoint, MaterialPoint> pair : lineList) {
			MaterialPoint start = pair.getFirst();
			MaterialPoint end = pair.getSecond();
			out.append("from " + start.getX() + ", " + start.getY());
			out.append("  to " + end.getX() + ", " + end.getY() + "\n");
		}
		return out.toString();
	}

	public static String dumpValues(Object[][] matrix) {
		StringBuffer out = new StringBuffer();
		// Each inner array becomes one output line, values followed by a space; empty cells print
		// as null.
		for (int x = 0; x < matrix.length; x++) {
			Object[] column = matrix[x];
			for (int y = 0; y < column.length; y++) {
				out.append(column[y] + " ");
			}
			out.append("\n");
		}
		return out.toString();
	}

	public static MaterialPoint[] scanForSinglePoints(String[][] matrix) {
		ArrayList<MaterialPoint> points = new ArrayList<MaterialPoint>();
		// Width comes from the first row, so the matrix needs at least one row and every row is
		// treated as that wide.
		for (int x = 0; x < matrix[0].length; x++) {
			for (int y = 0; y < matrix.length; y++) {
				// Two side-by-side filled cells are neighbours, so neither of them is reported.
				if (!isNull(matrix, x, y) && isLonely(matrix, x, y)) {
					points.add(new MaterialPoint(x, y, matrix[y][x]));
				}
			}
		}
		return points.toArray(new MaterialPoint[0]);
	}

	// true when all eight neighbouring cells are empty or outside the matrix
	protected static boolean isLonely(String[][] matrix, int x, int y) {
		if (isNull(matrix, x + 1, y + 1) && isNull(matrix, x + 1, y) && isNull(matrix, x + 1, y - 1)
				&& isNull(matrix, x, y + 1) && isNull(matrix, x, y - 1) && isNull(matrix, x - 1, y + 1)
				&& isNull(matrix, x - 1, y) && isNull(matrix, x - 1, y - 1))
			return true;
		else
			return false;
	}

	protected static boolean isNull(String[][] matrix, int x, int y) {
		// Coordinates outside the grid count as empty, which lets isLonely probe edge cells
		// without its own bounds checks.
		if (x >= 0 && x < matrix[0].length && y >= 0 && y < matrix.length)
			return (matrix[y][x] == null);
		return true;
	}

	protected static ArrayList<Pair<MaterialPoint, MaterialPoint>> scan(String matrix[][]) {
		ArrayList<Pair<MaterialPoint, MaterialPoint>> lineList = new ArrayList<Pair<MaterialPoint, MaterialPoint>>();
		// scan for horizontal lines
		for (int i = 0; i < matrix.length; i++) {
			ArrayList<MaterialPoint> newPointsArray = extractArrayOfCellFollowingADirection(matrix, 0, i, 1, 0);
			lineList.addAll(findSegmentsInArrayOfCells(newPointsArray.toArray(new MaterialPoint[0])));
		}
		// scan for vertical lines
		for (int i = 0; i < matrix[0].length; i++) {
			ArrayList<MaterialPoint> newPointsArray = extractArrayOfCellFollowingADirection(matrix, i, 0, 0, 1);
			lineList.addAll(findSegmentsInArrayOfCells(newPointsArray.toArray(new MaterialPoint[0])));
		}
		return lineList;
	}

	protected static ArrayList<MaterialPoint> extractArrayOfCellFollowingADirection(String[][] matrix, int x, int y,
			int incX, int incY) {

		ArrayList<MaterialPoint> array = new ArrayList<MaterialPoint>();
		int maxX = matrix[0].length;
		int maxY = matrix.length;
		// Walks from the start cell until it leaves the matrix; empty cells are kept as null
		// entries, the gaps between segments.
		while ((x >= 0 && x < maxX) && (y >= 0 && y < maxY)) {
			array.add(matrix[y][x] == null ? null : new MaterialPoint(x, y, matrix[y][x]));
			x = x + incX;
			y = y + incY;
		}
		return array;
	}

	protected static ArrayList<Pair<MaterialPoint, MaterialPoint>> findSegmentsInArrayOfCells(MaterialPoint[] array) {
		ArrayList<Pair<MaterialPoint, MaterialPoint>> lines = new ArrayList<Pair<MaterialPoint, MaterialPoint>>();
		int start, end;
		start = searchNextNotNullinArray(array, 0);
		if (start > -1) {
			// Example: for [A, B, null, C, D, E] the first end is 1 and (A, B) is added; start
			// jumps to 3, i is set to 2 so the increment lands on 3, end is 5 and (C, E) is added;
			// the search from 6 returns -1 and the loop stops.
			for (int i = start; i < array.length; i++) {
				end = searchEndOfSegment(array, i);
				if (end != -1) {
					// A run of one cell has start equal to end and is dropped.
					if (start != end) {
						Pair<MaterialPoint, MaterialPoint> line = new Pair<MaterialPoint, MaterialPoint>(array[start],
								array[end]);
						lines.add(line);
					}
					start = searchNextNotNullinArray(array, end + 1);
					if (start == -1) // no segment found
						break;
					i = start - 1;
				}
			}
		}
		return lines;
	}

	/**
	 * Given a filled start cell, returns the index of the last filled cell before the next null or
	 * the array's end; -1 comes only from a null last cell or a start past the end.
	 */
	protected static Integer searchEndOfSegment(MaterialPoint[] array, int start) {
		int length = array.length;
		for (int i = start; i < length; i++) {
			if (i == length - 1) {
				if (array[i] == null) {
					return -1;
				} else {
					return i;
				}
			} else if (array[i + 1] == null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first filled index at or after start, or -1 when none remains, including when
	 * start is past the end.
	 */
	protected static Integer searchNextNotNullinArray(MaterialPoint[] array, int start) {
		for (int i = start; i < array.length; i++) {
			if (array[i] != null)
				return i;
		}
		return -1;
	}
}
