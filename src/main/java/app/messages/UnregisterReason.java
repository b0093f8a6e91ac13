/*
 * Lists the reasons for unregistering, each paired with its protobuf wire number 0 through 4, plus
 * UNRECOGNIZED at -1. getNumber returns the stored number, and a private EnumLiteMap turns a
 * number back into a constant.
 */
package app.messages;

import com.google.protobuf.Internal;

/**
 * <pre>
 * Reason an endpoint unregisters
 * </pre>
 */
public enum UnregisterReason
        implements Internal.EnumLite {
    /**
     * <code>UnknownUnregisterReason = 0;</code>
     */
    UnknownUnregisterReason(0),
    /**
     * <code>UnregisterPlaybackPaused = 1;</code>
     */
    UnregisterPlaybackPaused(1),
    /**
     * <code>UnregisterFinished = 2;</code>
     */
    UnregisterFinished(2),
    /**
     * <code>UnregisterClosed = 3;</code>
     */
    UnregisterClosed(3),
    /**
     * <code>UnregisterSwitching = 4;</code>
     */
    UnregisterSwitching(4),
    /**
     * findValueByNumber skips UNRECOGNIZED, so a lookup of -1 returns null.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UnknownUnregisterReason = 0;</code>
     */
    public static final int UnknownUnregisterReason_VALUE = 0;
    /**
     * <code>UnregisterPlaybackPaused = 1;</code>
     */
    public static final int UnregisterPlaybackPaused_VALUE = 1;
    /**
     * <code>UnregisterFinished = 2;</code>
     */
    public static final int UnregisterFinished_VALUE = 2;
    /**
     * <code>UnregisterClosed = 3;</code>
     */
    public static final int UnregisterClosed_VALUE = 3;
    /**
     * <code>UnregisterSwitching = 4;</code>
     */
    public static final int UnregisterSwitching_VALUE = 4;


    /**
     * Returns the number given at construction, which is -1 for UNRECOGNIZED.
     */
    public final int getNumber() {
        return value;
    }

    private static final Internal.EnumLiteMap<
            UnregisterReason> internalValueMap =
            new Internal.EnumLiteMap<UnregisterReason>() {
                // Scans values() in declaration order on every call. For example, 3 gives
                // UnregisterClosed and 7 gives null.
                public UnregisterReason findValueByNumber(int number) {
                    for (UnregisterReason constant : values()) {
                        if (constant != UNRECOGNIZED && constant.value == number) return constant;
                    }
                    return null;
                }
            };

    private final int value;

    private UnregisterReason(int value) {
        this.value = value;
    }
}
