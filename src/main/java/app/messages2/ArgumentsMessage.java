package app.messages2;

import h.e.f.m_2;
import h.e.f.n_2;
import h.e.f.r;
import h.e.f.t;

import java.io.IOException;

/**
 * Carries a message type (field 1) and at most one argument from fields 10 to 13. The argument is
 * held in argument, and argumentsCase_ records its field number, with 0 meaning none.
 */
public final class ArgumentsMessage extends
        h.e.f.k_2<ArgumentsMessage, ArgumentsMessage.ArgumentsMessageBuilder> implements r {
  public int argumentsCase_ = 0;
  public Object argument;
  public enum ArgumentsCase
      implements m_2.a {
    ARGUMENTSPINGPONG(10),
    ARGUMENTSHAVE(11),
    ARGUMENTSRESOURCE(12),
    ARGUMENTSSATISFY(13),
    ARGUMENTS_NOT_SET(0);
    private final int value;
    private ArgumentsCase(int value) {
      this.value = value;
    }
    ;

  }

  public ArgumentsMessage() {
  }
  public int messageType_;
  /**
   * <code>.MessageType messageType = 1;</code>
   */
  public MessageType getMessageType() {
    // Numbers unknown to MessageType come back as UNRECOGNIZED and never as null. The raw number
    // is kept in messageType_.
    MessageType result = MessageType.forNumber(messageType_);
    return result == null ? MessageType.UNRECOGNIZED : result;
  }

  public PairMessage getPair() {
    // Returns the default PairMessage when the set argument is not field 11, so callers never get
    // null.
    return argumentsCase_ == 11 ?
        (PairMessage) argument
        : PairMessage.getDefaultInstance();
  }

  public ChunkMessage getSatisfy() {
    return argumentsCase_ == 13 ?
        (ChunkMessage) argument
        : ChunkMessage.DEFAULT_INSTANCE;
  }

  @Override
  public void d(h.e.f.g_2 output)
                      throws IOException {
    // A type of 0 (MessageTypeUnknown) is not written.
    if (messageType_ != MessageType.MessageTypeUnknown.getNumber()) {
      output.J(1, messageType_);
    }
    // Only the argument whose number matches argumentsCase_ is written, so at most one of fields
    // 10 to 13 appears.
    if (argumentsCase_ == 10) {
      output.P(10, (TextMessage) argument);
    }
    if (argumentsCase_ == 11) {
      output.P(11, (PairMessage) argument);
    }
    if (argumentsCase_ == 12) {
      output.P(12, (ResourceRef) argument);
    }
    if (argumentsCase_ == 13) {
      output.P(13, (ChunkMessage) argument);
    }
  }

  @Override
  public int f() {
    int size = c_4;
    // A cached size of -1 means not yet computed, and any other value is reused.
    if (size != -1) return size;

    size = 0;
    if (messageType_ != MessageType.MessageTypeUnknown.getNumber()) {
      size += h.e.f.g_2
        .k(1, messageType_);
    }
    if (argumentsCase_ == 10) {
      size += h.e.f.g_2
        .t(10, (TextMessage) argument);
    }
    if (argumentsCase_ == 11) {
      size += h.e.f.g_2
        .t(11, (PairMessage) argument);
    }
    if (argumentsCase_ == 12) {
      size += h.e.f.g_2
        .t(12, (ResourceRef) argument);
    }
    if (argumentsCase_ == 13) {
      size += h.e.f.g_2
        .t(13, (ChunkMessage) argument);
    }
    c_4 = size;
    return size;
  }

  public static ArgumentsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ArgumentsMessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.c();
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object l(
      h.e.f.k_2.i_2 methodToInvoke,
      Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new ArgumentsMessage();
      }
      case NEW_BUILDER: {
        return new ArgumentsMessageBuilder();
      }
      case VISIT: {
        h.e.f.k_2.j_2 visitor = (h.e.f.k_2.j_2) arg0;
        ArgumentsMessage other = (ArgumentsMessage) arg1;
        // The message type counts as present only when it is non-zero.
        messageType_ = visitor.e(
            messageType_ != 0, messageType_,
            other.messageType_ != 0, other.messageType_);
        // Case of the other message's oneof; stays null for an unknown field number
        ArgumentsCase otherCase = null;
        // Maps the other message's numeric case to the enum that picks which branch below handles
        // the argument.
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
        switch (otherCase) {
          case ARGUMENTSPINGPONG: {
            // The first flag says whether this message already holds the same argument kind.
            argument = visitor.n(
                argumentsCase_ == 10,
                argument, other.argument);
            break;
          }
          case ARGUMENTSHAVE: {
            argument = visitor.n(
                argumentsCase_ == 11,
                argument, other.argument);
            break;
          }
          case ARGUMENTSRESOURCE: {
            argument = visitor.n(
                argumentsCase_ == 12,
                argument, other.argument);
            break;
          }
          case ARGUMENTSSATISFY: {
            argument = visitor.n(
                argumentsCase_ == 13,
                argument, other.argument);
            break;
          }
          case ARGUMENTS_NOT_SET: {
            visitor.d(
                argumentsCase_ != 0);
            break;
          }
        }
        // Only for this visitor is the other message's case copied over, and only when that
        // message has an argument set.
        if (visitor == h.e.f.k_2.h_2.a) {
          if (other.argumentsCase_ != 0) {
            argumentsCase_ = other.argumentsCase_;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        h.e.f.f_2 input =
            (h.e.f.f_2)arg0;
        h.e.f.i_2 extensionRegistry =
            (h.e.f.i_2)arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.y();
            if (tag != 0) {
              switch (tag) {
                // Tag 8 is field 1 as a varint, giving (1<<3)|0 = 8. The raw number is stored even
                // when MessageType does not know it.
                case 8: {
                  int rawValue = input.l();
                    messageType_ = rawValue;
                  break;
                }
                // Tag 82 is field 10 with wire type 2, giving (10<<3)|2 = 82. Tags 90, 98 and 106
                // are fields 11, 12 and 13 in the same way.
                case 82: {
                    h.e.f.k_2.b subBuilder = null;
                    // When a TextMessage argument is already set, the newly read one is merged
                    // into it instead of replacing it. Any other kind of argument is simply
                    // replaced.
                    if (argumentsCase_ == 10) {
                      subBuilder = ((TextMessage) argument).c();
                    }
                    argument =
                        input.p(
                            TextMessage.DEFAULT_INSTANCE.g(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.B((TextMessage) argument);
                      argument = subBuilder.w();
                    }
                    argumentsCase_ = 10;
                  break;
                }
                case 90: {
                    h.e.f.k_2.b subBuilder = null;
                    if (argumentsCase_ == 11) {
                      subBuilder = ((PairMessage) argument).c();
                    }
                    argument =
                        input.p(
                            PairMessage.DEFAULT_INSTANCE.g(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.B((PairMessage) argument);
                      argument = subBuilder.w();
                    }
                    argumentsCase_ = 11;
                  break;
                }
                case 98: {
                    h.e.f.k_2.b subBuilder = null;
                    if (argumentsCase_ == 12) {
                      subBuilder = ((ResourceRef) argument).c();
                    }
                    argument =
                        input.p(
                            ResourceRef.DEFAULT_INSTANCE.g(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.B((ResourceRef) argument);
                      argument = subBuilder.w();
                    }
                    argumentsCase_ = 12;
                  break;
                }
                case 106: {
                    h.e.f.k_2.b subBuilder = null;
                    if (argumentsCase_ == 13) {
                      subBuilder = ((ChunkMessage) argument).c();
                    }
                    argument =
                        input.p(
                            ChunkMessage.DEFAULT_INSTANCE.g(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.B((ChunkMessage) argument);
                      argument = subBuilder.w();
                    }
                    argumentsCase_ = 13;
                  break;
                }
                default: {
                  if (!input.D(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } else {
              // A tag of 0 ends the input.
              done = true;
            }
          } catch (n_2 e) {
            e.h(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            n_2 m = new n_2(
                e.getMessage());
            m.h(this);
            throw new RuntimeException(m);
          } finally {
          }
        }
      }
      // When the merge loop ends, control falls through to here and returns DEFAULT_INSTANCE.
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
        // Double-checked creation on the volatile PARSER field, so at most one parser is built.
        if (PARSER == null) {    synchronized (ArgumentsMessage.class) {
            if (PARSER == null) {
              PARSER = new h.e.f.k_2.c_2<>(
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

  public static final ArgumentsMessage DEFAULT_INSTANCE;
  static {
    ArgumentsMessage defaultInstance = new ArgumentsMessage();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.t();
  }


    /**
     * Reads a whole ArgumentsMessage from bytes, starting from the default instance.
     */
    public static ArgumentsMessage parseFrom(byte[] data)
            throws n_2 {
        return h.e.f.k_2.x(
                DEFAULT_INSTANCE, data);
    }


  public static final class ArgumentsMessageBuilder extends
      h.e.f.k_2.b<
          ArgumentsMessage, ArgumentsMessageBuilder>
      implements r {
    public ArgumentsMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>.MessageType messageType = 1;</code>
     */

      public ArgumentsMessageBuilder setMessageType(
        MessageType value) {
      y();
      // Null is rejected. The enum's number is stored, so passing UNRECOGNIZED stores -1.
      if (value == null) {
        throw new NullPointerException();
      }
      b_3.messageType_ = value.getNumber();

      return this;
    }

      public ArgumentsMessageBuilder setText(
        TextMessage value) {
      y();
      if (value == null) {
        throw new NullPointerException();
      }
      // Setting any argument replaces whatever argument was set before, because all of them share
      // one slot.
      b_3.argument = value;
      b_3.argumentsCase_ = 10;

      return this;
    }

      public ArgumentsMessageBuilder setPair(
        PairMessage value) {
      y();
      if (value == null) {
        throw new NullPointerException();
      }
      b_3.argument = value;
      b_3.argumentsCase_ = 11;

      return this;
    }

      public ArgumentsMessageBuilder setResource(
        ResourceRef value) {
      y();
      if (value == null) {
        throw new NullPointerException();
      }
      b_3.argument = value;
      b_3.argumentsCase_ = 12;

      return this;
    }

      public ArgumentsMessageBuilder setSatisfy(
        ChunkMessage value) {
      y();
      if (value == null) {
        throw new NullPointerException();
      }
      b_3.argument = value;
      b_3.argumentsCase_ = 13;

      return this;
    }

  }

  public static volatile t<ArgumentsMessage> PARSER;

}
