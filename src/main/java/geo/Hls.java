/*
 * Holds a stream URL string, a format string and a flag as a protobuf-lite message, using the same
 * scheme as the other message classes in this package. Builder setters copy on write and reject
 * null. writeTo and getSerializedSize leave out empty strings and a false flag. dynamicMethod
 * reads fields back by tag and requires valid UTF-8 for both strings, and the shared
 * DEFAULT_INSTANCE is frozen before use.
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
 * The stream of a Snapshot (its field 3): stream URL (1), HLS format (2) and whether it is VOD
 * (3).
 */
public final class Hls extends GeneratedMessageLite<Hls, Hls.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Shared empty message used for GET_DEFAULT_INSTANCE, as the base of each Builder and by
     * PARSER.
     */
    public static final Hls DEFAULT_INSTANCE = new Hls();
    public static volatile Parser<Hls> PARSER;
    /**
     * The empty string is the unset value, and a parse that never sees tag 10 or 18 leaves it as
     * is.
     */
    public String streamUrl_ = "";
    public String hlsFormat_ = "";
    public boolean vod_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Hls, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setStreamUrl(String value) {
            copyOnWrite();
            // Null is refused because an absent string is stored as "", and writeTo and
            // getSerializedSize call isEmpty on these fields.
            if (value == null) {
                throw new NullPointerException();
            }
            instance.streamUrl_ = value;
            return this;
        }

        public Builder setHlsFormat(String value) {
            copyOnWrite();
            if (value == null) {
                throw new NullPointerException();
            }
            instance.hlsFormat_ = value;
            return this;
        }

        /**
         * false is the default, so setVod(false) removes the field from the wire.
         */
        public Builder setVod(boolean value) {
            copyOnWrite();
            instance.vod_ = value;
            return this;
        }
    }

    /**
     * Fields at their default (empty, 0, false) are not written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // For example, streamUrl_ = "abc" writes the tag 0x0A, the length 3 and then three bytes.
        // Non-ASCII text is measured in UTF-8 bytes, not in chars.
        if (!streamUrl_.isEmpty()) {
            output.writeString(1, streamUrl_);
        }
        if (!hlsFormat_.isEmpty()) {
            output.writeString(2, hlsFormat_);
        }
        // A true flag costs two bytes: the tag 0x18 and the value 1.
        if (vod_) {
            output.writeBool(3, vod_);
        }
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached size once it has been computed; -1 marks it as not yet known.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        // Each check must match writeTo one for one, or the size and the bytes written disagree.
        if (!streamUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, streamUrl_);
        }
        if (!hlsFormat_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, hlsFormat_);
        }
        if (vod_) {
            size += CodedOutputStream.computeBoolSize(3, vod_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Hls();
            case NEW_BUILDER:
                return new Builder();
            case MAKE_IMMUTABLE:
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Hls other = (Hls) arg1;
                streamUrl_ = visitor.visitString(!streamUrl_.isEmpty(), streamUrl_,
                        !other.streamUrl_.isEmpty(), other.streamUrl_);
                hlsFormat_ = visitor.visitString(!hlsFormat_.isEmpty(), hlsFormat_,
                        !other.hlsFormat_.isEmpty(), other.hlsFormat_);
                // For the flag, presence is the value itself, so a false in other counts as unset.
                vod_ = visitor.visitBoolean(vod_, vod_,
                        other.vod_, other.vod_);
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
                            // Tags 10 and 18 are fields 1 and 2 with wire type 2
                            // (length-delimited), and 24 is field 3 as a varint.
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on bad
                            // UTF-8, and the catch below wraps that exception.
                            case 10:
                                streamUrl_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                hlsFormat_ = input.readStringRequireUtf8();
                                break;
                            case 24:
                                vod_ = input.readBool();
                                break;
                            default:
                                // Unknown fields are skipped; an end-group tag ends the message.
                                done = !input.skipField(tag);
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wrapped as unchecked because dynamicMethod declares no checked exceptions;
                    // the partly read message goes along with it.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                // The check under the class lock keeps two threads from each creating a parser on
                // first use.
                if (PARSER == null) {
                    synchronized (Hls.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Hls>(DEFAULT_INSTANCE);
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
