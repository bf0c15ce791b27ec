// Stand-in for the com.calvirix OBJ parser library, with only the members VisualModder calls.
package com.calvirix.data.front.parser;

/** A geometric vertex ("v x y z"). */
public class OBJVertex {

	public final float x;
	public final float y;
	public final float z;

	OBJVertex(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
