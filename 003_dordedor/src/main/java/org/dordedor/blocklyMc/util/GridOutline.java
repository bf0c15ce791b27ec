package org.dordedor.blocklyMc.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Finds the outline (outer delimiter) of a grid by finding occupied cells. 
 */
public class GridOutline {

	
	/**
	 * Returns null for every input; callers must not iterate the result.
	 */
	public static ArrayList toEdgeList(Object grid[][]) {
		return null;
	}
	
	/**
	 * Each element must be a Pair of two MaterialPoint, or the cast throws ClassCastException. An
	 * empty list gives just the separator line.
	 */
	public static String describeEdges(ArrayList edges) {
		StringBuffer buf = new StringBuffer();
		buf.append("-----------------------------------\n");
		Iterator it = edges.iterator();
		while(it.hasNext()) {
			Pair pair = (Pair)it.next();
			MaterialPoint first = (MaterialPoint)pair.getFirst();
			MaterialPoint second = (MaterialPoint)pair.getSecond();
			buf.append("from " + first.getX() + ", " + first.getY());
			buf.append("  to " + second.getX() + ", " + second.getY()+"\n");
		}
		
		return buf.toString();
	}
	
	/**
	 * One output line per row, so rows of different length print as ragged lines. Null cells print
	 * as the text "null".
	 */
	public static String gridToString(Object grid[][]) {
		StringBuffer buf = new StringBuffer();
		for(int row = 0; row < grid.length; row++) {
			Object rowarr[] = grid[row];
			for(int col = 0; col < rowarr.length; col++) {
				buf.append(rowarr[col]+ " ");
			}
			buf.append("\n");
		}
		
		return buf.toString();
	}
	
	/**
	 * The grid is indexed grid[y][x] and its width is taken from the first row. It needs at least
	 * one row and equal row lengths.
	 */
	public static MaterialPoint[] findIsolatedCells(String grid[][]) {
		ArrayList points = new ArrayList();
		for (int x = 0; x < grid[0].length; x++) {
			for (int y = 0; y < grid.length; y++) {
				if (grid[y][x] != null && isIsolated(grid, x, y)) {
					points.add(new MaterialPoint(x, y, grid[y][x]));
				}
			}
		}
		
		return (MaterialPoint[])points.toArray(new MaterialPoint[0]);
	}
	
	
	/**
	 * True when all eight neighbours are empty. Positions outside the grid count as empty, so a
	 * corner cell only needs its three in-grid neighbours empty.
	 */
	protected static boolean isIsolated(String[][] grid, int x, int y) {
        if (isEmptyCell(grid, x + 1, y + 1) && // to the top right
                isEmptyCell(grid, x + 1, y) && // to the right
                isEmptyCell(grid, x + 1, y - 1) && // bottom right
                isEmptyCell(grid, x, y + 1) && // top
                isEmptyCell(grid, x, y - 1) && // bottom
                isEmptyCell(grid, x - 1, y + 1) && // top left
                isEmptyCell(grid, x - 1, y) && // left
                isEmptyCell(grid, x - 1, y - 1)) { // bottom left
            return true;
        }
        return false;
    }

    /**
     * Anything out of range counts as empty. This lets callers probe neighbours of border cells
     * without bounds checks.
     */
    protected static boolean isEmptyCell(String[][] grid, int x, int y) {
        if (x < grid[0].length &&
                x >= 0 &&
                y < grid.length &&
                y >= 0 &&
                grid[y][x] != null) {
                
            return false;
        }
        
        return true;
    }
    
    /**
     * Scans every row left to right, then every column top to bottom. Each run of two or more
     * non-null cells becomes one edge from its first to its last cell. Example: row [A, B, null,
     * C] gives the edge A to B. C stands alone and gives none.
     */
    protected static ArrayList findOutline(String[][] grid) {
		ArrayList outline = new ArrayList();
		
		for (int y = 0 ; y < grid.length; y++) {
			ArrayList line = scanLine(grid, 0, y, 1, 0);
			ArrayList edges = buildEdges((MaterialPoint [])line.toArray(new MaterialPoint[0]));
			outline.addAll(edges);
		}
		
		for (int x = 0; x < grid[0].length; x++) {
			ArrayList line = scanLine(grid, x, 0, 0, 1);
			ArrayList edges = buildEdges((MaterialPoint [])line.toArray(new MaterialPoint[0]));
			outline.addAll(edges);
		}		
		
		return outline;
		
	}
    
    /**
     * Collects the cells along a line through the grid, starting at the given
     * position and moving by the given direction until the grid border is reached.
     * 
     * @return an {@link ArrayList} of {@link MaterialPoint}
     */
    protected static ArrayList scanLine(String[][] grid, int startx, int starty, int dirx, int diry ) {
    	ArrayList points = new ArrayList();
    	int x = startx;
    	int y = starty;
    	// The width comes from the first row, so the grid must be rectangular. At least one of
    	// dirx and diry must be non-zero, or the loop never ends.
    	int width = grid[0].length;
    	int height = grid.length;

		while(x >= 0 && x < width && y >= 0 &&  y < height) {
			// empty cells stay null, so they break the runs
			points.add(grid[y][x] == null ? null : new MaterialPoint(x, y, grid[y][x]));
			x += dirx;
			y += diry;
			
		}
		
		return points;
    	
    }
    
    /**
     * Scan a line of blocks and identify the first and end position of each block,
     * null entries are joints between blocks
     * 
     * @param line an array of {@link MaterialPoint}
     * @return an {@link ArrayList} with pairs of {@link MaterialPoint}
     */
    protected static ArrayList buildEdges(MaterialPoint[] line) {
    	ArrayList edges = new ArrayList();
    	
    	// A line with no occupied cell yields an empty list.
    	int idx = findNextCell(line, 0);
    	
    	if (idx < 0) {
    		return edges;
    	}
    	
    	int firstidx = idx;
    	while(idx < line.length) {
    		firstidx = idx;
    		idx = findRunEnd(line, idx);
    		if (idx == -1) {
    			return edges;
    		} else {
    			// A run of a single cell has the same start and end and produces no edge.
    			if (firstidx != idx) {
    				edges.add(new Pair(line[firstidx], line[idx]));
    			}
    			
    			
    			// index after empty cells
    			firstidx = findNextCell(line, idx + 1);
    			// When the run ends on the last cell, the search starts past the end and returns
    			// -1.
    			if (firstidx == -1) {
    				return edges;
    			} else {
    				idx = firstidx;
    			}
    		}
    	}
    	
    	return edges;
    }
    
    /**
     * Returns the index of the last non-null cell of the run starting at startIdx. It returns -1
     * only if the scan reaches a null last cell or startIdx is past the end. The value is never
     * null, so unboxing by callers is safe from a null result.
     */
    protected static Integer findRunEnd(MaterialPoint line[], int startIdx) {
    	int end = line.length;
		for(int idx = startIdx; idx < end; idx++) {
			if (idx == end - 1) {
				// last cell of the line
				if (line[idx] == null) {
					// empty cell at the end, no run found
					return -1;
				} else {
					// found the end of block (array)
					return idx;
				}
			} else if (line[idx + 1] == null) {
				// at the end of a block
				return idx;
			}
		}
		
		return -1;
    }
    
    
	/**
	 * First non-null index at or after startIdx, or -1 if there is none. This includes a startIdx
	 * at or past the end.
	 */
	protected static Integer findNextCell(MaterialPoint line[], int startIdx) {
		for(int idx = startIdx;  idx < line.length; idx++) {
			if (line[idx] != null) {
				return idx;
			}
		}
		
		return -1;
		
	}
    
}
