/*
 * Carries a single string, the registration id, and encodes it as protobuf field 1. writeTo and
 * getSerializedSize share the rule that an empty id is not written, so an empty id and an absent
 * field look the same on the wire. MERGE_FROM_STREAM reads the id back and discards any other
 * field. dynamicMethod covers the remaining GeneratedMessageLite operations around the frozen
 * DEFAULT_INSTANCE.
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
 * Arguments of a registered reply (ProtocolMessage field 22, EventMessage field 9): the id the
 * manager registered this peer under (1).
 */
public final class RegisteredArguments extends GeneratedMessageLite<RegisteredArguments, RegisteredArguments.Builder>
        implements MessageLiteOrBuilder {
    public static final RegisteredArguments DEFAULT_INSTANCE = new RegisteredArguments();
    public static volatile Parser<RegisteredArguments> PARSER;
    /**
     * Empty means no id: it is never written, and after parsing it cannot be told apart from a
     * missing field.
     */
    public String registerId = "";

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RegisteredArguments, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Resolved by the GET_PARSER case below, which builds the parser on first use.
     */
    public static Parser<RegisteredArguments> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Fields at their default (empty, 0, false) are not written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!registerId.isEmpty()) {
            output.writeString(1, registerId);
        }
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first call, where -1 in memoizedSerializedSize means not computed yet;
        // the cached value assumes registerId does not change afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (!registerId.isEmpty()) {
            // Example: an id of 5 ASCII characters costs 1 tag byte, 1 length byte and 5 data
            // bytes, 7 in all.
            size += CodedOutputStream.computeStringSize(1, registerId);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RegisteredArguments();
            case NEW_BUILDER:
                return new Builder();
            case MAKE_IMMUTABLE:
                // A single String field has nothing to freeze.
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RegisteredArguments other = (RegisteredArguments) arg1;
                // The visitor is told whether each side's id is non-empty and decides which value
                // to keep.
                registerId = visitor.visitString(!registerId.isEmpty(), registerId,
                        !other.registerId.isEmpty(), other.registerId);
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
                            // Tag 10 is field 1 with wire type 2 (1*8+2); if field 1 appears more
                            // than once, each read overwrites the last, so the final one wins.
                            case 10:
                                registerId = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped; an end-group tag ends the message.
                                done = !input.skipField(tag);
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Failures are rethrown unchecked, carrying the partly read message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                // Double-checked locking on the volatile field builds one shared parser lazily.
                if (PARSER == null) {
                    synchronized (RegisteredArguments.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<RegisteredArguments>(DEFAULT_INSTANCE);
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
