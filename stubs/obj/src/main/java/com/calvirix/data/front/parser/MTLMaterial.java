// Stand-in for the com.calvirix OBJ parser library, with only the members VisualModder calls.
package com.calvirix.data.front.parser;

/** A material declared in a .mtl file ("newmtl name"). */
public class MTLMaterial {

	private final String name;

	public MTLMaterial(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
