// Stand-in for the com.calvirix OBJ parser library, with only the members VisualModder calls.
package com.calvirix.data.front.parser;

import java.util.ArrayList;
import java.util.List;

/** An object or group ("o", "g"), split into meshes by material. */
public class OBJObject {

	private final List<OBJMesh> meshes = new ArrayList<>();

	public List<OBJMesh> getMeshes() {
		return meshes;
	}
}
