package app.messages;

import com.google.protobuf.Internal;

/**
 * State of a pairing, as PairingStatus and PlayerStatus hold it. IDLE is 0, the default that is
 * not written.
 */
public enum PairingState implements Internal.EnumLite {
    /**
     * The only state. As 0 it is never written to the wire.
     */
    IDLE(0);

    private final int value;

    private PairingState(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return value;
    }
}
