/*
 * Enumerates two request kinds, offer as 0 and answer as 1, plus UNRECOGNIZED as -1 for numbers
 * outside them.
 */
package app.messages;

import com.google.protobuf.Internal;

public enum PairingRequestType implements Internal.EnumLite {
    PairingRequestType_offer(0),
    PairingRequestType_answer(1),
    UNRECOGNIZED(-1);
    
    public static final int PairingRequestType_answer_VALUE = 1;
    public static final int PairingRequestType_offer_VALUE = 0;
    private static final Internal.EnumLiteMap<PairingRequestType> internalValueMap = new Internal.EnumLiteMap<PairingRequestType>() {
        public PairingRequestType findValueByNumber(int number) {
            for (PairingRequestType constant : values()) {
                // UNRECOGNIZED is never returned, so 1 gives answer while -1 or 5 give null.
                if (constant != UNRECOGNIZED && constant.value == number) return constant;
            }
            return null;
        }
    };
    /**
     * Wire number; getNumber returns -1 for UNRECOGNIZED.
     */
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    private PairingRequestType(int value) {
        this.value = value;
    }
}
