/*
 * A lite protobuf message with a single int32 field, value, numbered 1. writeTo and
 * getSerializedSize both leave out a zero value, so the counted size always matches the written
 * bytes. dynamicMethod is where the GeneratedMessageLite runtime asks for new instances, builders,
 * merging, parsing and the shared parser, each chosen through the MethodToInvoke switch map.
 * DEFAULT_INSTANCE is frozen in the static initializer and is the prototype for both builders and
 * the parser.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class CountMessage extends GeneratedMessageLite<CountMessage, CountMessage.CountMessageBuilder> implements MessageLiteOrBuilder {
    public static final CountMessage DEFAULT_INSTANCE = new CountMessage();
    /**
     * Created lazily by dynamicMethod with double-checked locking; volatile lets a thread that
     * skips the synchronized block still see the fully built parser.
     */
    public static volatile Parser<CountMessage> PARSER;
    public int value;

    public static final class CountMessageBuilder extends GeneratedMessageLite.Builder<CountMessage, CountMessageBuilder> implements MessageLiteOrBuilder {
        public CountMessageBuilder() {
            super(CountMessage.getDefaultInstance());
        }
    }

    static {
        // Freezes the shared default before any caller can reach it through getDefaultInstance,
        // parser or a builder.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CountMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CountMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        int i = this.value;
        // Zero is the proto3 default and is not written, so a default message encodes to zero
        // bytes; value 5 writes tag byte 8 and then the varint 5.
        if (i != 0) {
            output.writeInt32(1, i);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; later calls return the cached
        // total, which would go stale if value were changed afterwards.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int i = this.value;
        if (i != 0) {
            // For value 5 this is 2, one tag byte and one varint byte; a negative int32 is
            // sign-extended to ten varint bytes, giving 11.
            size2 = 0 + CodedOutputStream.computeInt32Size(1, i);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // case numbers come from the shared switch map of GeneratedMessageLite.MethodToInvoke
        switch (SwitchMaps.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                return new CountMessage();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new CountMessageBuilder();
            case 5: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                CountMessage other = (CountMessage) arg1;
                int i = this.value;
                boolean z = i != 0;
                int i2 = other.value;
                // Merges value; visitInt receives whether each side is non-zero so zero counts as unset.
                this.value = visitor.visitInt(z, i, i2 != 0, i2);
                return this;
            }
            case 6: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 8 is field 1 shifted left by three with wire type 0
                                // (varint); if the field appears more than once, the last value
                                // wins.
                                if (tag == 8) {
                                    this.value = input.readInt32();
                                    continue;
                                }
                                // Unknown fields are skipped by skipField; a false result ends parsing.
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message is attached to the exception, which is
                            // then wrapped in an unchecked RuntimeException because dynamicMethod
                            // declares no checked exceptions.
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException e = new InvalidProtocolBufferException(e2.getMessage());
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        }
                    } finally {
                    }
                }
                break;
            }
            case 7:
                break;
            case 8:
                if (PARSER == null) {
                    synchronized (CountMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // The parsing case and case 7 both break out of the switch and return DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }
}
