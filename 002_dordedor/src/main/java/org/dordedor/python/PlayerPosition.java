package org.dordedor.python;

public class PlayerPosition {
    public static final String PYTHON_NAME = "Position";

    public final String START = PositionKind.START.toString();
    public final String NEXT_BLOCK = PositionKind.NEXT_BLOCK.toString();
    public final String PLAYER = PositionKind.PLAYER.toString();
    public final String AIM = PositionKind.AIM.toString();
    public final String MARK = PositionKind.MARK.toString();
}
