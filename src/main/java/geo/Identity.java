/*
 * Holds six identity strings as a protobuf-lite message and encodes them by hand, in the same way
 * as the other message classes in this package. Values are set through Builder, whose setters copy
 * on write and reject null. writeTo and getSerializedSize share one rule, that an empty string is
 * absent. dynamicMethod's MERGE_FROM_STREAM branch fills the fields back in by tag, requires
 * UTF-8, and skips unknown fields. The static block freezes DEFAULT_INSTANCE, and PARSER is
 * created from that instance on first request.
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
 * Who reports a Snapshot (its field 1): peer id, origin, stream URL, API key, user agent and
 * installation id, fields 1 to 6.
 */
public final class Identity extends GeneratedMessageLite<Identity, Identity.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Shared all-empty message used for GET_DEFAULT_INSTANCE, as the base of each Builder and by
     * PARSER.
     */
    public static final Identity DEFAULT_INSTANCE = new Identity();
    /**
     * volatile so that the double-checked locking in GET_PARSER hands other threads a fully built
     * parser.
     */
    public static volatile Parser<Identity> PARSER;
    /**
     * Every field starts as "", and "" means unset. writeTo skips it, and a parse that never sees
     * its tag leaves it empty.
     */
    public String pid_ = "";
    public String origin_ = "";
    public String streamUrl_ = "";
    public String apiKey_ = "";
    public String userAgent_ = "";
    public String uuid_ = "";

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Identity, Builder>
            implements MessageLiteOrBuilder {
        /**
         * Each setter calls copyOnWrite before assigning, so a message already returned by build()
         * stays as it was.
         */
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Like the other five setters, this one refuses null, because writeTo and
         * getSerializedSize call isEmpty on each field.
         */
        public Builder setPid(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.pid_ = value;
            return this;
        }

        public Builder setOrigin(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.origin_ = value;
            return this;
        }

        public Builder setStreamUrl(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.streamUrl_ = value;
            return this;
        }

        public Builder setApiKey(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.apiKey_ = value;
            return this;
        }

        public Builder setUserAgent(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.userAgent_ = value;
            return this;
        }

        public Builder setUuid(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.uuid_ = value;
            return this;
        }
    }

    /**
     * Fields at their default (empty, 0, false) are not written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in order 1 to 6. A field holding an empty string is never sent, so
        // the receiver can't tell "" from unset.
        if (!pid_.isEmpty()) {
            output.writeString(1, pid_);
        }
        if (!origin_.isEmpty()) {
            output.writeString(2, origin_);
        }
        if (!streamUrl_.isEmpty()) {
            output.writeString(3, streamUrl_);
        }
        if (!apiKey_.isEmpty()) {
            output.writeString(4, apiKey_);
        }
        if (!userAgent_.isEmpty()) {
            output.writeString(5, userAgent_);
        }
        if (!uuid_.isEmpty()) {
            output.writeString(6, uuid_);
        }
    }

    @Override
    public int getSerializedSize() {
        // After the first computation the cached value is returned; -1 means the size has not been
        // computed yet.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        // Each check must match writeTo. For example, pid_ = "p1" and uuid_ = "u-42" give (1 tag +
        // 1 length + 2) + (1 + 1 + 4) = 10 bytes.
        if (!pid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, pid_);
        }
        if (!origin_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, origin_);
        }
        if (!streamUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, streamUrl_);
        }
        if (!apiKey_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, apiKey_);
        }
        if (!userAgent_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, userAgent_);
        }
        if (!uuid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, uuid_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Identity();
            case NEW_BUILDER:
                return new Builder();
            case MAKE_IMMUTABLE:
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Identity other = (Identity) arg1;
                // Presence is judged by non-emptiness on both sides, the same rule writeTo uses,
                // so an empty string in other is treated as absent.
                pid_ = visitor.visitString(!pid_.isEmpty(), pid_,
                        !other.pid_.isEmpty(), other.pid_);
                origin_ = visitor.visitString(!origin_.isEmpty(), origin_,
                        !other.origin_.isEmpty(), other.origin_);
                streamUrl_ = visitor.visitString(!streamUrl_.isEmpty(), streamUrl_,
                        !other.streamUrl_.isEmpty(), other.streamUrl_);
                apiKey_ = visitor.visitString(!apiKey_.isEmpty(), apiKey_,
                        !other.apiKey_.isEmpty(), other.apiKey_);
                userAgent_ = visitor.visitString(!userAgent_.isEmpty(), userAgent_,
                        !other.userAgent_.isEmpty(), other.userAgent_);
                uuid_ = visitor.visitString(!uuid_.isEmpty(), uuid_,
                        !other.uuid_.isEmpty(), other.uuid_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        // A return of 0 means the end of input and ends the loop. A field that
                        // appears twice keeps its last value.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Each tag is the field number times 8 plus wire type 2, so 10, 18,
                            // 26, 34, 42 and 50 map to fields 1 to 6. Each string must be valid
                            // UTF-8, or the read throws InvalidProtocolBufferException.
                            case 10:
                                pid_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                origin_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                streamUrl_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                apiKey_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                userAgent_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                uuid_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped; an end-group tag ends the message.
                                done = !input.skipField(tag);
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped as unchecked because dynamicMethod declares no checked exceptions,
                    // with the partly filled message attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O errors are converted to InvalidProtocolBufferException first, so
                    // both paths surface the same type.
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                if (PARSER == null) {
                    // The second null check inside the lock makes sure only one parser is created
                    // when threads race on first use.
                    synchronized (Identity.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Identity>(DEFAULT_INSTANCE);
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
