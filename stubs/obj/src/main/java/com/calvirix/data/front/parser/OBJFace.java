// Stand-in for the com.calvirix OBJ parser library, with only the members VisualModder calls.
package com.calvirix.data.front.parser;

import java.util.ArrayList;
import java.util.List;

/** A polygon ("f"), its corners in file order. */
public class OBJFace {

	private final List<OBJDataReference> references = new ArrayList<>();

	public List<OBJDataReference> getReferences() {
		return references;
	}
}
