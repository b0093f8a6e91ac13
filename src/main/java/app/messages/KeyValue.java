package app.messages;

import java.io.IOException;

/**
 * Message with two string fields: key (1) and value (2). Both default to the empty string.
 */
public final class KeyValue extends h.e.f.k_2<KeyValue, KeyValue.Builder>
        implements h.e.f.r {
    public KeyValue() {
        key_ = "";
        value_ = "";
    }

    public String key_;
    public String value_;

    /**
     * Empty strings are not written, so an empty key and an absent key read back the same.
     */
    @Override
    public void d(h.e.f.g_2 output)
            throws IOException {
        if (!key_.isEmpty()) {
            output.Q(1, key_);
        }
        if (!value_.isEmpty()) {
            output.Q(2, value_);
        }
    }

    /**
     * The size is cached in c_4 after the first computation; -1 marks it as not yet computed.
     */
    @Override
    public int f() {
        int size = c_4;
        if (size != -1) return size;
        size = 0;
        if (!key_.isEmpty()) {
            size += h.e.f.g_2
                    .v(1, key_);
        }
        if (!value_.isEmpty()) {
            size += h.e.f.g_2
                    .v(2, value_);
        }
        c_4 = size;
        return size;
    }

    public static final class Builder extends
            h.e.f.k_2.b<KeyValue, KeyValue.Builder>
            implements h.e.f.r {
        public Builder() {
            super(getDefaultInstance());
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object l(
            h.e.f.k_2.i_2 method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyValue();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (KeyValue.class) {
                        if (PARSER == null) {
                            PARSER = new h.e.f.k_2.c_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            // Each string counts as present only when non-empty, for both this and other.
            case VISIT: {
                h.e.f.k_2.j_2 visitor = (h.e.f.k_2.j_2) arg0;
                KeyValue other = (KeyValue) arg1;
                key_ = visitor.g(!key_.isEmpty(), key_,
                        !other.key_.isEmpty(), other.key_);
                value_ = visitor.g(!value_.isEmpty(), value_,
                        !other.value_.isEmpty(), other.value_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                h.e.f.f_2 input = (h.e.f.f_2) arg0;
                h.e.f.i_2 extensionRegistry = (h.e.f.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // 10 = 1<<3|2 and 18 = 2<<3|2, so both fields are length-delimited.
                        int tag = input.y();
                        switch (tag) {
                            case 10: { // key field, field 1
                                key_ = input.x();
                                break;
                            }
                            case 18: { // value field, field 2
                                value_ = input.x();
                                break;
                            }
                            case 0: {
                                done = true;
                                break;
                            }
                            // Unrecognized tags are passed to input.D; a false result ends
                            // parsing.
                            default: {
                                if (!input.D(tag)) {
                                    done = true;
                                }
                            }
                        }
                    } catch (h.e.f.n_2 e) {
                        e.h(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        h.e.f.n_2 parseException = new h.e.f.n_2(
                                e.getMessage());
                        parseException.h(this);
                        throw new RuntimeException(parseException);
                    }
                }
            }
            // after parsing, falls through to return the default instance
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final KeyValue DEFAULT_INSTANCE;
    static {
        // The shared default is created and passed through t() once, when the class loads.
        DEFAULT_INSTANCE = new KeyValue();
        DEFAULT_INSTANCE.t();
    }

    public static KeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static volatile h.e.f.t<KeyValue> PARSER;

    public static h.e.f.t<KeyValue> parser() {
        return DEFAULT_INSTANCE.g();
    }
}
