/*
 * Represents a message without fields: parsing skips and drops whatever the input holds, and
 * writing produces zero bytes. The lite runtime drives every operation through dynamicMethod,
 * covering instance and builder creation, merging from a stream and access to one parser made on
 * demand. The Builder and that parser both start from DEFAULT_INSTANCE, frozen in the static block
 * as the class loads.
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
 * Arguments of an EventMessage (field 15). No field of it is read or written.
 */
public final class SlotUpdateArguments extends GeneratedMessageLite<SlotUpdateArguments, SlotUpdateArguments.Builder>
        implements MessageLiteOrBuilder {
    public static final SlotUpdateArguments DEFAULT_INSTANCE = new SlotUpdateArguments();
    public static volatile Parser<SlotUpdateArguments> PARSER;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SlotUpdateArguments, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            // The builder starts from the shared default; with no setters, what it builds has the
            // same empty content.
            super(DEFAULT_INSTANCE);
        }
    }

    public static Parser<SlotUpdateArguments> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Emits nothing, so a round trip through this type loses any fields it was parsed from.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        return 0;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SlotUpdateArguments();
            case NEW_BUILDER:
                return new Builder();
            case MAKE_IMMUTABLE:
                return null;
            case VISIT: {
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, ending the loop; a tag such as 10
                        // (field 1, length-delimited) instead goes to skipField, which reads the
                        // length and passes over that many bytes.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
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
                    // An I/O failure gets the same treatment as malformed input: an
                    // InvalidProtocolBufferException with this instance attached, wrapped in
                    // RuntimeException.
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                // Checked twice, once without the lock for speed and once under it, so concurrent
                // first calls still store a single parser.
                if (PARSER == null) {
                    synchronized (SlotUpdateArguments.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<SlotUpdateArguments>(DEFAULT_INSTANCE);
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
