/*
 * Gives each refusal reason a fixed number, returned by getNumber, with 0 as the unknown reason.
 */
package app.messages;

import com.google.protobuf.Internal;

/**
 * Why a pairing is refused (SwipeLeftRequest field 2).
 */
public enum SwipeLeftReason implements Internal.EnumLite {
    UnknownSwipeLeftReason(0),
    SwipeLeftNotReachable(1),
    SwipeLeftTimedOut(2),
    SwipeLeftNotInteresting(3);

    private final int value;

    private SwipeLeftReason(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return value;
    }
}
