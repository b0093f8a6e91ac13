/*
 * Protobuf lite message holding a single UTF-8 string in field 1, carried by ArgumentsMessage as
 * its field 10 case. Builder.setPeerId fills it, writeTo and getSerializedSize encode it, and
 * dynamicMethod handles merging, stream parsing and parser creation around the immutable
 * DEFAULT_INSTANCE.
 */
package app.messages2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with one string field, the peer id, as field 1. An empty string means unset.
 */
public final class TextMessage extends
        GeneratedMessageLite<TextMessage, TextMessage.Builder> implements MessageLiteOrBuilder {
  /**
   * Starts with an empty string, so the isEmpty checks never see null on a new message.
   */
  public TextMessage() {
    peerId_ = "";
  }
  public String peerId_;

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An empty peer id is not written.
    if (!peerId_.isEmpty()) {
      output.writeString(1, peerId_);
    }
  }

  @Override
  public int getSerializedSize() {
    // Cached after the first computation, -1 meaning not yet computed. A peerId of "abc" gives 5:
    // the tag in one byte, the length 3 in one byte and three bytes of text.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!peerId_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, peerId_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static TextMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke methodToInvoke,
      Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new TextMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        TextMessage other = (TextMessage) arg1;
        // The merge visitor takes other's value only when it is non-empty, and keeps this one
        // otherwise.
        peerId_ = visitor.visitString(
            !peerId_.isEmpty(), peerId_,
            !other.peerId_.isEmpty(), other.peerId_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input =
            (CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite)arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            if (tag != 0) {
              switch (tag) {
                // Tag 10 is (1 << 3) | 2, meaning field 1, length-delimited; a later occurrence
                // overwrites an earlier one.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  peerId_ = s;
                  break;
                }
                default: {
                  // Other tags go to input.skipField. A false result ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } else {
              done = true;
            }
          } catch (InvalidProtocolBufferException e) {
            // Both failure paths attach this partly read message and rethrow it unchecked, wrapped
            // in RuntimeException.
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            InvalidProtocolBufferException m = new InvalidProtocolBufferException(
                e.getMessage());
            m.setUnfinishedMessage(this);
            throw new RuntimeException(m);
          } finally {
          }
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }

      case GET_PARSER: {
        // Lazy double-checked creation of the one shared parser, guarded by the class lock.
        if (PARSER == null) {    synchronized (TextMessage.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  /**
   * Empty frozen prototype that getDefaultInstance returns and that each Builder and the parser
   * start from.
   */
  public static final TextMessage DEFAULT_INSTANCE;
  static {
    TextMessage defaultInstance = new TextMessage();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          TextMessage, Builder>
      implements MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>string peerId = 1;</code>
     */

      public Builder setPeerId(
        String value) {
      // copyOnWrite comes before the null check, so null still triggers the copy but leaves its
      // value untouched before the NullPointerException.
      copyOnWrite();
      if (value == null) {
        throw new NullPointerException();
      }
      instance.peerId_ = value;

      return this;
    }

  }

  public static volatile Parser<TextMessage> PARSER;

}
