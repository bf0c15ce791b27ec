// Stand-in for the com.calvirix OBJ parser library, with only the members VisualModder calls.
package com.calvirix.data.front.parser;

/** One corner of a face: the vertex it points at, as a 0-based index into the model's vertices. */
public class OBJDataReference {

	final int vertexIndex;

	OBJDataReference(int vertexIndex) {
		this.vertexIndex = vertexIndex;
	}
}
