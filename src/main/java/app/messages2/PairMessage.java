/*
 * Protobuf lite message carrying two UTF-8 strings, sent inside ArgumentsMessage as its field 11
 * case. Builder setters fill the strings, writeTo encodes them with sizes from getSerializedSize,
 * and dynamicMethod merges, parses and creates the parser around the frozen DEFAULT_INSTANCE. Both
 * strings start as empty strings and the setters refuse null, which the isEmpty tests throughout
 * depend on.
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
 * Message with two string fields, the peer id as field 2 and the resource as field 3. Empty strings stand for
 * unset and are left out of the encoding.
 */
public final class PairMessage extends
        GeneratedMessageLite<PairMessage, PairMessage.Builder> implements MessageLiteOrBuilder {
  public PairMessage() {
    peerId_ = "";
    resource_ = "";
  }
  public String peerId_;
  public String resource_;

  public String getResource() {
    return resource_;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An empty peer id is not written, so an empty value and an absent one encode the same.
    if (!peerId_.isEmpty()) {
      output.writeString(2, peerId_);
    }
    if (!resource_.isEmpty()) {
      output.writeString(3, resource_);
    }
  }

  @Override
  public int getSerializedSize() {
    // Cached in memoizedSerializedSize, -1 meaning not yet computed. For peerId "ab" and an empty
    // resource the result is 4: one tag byte, one length byte and two bytes of text.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!peerId_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, peerId_);
    }
    if (!resource_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, resource_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static PairMessage getDefaultInstance() {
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
        return new PairMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        PairMessage other = (PairMessage) arg1;
        // visitString gets a has-flag for each side from isEmpty; the merge visitor keeps this
        // value unless other's is non-empty, so an empty string never overwrites a set one.
        peerId_ = visitor.visitString(
            !peerId_.isEmpty(), peerId_,
            !other.peerId_.isEmpty(), other.peerId_);
        resource_ = visitor.visitString(
            !resource_.isEmpty(), resource_,
            !other.resource_.isEmpty(), other.resource_);
        return this;
      }
      // Tags follow the wire format, field number shifted left three bits plus the wire type.
      // The peer id is (2<<3)|2 = 18 and the resource is (3<<3)|2 = 26.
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
                case 18: {
                  // readStringRequireUtf8 rejects invalid UTF-8 with
                  // InvalidProtocolBufferException; when field 2 appears twice, the last value
                  // read wins.
                  String s = input.readStringRequireUtf8();

                  peerId_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  resource_ = s;
                  break;
                }
                default: {
                  // Other tags go to input.skipField. A false result stops the loop.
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
            e.setUnfinishedMessage(this);
            // Both failure kinds are rethrown unchecked, each wrapping an InvalidProtocolBufferException that has this
            // message attached.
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
        // Double-checked lazy creation; PARSER is volatile, so a thread that sees it non-null also
        // sees a fully built parser.
        if (PARSER == null) {    synchronized (PairMessage.class) {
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
   * Frozen empty prototype that getDefaultInstance returns and that builders and the parser start
   * from.
   */
  public static final PairMessage DEFAULT_INSTANCE;
  static {
    PairMessage defaultInstance = new PairMessage();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }
  /**
   * Each setter calls copyOnWrite first, so changes go to the builder's own copy and never reach
   * DEFAULT_INSTANCE or a message already built.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          PairMessage, Builder>
      implements MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>string peerId = 2;</code>
     */

      public Builder setPeerId(
        String value) {
      copyOnWrite();
      if (value == null) {
        throw new NullPointerException();
      }
      // An empty string is accepted and counts as unset, so it will not be encoded.
      instance.peerId_ = value;

      return this;
    }

    /**
     * <code>string resource = 3;</code>
     */

      public Builder setResource(
        String value) {
      copyOnWrite();
      if (value == null) {
        throw new NullPointerException();
      }
      instance.resource_ = value;

      return this;
    }

  }

  public static volatile Parser<PairMessage> PARSER;

}
