// Stand-in for the com.calvirix OBJ parser library, with only the members VisualModder calls.
package com.calvirix.data.front.parser;

import java.util.ArrayList;
import java.util.List;

/** The parsed file: all vertices, and the objects whose faces point into them. */
public class OBJModel {

	private final List<OBJVertex> vertices = new ArrayList<>();
	private final List<OBJObject> objects = new ArrayList<>();

	public List<OBJVertex> getVertices() {
		return vertices;
	}

	public List<OBJObject> getObjects() {
		return objects;
	}

	public OBJVertex getVertex(OBJDataReference reference) {
		return vertices.get(reference.vertexIndex);
	}
}
