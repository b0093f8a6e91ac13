/*
 * Holds a name, a byte payload and two int fields, and converts them to and from protobuf bytes
 * for the lite runtime. The Builder copies its instance before each setter, the getters return
 * fields as they are, and writeTo and getSerializedSize apply the same rules so the cached size
 * matches what is written. Parsing fills this instance through the MERGE_FROM_STREAM case.
 */
package app.messages2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * One slice of a chunk sent to a peer (ArgumentsMessage field 13, satisfy): the resource name (1),
 * the slice bytes (2), the slice index (3) and the number of slices (4).
 */
public final class ChunkMessage extends GeneratedMessageLite<ChunkMessage, ChunkMessage.Builder>
    implements MessageLiteOrBuilder {
  public static final ChunkMessage DEFAULT_INSTANCE = new ChunkMessage();
  public static volatile Parser<ChunkMessage> PARSER;
  public String name_ = "";
  public ByteString content_ = ByteString.EMPTY;
  public int partNumber_;
  public int partTotal_;

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ChunkMessage, Builder>
      implements MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setName(String value) {
      // copyOnWrite comes first so a message already returned by build() is not changed; only the
      // builder's private copy is.
      copyOnWrite();
      // Null is refused because writeTo and getSerializedSize call isEmpty on the field.
      if (value == null) {
        throw new NullPointerException();
      }
      instance.name_ = value;
      return this;
    }

    public Builder setContent(ByteString value) {
      copyOnWrite();
      if (value == null) {
        throw new NullPointerException();
      }
      instance.content_ = value;
      return this;
    }

    public Builder setPartNumber(int value) {
      copyOnWrite();
      instance.partNumber_ = value;
      return this;
    }

    public Builder setPartTotal(int value) {
      copyOnWrite();
      instance.partTotal_ = value;
      return this;
    }
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public String getName() {
    return name_;
  }

  public ByteString getContent() {
    return content_;
  }

  public int getPartNumber() {
    return partNumber_;
  }

  public int getPartTotal() {
    return partTotal_;
  }

  /**
   * Fields at their default (empty, 0, false) are not written.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (!name_.isEmpty()) {
      output.writeString(1, name_);
    }
    if (!content_.isEmpty()) {
      output.writeBytes(2, content_);
    }
    // A negative int32 is written as a sign-extended varint of 10 bytes, so -1 costs 11 bytes with
    // its tag.
    if (partNumber_ != 0) {
      output.writeInt32(3, partNumber_);
    }
    if (partTotal_ != 0) {
      output.writeInt32(4, partTotal_);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. Example: a 3-character ASCII name (1+1+3 = 5), 100 content bytes
    // (1+1+100 = 102), partNumber 2 and partTotal 4 (2 bytes each) total 111, stored so later
    // calls skip the work.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (!name_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, name_);
    }
    if (!content_.isEmpty()) {
      size += CodedOutputStream.computeBytesSize(2, content_);
    }
    if (partNumber_ != 0) {
      size += CodedOutputStream.computeInt32Size(3, partNumber_);
    }
    if (partTotal_ != 0) {
      size += CodedOutputStream.computeInt32Size(4, partTotal_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ChunkMessage();
      case NEW_BUILDER:
        return new Builder();
      case MAKE_IMMUTABLE:
        return null;
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ChunkMessage other = (ChunkMessage) arg1;
        // Each flag tells the visitor whether that side holds a non-default value: non-empty for
        // name and content, non-zero for the ints.
        name_ = visitor.visitString(!name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        content_ = visitor.visitByteString(!content_.isEmpty(), content_,
            !other.content_.isEmpty(), other.content_);
        partNumber_ = visitor.visitInt(partNumber_ != 0, partNumber_,
            other.partNumber_ != 0, other.partNumber_);
        partTotal_ = visitor.visitInt(partTotal_ != 0, partTotal_,
            other.partTotal_ != 0, other.partTotal_);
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
              // Tag = field * 8 + wire type: 10 and 18 are fields 1 and 2 as length-delimited
              // data, 24 and 32 fields 3 and 4 as varints. A field seen twice keeps its last
              // value.
              case 10:
                // Input that is not valid UTF-8 throws InvalidProtocolBufferException, caught
                // below.
                name_ = input.readStringRequireUtf8();
                break;
              case 18:
                // readBytes accepts any bytes, so content needs no UTF-8 check.
                content_ = input.readBytes();
                break;
              case 24:
                partNumber_ = input.readInt32();
                break;
              case 32:
                partTotal_ = input.readInt32();
                break;
              default:
                // Unknown fields are skipped; an end-group tag ends the message.
                done = !input.skipField(tag);
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Whatever was read before the failure stays in this instance, which the exception
          // carries as its unfinished message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
              .setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER:
        // Lazily created once; the second null test under the class lock stops two first callers
        // from each storing a parser.
        if (PARSER == null) {
          synchronized (ChunkMessage.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ChunkMessage>(DEFAULT_INSTANCE);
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
