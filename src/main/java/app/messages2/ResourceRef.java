/*
 * Protocol buffer lite message with one string field, name (field 1). Builder sets it through
 * copyOnWrite, writeTo and getSerializedSize encode it, and the protobuf runtime calls
 * dynamicMethod to create instances and builders, merge, parse and get the shared parser. An empty
 * name is the default and is not written, so the default instance encodes to zero bytes.
 * DEFAULT_INSTANCE is frozen at class load and is the template for builders and the parser.
 */
package app.messages2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Names a resource (ArgumentsMessage field 12), as in a busy reply: its name (1).
 */
public final class ResourceRef extends GeneratedMessageLite<ResourceRef, ResourceRef.Builder>
    implements MessageLiteOrBuilder {
  public static final ResourceRef DEFAULT_INSTANCE = new ResourceRef();
  public static volatile Parser<ResourceRef> PARSER;
  public String name_ = "";

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ResourceRef, Builder>
      implements MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setName(String value) {
      // Copies the message first if the builder still shares it, so the default instance or an
      // already built message is not changed; a null value still throws before anything is
      // assigned.
      copyOnWrite();
      if (value == null) {
        throw new NullPointerException();
      }
      instance.name_ = value;
      return this;
    }
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public String getName() {
    return name_;
  }

  /**
   * Fields at their default (empty, 0, false) are not written.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (!name_.isEmpty()) {
      output.writeString(1, name_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means not yet computed; the first call stores the size and later calls return it.
    if (size != -1) return size;
    size = 0;
    if (!name_.isEmpty()) {
      // For name "abc" this is one tag byte, one length byte and three bytes of text, 5 in all.
      size += CodedOutputStream.computeStringSize(1, name_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ResourceRef();
      case NEW_BUILDER:
        return new Builder();
      case MAKE_IMMUTABLE:
        return null;
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ResourceRef other = (ResourceRef) arg1;
        // The visitor gets each side's value with whether it is set (non-empty) and returns the
        // value to keep.
        name_ = visitor.visitString(!name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of the input.
              case 0:
                done = true;
                break;
              // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2.
              case 10:
                name_ = input.readStringRequireUtf8();
                break;
              default:
                // Unknown fields are skipped; an end-group tag ends the message.
                done = !input.skipField(tag);
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly merged message travels with the exception.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
              .setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER:
        // Double-checked locking: the volatile field lets threads skip the lock once the parser
        // exists, and the second check inside the lock stops two threads from each creating one.
        if (PARSER == null) {
          synchronized (ResourceRef.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ResourceRef>(DEFAULT_INSTANCE);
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
