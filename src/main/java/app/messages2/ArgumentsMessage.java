/*
 * Protobuf lite message with an enum in field 1 and a oneof over fields 10 to 13. In the oneof,
 * argumentsCase_ records which field is set and argument holds the one matching sub-message:
 * TextMessage, PairMessage, ResourceRef or ChunkMessage. Builder setters write into a copy of the
 * instance, writeTo and getSerializedSize emit only the set fields, and dynamicMethod serves the
 * library's callbacks for creating, merging, parsing and parser lookup. A message is read back
 * through parseFrom or the parser from GET_PARSER, both built on the immutable DEFAULT_INSTANCE.
 * argumentsCase_ and argument must always change together, since the getters and writeTo cast
 * argument by the case number.
 */
package app.messages2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ArgumentsMessage extends
        GeneratedMessageLite<ArgumentsMessage, ArgumentsMessage.Builder> implements MessageLiteOrBuilder {
  /**
   * Field number of the oneof member now set, 0 when none; each reader of argument trusts this
   * number to choose the cast, so it is only changed together with argument.
   */
  public int argumentsCase_ = 0;
  /**
   * The single oneof value, whose type follows argumentsCase_; null on a fresh message, where the
   * case is 0.
   */
  public Object argument;
  /**
   * Oneof cases numbered by their field; ARGUMENTSPINGPONG (10) carries a TextMessage, as writeTo
   * shows.
   */
  public enum ArgumentsCase
      implements Internal.EnumLite {
    ARGUMENTSPINGPONG(10),
    ARGUMENTSHAVE(11),
    ARGUMENTSRESOURCE(12),
    ARGUMENTSSATISFY(13),
    ARGUMENTS_NOT_SET(0);
    private final int value;
    private ArgumentsCase(int value) {
      this.value = value;
    }

    public int getNumber() {
      return this.value;
    }
    ;

  }

  public ArgumentsMessage() {
  }
  /**
   * Raw enum number as read from the wire, kept even when MessageType has no constant for it; 0 is
   * the default and is not written.
   */
  public int messageType_;
  /**
   * <code>.MessageType messageType = 1;</code>
   */
  public MessageType getMessageType() {
    // forNumber gives null for a number without a constant, for example 300, and that is reported
    // as UNRECOGNIZED instead of null.
    MessageType result = MessageType.forNumber(messageType_);
    return result == null ? MessageType.UNRECOGNIZED : result;
  }

  public PairMessage getPair() {
    // Returns the stored PairMessage only while case 11 is set, otherwise the default PairMessage,
    // so callers never get null.
    return argumentsCase_ == 11 ?
        (PairMessage) argument
        : PairMessage.getDefaultInstance();
  }

  /**
   * Same pattern as getPair for case 12, falling back to the ResourceRef default instance.
   */
  public ResourceRef getResource() {
    return argumentsCase_ == 12 ?
        (ResourceRef) argument
        : ResourceRef.DEFAULT_INSTANCE;
  }

  public ChunkMessage getSatisfy() {
    return argumentsCase_ == 13 ?
        (ChunkMessage) argument
        : ChunkMessage.DEFAULT_INSTANCE;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in ascending field number; a messageType of 0 is left out, so a message with
    // nothing set encodes to zero bytes.
    if (messageType_ != MessageType.MessageTypeUnknown.getNumber()) {
      output.writeEnum(1, messageType_);
    }
    // At most one of these four branches runs, since argumentsCase_ holds a single number.
    if (argumentsCase_ == 10) {
      output.writeMessage(10, (TextMessage) argument);
    }
    if (argumentsCase_ == 11) {
      output.writeMessage(11, (PairMessage) argument);
    }
    if (argumentsCase_ == 12) {
      output.writeMessage(12, (ResourceRef) argument);
    }
    if (argumentsCase_ == 13) {
      output.writeMessage(13, (ChunkMessage) argument);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize caches the result, -1 meaning not yet computed. The sum must cover
    // exactly the fields writeTo writes, as computeMessageSize uses this value for the length
    // prefix when the message is nested.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (messageType_ != MessageType.MessageTypeUnknown.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, messageType_);
    }
    if (argumentsCase_ == 10) {
      size += CodedOutputStream
        .computeMessageSize(10, (TextMessage) argument);
    }
    if (argumentsCase_ == 11) {
      size += CodedOutputStream
        .computeMessageSize(11, (PairMessage) argument);
    }
    if (argumentsCase_ == 12) {
      size += CodedOutputStream
        .computeMessageSize(12, (ResourceRef) argument);
    }
    if (argumentsCase_ == 13) {
      size += CodedOutputStream
        .computeMessageSize(13, (ChunkMessage) argument);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ArgumentsMessage getDefaultInstance() {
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
        return new ArgumentsMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        ArgumentsMessage other = (ArgumentsMessage) arg1;
        // visitInt gets a has-flag for each side, true when nonzero; the merge visitor takes the
        // other value only when it is nonzero, so merging never resets messageType to 0.
        messageType_ = visitor.visitInt(
            messageType_ != 0, messageType_,
            other.messageType_ != 0, other.messageType_);
        // Case of the other message's oneof; stays null for an unknown field number
        ArgumentsCase otherCase = null;
        // Maps the other message's case number onto the enum.
        switch (other.argumentsCase_) {
          case 0:
            otherCase = ArgumentsCase.ARGUMENTS_NOT_SET;
            break;
          case 10:
            otherCase = ArgumentsCase.ARGUMENTSPINGPONG;
            break;
          case 11:
            otherCase = ArgumentsCase.ARGUMENTSHAVE;
            break;
          case 12:
            otherCase = ArgumentsCase.ARGUMENTSRESOURCE;
            break;
          case 13:
            otherCase = ArgumentsCase.ARGUMENTSSATISFY;
            break;
          default:
            break;
        }
        // For the case set in other, visitOneofMessage is told whether this message holds that
        // same case, so a merge combines the two sub-messages when both hold it and otherwise
        // takes other's value.
        switch (otherCase) {
          case ARGUMENTSPINGPONG: {
            argument = visitor.visitOneofMessage(
                argumentsCase_ == 10,
                argument, other.argument);
            break;
          }
          case ARGUMENTSHAVE: {
            argument = visitor.visitOneofMessage(
                argumentsCase_ == 11,
                argument, other.argument);
            break;
          }
          case ARGUMENTSRESOURCE: {
            argument = visitor.visitOneofMessage(
                argumentsCase_ == 12,
                argument, other.argument);
            break;
          }
          case ARGUMENTSSATISFY: {
            argument = visitor.visitOneofMessage(
                argumentsCase_ == 13,
                argument, other.argument);
            break;
          }
          case ARGUMENTS_NOT_SET: {
            visitor.visitOneofNotSet(
                argumentsCase_ != 0);
            break;
          }
        }
        // Only a merge copies the case number, and only when other has one set, so merging an
        // empty message keeps this message's argument and case.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          if (other.argumentsCase_ != 0) {
            argumentsCase_ = other.argumentsCase_;
          }
        }
        return this;
      }
      // Reads tags until readTag returns 0 at the end of input; a tag is (field << 3) | wire type,
      // so 8 is field 1 as a varint, and 82, 90, 98 and 106 are fields 10 to 13 as
      // length-delimited messages.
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
                case 8: {
                  int rawValue = input.readEnum();
                    // Stored without a check, so a number without a MessageType constant survives
                    // and reads back as UNRECOGNIZED.
                    messageType_ = rawValue;
                  break;
                }
                case 82: {
                    // If field 10 is already the set case, the newly read value is merged into the
                    // old one; otherwise it replaces whatever case was set, so fields 11 then 10
                    // in one input leave only the TextMessage.
                    GeneratedMessageLite.Builder subBuilder = null;
                    if (argumentsCase_ == 10) {
                      subBuilder = ((TextMessage) argument).toBuilder();
                    }
                    argument =
                        input.readMessage(
                            TextMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom((TextMessage) argument);
                      argument = subBuilder.buildPartial();
                    }
                    argumentsCase_ = 10;
                  break;
                }
                case 90: {
                    GeneratedMessageLite.Builder subBuilder = null;
                    if (argumentsCase_ == 11) {
                      subBuilder = ((PairMessage) argument).toBuilder();
                    }
                    argument =
                        input.readMessage(
                            PairMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom((PairMessage) argument);
                      argument = subBuilder.buildPartial();
                    }
                    argumentsCase_ = 11;
                  break;
                }
                case 98: {
                    GeneratedMessageLite.Builder subBuilder = null;
                    if (argumentsCase_ == 12) {
                      subBuilder = ((ResourceRef) argument).toBuilder();
                    }
                    argument =
                        input.readMessage(
                            ResourceRef.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom((ResourceRef) argument);
                      argument = subBuilder.buildPartial();
                    }
                    argumentsCase_ = 12;
                  break;
                }
                case 106: {
                    GeneratedMessageLite.Builder subBuilder = null;
                    if (argumentsCase_ == 13) {
                      subBuilder = ((ChunkMessage) argument).toBuilder();
                    }
                    argument =
                        input.readMessage(
                            ChunkMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom((ChunkMessage) argument);
                      argument = subBuilder.buildPartial();
                    }
                    argumentsCase_ = 13;
                  break;
                }
                default: {
                  // skipField discards an unknown field and returns false on an end-group tag,
                  // which ends this message.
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
            // The partly filled message is attached before the exception is wrapped in an
            // unchecked RuntimeException.
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            // Other I/O failures become an InvalidProtocolBufferException with the same text, so
            // callers see one exception type.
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
        // Double-checked locking on the class, with PARSER volatile, creates one parser lazily
        // even under concurrent calls.
        if (PARSER == null) {    synchronized (ArgumentsMessage.class) {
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
   * Shared empty message that getDefaultInstance returns and that builders and the parser start
   * from; the static block freezes it with makeImmutable.
   */
  public static final ArgumentsMessage DEFAULT_INSTANCE;
  static {
    ArgumentsMessage defaultInstance = new ArgumentsMessage();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }


    public static ArgumentsMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        // Parses the bytes into a new message, using DEFAULT_INSTANCE as the prototype for the
        // mutable instance.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }


  /**
   * Starts from DEFAULT_INSTANCE; copyOnWrite in each setter swaps in a private mutable copy
   * before the first change, so the shared default is never altered.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          ArgumentsMessage, Builder>
      implements MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>.MessageType messageType = 1;</code>
     */

      public Builder setMessageType(
        MessageType value) {
      // copyOnWrite runs before the null check, so a null argument still makes the copy but leaves
      // its values unchanged before the exception.
      copyOnWrite();
      if (value == null) {
        throw new NullPointerException();
      }
      // Stores the enum's number; passing UNRECOGNIZED stores -1.
      instance.messageType_ = value.getNumber();

      return this;
    }

      public Builder setText(
        TextMessage value) {
      copyOnWrite();
      if (value == null) {
        throw new NullPointerException();
      }
      // Setting any oneof member replaces argument and the case together, so a value from an
      // earlier setPair or setSatisfy is dropped.
      instance.argument = value;
      instance.argumentsCase_ = 10;

      return this;
    }

      public Builder setPair(
        PairMessage value) {
      copyOnWrite();
      if (value == null) {
        throw new NullPointerException();
      }
      instance.argument = value;
      instance.argumentsCase_ = 11;

      return this;
    }

      public Builder setResource(
        ResourceRef value) {
      copyOnWrite();
      if (value == null) {
        throw new NullPointerException();
      }
      instance.argument = value;
      instance.argumentsCase_ = 12;

      return this;
    }

      public Builder setSatisfy(
        ChunkMessage value) {
      copyOnWrite();
      if (value == null) {
        throw new NullPointerException();
      }
      instance.argument = value;
      instance.argumentsCase_ = 13;

      return this;
    }

  }

  /**
   * Created on the first GET_PARSER request and reused afterwards.
   */
  public static volatile Parser<ArgumentsMessage> PARSER;

}
