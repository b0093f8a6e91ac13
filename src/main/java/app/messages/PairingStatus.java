/*
 * Records a pairing state with start and update times, and encodes, sizes, merges and parses them
 * in protobuf wire format through GeneratedMessageLite's hooks. writeTo and getSerializedSize skip
 * each field that holds its default and must keep the same tests so the reported size matches the
 * bytes written. The state is stored as a plain int enum number; it is compared against
 * PairingState.IDLE when writing, while the merge in dynamicMethod treats 0 as unset. A single
 * frozen DEFAULT_INSTANCE backs builders and the lazily made parser.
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

public final class PairingStatus extends GeneratedMessageLite<PairingStatus, PairingStatus.Builder> implements MessageLiteOrBuilder {
    public static final PairingStatus DEFAULT_INSTANCE = new PairingStatus();
    public static volatile Parser<PairingStatus> PARSER;
    public long startedAt;
    /**
     * Kept as an int, so numbers outside the known constants pass through a parse and re-encode
     * unchanged.
     */
    public int state;
    public long updatedAt;

    public static final class Builder extends GeneratedMessageLite.Builder<PairingStatus, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(PairingStatus.getDefaultInstance());
        }
    }

    public static PairingStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PairingStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.startedAt != 0) {
            output.writeInt64(1, this.startedAt);
        }
        if (this.updatedAt != 0) {
            output.writeInt64(2, this.updatedAt);
        }
        // The state is written only when it differs from IDLE's number, so an idle status costs no
        // bytes for this field.
        if (this.state != PairingState.IDLE.getNumber()) {
            output.writeEnum(3, this.state);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.startedAt != 0) {
            // Costs a tag byte plus a varint, e.g. startedAt 1 gives 1 + 1 = 2 bytes; negative
            // values need 10 varint bytes.
            size2 = 0 + CodedOutputStream.computeInt64Size(1, this.startedAt);
        }
        if (this.updatedAt != 0) {
            size2 += CodedOutputStream.computeInt64Size(2, this.updatedAt);
        }
        if (this.state != PairingState.IDLE.getNumber()) {
            // computeEnumSize sizes the number as an int32 varint with its tag, e.g. state 2 gives
            // 1 + 1 = 2 bytes.
            size2 += CodedOutputStream.computeEnumSize(3, this.state);
        }
        // Cached for later calls; the -1 check above detects the first call.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Presence flag for other.state, cleared below only when other.state is 0.
        boolean otherHasState = true;
        // Stays 0 unless other.updatedAt is set, which also makes the flag passed below false when
        // it is unset.
        long otherUpdatedAt = 0;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PairingStatus();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PairingStatus other = (PairingStatus) arg1;
                boolean hasStartedAt = this.startedAt != 0;
                long startedAt = this.startedAt;
                boolean otherHasStartedAt = other.startedAt != 0;
                // The visitor chooses between the two values using the flags, e.g. this 0 and
                // other 5 reports only other as present.
                this.startedAt = visitor.visitLong(hasStartedAt, startedAt, otherHasStartedAt, otherHasStartedAt ? other.startedAt : 0);
                boolean hasUpdatedAt = this.updatedAt != 0;
                long updatedAt = this.updatedAt;
                if (other.updatedAt != 0) {
                    otherUpdatedAt = other.updatedAt;
                }
                this.updatedAt = visitor.visitLong(hasUpdatedAt, updatedAt, otherUpdatedAt == 0 ? false : true, otherUpdatedAt);
                int state = this.state;
                // Presence here is judged against 0, as the visitInt call also does for this side.
                if (other.state == 0) {
                    otherHasState = false;
                }
                this.state = visitor.visitInt(state != 0, this.state, otherHasState, other.state);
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
                            // 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type, since
                            // a tag is (field << 3) | wire type.
                            this.startedAt = input.readInt64();
                        } else if (tag == 16) {
                            this.updatedAt = input.readInt64();
                        } else if (tag == 24) {
                            // readEnum returns the raw number without checking it against
                            // PairingState, so unknown states are kept.
                            this.state = input.readEnum();
                        } else if (!input.skipField(tag)) {
                            // Fields with other numbers are skipped and dropped; false (an
                            // end-group tag) ends the loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly read status so callers can see which fields arrived
                        // before the failure.
                        e.setUnfinishedMessage(this);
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
                // Double-checked on the volatile field, so the parser is built once.
                if (PARSER == null) {
                    synchronized (PairingStatus.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Stream merges and GET_DEFAULT_INSTANCE both come here and get the shared default.
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }
}
