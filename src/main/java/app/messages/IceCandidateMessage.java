/*
 * Protobuf-lite message holding one ICE candidate: an address string in field 1 and the candidate
 * type's number in field 2. Builders change a private copy through copyOnWrite, serialization
 * skips fields left at their defaults, and parsing fills the two fields by tag while dropping
 * anything else. dynamicMethod supplies the runtime hooks, including the visitor-based merge and
 * the shared parser made on first use.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * One ICE candidate of a register EventBatch (its field 3): the candidate address (1) and its
 * CandidateType (2), kept as the raw number.
 */
public final class IceCandidateMessage extends GeneratedMessageLite<IceCandidateMessage, IceCandidateMessage.Builder>
        implements MessageLiteOrBuilder {
    public static final IceCandidateMessage DEFAULT_INSTANCE = new IceCandidateMessage();
    public static volatile Parser<IceCandidateMessage> PARSER;
    /**
     * Defaults to the empty string, which writeTo treats as unset.
     */
    public String address_ = "";
    /**
     * Raw number from CandidateType.getNumber or from the wire; a parsed number with no matching
     * constant is stored unchanged.
     */
    public int type_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<IceCandidateMessage, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setAddress(String value) {
            // copyOnWrite gives the builder its own instance before any change, so the shared
            // default and messages already built stay untouched; a null address is rejected.
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.address_ = value;
            return this;
        }

        public Builder setType(CandidateType value) {
            copyOnWrite();
            // A null value throws NullPointerException here. CandidateTypeRelay stores 2, while
            // CandidateTypeHost stores 0, which writeTo then leaves out.
            instance.type_ = value.getNumber();
            return this;
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Fields at their default (empty, 0, false) are not written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!address_.isEmpty()) {
            output.writeString(1, address_);
        }
        // Type 0 (host) is not written; a reader that finds no field 2 gets 0, so the value
        // survives the round trip.
        if (type_ != 0) {
            output.writeEnum(2, type_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize starts at -1. The first call computes the size and caches it on
        // this instance, and later calls return the cached value.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (!address_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, address_);
        }
        if (type_ != 0) {
            size += CodedOutputStream.computeEnumSize(2, type_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new IceCandidateMessage();
            case NEW_BUILDER:
                return new Builder();
            case MAKE_IMMUTABLE:
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                IceCandidateMessage other = (IceCandidateMessage) arg1;
                // Each field passes whether it is set (non-empty or non-zero) on both sides, so a
                // merge keeps this side's value when the other side's value is at its default.
                address_ = visitor.visitString(!address_.isEmpty(), address_,
                        !other.address_.isEmpty(), other.address_);
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2, (1 << 3) | 2.
                            // readStringRequireUtf8 rejects bytes that are not valid UTF-8.
                            case 10:
                                address_ = input.readStringRequireUtf8();
                                break;
                            // Tag 16 is field 2 as a varint, (2 << 3) | 0. A repeated occurrence
                            // overwrites the earlier value.
                            case 16:
                                type_ = input.readEnum();
                                break;
                            default:
                                // Unknown fields are skipped; an end-group tag ends the message.
                                done = !input.skipField(tag);
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod cannot throw checked exceptions, so the error is wrapped with
                    // the partly filled message attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                // Creates the shared parser at most once; the second check under the class lock
                // stops a racing thread from replacing it.
                if (PARSER == null) {
                    synchronized (IceCandidateMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<IceCandidateMessage>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // IS_INITIALIZED (no required fields) and GET_DEFAULT_INSTANCE
                return DEFAULT_INSTANCE;
        }
    }
}
