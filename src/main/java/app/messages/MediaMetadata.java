/*
 * Holds two booleans, six strings, a float volume and a long duration, and converts them to and
 * from the protobuf wire format using field numbers 2 through 11. writeTo and getSerializedSize
 * test the same fields in the same order and omit defaults: false, empty strings and zero.
 * dynamicMethod serves the protobuf-lite runtime. It creates instances, merges two records field
 * by field, parses a stream, and returns the frozen shared default and a lazily created parser.
 * Builder declares no setters and starts from that default.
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

public final class MediaMetadata extends GeneratedMessageLite<MediaMetadata, MediaMetadata.Builder>
        implements MessageLiteOrBuilder {

    /**
     * The strings get their empty defaults from the field initializers instead. They must stay
     * non-null, because every write, size and merge path calls isEmpty() on them.
     */
    public MediaMetadata(){
    }

    public boolean autoPlay_;
    public boolean looping_;
    public String title_ = "";
    public String subtitle_ = "";
    public String thumbnailUrl_ = "";
    /**
     * -0.0F compares equal to 0F and is therefore omitted like zero, while NaN differs from 0F and
     * is written.
     */
    public float volume_;
    public String imageUrl_ = "";
    public String videoUrl_ = "";
    public String language_ = "";
    /**
     * A signed long written as int64, so a negative duration takes a 10-byte varint. For example,
     * -1 adds 1 + 10 = 11 bytes.
     */
    public long durationMs_;

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException
    {
        // A boolean is written only when true, as one tag byte plus one value byte. false is the
        // default and produces nothing.
        if (autoPlay_) {
            output.writeBool(2, autoPlay_);
        }
        if (looping_) {
            output.writeBool(3, looping_);
        }
        if (!title_.isEmpty()) {
            output.writeString(4, title_);
        }
        if (!subtitle_.isEmpty()) {
            output.writeString(5, subtitle_);
        }
        if (!thumbnailUrl_.isEmpty()) {
            output.writeString(6, thumbnailUrl_);
        }
        // A float is written as 4 fixed bytes, so a non-zero volume always adds 5 bytes with its
        // tag, whatever its value.
        if (volume_ != 0F) {
            output.writeFloat(7, volume_);
        }
        if (!imageUrl_.isEmpty()) {
            output.writeString(8, imageUrl_);
        }
        if (!videoUrl_.isEmpty()) {
            output.writeString(9, videoUrl_);
        }
        if (!language_.isEmpty()) {
            output.writeString(10, language_);
        }
        if (durationMs_ != 0L) {
            output.writeInt64(11, durationMs_);
        }
    }

    /**
     * The size is cached in memoizedSerializedSize, and -1 means not yet computed. After the first call the stored
     * total is returned even if a field changes later.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Example: autoPlay_ true, title_ "Hi" and volume_ 0.5F give 2 + 4 + 5 = 11 bytes, and
        // every other field adds nothing.
        if (autoPlay_) {
            size += CodedOutputStream.computeBoolSize(2, autoPlay_);
        }
        if (looping_) {
            size += CodedOutputStream.computeBoolSize(3, looping_);
        }
        if (!title_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, title_);
        }
        if (!subtitle_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, subtitle_);
        }
        if (!thumbnailUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, thumbnailUrl_);
        }
        if (volume_ != 0F) {
            size += CodedOutputStream.computeFloatSize(7, volume_);
        }
        if (!imageUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, imageUrl_);
        }
        if (!videoUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, videoUrl_);
        }
        if (!language_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, language_);
        }
        if (durationMs_ != 0L) {
            size += CodedOutputStream.computeInt64Size(11, durationMs_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<MediaMetadata, MediaMetadata.Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            // Begins from DEFAULT_INSTANCE; no field setters are declared on this builder.
            super(getDefaultInstance());
        }

    }

    public static MediaMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MediaMetadata();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (MediaMetadata.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case MAKE_IMMUTABLE: {
                // All fields are primitives or immutable strings, so there is nothing to freeze.
                return null;
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MediaMetadata other = (MediaMetadata) arg1;
                // Each boolean serves as its own has-value flag, so only true counts as set.
                autoPlay_ = visitor.visitBoolean(autoPlay_, autoPlay_,
                        other.autoPlay_, other.autoPlay_);
                looping_ = visitor.visitBoolean(looping_, looping_,
                        other.looping_, other.looping_);
                title_ = visitor.visitString(!title_.isEmpty(), title_,
                        !other.title_.isEmpty(), other.title_);
                subtitle_ = visitor.visitString(!subtitle_.isEmpty(), subtitle_,
                        !other.subtitle_.isEmpty(), other.subtitle_);
                thumbnailUrl_ = visitor.visitString(!thumbnailUrl_.isEmpty(),thumbnailUrl_,
                        !other.thumbnailUrl_.isEmpty(), other.thumbnailUrl_);
                // The float, and the long below, count as set only when they differ from zero.
                volume_ = visitor.visitFloat(volume_ != 0F,volume_,
                        other.volume_ != 0F,other.volume_);
                imageUrl_ = visitor.visitString(!imageUrl_.isEmpty(), imageUrl_,
                        !other.imageUrl_.isEmpty(), other.imageUrl_);
                videoUrl_ = visitor.visitString(!videoUrl_.isEmpty(),videoUrl_,
                        !other.videoUrl_.isEmpty(),other.videoUrl_);
                language_ = visitor.visitString(!language_.isEmpty(),language_,
                        !other.language_.isEmpty(),other.language_);
                durationMs_ = visitor.visitLong(durationMs_ != 0L, durationMs_,
                        other.durationMs_ != 0L, other.durationMs_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads until readTag() returns 0 at the end of input, or until skipField reports
                // the end of a group. A tag that repeats overwrites the earlier value.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // A tag is the field number times 8 plus the wire type. For example, 16 =
                        // 2*8+0 is a varint, 34 = 4*8+2 is length-delimited, and 61 = 7*8+5 is the
                        // 32-bit fixed float.
                        switch (tag) {
                            case 16: { // field 2: auto_play
                                autoPlay_ = input.readBool();
                                break;
                            }
                            case 24: { // field 3: looping
                                looping_ = input.readBool();
                                break;
                            }
                            case 34: { // field 4: title
                                title_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 42: { // field 5: subtitle
                                subtitle_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 50: { // field 6: thumbnail_url
                                thumbnailUrl_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 61: { // field 7: volume (float)
                                volume_ = input.readFloat();
                                break;
                            }
                            case 66: { // field 8: image_url
                                imageUrl_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 74: { // field 9: video_url
                                videoUrl_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 82: { // field 10: language
                                language_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 88: { // field 11: duration_ms
                                durationMs_ = input.readInt64();
                                break;
                            }
                            case 0: {
                                done = true;
                                break;
                            }
                            // Unknown tags go to input.skipField. When that returns false, parsing stops.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            }

                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partially filled record is attached before wrapping, so fields read
                        // before the error stay reachable from the exception.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Plain I/O failures become an InvalidProtocolBufferException carrying the
                        // same message, wrapped the same way.
                        InvalidProtocolBufferException parseException = new InvalidProtocolBufferException(
                                e.getMessage());
                        parseException.setUnfinishedMessage(this);
                        throw new RuntimeException(parseException);
                    }
                }
            }
            // after parsing, falls through to return the default instance
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final MediaMetadata DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new MediaMetadata();

        // makeImmutable() runs on the shared default before anything can obtain it through
        // getDefaultInstance().
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Null until the first GET_PARSER request. It is volatile so that the unlocked first check in
     * GET_PARSER sees a fully built parser.
     */
    public static volatile Parser<MediaMetadata> PARSER;

    /**
     * Goes through getParserForType(), which reaches the GET_PARSER case and its lazy, locked
     * creation.
     */
    public static Parser<MediaMetadata> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
