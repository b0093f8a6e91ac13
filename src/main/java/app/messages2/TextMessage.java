package app.messages2;

import h.e.f.n_2;
import h.e.f.r;
import h.e.f.t;

import java.io.IOException;

/**
 * Message with one string field, text, as field 1. An empty string means unset.
 */
public final class TextMessage extends
        h.e.f.k_2<TextMessage, TextMessage.TextMessageBuilder> implements r {
  public TextMessage() {
    text_ = "";
  }
  public String text_;

  @Override
  public void d(h.e.f.g_2 output)
                      throws IOException {
    // An empty text is not written.
    if (!text_.isEmpty()) {
      output.Q(1, text_);
    }
  }

  @Override
  public int f() {
    // A cached size of -1 means not yet computed. Later calls reuse the stored value.
    int size = c_4;
    if (size != -1) return size;

    size = 0;
    if (!text_.isEmpty()) {
      size += h.e.f.g_2
        .v(1, text_);
    }
    c_4 = size;
    return size;
  }

  public static TextMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object l(
      h.e.f.k_2.i_2 methodToInvoke,
      Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new TextMessage();
      }
      case NEW_BUILDER: {
        return new TextMessageBuilder();
      }
      case VISIT: {
        h.e.f.k_2.j_2 visitor = (h.e.f.k_2.j_2) arg0;
        TextMessage other = (TextMessage) arg1;
        text_ = visitor.g(
            !text_.isEmpty(), text_,
            !other.text_.isEmpty(), other.text_);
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
            // A tag of 0 ends the input.
            int tag = input.y();
            if (tag != 0) {
              switch (tag) {
                // Tag 10 is field 1 with wire type 2, giving (1<<3)|2 = 10.
                case 10: {
                  String s = input.x();

                  text_ = s;
                  break;
                }
                default: {
                  // Other tags go to input.D. A false result ends the loop.
                  if (!input.D(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } else {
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
      // After the merge loop, control falls through to here and returns DEFAULT_INSTANCE.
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
        // Double-checked creation of the parser on the volatile PARSER field, so at most one
        // instance is built.
        if (PARSER == null) {    synchronized (TextMessage.class) {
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

  public static final TextMessage DEFAULT_INSTANCE;
  static {
    TextMessage defaultInstance = new TextMessage();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.t();
  }
  public static final class TextMessageBuilder extends
      h.e.f.k_2.b<
          TextMessage, TextMessageBuilder>
      implements r {
    public TextMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>string text = 1;</code>
     */

      public TextMessageBuilder setText(
        String value) {
      y();
      // Null is rejected, and an empty string clears the field.
      if (value == null) {
        throw new NullPointerException();
      }
      b_3.text_ = value;

      return this;
    }

  }

  public static volatile t<TextMessage> PARSER;

}
