/*
 * Carries a request id, a device name, an optional note and two 64-bit times, and encodes, sizes,
 * merges and parses them in protobuf wire format through GeneratedMessageLite's hooks. A field is
 * treated as present only when it differs from its default (0 or the empty string). writeTo and
 * getSerializedSize skip defaults with matching checks, and the merge in dynamicMethod passes the
 * same tests to the visitor. Fields go out in number order 1 to 5, which is not the declaration
 * order of the fields below.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PairingRequest extends GeneratedMessageLite<PairingRequest, PairingRequest.Builder> implements MessageLiteOrBuilder {
    public static final PairingRequest DEFAULT_INSTANCE = new PairingRequest();
    public static volatile Parser<PairingRequest> PARSER;
    /**
     * Field 4 on the wire; expiresAt is field 3 and requestId field 1.
     */
    public long createdAt;
    public long expiresAt;
    /**
     * The empty string means absent, so an empty name is never written.
     */
    public String deviceName = "";
    public String note = "";
    public long requestId;

    public static final class Builder extends GeneratedMessageLite.Builder<PairingRequest, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(PairingRequest.getDefaultInstance());
        }
    }

    public static PairingRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PairingRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero values are left out entirely, so a parsed message cannot tell a zero id from a
        // missing one.
        if (this.requestId != 0) {
            output.writeInt64(1, this.requestId);
        }
        if (!this.deviceName.isEmpty()) {
            output.writeString(2, this.deviceName);
        }
        if (this.expiresAt != 0) {
            output.writeInt64(3, this.expiresAt);
        }
        if (this.createdAt != 0) {
            output.writeInt64(4, this.createdAt);
        }
        if (!this.note.isEmpty()) {
            output.writeString(5, this.note);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.requestId != 0) {
            // Costs a tag byte plus a varint: requestId 300 takes 1 + 2 = 3 bytes, while any
            // negative value needs a 10-byte varint, 11 bytes in all.
            size2 = 0 + CodedOutputStream.computeInt64Size(1, this.requestId);
        }
        if (!this.deviceName.isEmpty()) {
            // Costs the tag, a length varint and the UTF-8 bytes, e.g. "pad" gives 1 + 1 + 3 = 5.
            size2 += CodedOutputStream.computeStringSize(2, this.deviceName);
        }
        if (this.expiresAt != 0) {
            size2 += CodedOutputStream.computeInt64Size(3, this.expiresAt);
        }
        if (this.createdAt != 0) {
            size2 += CodedOutputStream.computeInt64Size(4, this.createdAt);
        }
        if (!this.note.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(5, this.note);
        }
        // Cached so later calls skip the recount; -1 above means not yet computed.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Hold the presence flag and value of other.expiresAt for the merge below. Both stay at
        // their defaults when other has no expiry.
        boolean hasExpiresAt = false;
        long otherExpiresAt = 0;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PairingRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only immutable strings and longs are held, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PairingRequest other = (PairingRequest) arg1;
                boolean hasRequestId = this.requestId != 0;
                long requestId = this.requestId;
                boolean otherHasRequestId = other.requestId != 0;
                // Each visitLong call gets presence flags for both sides, so the visitor can keep
                // this value or take the other's.
                this.requestId = visitor.visitLong(hasRequestId, requestId, otherHasRequestId, otherHasRequestId ? other.requestId : 0);
                this.deviceName = visitor.visitString(!this.deviceName.isEmpty(), this.deviceName, !other.deviceName.isEmpty(), other.deviceName);
                if (this.expiresAt != 0) {
                    hasExpiresAt = true;
                }
                long expiresAt = this.expiresAt;
                if (other.expiresAt != 0) {
                    otherExpiresAt = other.expiresAt;
                }
                // otherExpiresAt is 0 exactly when other.expiresAt is 0, so this flag matches the
                // test used for the other fields.
                this.expiresAt = visitor.visitLong(hasExpiresAt, expiresAt, otherExpiresAt == 0 ? false : true, otherExpiresAt);
                this.createdAt = visitor.visitLong(this.createdAt != 0, this.createdAt, other.createdAt != 0, other.createdAt);
                this.note = visitor.visitString(!this.note.isEmpty(), this.note, !other.note.isEmpty(), other.note);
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
                        } else if (tag == 8) {
                            // A tag is (field << 3) | wire type. So 8 is field 1 varint, 18 is
                            // field 2 length-delimited, 24 and 32 are fields 3 and 4 varint, and
                            // 42 is field 5 length-delimited. A repeated field number overwrites
                            // the earlier value, so the last occurrence wins.
                            this.requestId = input.readInt64();
                        } else if (tag == 18) {
                            // Malformed UTF-8 makes this throw, which the handler below wraps.
                            this.deviceName = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.expiresAt = input.readInt64();
                        } else if (tag == 32) {
                            this.createdAt = input.readInt64();
                        } else if (tag == 42) {
                            this.note = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            // Fields with other numbers are read past and dropped.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        // Plain I/O failures are turned into a protocol exception, so both failure
                        // paths carry the partial message.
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
                // The volatile PARSER, checked again under the class lock, yields one parser even
                // when threads race.
                if (PARSER == null) {
                    synchronized (PairingRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Stream merges and GET_DEFAULT_INSTANCE end here and return the shared default.
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the shared default before any builder or parser starts from it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
