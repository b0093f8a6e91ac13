/*
 * Holds two int32 counts as a protobuf-lite message, following the same scheme as the other
 * message classes here. Builder setters copy on write. writeTo and getSerializedSize leave out
 * zero counts. dynamicMethod serves the lite runtime for instances, builders, merging, parsing by
 * tag and the lazily created PARSER, all based on the frozen DEFAULT_INSTANCE.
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
 * The swarm of a Snapshot (its field 6): swarm size (1) and peer count (2).
 */
public final class Swarm extends GeneratedMessageLite<Swarm, Swarm.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Shared all-zero message used for GET_DEFAULT_INSTANCE, as the base of each Builder and by
     * PARSER.
     */
    public static final Swarm DEFAULT_INSTANCE = new Swarm();
    public static volatile Parser<Swarm> PARSER;
    /**
     * 0 means unset for both counts, so a Swarm with both counts at 0 serializes to zero bytes.
     */
    public int swarmSize_;
    public int peerCount_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Swarm, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * copyOnWrite comes first so that a message already built from this builder is not
         * changed. Passing 0 clears the field on the wire.
         */
        public Builder setSwarmSize(int value) {
            copyOnWrite();
            instance.swarmSize_ = value;
            return this;
        }

        public Builder setPeerCount(int value) {
            copyOnWrite();
            instance.peerCount_ = value;
            return this;
        }
    }

    /**
     * Fields at their default (empty, 0, false) are not written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // For example, swarmSize_ = 4 and peerCount_ = 3 write 08 04 10 03, four bytes. A negative
        // count takes 10 bytes for its value.
        if (swarmSize_ != 0) {
            output.writeInt32(1, swarmSize_);
        }
        if (peerCount_ != 0) {
            output.writeInt32(2, peerCount_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The cached total is reused once computed; -1 marks it as not yet known.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        // These checks must stay in step with writeTo, or the size and the bytes written differ.
        if (swarmSize_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, swarmSize_);
        }
        if (peerCount_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, peerCount_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Swarm();
            case NEW_BUILDER:
                return new Builder();
            case MAKE_IMMUTABLE:
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Swarm other = (Swarm) arg1;
                // 0 counts as absent on both sides, so a 0 in other can't override or be told
                // apart from an unset count.
                swarmSize_ = visitor.visitInt(swarmSize_ != 0, swarmSize_,
                        other.swarmSize_ != 0, other.swarmSize_);
                peerCount_ = visitor.visitInt(peerCount_ != 0, peerCount_,
                        other.peerCount_ != 0, other.peerCount_);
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
                            // Tag 8 is field 1 and tag 16 is field 2, both varints. Any other tag
                            // is skipped by the default branch.
                            case 8:
                                swarmSize_ = input.readInt32();
                                break;
                            case 16:
                                peerCount_ = input.readInt32();
                                break;
                            default:
                                // Unknown fields are skipped; an end-group tag ends the message.
                                done = !input.skipField(tag);
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod can't throw checked exceptions, so a parse error is wrapped
                    // with the partly read message attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                // The check is repeated under the class lock so that racing first calls create a
                // single parser.
                if (PARSER == null) {
                    synchronized (Swarm.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Swarm>(DEFAULT_INSTANCE);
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
