// Stand-in for the com.calvirix OBJ parser library, with only the members VisualModder calls.
package com.calvirix.data.front.parser;

import com.calvirix.data.front.error.WFException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads vertices ("v"), faces ("f" with v, v/vt, v//vn or v/vt/vn corners, 1-based or negative
 * relative indices), objects and groups ("o", "g") and materials ("usemtl"). Only vertex
 * positions are kept; texture and normal data and any other statement are skipped. The stream
 * is left open for the caller to close.
 */
public class OBJParser implements IOBJParser {

	@Override
	public OBJModel parse(InputStream in) throws WFException, IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		OBJModel model = new OBJModel();
		OBJObject object = null;
		OBJMesh mesh = null;
		String material = null;
		String line;
		int lineNumber = 0;
		while ((line = reader.readLine()) != null) {
			lineNumber++;
			int comment = line.indexOf('#');
			if (comment >= 0) {
				line = line.substring(0, comment);
			}
			String[] parts = line.trim().split("\\s+");
			switch (parts[0]) {
			case "v" -> model.getVertices().add(parseVertex(parts, lineNumber));
			case "o", "g" -> {
				// Objects and meshes are created at their first face, so empty ones never appear.
				object = null;
				mesh = null;
			}
			case "usemtl" -> {
				material = parts.length > 1 ? line.trim().substring(parts[0].length()).trim() : null;
				mesh = null;
			}
			case "f" -> {
				if (object == null) {
					object = new OBJObject();
					model.getObjects().add(object);
				}
				if (mesh == null) {
					mesh = new OBJMesh(material);
					object.getMeshes().add(mesh);
				}
				mesh.getFaces().add(parseFace(parts, model.getVertices().size(), lineNumber));
			}
			default -> {
			}
			}
		}
		return model;
	}

	private static OBJVertex parseVertex(String[] parts, int lineNumber) throws WFException {
		if (parts.length < 4) {
			throw new WFException("line " + lineNumber + ": a vertex needs x, y and z");
		}
		try {
			return new OBJVertex(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]),
					Float.parseFloat(parts[3]));
		} catch (NumberFormatException e) {
			throw new WFException("line " + lineNumber + ": bad vertex coordinate");
		}
	}

	private static OBJFace parseFace(String[] parts, int vertexCount, int lineNumber) throws WFException {
		if (parts.length < 4) {
			throw new WFException("line " + lineNumber + ": a face needs at least three vertices");
		}
		OBJFace face = new OBJFace();
		for (int i = 1; i < parts.length; i++) {
			String corner = parts[i];
			int slash = corner.indexOf('/');
			int index;
			try {
				index = Integer.parseInt(slash >= 0 ? corner.substring(0, slash) : corner);
			} catch (NumberFormatException e) {
				throw new WFException("line " + lineNumber + ": bad face vertex " + corner);
			}
			// Positive indices count from 1 at the start of the file, negative ones back from the
			// last vertex read so far.
			int resolved = index > 0 ? index - 1 : vertexCount + index;
			if (index == 0 || resolved < 0 || resolved >= vertexCount) {
				throw new WFException("line " + lineNumber + ": face vertex " + index + " is not defined");
			}
			face.getReferences().add(new OBJDataReference(resolved));
		}
		return face;
	}
}
