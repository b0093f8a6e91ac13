/*
 * Holds one event report as a protobuf-lite message and converts it to and from the protocol
 * buffer wire format. The source, event type, label and details are written only when they differ
 * from their zero or empty defaults. A one-of slot keeps at most one arguments message, tracked by
 * the pair argumentsCase_ and arguments_, which every writing, sizing, merging and parsing path
 * reads together. writeTo emits the bytes and getSerializedSize counts them by the same rules,
 * caching the total in memoizedSerializedSize. Parsing and merging run through dynamicMethod,
 * chosen by a MethodToInvoke value, while a shared immutable DEFAULT_INSTANCE backs the lazily
 * created PARSER and every Builder.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Event report made of a source, an event type, a label, details and at most one arguments message.
 */
public final  class EventMessage extends
        GeneratedMessageLite<EventMessage, EventMessage.Builder> implements
        MessageLiteOrBuilder {

    /**
     * Created on the first GET_PARSER request in dynamicMethod and reused after that. It is
     * volatile so that a parser published by one thread under the class lock is seen fully built
     * by threads that read the field without taking the lock.
     */
    public static volatile Parser<EventMessage> PARSER;
    /**
     * Every field here is at its default: source RTC, event type INIT, empty label and details,
     * and no arguments (case 0). The parser and every Builder start from this instance, and
     * dynamicMethod returns it for GET_DEFAULT_INSTANCE.
     */
    public static final EventMessage DEFAULT_INSTANCE = new EventMessage();

    static {
        // Runs once while the class is initialized, before getDefaultInstance can hand the
        // instance out, so callers always receive it already marked immutable.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Which arguments message is set; the value is its field number.
     */
    public enum ArgumentsCase
            implements Internal.EnumLite {
        /**
         * The constants are not declared in number order: 8 comes before 7, and 111 sits between
         * 11 and 13. As a result, ordinal() does not follow field numbers, and getArgumentsCase
         * maps by number instead.
         */
        ARGUMENTSP2PPART(5),
        ARGUMENTSP2PREQ(6),
        ARGUMENTSP2PSTATS(8),
        ARGUMENTSPEERINFO(7),
        ARGUMENTSPEERVISIT(10),
        ARGUMENTSREGISTERED(9),
        ARGUMENTSRESOURCEDOWNLOADED(11),
        /**
         * 111 is the only case number above 22, and it is the only one whose wire tag needs more
         * than two bytes' worth of field number.
         */
        ARGUMENTSRESOURCEEXCHANGES(111),
        ARGUMENTSRESOURCEUPLOADED(13),
        ARGUMENTSPLAYERINFO(12),
        ARGUMENTSSWARMSIZEUPDATE(14),
        ARGUMENTSSLOTUPDATE(15),
        ARGUMENTSCONF(16),
        ARGUMENTSPEERSTATE(17),
        ARGUMENTSPLAYERSTATE(18),
        ARGUMENTSNETWORKINFO(19),
        ARGUMENTSPINGPONGEXCHANGE(20),
        ARGUMENTSRESOURCEAVAILABILITY(21),
        ARGUMENTSAVGDELAY(22),
        /**
         * Zero means no arguments message is set. Wire field numbers start at 1, so 0 cannot clash
         * with a real case.
         */
        ADDITIONAL_NOT_SET(0);
        private final int value;
        private ArgumentsCase(int value) {
            this.value = value;
        }

        /**
         * Returns the field number the constant was built with, for example 111 for
         * ARGUMENTSRESOURCEEXCHANGES. This enum has no lookup from a number back to a constant;
         * getArgumentsCase does that mapping.
         */
        public int getNumber() {
            return this.value;
        }
    }

    /**
     * The origin of the event, stored on the wire as field 1 by its number. RTC is number 0, the
     * default, so an event from RTC adds no bytes to the output.
     */
    public enum Source
            implements Internal.EnumLite {
        RTC(0),
        PEER(1),
        RESOURCE(2),
        PLAYER(3),
        P2P(4),
        SWARM(5),
        LIB(6),
        NETWORK(7),
        PINGPONG(8),
        /**
         * forNumber never returns this constant, and getNumber on it gives -1.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * Plain int copies of each constant's number. They are compile-time constants, so they can
         * serve as switch labels or be compared directly with the raw source_ value.
         */
        public static final int RTC_VALUE = 0;
        public static final int PEER_VALUE = 1;
        public static final int RESOURCE_VALUE = 2;
        public static final int PLAYER_VALUE = 3;
        public static final int P2P_VALUE = 4;
        public static final int SWARM_VALUE = 5;
        public static final int LIB_VALUE = 6;
        public static final int NETWORK_VALUE = 7;
        public static final int PINGPONG_VALUE = 8;

        /**
         * Returns the stored number as it is, including -1 for UNRECOGNIZED.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * Maps a wire number back to a constant. Any number outside 0 to 8, for example 9 or -1,
         * gives null, so code turning a parsed source_ into a constant must handle null.
         */
        public static Source forNumber(int value) {
            switch (value) {
                case 0: return RTC;
                case 1: return PEER;
                case 2: return RESOURCE;
                case 3: return PLAYER;
                case 4: return P2P;
                case 5: return SWARM;
                case 6: return LIB;
                case 7: return NETWORK;
                case 8: return PINGPONG;
                default: return null;
            }
        }

        /**
         * Adapter that exposes forNumber through the library's EnumLiteMap interface, adding no
         * logic of its own.
         */
        private static final Internal.EnumLiteMap<
                Source> internalValueMap =
                new Internal.EnumLiteMap<Source>() {
                    public Source findValueByNumber(int number) {
                        return Source.forNumber(number);
                    }
                };

        /**
         * Wire number of the constant, fixed when the constant is constructed.
         */
        private final int value;

        private Source(int value) {
            this.value = value;
        }
    }

    /**
     * The kind of event, carried as field 2 on the wire. The numbers are not contiguous: most lie
     * between 0 and 26, while 121, 141, 201 to 203 and 211 use three digits. A gap such as 3 or
     * 100 has no constant.
     */
    public enum EventType
            implements Internal.EnumLite {
        INIT(0),
        OPEN(1),
        CLOSE(2),
        SEND(10),
        RCVD(11),
        BUSY(13),
        REQUEST(14),
        STATS(141),
        DOWNLOADED(12),
        EXCHANGE(121),
        UPLOADED(15),
        SLOTUPDATE(16),
        STORAGE(17),
        AVAILABILITY(18),
        DELAY(19),
        INFO(20),
        REGISTERED(201),
        VISIT(202),
        STATE(203),
        PLAY(21),
        PAUSE(22),
        REBUFFER(23),
        STOP(24),
        FLUCTUATE(211),
        SIZEUPDATE(25),
        CONF(26),
        /**
         * As with Source, forNumber never returns this constant, and getNumber on it gives -1.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * Compile-time int copies of the numbers, for switch labels and for comparisons against
         * the raw eventType_ value.
         */
        public static final int INIT_VALUE = 0;
        public static final int OPEN_VALUE = 1;
        public static final int CLOSE_VALUE = 2;
        public static final int SEND_VALUE = 10;
        public static final int RCVD_VALUE = 11;
        public static final int BUSY_VALUE = 13;
        public static final int REQUEST_VALUE = 14;
        public static final int STATS_VALUE = 141;
        public static final int DOWNLOADED_VALUE = 12;
        public static final int EXCHANGE_VALUE = 121;
        public static final int UPLOADED_VALUE = 15;
        public static final int SLOTUPDATE_VALUE = 16;
        public static final int STORAGE_VALUE = 17;
        public static final int AVAILABILITY_VALUE = 18;
        public static final int DELAY_VALUE = 19;
        public static final int INFO_VALUE = 20;
        public static final int REGISTERED_VALUE = 201;
        public static final int VISIT_VALUE = 202;
        public static final int STATE_VALUE = 203;
        public static final int PLAY_VALUE = 21;
        public static final int PAUSE_VALUE = 22;
        public static final int REBUFFER_VALUE = 23;
        public static final int STOP_VALUE = 24;
        public static final int FLUCTUATE_VALUE = 211;
        public static final int SIZEUPDATE_VALUE = 25;
        public static final int CONF_VALUE = 26;


        /**
         * Returns the stored number unchanged, which is -1 for UNRECOGNIZED.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * Switch lookup from a wire number to a constant: 141 gives STATS and 12 gives DOWNLOADED.
         * A number without a constant, such as 3, gives null. The cases follow declaration order
         * rather than numeric order, which a switch does not depend on.
         */
        public static EventType forNumber(int value) {
            switch (value) {
                case 0: return INIT;
                case 1: return OPEN;
                case 2: return CLOSE;
                case 10: return SEND;
                case 11: return RCVD;
                case 13: return BUSY;
                case 14: return REQUEST;
                case 141: return STATS;
                case 12: return DOWNLOADED;
                case 121: return EXCHANGE;
                case 15: return UPLOADED;
                case 16: return SLOTUPDATE;
                case 17: return STORAGE;
                case 18: return AVAILABILITY;
                case 19: return DELAY;
                case 20: return INFO;
                case 201: return REGISTERED;
                case 202: return VISIT;
                case 203: return STATE;
                case 21: return PLAY;
                case 22: return PAUSE;
                case 23: return REBUFFER;
                case 24: return STOP;
                case 211: return FLUCTUATE;
                case 25: return SIZEUPDATE;
                case 26: return CONF;
                default: return null;
            }
        }

        /**
         * Same adapter as in Source: it forwards to forNumber and so returns null for unknown
         * numbers.
         */
        private static final Internal.EnumLiteMap<
                EventType> internalValueMap =
                new Internal.EnumLiteMap<EventType>() {
                    public EventType findValueByNumber(int number) {
                        return EventType.forNumber(number);
                    }
                };

        /**
         * Wire number of the constant, fixed when the constant is constructed.
         */
        private final int value;

        private EventType(int value) {
            this.value = value;
        }
    }

    // field number of the arguments message held in arguments_, 0 if none
    public int argumentsCase_ = 0;
    /**
     * Holds the message for the case in argumentsCase_. writeTo, getSerializedSize and the parse
     * loop each pick the class to cast to from that number alone, so the two fields must always
     * change together. Cases 11 and 13 both hold a ResourceArguments and are told apart only by
     * the number. The field starts as null, with case 0.
     */
    public Object arguments_;
    /**
     * Turns argumentsCase_ into its enum constant. A number that is not listed, for example 23,
     * yields null rather than ADDITIONAL_NOT_SET. For such a number, writeTo and getSerializedSize
     * match none of their branches and emit no arguments field.
     */
    public ArgumentsCase
    getArgumentsCase() {
        switch (argumentsCase_) {
            case 0: return ArgumentsCase.ADDITIONAL_NOT_SET;
            case 5: return ArgumentsCase.ARGUMENTSP2PPART;
            case 6: return ArgumentsCase.ARGUMENTSP2PREQ;
            case 7: return ArgumentsCase.ARGUMENTSPEERINFO;
            case 8: return ArgumentsCase.ARGUMENTSP2PSTATS;
            case 9: return ArgumentsCase.ARGUMENTSREGISTERED;
            case 10: return ArgumentsCase.ARGUMENTSPEERVISIT;
            case 11: return ArgumentsCase.ARGUMENTSRESOURCEDOWNLOADED;
            case 12: return ArgumentsCase.ARGUMENTSPLAYERINFO;
            case 13: return ArgumentsCase.ARGUMENTSRESOURCEUPLOADED;
            case 14: return ArgumentsCase.ARGUMENTSSWARMSIZEUPDATE;
            case 15: return ArgumentsCase.ARGUMENTSSLOTUPDATE;
            case 16: return ArgumentsCase.ARGUMENTSCONF;
            case 17: return ArgumentsCase.ARGUMENTSPEERSTATE;
            case 18: return ArgumentsCase.ARGUMENTSPLAYERSTATE;
            case 19: return ArgumentsCase.ARGUMENTSNETWORKINFO;
            case 20: return ArgumentsCase.ARGUMENTSPINGPONGEXCHANGE;
            case 21: return ArgumentsCase.ARGUMENTSRESOURCEAVAILABILITY;
            case 22: return ArgumentsCase.ARGUMENTSAVGDELAY;
            case 111: return ArgumentsCase.ARGUMENTSRESOURCEEXCHANGES;
            default: return null;
        }
    }

    /**
     * Holds the raw Source number, not the enum. A number read from the stream that forNumber does
     * not know, such as 42, is kept and written back out unchanged. The default 0 (RTC) is never
     * written.
     */
    public int source_;

    /**
     * Holds the raw EventType number, kept even when forNumber has no constant for it. The default
     * 0 (INIT) is never written.
     */
    public int eventType_;

    /**
     * An empty label counts as unset. It is neither written nor counted in the size, and the VISIT
     * case reports it to the visitor as absent.
     */
    public String label_ = "";

    /**
     * Follows the same rule as label_: an empty string is the default, so it is skipped on output
     * and reported as absent when visiting.
     */
    public String details_ = "";

    /**
     * Returns the one shared default instance, never a new object. That instance was marked
     * immutable in the static block.
     */
    public static EventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes fields in ascending field-number order, with the arguments message last and field 111
     * after 22. Each scalar is skipped when it equals its default, so a message with only defaults
     * and no arguments writes zero bytes. At most one arguments branch runs, because
     * argumentsCase_ holds a single number.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (source_ != Source.RTC.getNumber()) {
            output.writeEnum(1, source_);
        }
        if (eventType_ != EventType.INIT.getNumber()) {
            output.writeEnum(2, eventType_);
        }
        // Because an empty string is not written, a receiver cannot tell an empty label from one
        // that was never set.
        if (!label_.isEmpty()) {
            output.writeString(3, label_);
        }
        if (!details_.isEmpty()) {
            output.writeString(4, details_);
        }
        // Each one-of branch casts arguments_ to the class tied to its case; if the two fields
        // disagree, the cast throws ClassCastException. writeMessage emits the tag, the length of
        // the nested message and then its bytes.
        if (argumentsCase_ == 5) {
            output.writeMessage(5, (P2PPartArguments) arguments_);
        }
        if (argumentsCase_ == 6) {
            output.writeMessage(6, (P2PRequestArguments) arguments_);
        }
        if (argumentsCase_ == 7) {
            output.writeMessage(7, (PeerInfoArguments) arguments_);
        }
        if (argumentsCase_ == 8) {
            output.writeMessage(8, (P2PStatsArguments) arguments_);
        }
        if (argumentsCase_ == 9) {
            output.writeMessage(9, (RegisteredArguments) arguments_);
        }
        if (argumentsCase_ == 10) {
            output.writeMessage(10, (PeerVisitArguments) arguments_);
        }
        // Cases 11 and 13 cast to the same class. Only the field number written differs, so a
        // reader tells the two apart by that number.
        if (argumentsCase_ == 11) {
            output.writeMessage(11, (ResourceArguments) arguments_);
        }
        if (argumentsCase_ == 12) {
            output.writeMessage(12, (PlayerInfoArguments) arguments_);
        }
        if (argumentsCase_ == 13) {
            output.writeMessage(13, (ResourceArguments) arguments_);
        }
        if (argumentsCase_ == 14) {
            output.writeMessage(14, (SwarmSizeUpdateArguments) arguments_);
        }
        if (argumentsCase_ == 15) {
            output.writeMessage(15, (SlotUpdateArguments) arguments_);
        }
        if (argumentsCase_ == 16) {
            output.writeMessage(16, (ConfMessage) arguments_);
        }
        if (argumentsCase_ == 17) {
            output.writeMessage(17, (PeerStateArguments) arguments_);
        }
        if (argumentsCase_ == 18) {
            output.writeMessage(18, (PairingStatus) arguments_);
        }
        if (argumentsCase_ == 19) {
            output.writeMessage(19, (NetworkInfoArguments) arguments_);
        }
        if (argumentsCase_ == 20) {
            output.writeMessage(20, (PairingRequest) arguments_);
        }
        if (argumentsCase_ == 21) {
            output.writeMessage(21, (ResourceAvailabilityArguments) arguments_);
        }
        if (argumentsCase_ == 22) {
            output.writeMessage(22, (AvgDelayArguments) arguments_);
        }
        // Field 111 has the tag 111*8+2 = 890, which takes two varint bytes. Fields 1 to 15 need
        // only one byte, for example 15*8+2 = 122.
        if (argumentsCase_ == 111) {
            output.writeMessage(111, (ResourceExchangesArguments) arguments_);
        }
    }

    /**
     * Applies the same skip rules as writeTo to count the bytes it will produce, then stores the
     * total in memoizedSerializedSize. Until that field reads -1 again, later calls return the
     * stored value. Example: with source PEER (1) and label "ab" set, field 1 takes 2 bytes (tag
     * 8, value 1) and field 3 takes 4 (tag 26, length 2, two characters), for a total of 6.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks the size as not yet computed. Any other value, including 0 for a message with
        // only defaults, is returned at once.
        if (size != -1) return size;

        size = 0;
        if (source_ != Source.RTC.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, source_);
        }
        if (eventType_ != EventType.INIT.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(2, eventType_);
        }
        if (!label_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, label_);
        }
        if (!details_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, details_);
        }
        // Each branch must match the writeTo branch for the same case in field number and cast.
        // Otherwise the reported size and the bytes actually written would differ.
        if (argumentsCase_ == 5) {
            size += CodedOutputStream
                    .computeMessageSize(5, (P2PPartArguments) arguments_);
        }
        if (argumentsCase_ == 6) {
            size += CodedOutputStream
                    .computeMessageSize(6, (P2PRequestArguments) arguments_);
        }
        if (argumentsCase_ == 7) {
            size += CodedOutputStream
                    .computeMessageSize(7, (PeerInfoArguments) arguments_);
        }
        if (argumentsCase_ == 8) {
            size += CodedOutputStream
                    .computeMessageSize(8, (P2PStatsArguments) arguments_);
        }
        if (argumentsCase_ == 9) {
            size += CodedOutputStream
                    .computeMessageSize(9, (RegisteredArguments) arguments_);
        }
        if (argumentsCase_ == 10) {
            size += CodedOutputStream
                    .computeMessageSize(10, (PeerVisitArguments) arguments_);
        }
        if (argumentsCase_ == 11) {
            size += CodedOutputStream
                    .computeMessageSize(11, (ResourceArguments) arguments_);
        }
        if (argumentsCase_ == 12) {
            size += CodedOutputStream
                    .computeMessageSize(12, (PlayerInfoArguments) arguments_);
        }
        if (argumentsCase_ == 13) {
            size += CodedOutputStream
                    .computeMessageSize(13, (ResourceArguments) arguments_);
        }
        if (argumentsCase_ == 14) {
            size += CodedOutputStream
                    .computeMessageSize(14, (SwarmSizeUpdateArguments) arguments_);
        }
        if (argumentsCase_ == 15) {
            size += CodedOutputStream
                    .computeMessageSize(15, (SlotUpdateArguments) arguments_);
        }
        // computeMessageSize counts the tag, the length varint and the nested message's own size.
        // For field 16 the tag alone is 16*8+2 = 130, which needs two bytes.
        if (argumentsCase_ == 16) {
            size += CodedOutputStream
                    .computeMessageSize(16, (ConfMessage) arguments_);
        }
        if (argumentsCase_ == 17) {
            size += CodedOutputStream
                    .computeMessageSize(17, (PeerStateArguments) arguments_);
        }
        if (argumentsCase_ == 18) {
            size += CodedOutputStream
                    .computeMessageSize(18, (PairingStatus) arguments_);
        }
        if (argumentsCase_ == 19) {
            size += CodedOutputStream
                    .computeMessageSize(19, (NetworkInfoArguments) arguments_);
        }
        if (argumentsCase_ == 20) {
            size += CodedOutputStream
                    .computeMessageSize(20, (PairingRequest) arguments_);
        }
        if (argumentsCase_ == 21) {
            size += CodedOutputStream
                    .computeMessageSize(21, (ResourceAvailabilityArguments) arguments_);
        }
        if (argumentsCase_ == 22) {
            size += CodedOutputStream
                    .computeMessageSize(22, (AvgDelayArguments) arguments_);
        }
        if (argumentsCase_ == 111) {
            size += CodedOutputStream
                    .computeMessageSize(111, (ResourceExchangesArguments) arguments_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * The single entry point through which the protobuf-lite library asks for new instances,
     * merging, parsing and parser lookup, chosen by method. arg0 and arg1 mean different things in
     * each case: visitor and other message for VISIT, input stream and extension registry for
     * MERGE_FROM_STREAM. The other cases ignore them.
     */
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with every field at its default and no arguments case set.
                return new EventMessage();
            }
            case IS_INITIALIZED: {
                // No field is checked here, so every message gets the same non-null answer
                // whatever its contents.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // This case does no work of its own and only returns null.
                return null;
            }
            case NEW_BUILDER: {
                // The new Builder starts from the default instance, as its constructor shows.
                return new Builder();
            }
            // Combines this message with other field by field through the given visitor. Each
            // scalar is passed with a has-flag computed as non-zero or non-empty, so a value of 0
            // or an empty string is reported to the visitor as absent on that side.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EventMessage other = (EventMessage) arg1;
                source_ = visitor.visitInt(source_ != 0, source_,
                        other.source_ != 0, other.source_);
                eventType_ = visitor.visitInt(eventType_ != 0, eventType_,
                        other.eventType_ != 0, other.eventType_);
                label_ = visitor.visitString(!label_.isEmpty(), label_,
                        !other.label_.isEmpty(), other.label_);
                details_ = visitor.visitString(!details_.isEmpty(), details_,
                        !other.details_.isEmpty(), other.details_);
                // Dispatches on other's case. The first flag tells the visitor whether this
                // message already holds the same case, so it can combine with the current value
                // instead of only taking other's. For example, if this message holds case 7 and
                // other holds case 5, the flag passed is false.
                switch (other.getArgumentsCase()) {
                    case ARGUMENTSP2PPART:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 5, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSP2PREQ:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 6, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSP2PSTATS:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 8, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSPEERINFO:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 7, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSPEERVISIT:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 10, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSREGISTERED:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 9, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSRESOURCEDOWNLOADED:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 11, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSRESOURCEEXCHANGES:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 111, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSRESOURCEUPLOADED:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 13, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSPLAYERINFO:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 12, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSSWARMSIZEUPDATE:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 14, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSSLOTUPDATE:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 15, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSCONF:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 16, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSPEERSTATE:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 17, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSPLAYERSTATE:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 18, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSNETWORKINFO:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 19, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSPINGPONGEXCHANGE:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 20, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSRESOURCEAVAILABILITY:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 21, arguments_, other.arguments_);
                        break;
                    case ARGUMENTSAVGDELAY:
                        arguments_ = visitor.visitOneofMessage(argumentsCase_ == 22, arguments_, other.arguments_);
                        break;
                    case ADDITIONAL_NOT_SET:
                        // Other has no arguments. The flag tells the visitor whether this message
                        // has any.
                        visitor.visitOneofNotSet(argumentsCase_ != 0);
                        break;
                    default:
                        break;
                }
                // Only the merge visitor copies the case number, and only when other has one, so
                // merging in a message without arguments leaves this message's case untouched. Any
                // other visitor leaves argumentsCase_ as it is, even after assigning arguments_
                // from its result.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    if (other.argumentsCase_ != 0) {
                        argumentsCase_ = other.argumentsCase_;
                    }
                }
                // Returns this for every visitor, after its fields have been updated in place.
                return this;
            }
            // Reads tags until the end of input and merges each known field into this message. A
            // later scalar replaces an earlier one, so a stream that carries field 1 twice keeps
            // the last value. Each tag is the field number shifted left three bits plus the wire
            // type: field 1 as a varint gives 8, and field 3 as length-delimited gives 3*8+2 = 26.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input, which ends the loop normally.
                            case 0:
                                done = true;
                                break;
                            // Any tag not listed here goes to input.skipField. Parsing stops when that
                            // returns false, so unknown fields alone do not end the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                // There is no range check here: a value of 9 is stored even though
                                // Source has no constant for it.
                                int rawValue = input.readEnum();

                                source_ = rawValue;
                                break;
                            }
                            case 16: {
                                // Stored as read, without a check; 3, for instance, is kept even
                                // though EventType has no constant for it.
                                int rawValue = input.readEnum();

                                eventType_ = rawValue;
                                break;
                            }
                            case 26: {
                                // Bytes that are not valid UTF-8 are rejected with an
                                // InvalidProtocolBufferException, which the catch below handles.
                                String s = input.readStringRequireUtf8();

                                label_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                details_ = s;
                                break;
                            }
                            // Field 5 is length-delimited, so its tag is 5*8+2 = 42. If case 5 is
                            // already set, the new message is merged into the existing one through
                            // its builder, so two copies of field 5 in one stream combine. If
                            // another case or none is set, the new message replaces whatever
                            // arguments_ held.
                            case 42: {
                                P2PPartArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 5) {
                                    // toBuilder gives a builder over the current value. mergeFrom
                                    // then applies the message just read, and buildPartial builds
                                    // the result without an initialization check.
                                    subBuilder = ((P2PPartArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(P2PPartArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((P2PPartArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                // The case is set only after the read returns, so a read that
                                // throws leaves both argumentsCase_ and arguments_ at their
                                // earlier values.
                                argumentsCase_ = 5;
                                break;
                            }
                            case 50: {
                                P2PRequestArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 6) {
                                    subBuilder = ((P2PRequestArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(P2PRequestArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((P2PRequestArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 6;
                                break;
                            }
                            case 58: {
                                PeerInfoArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 7) {
                                    subBuilder = ((PeerInfoArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(PeerInfoArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PeerInfoArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 7;
                                break;
                            }
                            case 66: {
                                P2PStatsArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 8) {
                                    subBuilder = ((P2PStatsArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(P2PStatsArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((P2PStatsArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 8;
                                break;
                            }
                            case 74: {
                                RegisteredArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 9) {
                                    subBuilder = ((RegisteredArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(RegisteredArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RegisteredArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 9;
                                break;
                            }
                            case 82: {
                                PeerVisitArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 10) {
                                    subBuilder = ((PeerVisitArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(PeerVisitArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PeerVisitArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 10;
                                break;
                            }
                            case 90: {
                                // Fields 11 (tag 90) and 13 (tag 106) both parse a
                                // ResourceArguments. Only the case number recorded afterwards
                                // keeps them apart.
                                ResourceArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 11) {
                                    subBuilder = ((ResourceArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(ResourceArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ResourceArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 11;
                                break;
                            }
                            case 98: {
                                PlayerInfoArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 12) {
                                    subBuilder = ((PlayerInfoArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(PlayerInfoArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PlayerInfoArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 12;
                                break;
                            }
                            case 106: {
                                ResourceArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 13) {
                                    subBuilder = ((ResourceArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(ResourceArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ResourceArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 13;
                                break;
                            }
                            case 114: {
                                SwarmSizeUpdateArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 14) {
                                    subBuilder = ((SwarmSizeUpdateArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(SwarmSizeUpdateArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((SwarmSizeUpdateArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 14;
                                break;
                            }
                            case 122: {
                                SlotUpdateArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 15) {
                                    subBuilder = ((SlotUpdateArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(SlotUpdateArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((SlotUpdateArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 15;
                                break;
                            }
                            // Field 16 needs a two-byte tag, 16*8+2 = 130. This branch gets its
                            // parser through getParser, while the other branches call parser().
                            case 130: {
                                ConfMessage.Builder subBuilder = null;
                                if (argumentsCase_ == 16) {
                                    subBuilder = ((ConfMessage) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(ConfMessage.getParser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ConfMessage) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 16;
                                break;
                            }
                            case 138: {
                                PeerStateArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 17) {
                                    subBuilder = ((PeerStateArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(PeerStateArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PeerStateArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 17;
                                break;
                            }
                            case 146: {
                                PairingStatus.Builder subBuilder = null;
                                if (argumentsCase_ == 18) {
                                    subBuilder = ((PairingStatus) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(PairingStatus.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PairingStatus) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 18;
                                break;
                            }
                            case 154: {
                                NetworkInfoArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 19) {
                                    subBuilder = ((NetworkInfoArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(NetworkInfoArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((NetworkInfoArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 19;
                                break;
                            }
                            case 162: {
                                PairingRequest.Builder subBuilder = null;
                                if (argumentsCase_ == 20) {
                                    subBuilder = ((PairingRequest) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(PairingRequest.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PairingRequest) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 20;
                                break;
                            }
                            case 170: {
                                ResourceAvailabilityArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 21) {
                                    subBuilder = ((ResourceAvailabilityArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(ResourceAvailabilityArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ResourceAvailabilityArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 21;
                                break;
                            }
                            case 178: {
                                AvgDelayArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 22) {
                                    subBuilder = ((AvgDelayArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(AvgDelayArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((AvgDelayArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 22;
                                break;
                            }
                            // Field 111 has the tag 111*8+2 = 890. If it follows a field 7 in the
                            // same stream, case 7's message is dropped and case 111 wins, because
                            // the one-of keeps only the last arguments field read.
                            case 890: {
                                ResourceExchangesArguments.Builder subBuilder = null;
                                if (argumentsCase_ == 111) {
                                    subBuilder = ((ResourceExchangesArguments) arguments_).toBuilder();
                                }
                                arguments_ =
                                        input.readMessage(ResourceExchangesArguments.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ResourceExchangesArguments) arguments_);
                                    arguments_ = subBuilder.buildPartial();
                                }
                                argumentsCase_ = 111;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches this partly filled message to the exception, then wraps it in a
                    // RuntimeException. dynamicMethod declares no checked exceptions, so the
                    // exception cannot leave the method unwrapped.
                    e.setUnfinishedMessage(this);
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    // Any other I/O failure becomes an InvalidProtocolBufferException with the
                    // same message text and the partial message attached, and is then wrapped the
                    // same way.
                    InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e.getMessage());
                    exception.setUnfinishedMessage(this);
                    throw new RuntimeException(exception);
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // A stream merge that completes also arrives here, so MERGE_FROM_STREAM returns
                // the default instance rather than this.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile field is read once without the lock and
                // again under the class lock, so at most one parser is created even when several
                // threads ask at once. The local copy saves a second volatile read on the common
                // path.
                Parser<EventMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (EventMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<EventMessage>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        // Reached for any method value that has no case above.
        throw new UnsupportedOperationException();
    }

    /**
     * Builder with no field setters of its own; only what GeneratedMessageLite.Builder provides is
     * available.
     */
    public  static final class Builder extends
            GeneratedMessageLite.Builder<
                    EventMessage, Builder> implements
            MessageLiteOrBuilder {
        /**
         * Hands the shared default instance to the superclass as the starting point for the new
         * builder.
         */
        public Builder() {
            super(EventMessage.getDefaultInstance());
        }
    }
}
