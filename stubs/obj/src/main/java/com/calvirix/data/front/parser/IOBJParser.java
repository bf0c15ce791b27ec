// Stand-in for the com.calvirix OBJ parser library, with only the members VisualModder calls.
package com.calvirix.data.front.parser;

import com.calvirix.data.front.error.WFException;
import java.io.IOException;
import java.io.InputStream;

/** Reads a Wavefront OBJ stream into a model. */
public interface IOBJParser {

	OBJModel parse(InputStream in) throws WFException, IOException;
}
