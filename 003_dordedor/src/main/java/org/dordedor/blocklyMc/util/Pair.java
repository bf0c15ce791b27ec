package org.dordedor.blocklyMc.util;

/**
 * Immutable pair of two typed values. equals and hashCode compare both elements by value and accept
 * nulls in either slot.
 */
public class Pair<A, B>  {

	private static final long serialVersionUID = 5801071773603029737L;

	/**
	 * Method to create a pair from values
	 * 
	 * When used on import with static import enabled, it provides a bit of syntactic sugar:
	 * {@code Pair pair = of(100, "hundred"); }
	 */
	public static <A, B> Pair<A, B> of(A elem0, B elem1) {
		return new Pair<A, B>(elem0, elem1);
	}
	
	/**	The first element of this <tt>Pair</tt> */
	private final A first;
	
	/** The second element of this <tt>Pair</tt> */
	private final B second;

	/**
	 * Creates a pair of two values.
	 * 
	 * @param elem0
	 *        first element
	 * @param elem1
	 *        second element
	 */
	public Pair(A elem0, B elem1) {

		this.first = elem0;
		this.second = elem1;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}


	@Override
	public String toString() {
		// The output spans three lines.
		return "Pair [\nelem0=" + first + ", \nelem1=" + second + "]";
	}

    @Override
    public int hashCode() {
	// Uses the same two fields as equals, so equal pairs always hash alike.
	final int prime = 31;
	int result = 1;
	result = prime * result + ((first == null) ? 0 : first.hashCode());
	result = prime * result + ((second == null) ? 0 : second.hashCode());
	return result;
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	// Comparing classes means an instance of a subclass never equals a plain Pair.
	if (getClass() != obj.getClass())
	    return false;
	Pair other = (Pair) obj;
	if (first == null) {
	    if (other.first != null)
		return false;
	} else if (!first.equals(other.first))
	    return false;
	if (second == null) {
	    if (other.second != null)
		return false;
	} else if (!second.equals(other.second))
	    return false;
	return true;
    }	
	
}
