/*
 * Mirrors all four LeashTarget constants as instance Strings equal to their names. The fields are
 * instance members, so code that reads them needs a Leash object.
 */
package org.dordedor.python;

public class Leash {
    public static final String PYTHON_NAME = "Leash";
    
    public final String MYSELF = LeashTarget.MYSELF.toString();
    public final String CREATED_MOB = LeashTarget.CREATED_MOB.toString();
    public final String OWNER_CREATED_MOB = LeashTarget.OWNER_CREATED_MOB.toString();
    public final String NOBODY = LeashTarget.NOBODY.toString();
}
