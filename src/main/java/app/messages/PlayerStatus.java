/*
 * Holds a status record made of an enum state, three floats and three ints, and converts it to and
 * from the protobuf wire format using fields 1 through 7. writeTo and getSerializedSize check the
 * same fields in the same order and omit defaults, and getSerializedSize caches its total in
 * memoizedSerializedSize. dynamicMethod serves the protobuf-lite runtime. It creates instances and
 * builders, merges two records field by field, parses a stream, and hands out the frozen shared
 * default and a lazily created parser.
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

public final class PlayerStatus extends GeneratedMessageLite<PlayerStatus, PlayerStatus.Builder>
        implements MessageLiteOrBuilder {

    /**
     * Holds the enum's wire number as a plain int, so a number the enum type does not know
     * survives parsing and is written back unchanged.
     */
    public int state_;
    public float minValue_, maxValue_, ratio_;
    /**
     * Written as int32, so a negative value is sign-extended to a 10-byte varint. For example,
     * count_ = -1 adds 1 + 10 = 11 bytes, while 100 adds 2.
     */
    public int count_, width_, height_;

    public PlayerStatus() {
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // state_ is skipped when it equals PairingState.IDLE.getNumber(), while the merge below tests
        // state_ against 0.
        if (state_ != PairingState.IDLE.getNumber()) {
            output.writeEnum(1, state_);
        }
        // Floats are compared with 0F, so both 0.0F and -0.0F are omitted and a NaN is written.
        if (minValue_ != 0F) {
            output.writeFloat(2, minValue_);
        }
        if (maxValue_ != 0F) {
            output.writeFloat(3, maxValue_);
        }
        // Each int field adds its tag byte plus a varint. For example, width_ = 1920 needs 2
        // varint bytes, so 3 in total.
        if (count_ != 0) {
            output.writeInt32(4, count_);
        }
        if (ratio_ != 0F) {
            output.writeFloat(5, ratio_);

        }
        if (width_ != 0) {
            output.writeInt32(6, width_);
        }
        if (height_ != 0) {
            output.writeInt32(7, height_);
        }

    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not computed. The first call stores the total, and later calls
        // return it unchanged.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (state_ != PairingState.IDLE.getNumber()) {
            // When written, a small state number such as 2 adds 2 bytes: one for tag 8 and one for
            // the value.
            size += CodedOutputStream
                    .computeEnumSize(1, state_);
        }
        if (minValue_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(2, minValue_);
        }
        if (maxValue_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(3, maxValue_);
        }
        if (count_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, count_);
        }
        if (ratio_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(5, ratio_);
        }
        if (width_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(6, width_);
        }
        if (height_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(7, height_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<PlayerStatus, PlayerStatus.Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            // Begins from DEFAULT_INSTANCE; this builder declares no field setters.
            super(getDefaultInstance());
        }

    }
    public static PlayerStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PlayerStatus();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (PlayerStatus.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case MAKE_IMMUTABLE: {
                // Every field is a primitive, so there is nothing to freeze.
                return null;
            }
            // Ints use visitor.visitInt and floats use visitor.visitFloat. Each gets "differs from zero" flags for
            // both instances.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PlayerStatus other = (PlayerStatus) arg1;
                state_ = visitor.visitInt(state_ != 0, state_,
                        other.state_ != 0, other.state_);
                minValue_ = visitor.visitFloat(minValue_ != 0F,minValue_,
                        other.minValue_ != 0F,other.minValue_);
                maxValue_ = visitor.visitFloat(maxValue_ != 0F,maxValue_,
                        other.maxValue_ != 0F,other.maxValue_);
                count_ = visitor.visitInt(count_ != 0, count_,
                        other.count_ != 0, other.count_);
                ratio_ = visitor.visitFloat(ratio_ != 0F,ratio_,
                        other.ratio_ != 0F,other.ratio_);
                width_ = visitor.visitInt(width_ != 0, width_,
                        other.width_ != 0, other.width_);
                height_ = visitor.visitInt(height_ != 0, height_,
                        other.height_ != 0, other.height_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Reads until readTag() returns 0 at the end of input, or until skipField
                        // reports the end of a group. A repeated tag overwrites the earlier value.
                        int tag = input.readTag();
                        // A tag is the field number times 8 plus the wire type. 8, 32, 48 and 56
                        // are varints for fields 1, 4, 6 and 7, while 21, 29 and 45 are 2*8+5,
                        // 3*8+5 and 5*8+5, the 32-bit fixed floats.
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 8: { // state field (enum)
                                // readEnum yields the raw number, which is stored without checking
                                // it against any enum constant.
                                state_ = input.readEnum();
                                break;
                            }
                            case 21: { // min_value field
                                minValue_ = input.readFloat();
                                break;
                            }
                            case 29: { // max_value field
                                maxValue_ = input.readFloat();
                                break;
                            }
                            case 32: { // count field
                                count_ = input.readInt32();
                                break;
                            }
                            case 45: { // ratio field
                                ratio_ = input.readFloat();
                                break;
                            }
                            case 48: { // width field
                                width_ = input.readInt32();
                                break;
                            }
                            case 56: { // height field
                                height_ = input.readInt32();
                                break;
                            }
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed status is attached to the exception before it is
                        // wrapped, so the fields read so far stay reachable.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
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

    public static final PlayerStatus DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new PlayerStatus();
        // makeImmutable() is applied to the shared default when the class loads, before any caller receives
        // it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Null until first requested. It is volatile so that the unlocked check in GET_PARSER sees a
     * fully built parser.
     */
    public static volatile Parser<PlayerStatus> PARSER;

    /**
     * Reaches the GET_PARSER case through getParserForType(), creating the shared parser on first
     * use.
     */
    public static Parser<PlayerStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
