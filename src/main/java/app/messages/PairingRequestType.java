package app.messages;

/**
 * Each constant carries its wire number. UNRECOGNIZED (-1) stands for numbers that match no
 * declared constant.
 */
public enum PairingRequestType implements h.e.f.m_2.a {
    PairingRequestType_offer(0),
    PairingRequestType_answer(1),
    UNRECOGNIZED(-1);
    
    public static final int PairingRequestType_answer_VALUE = 1;
    public static final int PairingRequestType_offer_VALUE = 0;
    private static final h.e.f.m_2.b<PairingRequestType> internalValueMap = new h.e.f.m_2.b<PairingRequestType>() {
    };
    private final int value;

    /**
     * Returns the wire number, for example 1 for PairingRequestType_answer.
     */
    public final int a() {
        return this.value;
    }

    private PairingRequestType(int value) {
        this.value = value;
    }
}
