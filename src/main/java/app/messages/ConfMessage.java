/*
 * Protocol-buffer lite message holding two repeated string fields, keys_ as field 1 and values_ as
 * field 2, with each element sent as its own length-delimited record. writeTo and
 * getSerializedSize must agree byte for byte. Parsing, merging, freezing and parser lookup are run
 * by the library through dynamicMethod. DEFAULT_INSTANCE is built once and frozen, and serves as
 * the empty template for builders and the parser. Nothing here keeps the two lists the same
 * length.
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

public final class ConfMessage extends GeneratedMessageLite<ConfMessage, ConfMessage.Builder> implements MessageLiteOrBuilder {
    /**
     * Shared, frozen empty message whose lists are immutable, so code that adds to a message
     * derived from it must first take a mutable copy, as MERGE_FROM_STREAM does.
     */
    public static final ConfMessage DEFAULT_INSTANCE;
    /**
     * Created lazily under the class lock in GET_PARSER; it is volatile so a thread that skips the
     * lock still sees a fully built parser.
     */
    public static volatile Parser<ConfMessage> PARSER;
    public Internal.ProtobufList<String> keys_ = emptyProtobufList();
    public Internal.ProtobufList<String> values_ = emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<ConfMessage, Builder> implements MessageLiteOrBuilder {
        /**
         * Starts from the frozen default instance, which the base builder copies before the first
         * change, so the shared empty message is not altered.
         */
        public Builder() {
            super(ConfMessage.getDefaultInstance());
        }
    }

    static {
        DEFAULT_INSTANCE = new ConfMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ConfMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ConfMessage> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // All keys are written before any value, so field 1 records come before field 2 records on
        // the wire; a parser also accepts them interleaved.
        for (int i = 0; i < this.keys_.size(); i++) {
            output.writeString(1, this.keys_.get(i));
        }
        for (int i2 = 0; i2 < this.values_.size(); i2++) {
            output.writeString(2, this.values_.get(i2));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Example: keys_ = ["ab"] and values_ = ["xyz"]; the key costs 1 length byte plus 2 data
        // bytes = 3, plus 1 tag byte gives 4; the value costs 1 + 3 = 4, plus 1 gives 5; the total
        // is 9.
        int size2 = 0;
        for (int i = 0; i < this.keys_.size(); i++) {
            size2 += CodedOutputStream.computeStringSizeNoTag(this.keys_.get(i));
        }
        // One tag byte is added per element, because the tags for fields 1 and 2 (10 and 18) each
        // fit in one byte; computeStringSizeNoTag counts only the length prefix plus the UTF-8 bytes.
        int dataSize = size2 + 0 + (this.keys_.size() * 1);
        int size3 = 0;
        for (int i2 = 0; i2 < this.values_.size(); i2++) {
            size3 += CodedOutputStream.computeStringSizeNoTag(this.values_.get(i2));
        }
        this.memoizedSerializedSize = dataSize + size3 + (this.values_.size() * 1);
        return this.memoizedSerializedSize;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes both lists in place, so a built message cannot be appended to later.
                this.keys_.makeImmutable();
                this.values_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ConfMessage other = (ConfMessage) arg1;
                // With the merge visitor, the other message's elements are appended after this
                // one's.
                this.keys_ = visitor.visitList(this.keys_, other.keys_);
                this.values_ = visitor.visitList(this.values_, other.values_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Each field-1 record adds one element, and repeated keys are kept
                            // rather than deduplicated; invalid UTF-8 makes the read throw
                            // InvalidProtocolBufferException. The list may still be a frozen one,
                            // so it is copied before the first add.
                            String s = input.readStringRequireUtf8();
                            if (!this.keys_.isModifiable()) {
                                this.keys_ = mutableCopy(this.keys_);
                            }
                            this.keys_.add(s);
                        } else if (tag == 18) {
                            String s2 = input.readStringRequireUtf8();
                            if (!this.values_.isModifiable()) {
                                this.values_ = mutableCopy(this.values_);
                            }
                            this.values_.add(s2);
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels with the exception, which is wrapped
                        // unchecked because dynamicMethod declares no checked exceptions.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        InvalidProtocolBufferException wrapper = new InvalidProtocolBufferException(e2.getMessage());
                        wrapper.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapper);
                    }
                }
            // Reached by fall-through once parsing ends; the parsed data is already in this, and
            // the default instance is only the value returned.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ConfMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
