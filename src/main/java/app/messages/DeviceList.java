/*
 * Holds a repeated list of strings, peers, and encodes, sizes, merges and parses it in protobuf
 * wire format through GeneratedMessageLite's hooks. writeTo and getSerializedSize walk the same
 * list in the same order, so the byte count they report matches what is written. dynamicMethod
 * answers the library's requests for new instances, builders, merging, stream parsing and the
 * shared parser. One frozen DEFAULT_INSTANCE backs builders and the lazily made parser.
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

public final class DeviceList extends GeneratedMessageLite<DeviceList, DeviceList.DeviceListBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared empty message. It is frozen in the static block at the end, so its peers list cannot
     * be appended to.
     */
    public static final DeviceList DEFAULT_INSTANCE = new DeviceList();
    public static volatile Parser<DeviceList> PARSER;
    /**
     * Starts as the library's empty list. Parsing replaces it with a mutable copy before the first
     * append.
     */
    public Internal.ProtobufList<String> peers = emptyProtobufList();

    public static final class DeviceListBuilder extends GeneratedMessageLite.Builder<DeviceList, DeviceListBuilder> implements MessageLiteOrBuilder {
        public DeviceListBuilder() {
            super(DeviceList.getDefaultInstance());
        }
    }

    public static DeviceList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each entry is written as its own field-1 string, so an empty list writes nothing and
        // duplicates are kept in order.
        for (int i = 0; i < this.peers.size(); i++) {
            output.writeString(1, this.peers.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; later calls return the cached value without walking
        // the list again.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int dataSize = 0;
        for (int i = 0; i < this.peers.size(); i++) {
            // Each entry costs a length prefix plus its UTF-8 bytes, e.g. "ab" gives 1 + 2 = 3.
            // With peers ["ab", "c"], dataSize is 3 + 2 = 5 and the total below is 5 + 2 = 7.
            dataSize += CodedOutputStream.computeStringSizeNoTag(this.peers.get(i));
        }
        // One tag byte per repeated entry.
        int size2 = 0 + dataSize + (this.peers.size() * 1);
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceList();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list so a shared or built message can no longer gain peers.
                this.peers.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new DeviceListBuilder();
            case VISIT:
                // The visitor gets both lists and its result replaces this one's, which is how
                // merges combine peers.
                this.peers = ((GeneratedMessageLite.Visitor) arg0).visitList(this.peers, ((DeviceList) arg1).peers);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Read tagged fields until the end of input or a tag that cannot be skipped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is field 1 with wire type 2 (length-delimited), i.e. (1 << 3)
                            // | 2.
                            String s = input.readStringRequireUtf8();
                            // The list may be the shared immutable empty one or a frozen one, so
                            // it is copied before adding.
                            if (!this.peers.isModifiable()) {
                                this.peers = mutableCopy(this.peers);
                            }
                            this.peers.add(s);
                        } else if (!input.skipField(tag)) {
                            // Unknown fields are skipped and dropped; a false return (an end-group
                            // tag) stops parsing.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message rides along on the exception so callers can
                        // inspect what was read.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        InvalidProtocolBufferException parseException = new InvalidProtocolBufferException(ioException.getMessage());
                        parseException.setUnfinishedMessage(this);
                        throw new RuntimeException(parseException);
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile field builds the parser only once, even
                // under concurrent first calls.
                if (PARSER == null) {
                    synchronized (DeviceList.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after a stream merge and for GET_DEFAULT_INSTANCE, both of which return the
        // shared default.
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }
}
