package org.dordedor.python;

/**
 * Names surface through PlayerPosition; renaming a constant changes the strings scripts see.
 */
public enum PositionKind {
    START,
    NEXT_BLOCK,
    PLAYER,
    AIM,
    MARK;
}
