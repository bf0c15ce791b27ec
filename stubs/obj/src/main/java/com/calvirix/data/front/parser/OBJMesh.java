// Stand-in for the com.calvirix OBJ parser library, with only the members VisualModder calls.
package com.calvirix.data.front.parser;

import java.util.ArrayList;
import java.util.List;

/** A run of faces within an object sharing one material ("usemtl"). */
public class OBJMesh {

	private final String materialName;
	private final List<OBJFace> faces = new ArrayList<>();

	OBJMesh(String materialName) {
		this.materialName = materialName;
	}

	/** The material name, or null when no "usemtl" came before the faces. */
	public String getMaterialName() {
		return materialName;
	}

	public List<OBJFace> getFaces() {
		return faces;
	}
}
