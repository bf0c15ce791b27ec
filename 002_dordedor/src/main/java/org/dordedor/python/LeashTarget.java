/*
 * Four leash targets; Leash mirrors each constant as its name.
 */
package org.dordedor.python;

public enum LeashTarget {
    MYSELF,
    CREATED_MOB,
    OWNER_CREATED_MOB,
    NOBODY;
}
