package app.messages;

import java.io.IOException;

/**
 * Holds two parallel repeated string lists; nothing here enforces that keys_ and values_ have the
 * same length, so pairing them by index is up to the callers.
 */
public final class ConfMessage extends h.e.f.k_2<ConfMessage, ConfMessage.Builder> implements h.e.f.r {
    public static final ConfMessage DEFAULT_INSTANCE;
    public static volatile h.e.f.t<ConfMessage> PARSER;
    public h.e.f.m_2.d_2<String> keys_ = h.e.f.k_2.n();
    public h.e.f.m_2.d_2<String> values_ = h.e.f.k_2.n();

    public static final class Builder extends h.e.f.k_2.b<ConfMessage, Builder> implements h.e.f.r {
        public Builder() {
            super(ConfMessage.getDefaultInstance());
        }
    }

    static {
        DEFAULT_INSTANCE = new ConfMessage();
        DEFAULT_INSTANCE.t();
    }

    public static ConfMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static h.e.f.t<ConfMessage> getParser() {
        return DEFAULT_INSTANCE.g();
    }

    @Override
    public void d(h.e.f.g_2 output) throws IOException {
        // Each element is written as a separate field-1 or field-2 entry, in list order, so the
        // order is kept over the wire.
        for (int i = 0; i < this.keys_.size(); i++) {
            output.Q(1, this.keys_.get(i));
        }
        for (int i2 = 0; i2 < this.values_.size(); i2++) {
            output.Q(2, this.values_.get(i2));
        }
    }

    @Override
    public int f() {
        int size = this.c_4;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        for (int i = 0; i < this.keys_.size(); i++) {
            size2 += h.e.f.g_2.w(this.keys_.get(i));
        }
        // One tag byte is added per element, because the tags for fields 1 and 2 (10 and 18) each
        // fit in one byte; w() counts only the length prefix plus the UTF-8 bytes.
        int dataSize = size2 + 0 + (this.keys_.size() * 1);
        int size3 = 0;
        for (int i2 = 0; i2 < this.values_.size(); i2++) {
            size3 += h.e.f.g_2.w(this.values_.get(i2));
        }
        this.c_4 = dataSize + size3 + (this.values_.size() * 1);
        return this.c_4;
    }

    @Override
    public final Object l(h.e.f.k_2.i_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes both lists so a built message cannot be changed through them.
                this.keys_.q();
                this.values_.q();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                h.e.f.k_2.j_2 visitor = (h.e.f.k_2.j_2) arg0;
                ConfMessage other = (ConfMessage) arg1;
                // Merging concatenates the other message's lists onto these.
                this.keys_ = visitor.i(this.keys_, other.keys_);
                this.values_ = visitor.i(this.values_, other.values_);
                return this;
            case MERGE_FROM_STREAM:
                h.e.f.f_2 input = (h.e.f.f_2) arg0;
                h.e.f.i_2 extensionRegistry = (h.e.f.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.y();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            String s = input.x();
                            // Lists start out as immutable empty shared instances, so a mutable
                            // copy is made before the first add.
                            if (!this.keys_.N()) {
                                this.keys_ = h.e.f.k_2.v(this.keys_);
                            }
                            this.keys_.add(s);
                        } else if (tag == 18) {
                            String s2 = input.x();
                            if (!this.values_.N()) {
                                this.values_ = h.e.f.k_2.v(this.values_);
                            }
                            this.values_.add(s2);
                        } else if (!input.D(tag)) {
                            done = true;
                        }
                    } catch (h.e.f.n_2 e) {
                        e.h(this);
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        h.e.f.n_2 wrapper = new h.e.f.n_2(e2.getMessage());
                        wrapper.h(this);
                        throw new RuntimeException(wrapper);
                    }
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ConfMessage.class) {
                        if (PARSER == null) {
                            PARSER = new h.e.f.k_2.c_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
