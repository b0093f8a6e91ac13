package app.messages;

import h.e.f.g_2;
import h.e.f.k_2;
import h.e.f.r;
import h.e.f.t;

import java.io.IOException;

/**
 * Message holding one int value as field 1; zero is the default and is never written.
 */
public final class CountMessage extends k_2<CountMessage, CountMessage.CountMessageBuilder> implements r {
    public static final CountMessage DEFAULT_INSTANCE = new CountMessage();
    public static volatile t<CountMessage> PARSER;
    public int value;

    public static final class CountMessageBuilder extends k_2.b<CountMessage, CountMessageBuilder> implements r {
        public CountMessageBuilder() {
            super(CountMessage.getDefaultInstance());
        }
    }

    static {
        DEFAULT_INSTANCE.t();
    }

    public static CountMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static t<CountMessage> parser() {
        return DEFAULT_INSTANCE.g();
    }

    /**
     * Zero is skipped, so a message with value 0 serializes to no bytes at all.
     */
    @Override
    public void d(g_2 output) throws IOException {
        int i = this.value;
        if (i != 0) {
            output.R(1, i);
        }
    }

    @Override
    public int f() {
        // Cached size; -1 means it has not been computed yet. An empty message caches 0.
        int size = this.c_4;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int i = this.value;
        if (i != 0) {
            size2 = 0 + g_2.y(1, i);
        }
        this.c_4 = size2;
        return size2;
    }

    @Override
    public final Object l(k_2.i_2 method, Object arg0, Object arg1) {
        // case numbers come from the shared switch map of k_2.i_2
        switch (SwitchMaps.$SwitchMap$h$e$f$k_2$i_2[method.ordinal()]) {
            case 1:
                return new CountMessage();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new CountMessageBuilder();
            case 5: {
                k_2.j_2 visitor = (k_2.j_2) arg0;
                CountMessage other = (CountMessage) arg1;
                int i = this.value;
                boolean z = i != 0;
                int i2 = other.value;
                // Merges value; e receives whether each side is non-zero so zero counts as unset.
                this.value = visitor.e(z, i, i2 != 0, i2);
                return this;
            }
            case 6: {
                h.e.f.f_2 input = (h.e.f.f_2) arg0;
                h.e.f.i_2 extensionRegistry = (h.e.f.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.y();
                            if (tag != 0) {
                                // Tag 8 is field 1 as a varint (1 << 3 | 0); repeats overwrite, so
                                // the last wins.
                                if (tag == 8) {
                                    this.value = input.z();
                                    continue;
                                }
                                // Unknown fields are skipped by D; a false result ends parsing.
                                if (input.D(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (h.e.f.n_2 e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            h.e.f.n_2 e = new h.e.f.n_2(e2.getMessage());
                            e.h(this);
                            throw new RuntimeException(e);
                        }
                    } finally {
                    }
                }
                break;
            }
            case 7:
                break;
            case 8:
                // Lazily builds one parser per class under the class lock.
                if (PARSER == null) {
                    synchronized (CountMessage.class) {
                        if (PARSER == null) {
                            PARSER = new k_2.c_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }
}
