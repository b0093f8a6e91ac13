package app.messages;

import com.google.protobuf.Internal;

/**
 * Type of an ICE candidate (IceCandidateMessage field 2): a host address, a server-reflexive address
 * ("srflx"), a relayed address ("relay") or a peer-reflexive address ("prflx").
 */
public enum CandidateType implements Internal.EnumLite {
    CandidateTypeHost(0),
    CandidateTypeServerReflexive(1),
    CandidateTypeRelay(2),
    CandidateTypePeerReflexive(3);

    private final int value;

    private CandidateType(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return value;
    }
}
