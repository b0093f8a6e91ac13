/*
 * Holds five float fields, numbered 1 to 5, as a lite protocol buffer message. A Builder sets the
 * fields on its own copy, and dynamicMethod is the dispatcher through which the protobuf runtime
 * creates instances, visits, parses and fetches the parser. Parsing reads fixed32 floats by tag
 * into the fields. writeTo and getSerializedSize emit only fields whose value is not zero, so a
 * zero field and an absent one look the same on the wire and after a round trip. The shared
 * DEFAULT_INSTANCE is frozen in the static initializer and serves as the prototype for builders
 * and for the parser.
 */
package geo;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Playback extends GeneratedMessageLite<Playback, Playback.Builder> implements MessageLiteOrBuilder {
    /**
     * Returned by getDefaultInstance and GET_DEFAULT_INSTANCE; it is made immutable at class load,
     * so builders copy it before any setter writes.
     */
    public static final Playback DEFAULT_INSTANCE = new Playback();
    /**
     * Created lazily in GET_PARSER; volatile so a thread that sees it non-null also sees the fully
     * built parser.
     */
    public static volatile Parser<Playback> PARSER;
    /**
     * Fields 1 to 5 in declaration order, with 0F as the unset value. Since -0F != 0F is false, a
     * negative zero is dropped on write too, while NaN is written.
     */
    public float x_, y_, z_, width_, height_;

    public static Playback getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<Playback, Builder> implements MessageLiteOrBuilder {
        /**
         * Starts from the frozen default instance; the first setter call copies it through
         * copyOnWrite.
         */
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Writes field 1 (x_); copyOnWrite runs before the store so the default instance the
         * builder started from stays unchanged, and the other four setters follow the same
         * pattern.
         */
        public Builder setBufferLength(float value) {
            copyOnWrite();
            ((Playback) instance).x_ = value;
            return this;
        }

        /**
         * Writes field 2 (y_).
         */
        public Builder setStartupTime(float value) {
            copyOnWrite();
            ((Playback) instance).y_ = value;
            return this;
        }

        /**
         * Writes field 3 (z_).
         */
        public Builder setRebufferCount(float value) {
            copyOnWrite();
            ((Playback) instance).z_ = value;
            return this;
        }

        /**
         * Writes field 4 (width_).
         */
        public Builder setRebufferTime(float value) {
            copyOnWrite();
            ((Playback) instance).width_ = value;
            return this;
        }

        /**
         * Writes field 5 (height_).
         */
        public Builder setWatchingTime(float value) {
            copyOnWrite();
            ((Playback) instance).height_ = value;
            return this;
        }
    }

    /**
     * Single entry point the lite runtime calls for each operation; arg0 and arg1 carry
     * operation-specific inputs, and an operation not listed ends in
     * UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Playback();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Pairs this message with other for all five fields, passing a non-zero flag as each
            // side's presence bit, so a zero in other counts as unset, matching how writeTo skips
            // zeros.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                Playback other = (Playback) arg1;

                x_ = visitor.visitFloat(x_ != 0F, x_,
                        other.x_ != 0F, other.x_);
                y_ = visitor.visitFloat(y_ != 0F, y_,
                        other.y_ != 0F, other.y_);
                z_ = visitor.visitFloat(z_ != 0F, z_,
                        other.z_ != 0F, other.z_);
                width_ = visitor.visitFloat(width_ != 0F, width_,
                        other.width_ != 0F, other.width_);
                height_ = visitor.visitFloat(height_ != 0F, height_,
                        other.height_ != 0F, other.height_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag by tag until tag 0, which readTag returns at the end of input, or
                // until skipField rejects an end-group tag.
                while (!done) {
                    try {
                        // tag = (field number << 3) | wire type; fields 1-5 are fixed32 floats
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 13 = (1 << 3) | 5 is field 1; the following cases step by 8 up to 45
                            // for field 5. A field seen twice keeps its last value.
                            case 13: {

                                x_ = input.readFloat();
                                break;
                            }
                            case 21: {

                                y_ = input.readFloat();
                                break;
                            }
                            case 29: {

                                z_ = input.readFloat();
                                break;
                            }
                            case 37: {

                                width_ = input.readFloat();
                                break;
                            }
                            case 45: {

                                height_ = input.readFloat();
                                break;
                            }
                            // Unknown fields are skipped rather than failing, including a float
                            // field sent with another wire type, since its tag matches no case;
                            // skipField returns false for an end-group tag, which stops the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Parse errors leave the loop as unchecked exceptions carrying this partly
                        // filled message as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O errors are first turned into InvalidProtocolBufferException,
                        // so both paths wrap the same exception type.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return and falls through here once its loop ends, so a
            // stream merge returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the outer check skips the lock once PARSER is set, and
                // the inner one stops two racing threads from both creating a parser.
                if (PARSER == null) {
                    synchronized (Playback.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Playback>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case MAKE_IMMUTABLE: {
                // All five fields are primitives, so there is no nested state to freeze.
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    static {
        // Freezes the default instance when the class initializes, which happens before any
        // Builder or parser can use it as a prototype.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Writes fields in number order, each as one tag byte plus four little-endian bytes, and skips
     * zeros; the set of fields written has to match what getSerializedSize counts.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        if (x_ != 0F) {
            output.writeFloat(1, x_);
        }
        if (y_ != 0F) {
            output.writeFloat(2, y_);
        }
        if (z_ != 0F) {
            output.writeFloat(3, z_);
        }
        if (width_ != 0F) {
            output.writeFloat(4, width_);
        }
        if (height_ != 0F) {
            output.writeFloat(5, height_);
        }
    }

    /**
     * Returns the cached size when memoizedSerializedSize is not -1; otherwise it sums the
     * non-zero fields. Each float costs 1 tag byte + 4 = 5 bytes, so non-zero fields 1 and 3 alone
     * give 10, and all five give 25.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (x_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(1, x_);
        }
        if (y_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(2, y_);
        }
        if (z_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(3, z_);
        }
        if (width_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(4, width_);
        }
        if (height_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(5, height_);
        }
        // Cached so later calls return without recounting.
        memoizedSerializedSize = size;
        return size;
    }
}
