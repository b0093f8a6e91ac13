/*
 * Holds a batch record and converts it to and from the protobuf wire format. The record has a
 * name, a repeated list of IceCandidateMessage items, a bitrate, a codec and a byte size. writeTo
 * and getSerializedSize walk the same fields in the same order and skip default values, and
 * getSerializedSize caches its total in memoizedSerializedSize. dynamicMethod is the entry point
 * the protobuf-lite runtime calls to create instances and builders, merge two batches, parse a
 * stream and freeze the item list. Builder changes its instance through copyOnWrite() and the
 * static addItem.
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

public final class EventBatch extends GeneratedMessageLite<EventBatch, EventBatch.Builder>
        implements MessageLiteOrBuilder {

    /**
     * bitField0_ is neither read nor written by the write, size or parse code shown. It changes
     * only during a merge with MergeFromVisitor.INSTANCE.
     */
    public int bitField0_;
    /**
     * An empty string means unset: writeTo and getSerializedSize skip it, and VISIT passes it to
     * the visitor as absent.
     */
    public String name_;
    public Internal.ProtobufList<IceCandidateMessage> items_;
    /**
     * Written as an unsigned varint, so a negative long takes the full 10 bytes. For example,
     * bitrate_ = -1 adds computeUInt64Size(4, -1) = 1 + 10 = 11 bytes, while 300 adds 1 + 2 = 3.
     */
    public long bitrate_;
    public String codec_;
    public long sizeBytes_;

    /**
     * The strings and the list start at empty values rather than null, which the isEmpty() and
     * size() calls in writeTo, getSerializedSize and VISIT rely on.
     */
    public EventBatch() {
        name_ = "";
        items_ = emptyProtobufList();
        codec_ = "";
    }

    public static EventBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Calls toBuilder() on the shared default, so a fresh builder starts with every field at
        // its default value.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Rejects a null item with NullPointerException before touching the list. When items_.isModifiable() is
     * false, the list is first replaced by mutableCopy(items_) and the add goes to the replacement.
     */
    public static void addItem(EventBatch batch, IceCandidateMessage item) {
        if (item == null) {
            throw new NullPointerException();
        }
        if (!batch.items_.isModifiable()) {
            batch.items_ = mutableCopy(batch.items_);
        }
        // Items are appended, so writeTo later emits them in the order they were added.
        batch.items_.add(item);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order, and each check here must match the
        // one in getSerializedSize. A field written here but not counted there makes the cached
        // size disagree with the bytes produced.
        if (!name_.isEmpty()) {
            output.writeString(2, name_);
        }
        for (int i = 0; i < items_.size(); i++) {
            // Every item is written, including an empty one, as a length-delimited record under
            // field 3.
            output.writeMessage(3, items_.get(i));
        }
        if (bitrate_ != 0L) {
            output.writeUInt64(4, bitrate_);
        }
        if (!codec_.isEmpty()) {
            output.writeString(5, codec_);
        }
        if (sizeBytes_ != 0L) {
            output.writeUInt64(6, sizeBytes_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. Once a total is stored, later calls return it
        // without looking at the fields again.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!name_.isEmpty()) {
            // For example, name_ = "abc" adds 1 tag byte, 1 length byte and 3 UTF-8 bytes, so 5.
            size += CodedOutputStream.computeStringSize(2, name_);
        }
        for (int i = 0; i < items_.size(); i++) {
            // Each item contributes its tag byte, a length prefix and its own serialized size.
            size += CodedOutputStream
                    .computeMessageSize(3, items_.get(i));
        }
        if (bitrate_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(4, bitrate_);
        }
        if (!codec_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, codec_);
        }
        if (sizeBytes_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(6, sizeBytes_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<EventBatch, EventBatch.Builder>
            implements MessageLiteOrBuilder {
        /**
         * The builder begins from DEFAULT_INSTANCE, so fields never set keep their defaults: empty
         * strings, an empty list and zero numbers.
         */
        public Builder() {
            super(getDefaultInstance());
        }

        /**
         * Every setter calls copyOnWrite() before changing instance, which is the instance the builder edits.
         */
        public Builder setBitrate(long value) {
            copyOnWrite();
            instance.bitrate_ = value;
            return this;
        }

        public Builder addItem(IceCandidateMessage item) {
            copyOnWrite();
            // A null item throws NullPointerException from the static addItem, after copyOnWrite()
            // has already run.
            EventBatch.addItem(instance, item);
            return this;
        }

        /**
         * A null codec throws before anything is assigned, so the previous value stays in place.
         */
        public Builder setCodec(String codec) {
            copyOnWrite();
            if (codec == null) {
                throw new NullPointerException();
            }
            instance.codec_ = codec;
            return this;
        }

        public Builder setSizeBytes(long value) {
            copyOnWrite();
            instance.sizeBytes_ = value;
            return this;
        }

        /**
         * Null is rejected like setCodec; the empty string is allowed and is then omitted on write.
         */
        public Builder setName(String name) {
            copyOnWrite();
            if (name == null) {
                throw new NullPointerException();
            }
            instance.name_ = name;
            return this;
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Each MethodToInvoke value selects one runtime operation, and a value not handled here
        // falls out of the switch to UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EventBatch();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile and is checked again under the class lock, so concurrent
                // first calls create at most one parser and later calls skip the lock.
                if (PARSER == null) {
                    synchronized (EventBatch.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the item list. A later add on this instance, through addItem or parsing,
                // sees isModifiable() false and works on a mutable copy.
                items_.makeImmutable();
                return null;
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                EventBatch other = (EventBatch) arg1;
                // A string counts as set only when it is non-empty, and the two longs below count
                // as set only when they are non-zero.
                name_ = visitor.visitString(!name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                // The list is merged through visitor.visitList, not through has-value flags.
                items_= visitor.visitList(items_, other.items_);
                bitrate_ = visitor.visitLong(bitrate_ != 0L, bitrate_,
                        other.bitrate_ != 0L, other.bitrate_);
                codec_ = visitor.visitString(!codec_.isEmpty(), codec_,
                        !other.codec_.isEmpty(), other.codec_);
                sizeBytes_ = visitor.visitLong(sizeBytes_ != 0L, sizeBytes_,
                        other.sizeBytes_ != 0L, other.sizeBytes_);
                // Set bits are combined only for the visitor instance MergeFromVisitor.INSTANCE; other visitors leave
                // bitField0_ unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tag after tag until readTag() returns 0 at the end of input, or until
                // skipField reports the end of a group. A repeated scalar tag overwrites the
                // earlier value, so the last one wins.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // A tag is the field number times 8 plus the wire type. 18 = 2*8+2 and 42
                        // = 5*8+2 are length-delimited strings, 26 = 3*8+2 is an embedded item,
                        // and 32 = 4*8+0 and 48 = 6*8+0 are varints.
                        switch (tag) {
                            case 18: { // name field, field 2
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException, which the catch below wraps.
                                name_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Each field-3 record adds one item, so repeated tags accumulate in
                            // arrival order. The same isModifiable()/mutableCopy() replacement rule applies as in
                            // addItem.
                            case 26: {
                                if(!items_.isModifiable()) {
                                    items_ = mutableCopy( items_);
                                }
                                items_.add(
                                        input.readMessage(IceCandidateMessage.DEFAULT_INSTANCE.getParserForType(),
                                                        extensionRegistry));
                                break;
                            }
                            case 32: {
                                bitrate_ = input.readUInt64();
                                break;
                            }
                            case 42: {
                                codec_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 48: {
                                sizeBytes_ = input.readUInt64();
                                break;
                            }
                            case 0: {
                                done = true;
                                break;
                            }
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled batch is attached to the exception before it is
                        // wrapped in RuntimeException, so the fields read so far stay reachable
                        // from the error.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Other IOExceptions become an InvalidProtocolBufferException with the
                        // same message, so callers find one exception type inside the wrapper.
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

    public static final EventBatch DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new EventBatch();
        // Freezing the shared default also makes its empty item list immutable through
        // MAKE_IMMUTABLE.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Null until GET_PARSER first creates it.
     */
    public static volatile Parser<EventBatch> PARSER;
}
