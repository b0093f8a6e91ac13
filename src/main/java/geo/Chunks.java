/*
 * Holds six int32 counters as a protobuf-lite message and encodes them by hand. Callers set values
 * only through Builder, whose setters call copyOnWrite before each assignment. writeTo and
 * getSerializedSize follow the same field checks and leave out every counter still at 0.
 * dynamicMethod is the single entry point the lite runtime calls to create instances and builders,
 * merge through a visitor, read from a stream and get the lazily created PARSER. The shared
 * DEFAULT_INSTANCE is frozen in the static block before any builder starts from it.
 */
package geo;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Chunk counters of a Snapshot (its field 5): chunks from the CDN, from peers and sent to peers (1
 * to 3), and their byte counts (4 to 6).
 */
public final class Chunks extends GeneratedMessageLite<Chunks, Chunks.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Shared all-zero message, returned for GET_DEFAULT_INSTANCE and IS_INITIALIZED and used as
     * the base of every Builder and of PARSER.
     */
    public static final Chunks DEFAULT_INSTANCE = new Chunks();
    /**
     * Created on the first GET_PARSER; volatile so that the double-checked locking there lets
     * other threads see a fully built parser.
     */
    public static volatile Parser<Chunks> PARSER;
    /**
     * Each counter is a plain int32 where 0 means unset and is never written; a negative value is
     * sign-extended and takes the full 10-byte varint on the wire.
     */
    public int cdnCount_;
    public int v2vCount_;
    public int sentCount_;
    public int cdnBytes_;
    public int v2vBytes_;
    public int sentBytes_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Chunks, Builder>
            implements MessageLiteOrBuilder {
        /**
         * Each setter below calls copyOnWrite before it assigns, so a message already returned by
         * build() is not changed by later calls on this builder.
         */
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Setting 0 is the same as clearing the field, because writeTo skips zero values.
         */
        public Builder setCdnCount(int value) {
            copyOnWrite();
            instance.cdnCount_ = value;
            return this;
        }

        public Builder setV2vCount(int value) {
            copyOnWrite();
            instance.v2vCount_ = value;
            return this;
        }

        public Builder setSentCount(int value) {
            copyOnWrite();
            instance.sentCount_ = value;
            return this;
        }

        public Builder setCdnBytes(int value) {
            copyOnWrite();
            instance.cdnBytes_ = value;
            return this;
        }

        public Builder setV2vBytes(int value) {
            copyOnWrite();
            instance.v2vBytes_ = value;
            return this;
        }

        public Builder setSentBytes(int value) {
            copyOnWrite();
            instance.sentBytes_ = value;
            return this;
        }
    }

    /**
     * Fields at their default (empty, 0, false) are not written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending field order. For example, cdnCount_ = 300 writes the tag byte
        // 0x08 and then the varint 0xAC 0x02, three bytes in all.
        if (cdnCount_ != 0) {
            output.writeInt32(1, cdnCount_);
        }
        if (v2vCount_ != 0) {
            output.writeInt32(2, v2vCount_);
        }
        if (sentCount_ != 0) {
            output.writeInt32(3, sentCount_);
        }
        if (cdnBytes_ != 0) {
            output.writeInt32(4, cdnBytes_);
        }
        if (v2vBytes_ != 0) {
            output.writeInt32(5, v2vBytes_);
        }
        if (sentBytes_ != 0) {
            output.writeInt32(6, sentBytes_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the size is first computed; after that the cached
        // total is returned without looking at the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        // Each check here must match writeTo, or the announced size and the bytes written
        // disagree. With only cdnCount_ = 300 and v2vBytes_ = 5 set, the total is 3 + 2 = 5 bytes.
        if (cdnCount_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, cdnCount_);
        }
        if (v2vCount_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, v2vCount_);
        }
        if (sentCount_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, sentCount_);
        }
        if (cdnBytes_ != 0) {
            size += CodedOutputStream.computeInt32Size(4, cdnBytes_);
        }
        if (v2vBytes_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, v2vBytes_);
        }
        if (sentBytes_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, sentBytes_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Chunks();
            case NEW_BUILDER:
                return new Builder();
            // There is nothing to freeze, since the message has only scalar fields and no lists or
            // nested messages.
            case MAKE_IMMUTABLE:
                return null;
            case VISIT: {
                // Each field is handed to the visitor with a presence flag for both sides, and 0
                // counts as absent, so a 0 in other can't be told apart from an unset field.
                Visitor visitor = (Visitor) arg0;
                Chunks other = (Chunks) arg1;
                cdnCount_ = visitor.visitInt(cdnCount_ != 0, cdnCount_,
                        other.cdnCount_ != 0, other.cdnCount_);
                v2vCount_ = visitor.visitInt(v2vCount_ != 0, v2vCount_,
                        other.v2vCount_ != 0, other.v2vCount_);
                sentCount_ = visitor.visitInt(sentCount_ != 0, sentCount_,
                        other.sentCount_ != 0, other.sentCount_);
                cdnBytes_ = visitor.visitInt(cdnBytes_ != 0, cdnBytes_,
                        other.cdnBytes_ != 0, other.cdnBytes_);
                v2vBytes_ = visitor.visitInt(v2vBytes_ != 0, v2vBytes_,
                        other.v2vBytes_ != 0, other.v2vBytes_);
                sentBytes_ = visitor.visitInt(sentBytes_ != 0, sentBytes_,
                        other.sentBytes_ != 0, other.sentBytes_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    // Reads tag by tag until readTag returns 0 at the end of input. Each tag is
                    // the field number times 8 plus wire type 0 (varint), so 8 is field 1 and 48
                    // is field 6. A field seen twice keeps the last value.
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                cdnCount_ = input.readInt32();
                                break;
                            case 16:
                                v2vCount_ = input.readInt32();
                                break;
                            case 24:
                                sentCount_ = input.readInt32();
                                break;
                            case 32:
                                cdnBytes_ = input.readInt32();
                                break;
                            case 40:
                                v2vBytes_ = input.readInt32();
                                break;
                            case 48:
                                sentBytes_ = input.readInt32();
                                break;
                            default:
                                // Unknown fields are skipped; an end-group tag ends the message.
                                done = !input.skipField(tag);
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod can't throw checked exceptions, so a parse error leaves
                    // wrapped in a RuntimeException, with this partly filled message attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Any other I/O failure is first turned into an
                    // InvalidProtocolBufferException, so callers see one failure type.
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                // The second check under the class lock keeps two threads racing on first use from
                // each creating a parser.
                if (PARSER == null) {
                    synchronized (Chunks.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Chunks>(DEFAULT_INSTANCE);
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
