/*
 * Stores one enum field, the reason, as its raw number and converts it to and from protobuf bytes
 * for the lite runtime. The Builder sets it from an UnregisterReason constant after copying the
 * instance; getSerializedSize caches its result, and dynamicMethod handles instance and builder
 * creation, visitor merging, parsing and lazy parser creation.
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
 * Arguments of an unregister ProtocolMessage (field 11): why the endpoint leaves (1), kept as the
 * raw UnregisterReason number.
 */
public final class UnregisterMessage extends GeneratedMessageLite<UnregisterMessage, UnregisterMessage.Builder>
        implements MessageLiteOrBuilder {
    public static final UnregisterMessage DEFAULT_INSTANCE = new UnregisterMessage();
    public static volatile Parser<UnregisterMessage> PARSER;
    /**
     * Kept as an int rather than an enum so that any number read from the wire, including one with
     * no UnregisterReason constant, is held and written back unchanged.
     */
    public int reason_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UnregisterMessage, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setReason(UnregisterReason value) {
            copyOnWrite();
            // Stores the constant's number; a null value fails with NullPointerException when
            // getNumber is called.
            instance.reason_ = value.getNumber();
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
        if (reason_ != 0) {
            // Written as a varint under tag 8 (field 1, wire type 0): reason 3 becomes the two
            // bytes 0x08 0x03.
            output.writeEnum(1, reason_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks the size as not yet computed; later calls return the stored value, which holds
        // only while reason_ is unchanged.
        if (size != -1) return size;
        size = 0;
        if (reason_ != 0) {
            // Matches writeTo byte for byte: reason 3 gives 1 tag byte + 1 value byte = 2; a
            // negative number is sign-extended and its value takes 10 bytes.
            size += CodedOutputStream.computeEnumSize(1, reason_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UnregisterMessage();
            case NEW_BUILDER:
                return new Builder();
            case MAKE_IMMUTABLE:
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                UnregisterMessage other = (UnregisterMessage) arg1;
                // The flags tell the visitor whether each side holds a non-zero reason.
                reason_ = visitor.visitInt(reason_ != 0, reason_,
                        other.reason_ != 0, other.reason_);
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
                            case 8:
                                // readEnum returns the raw number without checking it against
                                // UnregisterReason; a later tag 8 overwrites an earlier one.
                                reason_ = input.readEnum();
                                break;
                            default:
                                // Unknown fields are skipped; an end-group tag ends the message.
                                done = !input.skipField(tag);
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (UnregisterMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<UnregisterMessage>(DEFAULT_INSTANCE);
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
