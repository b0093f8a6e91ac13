/*
 * A lite protobuf message holding a repeated Candidate list (field 1), a string label (field 2)
 * and an int32 priority (field 3). writeTo and getSerializedSize walk the fields in the same order
 * with the same skip rules, and getSerializedSize caches its sum, so both must see the same field
 * values. dynamicMethod serves the GeneratedMessageLite runtime: the parsing case fills fields
 * from a CodedInputStream, the merge case combines two instances through a Visitor, and another
 * case freezes the item list. bitField0 is touched only by merging.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ItemList extends GeneratedMessageLite<ItemList, ItemList.ItemListBuilder> implements MessageLiteOrBuilder {
    public static final ItemList DEFAULT_INSTANCE = new ItemList();
    public static volatile Parser<ItemList> PARSER;
    public int bitField0;
    /**
     * Starts as the shared immutable empty list; parsing replaces it with a mutable copy before
     * adding, and the freezing case in dynamicMethod makes it immutable again.
     */
    public Internal.ProtobufList<Candidate> items = emptyProtobufList();
    /**
     * An empty label counts as unset: it is neither written nor counted, and merging reports it to
     * the visitor as absent.
     */
    public String label = "";
    public int priority;

    public static final class ItemListBuilder extends GeneratedMessageLite.Builder<ItemList, ItemListBuilder> implements MessageLiteOrBuilder {
        public ItemListBuilder() {
            super(ItemList.getDefaultInstance());
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ItemList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order; the empty label and zero priority are omitted,
        // matching what getSerializedSize() counts.
        for (int i = 0; i < this.items.size(); i++) {
            // Each candidate becomes its own length-delimited field-1 record, in list order, so
            // three items produce three records.
            output.writeMessage(1, this.items.get(i));
        }
        if (!this.label.isEmpty()) {
            output.writeString(2, this.label);
        }
        int i2 = this.priority;
        if (i2 != 0) {
            output.writeInt32(3, i2);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize caches the serialized size; -1 means not yet computed. The cache is never reset
        // here, so fields must not change after the first size call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        for (int i = 0; i < this.items.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the candidate's own
            // serialized size.
            size2 += CodedOutputStream.computeMessageSize(1, this.items.get(i));
        }
        if (!this.label.isEmpty()) {
            // For label "abc" this adds 5: one tag byte, one length byte and three UTF-8 bytes.
            size2 += CodedOutputStream.computeStringSize(2, this.label);
        }
        int i2 = this.priority;
        if (i2 != 0) {
            size2 += CodedOutputStream.computeInt32Size(3, i2);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // case numbers come from the shared switch map of GeneratedMessageLite.MethodToInvoke
        switch (SwitchMaps.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                return new ItemList();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                // Freezes the item list in place; the scalar fields need no such step, and null is
                // returned.
                this.items.makeImmutable();
                return null;
            case 4:
                return new ItemListBuilder();
            case 5: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ItemList other = (ItemList) arg1;
                // The list is merged as a whole by visitList, while label and priority pass set
                // flags to the visitor, with an empty string or zero counting as unset on either
                // side.
                this.items = visitor.visitList(this.items, other.items);
                this.label = visitor.visitString(!this.label.isEmpty(), this.label, !other.label.isEmpty(), other.label);
                int i = this.priority;
                boolean z = i != 0;
                int i2 = other.priority;
                this.priority = visitor.visitInt(z, i, i2 != 0, i2);
                // bitField0 is OR-ed in only when merging with MergeFromVisitor; any other visitor
                // leaves it unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
            }
            case 6: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // Tag 0 marks end of input; a tag that skipField rejects also stops the loop,
                            // leaving the fields read so far.
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 10 is (1 << 3) | 2, field 1 with wire type 2
                                // (length-delimited).
                                if (tag == 10) {
                                    // The list may be the shared immutable one from emptyProtobufList(), so it
                                    // is swapped for a mutable copy before the first add.
                                    if (!this.items.isModifiable()) {
                                        this.items = mutableCopy(this.items);
                                    }
                                    // Reads one nested Candidate with that type's parser and
                                    // passes on the same extension registry.
                                    this.items.add(input.readMessage(Candidate.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                                    continue;
                                }
                                // Tag 18 is (2 << 3) | 2, the length-delimited label.
                                if (tag == 18) {
                                    // readStringRequireUtf8 rejects malformed UTF-8 with
                                    // InvalidProtocolBufferException, which the handler below
                                    // wraps.
                                    this.label = input.readStringRequireUtf8();
                                    continue;
                                }
                                // Tag 24 is (3 << 3) | 0, the varint priority; a repeated
                                // occurrence overwrites the earlier value.
                                if (tag == 24) {
                                    this.priority = input.readInt32();
                                    continue;
                                }
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Both handlers attach the partly parsed message before wrapping the
                            // error in a RuntimeException, since dynamicMethod declares no checked
                            // exceptions.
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
                // Double-checked locking builds the parser once; PARSER is volatile, so the first
                // read outside the lock sees a complete object.
                if (PARSER == null) {
                    synchronized (ItemList.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }
}
