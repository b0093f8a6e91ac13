/*
 * Lists the message kinds stored as a number in ProtocolMessage's messageType_ and maps wire
 * numbers back to constants. The numbers are sparse, from 0 up to 1537. UNRECOGNIZED, with -1,
 * stands for a number that has no constant. Each constant also has a matching _VALUE int usable as
 * a compile-time constant.
 */
package app.messages;

import com.google.protobuf.Internal;

public enum MessageType implements Internal.EnumLite {
    /**
     * 0 is the proto3 default, and ProtocolMessage leaves the type field off the wire when it
     * holds this number.
     */
    MessageTypeUnknown(0),
    MessageTypeRegister(256),
    MessageTypeUnregister(257),
    MessageTypeImGood(260),
    MessageTypeGiveMePeers(512),
    MessageTypeHereAreSomePeers(513),
    MessageTypeSwipeRight(514),
    /**
     * Declaration order here does not follow numeric order, 516 before 515; ordinal() therefore
     * does not sort by value, and only getNumber() should be persisted.
     */
    MessageTypeSwipeLeft(516),
    MessageTypeItsAMatch(515),
    MessageTypePairingRequest(518),
    MessageTypeRegistered(771),
    MessageTypePairingInProgress(772),
    MessageTypeEvent(1025),
    MessageTypeConf(1281),
    MessageTypeBytes(1537),
    UNRECOGNIZED(-1);
    
    public static final int MessageTypeBytes_VALUE = 1537;
    public static final int MessageTypeConf_VALUE = 1281;
    public static final int MessageTypeEvent_VALUE = 1025;
    public static final int MessageTypeGiveMePeers_VALUE = 512;
    public static final int MessageTypeHereAreSomePeers_VALUE = 513;
    public static final int MessageTypeImGood_VALUE = 260;
    public static final int MessageTypeItsAMatch_VALUE = 515;
    public static final int MessageTypePairingInProgress_VALUE = 772;
    public static final int MessageTypePairingRequest_VALUE = 518;
    public static final int MessageTypeRegister_VALUE = 256;
    public static final int MessageTypeRegistered_VALUE = 771;
    public static final int MessageTypeSwipeLeft_VALUE = 516;
    public static final int MessageTypeSwipeRight_VALUE = 514;
    public static final int MessageTypeUnknown_VALUE = 0;
    public static final int MessageTypeUnregister_VALUE = 257;
    private static final Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {
        // Scans every constant in turn and skips UNRECOGNIZED, so 517 and -1 both give null rather
        // than a constant.
        public MessageType findValueByNumber(int number) {
            for (MessageType constant : values()) {
                if (constant != UNRECOGNIZED && constant.value == number) return constant;
            }
            return null;
        }
    };
    private final int value;

    private MessageType(int value2) {
        this.value = value2;
    }

    /**
     * For UNRECOGNIZED this returns -1, which findValueByNumber never maps back to a constant.
     */
    public final int getNumber() {
        return this.value;
    }
}
