package com.calvirix.data.front.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the data extracted from a valid .mtl file being used by an OBJ file.
 * 
 */
public class MTLLibrary {

	private final List<MTLMaterial> materials;

	public MTLLibrary() {
		materials = new ArrayList<>();
	}

	public List<MTLMaterial> getMaterials() {
		return materials;
	}

	public MTLMaterial getMaterial(String name) {
		for (MTLMaterial material : materials) {
			if (name.equals(material.getName())) {
				return material;
			}
		}
		return null;
	}
}
