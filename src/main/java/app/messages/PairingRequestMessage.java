/*
 * Holds the four fields of a pairing request and converts them to and from the protobuf wire
 * format. writeTo and getSerializedSize visit the fields in the same order with the same default
 * checks, so the computed size matches the bytes written. The MERGE_FROM_STREAM case reads the
 * fields back by tag. Freezing, merging, building and parser creation go through dynamicMethod,
 * anchored on the frozen DEFAULT_INSTANCE.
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
 * Arguments of a pairing request ProtocolMessage (field 21) that the manager relays from a peer:
 * the peer id (1), the request type (2, a PairingRequestType number: 0 offer, 1 answer), the SDP
 * (3) and its ICE candidates (4).
 */
public final class PairingRequestMessage extends GeneratedMessageLite<PairingRequestMessage, PairingRequestMessage.Builder>
        implements MessageLiteOrBuilder {
    public static final PairingRequestMessage DEFAULT_INSTANCE = new PairingRequestMessage();
    public static volatile Parser<PairingRequestMessage> PARSER;
    public String peerId = "";
    public int requestType;
    public String sdp = "";
    /**
     * Starts as the shared empty list, which cannot be added to; parsing swaps in a mutable copy
     * before the first candidate is stored.
     */
    public Internal.ProtobufList<String> iceCandidates = emptyProtobufList();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PairingRequestMessage, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Fields at their default (empty, 0, false) are not written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!peerId.isEmpty()) {
            output.writeString(1, peerId);
        }
        // An offer has requestType 0 and so writes no field 2; a reader sees the missing field as
        // 0 and gets the offer back.
        if (requestType != 0) {
            output.writeInt32(2, requestType);
        }
        if (!sdp.isEmpty()) {
            output.writeString(3, sdp);
        }
        // Each candidate goes out as its own field-4 entry, in list order; an empty list writes
        // nothing.
        for (int i = 0; i < iceCandidates.size(); i++) {
            output.writeString(4, iceCandidates.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is cached in memoizedSerializedSize, where -1 means not yet computed; the
        // cached value assumes the fields do not change after the first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (!peerId.isEmpty()) {
            // Example: peerId "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
            size += CodedOutputStream.computeStringSize(1, peerId);
        }
        if (requestType != 0) {
            // requestType 1 costs 2 bytes (a tag plus a one-byte varint); a negative value is
            // sign-extended to a 10-byte varint, so it costs 11.
            size += CodedOutputStream.computeInt32Size(2, requestType);
        }
        if (!sdp.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, sdp);
        }
        for (int i = 0; i < iceCandidates.size(); i++) {
            size += CodedOutputStream.computeStringSize(4, iceCandidates.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PairingRequestMessage();
            case NEW_BUILDER:
                return new Builder();
            case MAKE_IMMUTABLE:
                // Only the list needs freezing; the string and int fields hold immutable values
                // already.
                iceCandidates.makeImmutable();
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PairingRequestMessage other = (PairingRequestMessage) arg1;
                // Each scalar goes in with a flag for whether it differs from its default on each
                // side, and the visitor uses those flags to pick the result.
                peerId = visitor.visitString(!peerId.isEmpty(), peerId,
                        !other.peerId.isEmpty(), other.peerId);
                requestType = visitor.visitInt(requestType != 0, requestType,
                        other.requestType != 0, other.requestType);
                sdp = visitor.visitString(!sdp.isEmpty(), sdp,
                        !other.sdp.isEmpty(), other.sdp);
                iceCandidates = visitor.visitList(iceCandidates, other.iceCandidates);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        // Tags combine field number and wire type as number*8+type: 10 is field 1
                        // length-delimited, 16 is field 2 varint, and 26 and 34 are fields 3 and 4
                        // length-delimited.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                peerId = input.readStringRequireUtf8();
                                break;
                            case 16:
                                requestType = input.readInt32();
                                break;
                            case 26:
                                sdp = input.readStringRequireUtf8();
                                break;
                            case 34:
                                // Copies on first write, so the frozen default list is never
                                // changed; later candidates are appended to the copy, keeping
                                // their order and any duplicates.
                                if (!iceCandidates.isModifiable()) {
                                    iceCandidates = mutableCopy(iceCandidates);
                                }
                                iceCandidates.add(input.readStringRequireUtf8());
                                break;
                            default:
                                // Unknown fields are skipped; an end-group tag ends the message.
                                done = !input.skipField(tag);
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Either failure surfaces as a RuntimeException wrapping an
                    // InvalidProtocolBufferException that holds this partly filled message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER leaves one parser in place even
                // when the first calls race.
                if (PARSER == null) {
                    synchronized (PairingRequestMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<PairingRequestMessage>(DEFAULT_INSTANCE);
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
