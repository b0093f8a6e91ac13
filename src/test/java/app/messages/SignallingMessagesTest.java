/*
 * Checks the messages exchanged with the signalling manager in both directions. Requests are built
 * with the generated builders, encoded and parsed back. The manager's replies are written field by
 * field with a CodedOutputStream through encode and strings and then parsed, so no reply builders
 * are involved. The last tests cover fields the parser does not know, defaults left out on
 * encoding, and bytes that must be refused.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * ProtocolMessage between the SDK and its signalling manager, built as Manager builds it and as
 * the manager answers.
 */
public class SignallingMessagesTest {

    /** Writes fields as the manager does: a message type, then one arguments message. */
    private interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    /**
     * Runs the given writer against a CodedOutputStream over an in-memory buffer and returns what
     * it wrote.
     */
    private static byte[] encode(Fields fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        // CodedOutputStream buffers internally, so without this flush the returned array could
        // miss its last bytes or be empty.
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * Encodes each value as field 1, one after another, giving the bytes of a message whose field
     * 1 is a repeated string; with no values the result is an empty ByteString.
     */
    private static ByteString strings(String... values) throws IOException {
        return ByteString.copyFrom(encode(out -> {
            for (String value : values) out.writeString(1, value);
        }));
    }

    @Test
    public void registerCarriesTheStreamAndTwoIceCandidates() throws Exception {
        EventBatch.Builder batch = EventBatch.newBuilder();
        batch.setName("https://127.0.0.1/live/index.m3u8");
        batch.setBitrate(800000);
        batch.setCodec("avc1.4d401f");
        // Zero is the proto3 default, so this field adds no bytes to the encoding.
        batch.setSizeBytes(0);
        // Candidates are added in order and read back at index 0 and 1, so the repeated field must
        // keep that order.
        batch.addItem(IceCandidateMessage.newBuilder().setAddress("127.0.0.1").setType(CandidateType.CandidateTypeHost).build());
        batch.addItem(IceCandidateMessage.newBuilder().setAddress("::1").setType(CandidateType.CandidateTypeServerReflexive).build());
        ProtocolMessage.Builder message = ProtocolMessage.newBuilder();
        message.setMessageType(MessageType.MessageTypeRegister);
        message.setRegister(batch.build());

        ProtocolMessage read = ProtocolMessage.parseFrom(message.build().toByteArray());

        assertEquals(MessageType.MessageTypeRegister_VALUE, read.messageType_);
        // The oneof case tells which argument was parsed; arguments_ is then cast to the type that
        // case names.
        assertEquals(ProtocolMessage.ArgumentsCase.ARGUMENTSREGISTER, read.getArgumentsCase());
        EventBatch register = (EventBatch) read.arguments_;
        assertEquals("https://127.0.0.1/live/index.m3u8", register.name_);
        assertEquals(800000, register.bitrate_);
        assertEquals("avc1.4d401f", register.codec_);
        assertEquals(2, register.items_.size());
        assertEquals("127.0.0.1", register.items_.get(0).address_);
        assertEquals(CandidateType.CandidateTypeHost.getNumber(), register.items_.get(0).type_);
        assertEquals("::1", register.items_.get(1).address_);
        assertEquals(CandidateType.CandidateTypeServerReflexive.getNumber(), register.items_.get(1).type_);
    }

    @Test
    public void itsAMatchCarriesPeerSdpAndCandidates() throws Exception {
        ItsAMatchMessage.Builder match = ItsAMatchMessage.newBuilder();
        match.setPeerId("peer-b");
        match.setDescription("v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\n");
        // Candidates are JSON strings carried unchanged, and the CRLF inside the description must
        // survive as well.
        match.addCandidate("{\"candidate\":\"candidate:1 1 udp 1 127.0.0.1 5000 typ host\"}");
        match.addCandidate("{\"candidate\":\"candidate:2 1 udp 1 127.0.0.1 5001 typ host\"}");
        ProtocolMessage.Builder message = ProtocolMessage.newBuilder();
        message.setMessageType(MessageType.MessageTypeItsAMatch);
        message.setItsAMatch(match.build());

        ProtocolMessage read = ProtocolMessage.parseFrom(message.build().toByteArray());

        assertEquals(MessageType.MessageTypeItsAMatch_VALUE, read.messageType_);
        ItsAMatchMessage answer = (ItsAMatchMessage) read.arguments_;
        assertEquals("peer-b", answer.peerId);
        assertEquals("v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\n", answer.description);
        assertEquals(Arrays.asList("{\"candidate\":\"candidate:1 1 udp 1 127.0.0.1 5000 typ host\"}",
                "{\"candidate\":\"candidate:2 1 udp 1 127.0.0.1 5001 typ host\"}"), answer.candidate);
    }

    @Test
    public void swipeLeftCarriesPeerAndReason() throws Exception {
        SwipeLeftRequest.Builder refusal = SwipeLeftRequest.newBuilder();
        refusal.setPeerId("peer-c");
        refusal.setReason(SwipeLeftReason.SwipeLeftNotInteresting);
        ProtocolMessage.Builder message = ProtocolMessage.newBuilder();
        message.setMessageType(MessageType.MessageTypeSwipeLeft);
        message.setSwipeLeft(refusal.build());

        SwipeLeftRequest read = (SwipeLeftRequest) ProtocolMessage.parseFrom(message.build().toByteArray()).arguments_;

        assertEquals("peer-c", read.peerId);
        // The enum reason is compared as its number, as the parsed field stores it.
        assertEquals(SwipeLeftReason.SwipeLeftNotInteresting.getNumber(), read.reason);
    }

    @Test
    public void managerRepliesAreRead() throws Exception {
        // Field 1 holds the type and field 14 the nested list bytes from strings; writeBytes
        // frames them with a length, just as an embedded message is framed.
        ByteString peers = strings("peer-a", "peer-b");
        ProtocolMessage peerList = ProtocolMessage.parseFrom(encode(out -> {
            out.writeEnum(1, MessageType.MessageTypeHereAreSomePeers_VALUE);
            out.writeBytes(14, peers);
        }));
        assertEquals(MessageType.MessageTypeHereAreSomePeers_VALUE, peerList.messageType_);
        assertEquals(Arrays.asList("peer-a", "peer-b"), peerList.getPeerList().peers);

        ByteString id = strings("register-42");
        ProtocolMessage registered = ProtocolMessage.parseFrom(encode(out -> {
            out.writeEnum(1, MessageType.MessageTypeRegistered_VALUE);
            out.writeBytes(22, id);
        }));
        assertEquals(MessageType.MessageTypeRegistered_VALUE, registered.messageType_);
        assertEquals("register-42", registered.getRegistered().registerId);
        // Only the registered argument was sent, so asking for the peer list gives the empty
        // default with no peers.
        assertEquals(0, registered.getPeerList().peers.size());
    }

    @Test
    public void unknownFieldsAreSkippedAndDefaultsNotWritten() throws Exception {
        // Unknown fields come before the type, so the parser must skip them and still read field 1
        // wherever it sits; the re-encoded bytes checked below hold field 1 alone, so those
        // unknown fields are not carried over.
        ProtocolMessage read = ProtocolMessage.parseFrom(encode(out -> {
            out.writeString(99, "from a newer manager");
            out.writeUInt64(98, 7);
            out.writeEnum(1, MessageType.MessageTypeRegister_VALUE);
        }));
        // 256 as a varint is 0x80 0x02; timestamp 0, empty payload and no arguments are left out.
        assertArrayEquals(new byte[]{8, (byte) 0x80, 2}, read.toByteArray());
        ProtocolMessage.Builder unknown = ProtocolMessage.newBuilder();
        unknown.setMessageType(MessageType.MessageTypeUnknown);
        // With the type at MessageTypeUnknown every field keeps its default, so the message
        // encodes to no bytes at all.
        assertEquals(0, unknown.build().toByteArray().length);
    }

    @Test
    public void malformedBytesAreRefused() {
        // field 10 announces 16 bytes and holds one
        assertThrows(InvalidProtocolBufferException.class,
                () -> ProtocolMessage.parseFrom(new byte[]{0x52, 0x10, 0x12}));
        // wire type 7 does not exist
        assertThrows(InvalidProtocolBufferException.class,
                () -> ProtocolMessage.parseFrom(new byte[]{0x0f}));
    }
}
