/*
 * A lite protobuf request message with a string peerId and an enum reason kept as its raw int.
 * Callers build it through newBuilder and the Builder setters, which copy-on-write before changing
 * the instance. writeTo and getSerializedSize both skip an empty peerId and a reason equal to
 * UnknownSwipeLeftReason. dynamicMethod handles instance creation, merging, parsing from a
 * CodedInputStream and the lazily built shared parser.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Carries the peer id as field 1 and a SwipeLeftReason code as field 2, stored as its int value.
 */
public final class SwipeLeftRequest extends GeneratedMessageLite<SwipeLeftRequest, SwipeLeftRequest.Builder> implements MessageLiteOrBuilder {
    public static final SwipeLeftRequest DEFAULT_INSTANCE = new SwipeLeftRequest();
    public static volatile Parser<SwipeLeftRequest> PARSER;
    /**
     * Stored as the enum's number rather than the enum, so a number parsed from input is kept as
     * it is, whether or not SwipeLeftReason defines it.
     */
    public int reason;
    public String peerId = "";

    public static final class Builder extends GeneratedMessageLite.Builder<SwipeLeftRequest, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(SwipeLeftRequest.getDefaultInstance());
        }

        public Builder setReason(SwipeLeftReason value) {
            // copyOnWrite runs before the change so that a message already produced by build() is
            // not altered by later setters.
            copyOnWrite();
            instance.reason = value.getNumber();
            return this;
        }

        public Builder setPeerId(String value) {
            copyOnWrite();
            // A null peer id is rejected before assignment; an empty string is accepted and then not
            // serialized.
            if (value == null) {
                throw new NullPointerException();
            }
            instance.peerId = value;
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static SwipeLeftRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Calling toBuilder on the default instance gives a builder whose fields start empty:
        // peerId "" and reason 0.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.peerId.isEmpty()) {
            output.writeString(1, this.peerId);
        }
        // A reason equal to UnknownSwipeLeftReason's number is left out of the output, and
        // getSerializedSize applies the same test so the counted size matches.
        if (this.reason != SwipeLeftReason.UnknownSwipeLeftReason.getNumber()) {
            output.writeEnum(2, this.reason);
        }
    }

    @Override
    public int getSerializedSize() {
        // Size is cached in memoizedSerializedSize and reused; -1 means not computed.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.peerId.isEmpty()) {
            // For peerId "ab" this is 4: one tag byte, one length byte and two UTF-8 bytes.
            size2 = 0 + CodedOutputStream.computeStringSize(1, this.peerId);
        }
        if (this.reason != SwipeLeftReason.UnknownSwipeLeftReason.getNumber()) {
            // computeEnumSize counts the tag byte plus the varint of the number, so reason 3 adds
            // 2.
            size2 += CodedOutputStream.computeEnumSize(2, this.reason);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // case numbers come from the shared switch map of GeneratedMessageLite.MethodToInvoke
        switch (SwitchMaps.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                return new SwipeLeftRequest();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new Builder();
            case 5: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                SwipeLeftRequest other = (SwipeLeftRequest) arg1;
                this.peerId = visitor.visitString(!this.peerId.isEmpty(), this.peerId, !other.peerId.isEmpty(), other.peerId);
                // Merging treats reason 0 as unset and passes that flag to visitInt together with
                // both values.
                this.reason = visitor.visitInt(this.reason != 0, this.reason, other.reason != 0, other.reason);
                return this;
            }
            case 6: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 10 is (1 << 3) | 2, the length-delimited peer id; malformed
                                // UTF-8 raises InvalidProtocolBufferException.
                                if (tag == 10) {
                                    this.peerId = input.readStringRequireUtf8();
                                    continue;
                                }
                                // Tag 16 is (2 << 3) | 0, the varint reason; readEnum returns the
                                // raw number without checking it against SwipeLeftReason.
                                if (tag == 16) {
                                    this.reason = input.readEnum();
                                    continue;
                                }
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly parsed message travels on the exception, which is wrapped
                            // unchecked because dynamicMethod declares no checked exceptions.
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
                // Built once under the class lock; the volatile PARSER makes the first check
                // outside the lock see a complete parser.
                if (PARSER == null) {
                    synchronized (SwipeLeftRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Parsing and case 7 both end here and return DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }
}
