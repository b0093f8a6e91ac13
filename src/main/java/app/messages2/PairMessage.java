package app.messages2;

import h.e.f.n_2;
import h.e.f.r;
import h.e.f.t;

import java.io.IOException;

/**
 * Message with two string fields, title as field 2 and body as field 3. Empty strings stand for
 * unset and are left out of the encoding.
 */
public final class PairMessage extends
        h.e.f.k_2<PairMessage, PairMessage.PairMessageBuilder> implements r {
  public PairMessage() {
    title_ = "";
    body_ = "";
  }
  public String title_;
  public String body_;

  @Override
  public void d(h.e.f.g_2 output)
                      throws IOException {
    // An empty title is not written, so an empty value and an absent one encode the same.
    if (!title_.isEmpty()) {
      output.Q(2, title_);
    }
    if (!body_.isEmpty()) {
      output.Q(3, body_);
    }
  }

  @Override
  public int f() {
    // A cached size of -1 means not yet computed. Any other value is returned as is, so the fields
    // should not change after the size has been taken.
    int size = c_4;
    if (size != -1) return size;

    size = 0;
    if (!title_.isEmpty()) {
      size += h.e.f.g_2
        .v(2, title_);
    }
    if (!body_.isEmpty()) {
      size += h.e.f.g_2
        .v(3, body_);
    }
    c_4 = size;
    return size;
  }

  public static PairMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static PairMessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.c();
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object l(
      h.e.f.k_2.i_2 methodToInvoke,
      Object arg0, Object arg1) {
    // The single entry point for every per-message operation, chosen by methodToInvoke.
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new PairMessage();
      }
      case NEW_BUILDER: {
        return new PairMessageBuilder();
      }
      case VISIT: {
        h.e.f.k_2.j_2 visitor = (h.e.f.k_2.j_2) arg0;
        PairMessage other = (PairMessage) arg1;
        // Each field passes along whether this message and the other one hold a non-empty value.
        title_ = visitor.g(
            !title_.isEmpty(), title_,
            !other.title_.isEmpty(), other.title_);
        body_ = visitor.g(
            !body_.isEmpty(), body_,
            !other.body_.isEmpty(), other.body_);
        return this;
      }
      // Tags follow the wire format, field number shifted left three bits plus the wire type.
      // Title is (2<<3)|2 = 18 and body is (3<<3)|2 = 26.
      case MERGE_FROM_STREAM: {
        h.e.f.f_2 input =
            (h.e.f.f_2)arg0;
        h.e.f.i_2 extensionRegistry =
            (h.e.f.i_2)arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.y();
            // A tag of 0 means the input has ended.
            if (tag != 0) {
              switch (tag) {
                case 18: {
                  String s = input.x();

                  title_ = s;
                  break;
                }
                case 26: {
                  String s = input.x();

                  body_ = s;
                  break;
                }
                default: {
                  // Other tags go to input.D. A false result stops the loop.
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
            // Both failure kinds are rethrown unchecked, each wrapping an n_2 that has this
            // message attached.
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
      // When the merge loop ends, control falls through into this case and returns
      // DEFAULT_INSTANCE.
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
        // Double-checked creation. PARSER is volatile, so the unlocked read sees a fully built
        // parser, and at most one is created.
        if (PARSER == null) {    synchronized (PairMessage.class) {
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

  public static final PairMessage DEFAULT_INSTANCE;
  static {
    // The shared default instance is built once, when the class initialises.
    PairMessage defaultInstance = new PairMessage();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.t();
  }
  public static final class PairMessageBuilder extends
      h.e.f.k_2.b<
          PairMessage, PairMessageBuilder>
      implements r {
    public PairMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>string title = 2;</code>
     */

      public PairMessageBuilder setTitle(
        String value) {
      y();
      // Null is rejected. Use an empty string to clear the field.
      if (value == null) {
        throw new NullPointerException();
      }
      b_3.title_ = value;

      return this;
    }

    /**
     * <code>string body = 3;</code>
     */

      public PairMessageBuilder setBody(
        String value) {
      y();
      if (value == null) {
        throw new NullPointerException();
      }
      b_3.body_ = value;

      return this;
    }

  }

  public static volatile t<PairMessage> PARSER;

}
