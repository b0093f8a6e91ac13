/*
 * Carries one sensor sample: three acceleration axes and a temperature as floats, plus a
 * timestamp, sequence number and uptime as 64-bit values. It encodes, sizes, merges and parses
 * them in protobuf wire format through GeneratedMessageLite's hooks. Floats go out as fixed 4-byte
 * values and the three longs as unsigned varints. writeTo and getSerializedSize apply the same
 * non-default tests in field order 1 to 7, so the computed size matches the bytes written.
 * dynamicMethod serves the library's requests for instances, builders, merges, stream parsing and
 * a lazily built shared parser.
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

public final class SensorReading extends GeneratedMessageLite<SensorReading, SensorReading.SensorReadingBuilder> implements MessageLiteOrBuilder {
    public static final SensorReading DEFAULT_INSTANCE = new SensorReading();
    public static volatile Parser<SensorReading> PARSER;
    /**
     * Fields 1 to 4 are the floats accelX, accelY, accelZ and temperature, in that order.
     */
    public float accelX;
    public float accelY;
    public float accelZ;
    public float temperature;
    /**
     * Fields 5 to 7 are timestampMs, sequence and uptimeMs, all encoded as unsigned.
     */
    public long timestampMs;
    public long sequence;
    public long uptimeMs;

    public static final class SensorReadingBuilder extends GeneratedMessageLite.Builder<SensorReading, SensorReadingBuilder> implements MessageLiteOrBuilder {
        public SensorReadingBuilder() {
            super(SensorReading.getDefaultInstance());
        }
    }

    public static SensorReading getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SensorReading> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // 0.0f compares equal to -0.0f in Java, so a negative zero is skipped as well, while NaN
        // differs from 0 and is written.
        if (this.accelX != 0.0f) {
            output.writeFloat(1, this.accelX);
        }
        if (this.accelY != 0.0f) {
            output.writeFloat(2, this.accelY);
        }
        if (this.accelZ != 0.0f) {
            output.writeFloat(3, this.accelZ);
        }
        if (this.temperature != 0.0f) {
            output.writeFloat(4, this.temperature);
        }
        if (this.timestampMs != 0) {
            // The long is written as an unsigned varint, so a negative value takes the full 10
            // bytes.
            output.writeUInt64(5, this.timestampMs);
        }
        if (this.sequence != 0) {
            output.writeUInt64(6, this.sequence);
        }
        if (this.uptimeMs != 0) {
            output.writeUInt64(7, this.uptimeMs);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.accelX != 0.0f) {
            // A float always costs 1 tag byte plus 4 data bytes, so four set floats add 4 * 5 =
            // 20.
            size2 = 0 + CodedOutputStream.computeFloatSize(1, this.accelX);
        }
        if (this.accelY != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(2, this.accelY);
        }
        if (this.accelZ != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(3, this.accelZ);
        }
        if (this.temperature != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(4, this.temperature);
        }
        if (this.timestampMs != 0) {
            // Costs a tag byte plus an unsigned varint, e.g. timestampMs 1000 gives 1 + 2 = 3
            // bytes.
            size2 += CodedOutputStream.computeUInt64Size(5, this.timestampMs);
        }
        if (this.sequence != 0) {
            size2 += CodedOutputStream.computeUInt64Size(6, this.sequence);
        }
        if (this.uptimeMs != 0) {
            size2 += CodedOutputStream.computeUInt64Size(7, this.uptimeMs);
        }
        // Cached for later calls; the -1 check above marks the first computation.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Presence flag and value of other.uptimeMs for the merge. Both are set together below and
        // stay false and 0 when other has no uptime.
        boolean otherHasUptime = false;
        long otherUptimeMs = 0;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SensorReading();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new SensorReadingBuilder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                SensorReading other = (SensorReading) arg1;
                // Each visit passes non-zero tests for both sides, so a zero float counts as unset
                // when merging.
                this.accelX = visitor.visitFloat(this.accelX != 0.0f, this.accelX, other.accelX != 0.0f, other.accelX);
                this.accelY = visitor.visitFloat(this.accelY != 0.0f, this.accelY, other.accelY != 0.0f, other.accelY);
                this.accelZ = visitor.visitFloat(this.accelZ != 0.0f, this.accelZ, other.accelZ != 0.0f, other.accelZ);
                this.temperature = visitor.visitFloat(this.temperature != 0.0f, this.temperature, other.temperature != 0.0f, other.temperature);
                this.timestampMs = visitor.visitLong(this.timestampMs != 0, this.timestampMs, other.timestampMs != 0, other.timestampMs);
                this.sequence = visitor.visitLong(this.sequence != 0, this.sequence, other.sequence != 0, other.sequence);
                long uptimeMs = this.uptimeMs;
                if (other.uptimeMs != 0) {
                    otherUptimeMs = other.uptimeMs;
                    otherHasUptime = true;
                }
                // otherUptimeMs is 0 unless otherHasUptime is true, so the visitor never sees a
                // set flag with a zero value.
                this.uptimeMs = visitor.visitLong(uptimeMs != 0, this.uptimeMs, otherHasUptime, otherUptimeMs);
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
                        } else if (tag == 13) {
                            // 13, 21, 29 and 37 are fields 1 to 4 with wire type 5 (32-bit fixed),
                            // e.g. (2 << 3) | 5 = 21.
                            this.accelX = input.readFloat();
                        } else if (tag == 21) {
                            this.accelY = input.readFloat();
                        } else if (tag == 29) {
                            this.accelZ = input.readFloat();
                        } else if (tag == 37) {
                            this.temperature = input.readFloat();
                        } else if (tag == 40) {
                            // 40 is field 5 with varint wire type 0, and 48 and 56 are fields 6
                            // and 7 the same way, e.g. (6 << 3) | 0 = 48; a repeated number
                            // overwrites the earlier value.
                            this.timestampMs = input.readUInt64();
                        } else if (tag == 48) {
                            this.sequence = input.readUInt64();
                        } else if (tag == 56) {
                            this.uptimeMs = input.readUInt64();
                        } else if (!input.skipField(tag)) {
                            // Unknown fields are skipped and not kept; an end-group tag makes
                            // skipField return false and stops the loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partial reading travels with the exception, which leaves
                        // dynamicMethod wrapped in a RuntimeException.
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
                // The parser is created lazily once; the volatile read lets later callers skip the
                // lock.
                if (PARSER == null) {
                    synchronized (SensorReading.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Stream merges and GET_DEFAULT_INSTANCE return the shared default from here.
        return DEFAULT_INSTANCE;
    }

    static {
        // Freezes the shared default before builders and the parser start from it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
