/*
 * Holds a labelled pair of float coordinates and encodes, sizes, merges and parses it in protobuf
 * wire format through GeneratedMessageLite's hooks. A field counts as present only when it is
 * non-default: a non-empty label, or a coordinate other than 0.0f. The same tests drive writeTo,
 * getSerializedSize and the visitor merge, so all three agree on which fields exist. Parsing in
 * dynamicMethod reads tagged fields into this instance, and one frozen DEFAULT_INSTANCE backs
 * builders and the lazily made parser.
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

public final class Vector2 extends GeneratedMessageLite<Vector2, Vector2.Vector2Builder> implements MessageLiteOrBuilder {
    public static final Vector2 DEFAULT_INSTANCE = new Vector2();
    public static volatile Parser<Vector2> PARSER;
    /**
     * Empty means no label, and an empty label is never written.
     */
    public String label = "";
    public float x;
    public float y;

    public static final class Vector2Builder extends GeneratedMessageLite.Builder<Vector2, Vector2Builder> implements MessageLiteOrBuilder {
        public Vector2Builder() {
            super(Vector2.getDefaultInstance());
        }
    }

    public static Vector2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Vector2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // The label goes first as field 1, then x and y as fields 2 and 3.
        if (!this.label.isEmpty()) {
            output.writeString(1, this.label);
        }
        // -0.0f equals 0.0f in Java, so a negative-zero coordinate is not written and parses back
        // as 0.
        if (this.x != 0.0f) {
            output.writeFloat(2, this.x);
        }
        if (this.y != 0.0f) {
            output.writeFloat(3, this.y);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.label.isEmpty()) {
            // Costs the tag, a length varint and the UTF-8 bytes, e.g. "origin" takes 1 + 1 + 6 =
            // 8; each set coordinate then adds 1 + 4 = 5.
            size2 = 0 + CodedOutputStream.computeStringSize(1, this.label);
        }
        if (this.x != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(2, this.x);
        }
        if (this.y != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(3, this.y);
        }
        // Cached; the -1 test above marks a size not yet computed.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Vector2();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Vector2Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Vector2 other = (Vector2) arg1;
                // Each visit call reports non-default presence for both sides, letting the visitor
                // keep or replace each value.
                this.label = visitor.visitString(!this.label.isEmpty(), this.label, !other.label.isEmpty(), other.label);
                this.x = visitor.visitFloat(this.x != 0.0f, this.x, other.x != 0.0f, other.x);
                this.y = visitor.visitFloat(this.y != 0.0f, this.y, other.y != 0.0f, other.y);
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
                        } else if (tag == 10) {
                            // 10 is field 1 length-delimited, (1 << 3) | 2, and 21 and 29 are
                            // fields 2 and 3 with the 32-bit fixed type 5. A repeated number
                            // overwrites the earlier value.
                            this.label = input.readStringRequireUtf8();
                        } else if (tag == 21) {
                            this.x = input.readFloat();
                        } else if (tag == 29) {
                            this.y = input.readFloat();
                        } else if (!input.skipField(tag)) {
                            // Unknown fields are skipped and dropped; skipField returning false on
                            // an end-group tag ends parsing.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        // The partial vector goes with the exception, which leaves dynamicMethod
                        // wrapped in a RuntimeException.
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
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
                // The volatile field plus a second check under the lock builds the parser just
                // once.
                if (PARSER == null) {
                    synchronized (Vector2.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Stream merges and GET_DEFAULT_INSTANCE finish here with the shared default.
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the shared default before builders and the parser start from it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
