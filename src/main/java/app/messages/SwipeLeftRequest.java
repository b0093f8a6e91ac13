package app.messages;

import h.e.f.g_2;
import h.e.f.k_2;
import h.e.f.r;
import h.e.f.t;

import java.io.IOException;

/**
 * Carries a text as field 1 and a SwipeLeftReason code as field 2, stored as its int value.
 */
public final class SwipeLeftRequest extends k_2<SwipeLeftRequest, SwipeLeftRequest.SwipeLeftRequestBuilder> implements r {
    public static final SwipeLeftRequest DEFAULT_INSTANCE = new SwipeLeftRequest();
    public static volatile t<SwipeLeftRequest> PARSER;
    public int reason;
    public String text = "";

    public static final class SwipeLeftRequestBuilder extends k_2.b<SwipeLeftRequest, SwipeLeftRequestBuilder> implements r {
        public SwipeLeftRequestBuilder() {
            super(SwipeLeftRequest.getDefaultInstance());
        }

        /**
         * Stores only the numeric code of the enum, so reason can hold codes this enum does not
         * name after parsing.
         */
        public SwipeLeftRequestBuilder setReason(SwipeLeftReason value) {
            y();
            SwipeLeftRequest instance = this.b_3;
            instance.reason = value.a();
            return this;
        }

        public SwipeLeftRequestBuilder setText(String value) {
            y();
            SwipeLeftRequest instance = this.b_3;
            // Null text is rejected before assignment; an empty string is accepted and then not
            // serialized.
            if (value == null) {
                throw new NullPointerException();
            }
            instance.text = value;
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.t();
    }

    public static SwipeLeftRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public void d(g_2 output) throws IOException {
        if (!this.text.isEmpty()) {
            output.Q(1, this.text);
        }
        // The reason is written only when it differs from UnknownSwipeLeftReason's code; the merge
        // below instead tests against 0.
        if (this.reason != SwipeLeftReason.UnknownSwipeLeftReason.a()) {
            output.J(2, this.reason);
        }
    }

    @Override
    public int f() {
        // Size is cached in c_4 and reused; -1 means not computed.
        int size = this.c_4;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.text.isEmpty()) {
            size2 = 0 + g_2.v(1, this.text);
        }
        if (this.reason != SwipeLeftReason.UnknownSwipeLeftReason.a()) {
            size2 += g_2.k(2, this.reason);
        }
        this.c_4 = size2;
        return size2;
    }

    @Override
    public final Object l(k_2.i_2 method, Object arg0, Object arg1) {
        // case numbers come from the shared switch map of k_2.i_2
        switch (SwitchMaps.$SwitchMap$h$e$f$k_2$i_2[method.ordinal()]) {
            case 1:
                return new SwipeLeftRequest();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new SwipeLeftRequestBuilder();
            case 5: {
                k_2.j_2 visitor = (k_2.j_2) arg0;
                SwipeLeftRequest other = (SwipeLeftRequest) arg1;
                this.text = visitor.g(!this.text.isEmpty(), this.text, !other.text.isEmpty(), other.text);
                int i = this.reason;
                boolean z = i != 0;
                int i2 = other.reason;
                this.reason = visitor.e(z, i, i2 != 0, i2);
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
                                // Tag 10 is field 1, a length-delimited string; tag 16 is field 2
                                // as a varint enum.
                                if (tag == 10) {
                                    this.text = input.x();
                                    continue;
                                }
                                if (tag == 16) {
                                    // The raw int is kept without checking it against known
                                    // reasons.
                                    this.reason = input.l();
                                    continue;
                                }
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
                if (PARSER == null) {
                    synchronized (SwipeLeftRequest.class) {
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
