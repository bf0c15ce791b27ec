// Stand-in for the com.calvirix OBJ parser library, with only the members VisualModder calls.
package com.calvirix.data.front.error;

/** Thrown when a Wavefront file is malformed. */
public class WFException extends Exception {

	private static final long serialVersionUID = 1L;

	public WFException(String message) {
		super(message);
	}
}
