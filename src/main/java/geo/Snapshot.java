/*
 * Groups an Identity, an Hls, a Playback, a Chunks and a Swarm sub-message with a 64-bit timestamp
 * into one lite protocol buffer message, numbered 1 to 6, with the timestamp as field 2. The
 * Builder replaces sub-messages on its own copy and rejects null, while dynamicMethod lets the
 * protobuf runtime create, visit, parse and fetch a parser. Parsing merges a repeated sub-message
 * field into the value already held instead of replacing it. writeTo and getSerializedSize skip
 * null sub-messages and a zero timestamp, so both have to walk the same fields.
 */
package geo;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Snapshot extends GeneratedMessageLite<Snapshot, Snapshot.Builder> implements MessageLiteOrBuilder {
    /**
     * Frozen prototype shared by builders, the parser and getDefaultInstance; its sub-message
     * fields stay null and its timestamp stays 0.
     */
    public static final Snapshot DEFAULT_INSTANCE = new Snapshot();
    /**
     * Created lazily under the class lock in GET_PARSER; volatile so a non-null read sees a fully
     * built parser.
     */
    public static volatile Parser<Snapshot> PARSER;
    /**
     * Null means field 1 is absent; all five sub-message fields are tested against null, not
     * compared with a default instance.
     */
    public Identity first_;
    /**
     * Field 2; 0 means unset and is not written, so a zero timestamp is read back as absent.
     */
    public long timestamp_;
    public Hls second_;
    public Playback third_;
    public Chunks fourth_;
    public Swarm fifth_;

    public static Snapshot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<Snapshot, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            // Starts from the frozen default instance, which the first setter copies.
            super(DEFAULT_INSTANCE);
        }

        /**
         * copyOnWrite runs before the null check, so a null argument still moves the builder onto
         * its own copy but changes no field, then throws NullPointerException; the other four
         * setters work the same way.
         */
        public Builder setIdentity(Identity value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            ((Snapshot) instance).first_ = value;
            return this;
        }

        /**
         * Sets field 3.
         */
        public Builder setHls(Hls value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            ((Snapshot) instance).second_ = value;
            return this;
        }

        /**
         * Sets field 4, held in third_.
         */
        public Builder setPlayback(Playback value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            ((Snapshot) instance).third_ = value;
            return this;
        }

        /**
         * Sets field 5, held in fourth_.
         */
        public Builder setChunks(Chunks value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            ((Snapshot) instance).fourth_ = value;
            return this;
        }

        /**
         * Sets field 6, held in fifth_.
         */
        public Builder setSwarm(Swarm value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            ((Snapshot) instance).fifth_ = value;
            return this;
        }
    }

    /**
     * Entry point for every runtime operation; arg0 and arg1 depend on the operation, and an
     * unlisted operation throws UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Snapshot();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Sub-message fields go through visitMessage. The timestamp uses non-zero flags the
            // same way the Playback floats do.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                Snapshot other = (Snapshot) arg1;
                // Visits in field number order: field 1, then the timestamp as field 2, then
                // fields 3 to 6.
                first_ = visitor.visitMessage(first_, other.first_);
                timestamp_ = visitor.visitLong(timestamp_ != 0, timestamp_,
                        other.timestamp_ != 0, other.timestamp_);
                second_ = visitor.visitMessage(second_, other.second_);
                third_ = visitor.visitMessage(third_, other.third_);
                fourth_ = visitor.visitMessage(fourth_, other.fourth_);
                fifth_ = visitor.visitMessage(fifth_, other.fifth_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                // Runs until readTag returns 0 at the end of input or skipField rejects an
                // end-group tag.
                while (!done) {
                    try {
                        // tag = (field number << 3) | wire type; an already set message field is merged with the new one
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 10 = (1 << 3) | 2 is field 1 as a length-delimited message. The old
                            // value is turned into a builder before readMessage overwrites first_;
                            // without that copy the earlier occurrence would be lost. The newly
                            // read message is then merged on top, so its set fields win and the
                            // earlier fields it lacks are kept.
                            case 10: {
                                Identity.Builder subBuilder = null;
                                if (first_ != null) {
                                    subBuilder = first_.toBuilder();
                                }
                                // extensionRegistry is passed down so the sub-message parse gets
                                // the same registry as the outer one.
                                first_ = input.readMessage(Identity.DEFAULT_INSTANCE.getParserForType(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(first_);
                                    first_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // 16 = (2 << 3) | 0 is the timestamp as a varint; a later occurrence
                            // replaces an earlier one, unlike the message fields.
                            case 16: {

                                timestamp_ = input.readInt64();
                                break;
                            }
                            // 26 = (3 << 3) | 2 is field 3, merged like field 1.
                            case 26: {
                                Hls.Builder subBuilder = null;
                                if (second_ != null) {
                                    subBuilder = second_.toBuilder();
                                }
                                second_ = input.readMessage(Hls.DEFAULT_INSTANCE.getParserForType(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(second_);
                                    second_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // 34 = (4 << 3) | 2: field 4, a Playback, merged like field 1.
                            case 34: {
                                Playback.Builder subBuilder = null;
                                if (third_ != null) {
                                    subBuilder = third_.toBuilder();
                                }
                                third_ = input.readMessage(Playback.DEFAULT_INSTANCE.getParserForType(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(third_);
                                    third_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // 42 = (5 << 3) | 2 is field 5, held in fourth_.
                            case 42: {
                                Chunks.Builder subBuilder = null;
                                if (fourth_ != null) {
                                    subBuilder = fourth_.toBuilder();
                                }
                                fourth_ = input.readMessage(Chunks.DEFAULT_INSTANCE.getParserForType(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(fourth_);
                                    fourth_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // 50 = (6 << 3) | 2 is field 6, held in fifth_.
                            case 50: {
                                Swarm.Builder subBuilder = null;
                                if (fifth_ != null) {
                                    subBuilder = fifth_.toBuilder();
                                }
                                fifth_ = input.readMessage(Swarm.DEFAULT_INSTANCE.getParserForType(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(fifth_);
                                    fifth_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Unknown tags, or a known field number with an unexpected wire type,
                            // are skipped; a false result from skipField ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Parse errors surface as unchecked exceptions with this partly merged
                        // message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Plain I/O errors are wrapped in InvalidProtocolBufferException first, so
                        // both paths carry the same type.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return and falls through to here after its loop, returning
            // DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: only the first callers take the lock, and only one of
                // them builds the parser.
                if (PARSER == null) {
                    synchronized (Snapshot.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Snapshot>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    static {
        // Freezes the default instance during class initialization, before any Builder can start
        // from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Writes in field number order 1 to 6, although the members are named first_, timestamp_,
     * second_ and so on; each sub-message goes out as tag, length and its own bytes.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        if (first_ != null) {
            output.writeMessage(1, first_);
        }
        if (timestamp_ != 0) {
            output.writeInt64(2, timestamp_);
        }
        if (second_ != null) {
            output.writeMessage(3, second_);
        }
        if (third_ != null) {
            output.writeMessage(4, third_);
        }
        if (fourth_ != null) {
            output.writeMessage(5, fourth_);
        }
        if (fifth_ != null) {
            output.writeMessage(6, fifth_);
        }
    }

    /**
     * Returns the cached size unless it is -1. A sub-message costs 1 tag byte, its length as a
     * varint and its own size, so a 10-byte Playback as field 4 adds 1 + 1 + 10 = 12. The
     * timestamp costs 1 tag byte plus its varint: 300 takes 2 bytes for 3 in all, while any
     * negative value takes 10 for 11.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (first_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, first_);
        }
        if (timestamp_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, timestamp_);
        }
        if (second_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, second_);
        }
        if (third_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, third_);
        }
        if (fourth_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5, fourth_);
        }
        if (fifth_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(6, fifth_);
        }
        // Stored so later calls return without walking the sub-messages again.
        memoizedSerializedSize = size;
        return size;
    }
}
