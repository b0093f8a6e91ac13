/*
 * Protobuf-lite message with a peer id string (field 1), a description string (field 2) and a
 * repeated list of candidate strings (field 3). Builders work on a private copy, and the candidate
 * list is swapped for a modifiable copy before its first add, since a frozen message holds an
 * immutable list. Serialization writes the two strings only when non-empty and writes every
 * candidate in list order; parsing rebuilds the same shape and discards other fields.
 * dynamicMethod supplies the runtime hooks, including freezing, the visitor merge and the shared
 * parser.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Arguments of an its-a-match (the local answer) ProtocolMessage (field 16): the peer it is meant
 * for (1), the SDP description (2) and the ICE candidates, one string each (3).
 */
public final class ItsAMatchMessage extends GeneratedMessageLite<ItsAMatchMessage, ItsAMatchMessage.Builder>
        implements MessageLiteOrBuilder {
    public static final ItsAMatchMessage DEFAULT_INSTANCE = new ItsAMatchMessage();
    public static volatile Parser<ItsAMatchMessage> PARSER;
    public String peerId = "";
    public String description = "";
    /**
     * Starts as the shared empty immutable list; any write first replaces it with a mutable copy.
     */
    public Internal.ProtobufList<String> candidate = emptyProtobufList();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ItsAMatchMessage, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setPeerId(String value) {
            // copyOnWrite detaches the builder's message from the default and from anything built
            // before; a null id is rejected.
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.peerId = value;
            return this;
        }

        public Builder setDescription(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.description = value;
            return this;
        }

        public Builder addCandidate(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            // The default's list and a frozen message's list cannot be changed, so the first add
            // copies the list and later adds reuse the copy.
            if (!instance.candidate.isModifiable()) {
                instance.candidate = mutableCopy(instance.candidate);
            }
            instance.candidate.add(value);
            return this;
        }
    }

    public static Builder newBuilder() {
        // Each builder starts from the frozen default, with empty strings and no candidates.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Fields at their default (empty, 0, false) are not written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!peerId.isEmpty()) {
            output.writeString(1, peerId);
        }
        if (!description.isEmpty()) {
            output.writeString(2, description);
        }
        // Each candidate is written as its own field-3 record, empty strings included; two
        // candidates give two tag-26 records in list order.
        for (int i = 0; i < candidate.size(); i++) {
            output.writeString(3, candidate.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Returns the cached size from an earlier call; -1 means it has not been computed yet.
        if (size != -1) return size;
        size = 0;
        if (!peerId.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, peerId);
        }
        if (!description.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, description);
        }
        for (int i = 0; i < candidate.size(); i++) {
            size += CodedOutputStream.computeStringSize(3, candidate.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ItsAMatchMessage();
            case NEW_BUILDER:
                return new Builder();
            case MAKE_IMMUTABLE:
                // Freezes the list so that a built message cannot be changed through it.
                candidate.makeImmutable();
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ItsAMatchMessage other = (ItsAMatchMessage) arg1;
                peerId = visitor.visitString(!peerId.isEmpty(), peerId,
                        !other.peerId.isEmpty(), other.peerId);
                description = visitor.visitString(!description.isEmpty(), description,
                        !other.description.isEmpty(), other.description);
                // The visitor combines the two lists; in a merge, the other side's candidates
                // follow this side's.
                candidate = visitor.visitList(candidate, other.candidate);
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
                            // Tag 10 is field 1, length-delimited, (1 << 3) | 2; the next case,
                            // 18, is field 2, (2 << 3) | 2.
                            case 10:
                                peerId = input.readStringRequireUtf8();
                                break;
                            case 18:
                                description = input.readStringRequireUtf8();
                                break;
                            // Tag 26 is field 3, (3 << 3) | 2. Each occurrence appends one
                            // candidate, so the order on the wire is kept.
                            case 26:
                                if (!candidate.isModifiable()) {
                                    candidate = mutableCopy(candidate);
                                }
                                candidate.add(input.readStringRequireUtf8());
                                break;
                            default:
                                // Unknown fields are skipped; an end-group tag ends the message.
                                done = !input.skipField(tag);
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped because dynamicMethod declares no checked exceptions; the message
                    // read so far is attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                // Double-checked locking: at most one parser is stored, and later calls skip the
                // lock.
                if (PARSER == null) {
                    synchronized (ItsAMatchMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ItsAMatchMessage>(DEFAULT_INSTANCE);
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
