/*
 * Holds a key string and a value string, and converts the pair to and from the protobuf wire
 * format, with the key as field 1 and the value as field 2. writeTo and getSerializedSize skip
 * empty strings and handle the fields in the same order. dynamicMethod answers the protobuf-lite
 * runtime's requests to create instances, merge two pairs, parse a stream, and hand out the shared
 * default and a lazily built parser. Builder declares no setters and starts from the default.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class KeyValue extends GeneratedMessageLite<KeyValue, KeyValue.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Both strings start empty rather than null, and empty means unset for writing, sizing and
     * merging.
     */
    public KeyValue() {
        key_ = "";
        value_ = "";
    }

    public String key_;
    public String value_;

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty key or value is left out entirely, so a default pair serializes to zero bytes.
        if (!key_.isEmpty()) {
            output.writeString(1, key_);
        }
        if (!value_.isEmpty()) {
            output.writeString(2, value_);
        }
    }

    /**
     * The size is cached in memoizedSerializedSize after the first computation; -1 marks it as not yet computed.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (!key_.isEmpty()) {
            // For example, key_ = "id" adds 1 tag byte, 1 length byte and 2 data bytes, so 4. A
            // string longer than 127 UTF-8 bytes needs a 2-byte length.
            size += CodedOutputStream
                    .computeStringSize(1, key_);
        }
        if (!value_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, value_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<KeyValue, KeyValue.Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(getDefaultInstance());
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyValue();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (KeyValue.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case MAKE_IMMUTABLE: {
                // Both fields are immutable strings, so there is nothing to freeze.
                return null;
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                KeyValue other = (KeyValue) arg1;
                // An empty string on either side is passed to the visitor as unset.
                key_ = visitor.visitString(!key_.isEmpty(), key_,
                        !other.key_.isEmpty(), other.key_);
                value_ = visitor.visitString(!value_.isEmpty(), value_,
                        !other.value_.isEmpty(), other.value_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 10 is field 1 and tag 18 is field 2, each with wire type 2 for
                        // length-delimited data. A repeated tag overwrites the earlier string.
                        int tag = input.readTag();
                        switch (tag) {
                            case 10: { // key field, field 1
                                key_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 18: { // value field, field 2
                                value_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 0: {
                                done = true;
                                break;
                            }
                            // Unrecognized tags are passed to input.skipField; a false result ends
                            // parsing.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partially parsed pair travels on the exception inside the
                        // RuntimeException.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        InvalidProtocolBufferException parseException = new InvalidProtocolBufferException(
                                e.getMessage());
                        parseException.setUnfinishedMessage(this);
                        throw new RuntimeException(parseException);
                    }
                }
            }
            // after parsing, falls through to return the default instance
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final KeyValue DEFAULT_INSTANCE;
    static {
        // The shared default is created and passed through makeImmutable() once, when the class loads.
        DEFAULT_INSTANCE = new KeyValue();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every Builder starts from this frozen shared instance.
     */
    public static KeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static volatile Parser<KeyValue> PARSER;

    /**
     * Gets the parser through getParserForType(), which reaches the GET_PARSER case in
     * dynamicMethod and its one-time creation.
     */
    public static Parser<KeyValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
