package app.messages;

import java.io.IOException;

public final class Vector2 extends h.e.f.k_2<Vector2, Vector2.Vector2Builder> implements h.e.f.r {
    /**
     * Message with a label (field 1) and two floats (fields 2 and 3). Zero and the empty label are
     * defaults and are never written.
     */
    public static final Vector2 DEFAULT_INSTANCE = new Vector2();
    public static volatile h.e.f.t<Vector2> PARSER;
    public String label = "";
    public float x;
    public float y;

    public static final class Vector2Builder extends h.e.f.k_2.b<Vector2, Vector2Builder> implements h.e.f.r {
        public Vector2Builder() {
            super(Vector2.getDefaultInstance());
        }
    }

    public static Vector2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static h.e.f.t<Vector2> parser() {
        return DEFAULT_INSTANCE.g();
    }

    @Override
    public void d(h.e.f.g_2 output) throws IOException {
        if (!this.label.isEmpty()) {
            output.Q(1, this.label);
        }
        // The check uses != 0.0f, so -0.0f compares equal and is skipped like 0. NaN is not equal
        // to zero and is written.
        if (this.x != 0.0f) {
            output.M(2, this.x);
        }
        if (this.y != 0.0f) {
            output.M(3, this.y);
        }
    }

    @Override
    public int f() {
        // A cached size of -1 means not yet computed. The cache is never cleared in this class
        // after it is set.
        int size = this.c_4;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.label.isEmpty()) {
            size2 = 0 + h.e.f.g_2.v(1, this.label);
        }
        if (this.x != 0.0f) {
            size2 += h.e.f.g_2.m(2, this.x);
        }
        if (this.y != 0.0f) {
            size2 += h.e.f.g_2.m(3, this.y);
        }
        this.c_4 = size2;
        return size2;
    }

    @Override
    public final Object l(h.e.f.k_2.i_2 method, Object arg0, Object arg1) {
        boolean otherHasY = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Vector2();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Vector2Builder();
            case VISIT:
                h.e.f.k_2.j_2 visitor = (h.e.f.k_2.j_2) arg0;
                Vector2 other = (Vector2) arg1;
                this.label = visitor.g(!this.label.isEmpty(), this.label, !other.label.isEmpty(), other.label);
                this.x = visitor.h(this.x != 0.0f, this.x, other.x != 0.0f, other.x);
                // y is handled like x. Its presence flags are true when the value is nonzero on
                // that side.
                float currentY = this.y;
                if (other.y != 0.0f) {
                    otherHasY = true;
                }
                this.y = visitor.h(currentY != 0.0f, this.y, otherHasY, other.y);
                return this;
            case MERGE_FROM_STREAM:
                h.e.f.f_2 input = (h.e.f.f_2) arg0;
                h.e.f.i_2 extensionRegistry = (h.e.f.i_2) arg1;
                boolean done = false;
                // Read tagged fields until the end of input or a tag that cannot be skipped.
                while (!done) {
                    try {
                        // 10 is field 1 length-delimited. 21 and 29 are fields 2 and 3 with wire
                        // type 5, a 32-bit fixed value (2 << 3 | 5 = 21). A float sent under
                        // another wire type is skipped, not read.
                        int tag = input.y();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.label = input.x();
                        } else if (tag == 21) {
                            this.x = input.m();
                        } else if (tag == 29) {
                            this.y = input.m();
                        } else if (!input.D(tag)) {
                            done = true;
                        }
                    } catch (h.e.f.n_2 e) {
                        e.h(this);
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        h.e.f.n_2 parseException = new h.e.f.n_2(ioException.getMessage());
                        parseException.h(this);
                        throw new RuntimeException(parseException);
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Lazily created once under the class lock. The volatile field publishes it to
                // other threads.
                if (PARSER == null) {
                    synchronized (Vector2.class) {
                        if (PARSER == null) {
                            PARSER = new h.e.f.k_2.c_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE.t();
    }
}
