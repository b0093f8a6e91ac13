package app.messages;

import java.io.IOException;

/**
 * Message with seven fields, numbered 1 through 7. Fields 2, 3 and 5 are floats; fields 4, 6 and 7
 * are ints.
 */
public final class PlayerStatus extends h.e.f.k_2<PlayerStatus, PlayerStatus.Builder>
        implements h.e.f.r {

    public int state_;
    public float minValue_, maxValue_, ratio_;
    public int count_, width_, height_;

    public PlayerStatus() {
    }

    @Override
    public void d(h.e.f.g_2 output)
            throws IOException {
        // state_ is skipped when it equals PairingState.IDLE.a(), while the merge below tests
        // state_ against 0.
        if (state_ != PairingState.IDLE.a()) {
            output.J(1, state_);
        }
        // Float fields are skipped only at exactly 0F.
        if (minValue_ != 0F) {
            output.M(2, minValue_);
        }
        if (maxValue_ != 0F) {
            output.M(3, maxValue_);
        }
        if (count_ != 0) {
            output.R(4, count_);
        }
        if (ratio_ != 0F) {
            output.M(5, ratio_);

        }
        if (width_ != 0) {
            output.R(6, width_);
        }
        if (height_ != 0) {
            output.R(7, height_);
        }

    }

    /**
     * Cached like MediaMetadata: -1 means not computed, and later field changes are not reflected
     * once a value has been stored.
     */
    @Override
    public int f() {
        int size = c_4;
        if (size != -1) return size;
        size = 0;
        // Every condition here mirrors the one in the write method, so the size matches the bytes
        // produced.
        if (state_ != PairingState.IDLE.a()) {
            size += h.e.f.g_2
                    .k(1, state_);
        }
        if (minValue_ != 0F) {
            size += h.e.f.g_2
                    .m(2, minValue_);
        }
        if (maxValue_ != 0F) {
            size += h.e.f.g_2
                    .m(3, maxValue_);
        }
        if (count_ != 0) {
            size += h.e.f.g_2
                    .y(4, count_);
        }
        if (ratio_ != 0F) {
            size += h.e.f.g_2
                    .m(5, ratio_);
        }
        if (width_ != 0) {
            size += h.e.f.g_2
                    .y(6, width_);
        }
        if (height_ != 0) {
            size += h.e.f.g_2
                    .y(7, height_);
        }
        c_4 = size;
        return size;
    }

    public static final class Builder extends
            h.e.f.k_2.b<PlayerStatus, PlayerStatus.Builder>
            implements h.e.f.r {
        public Builder() {
            super(getDefaultInstance());
        }

    }
    public static PlayerStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object l(
            h.e.f.k_2.i_2 method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PlayerStatus();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (PlayerStatus.class) {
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
            // Ints use visitor.e and floats use visitor.h. Each gets "differs from zero" flags for
            // both instances.
            case VISIT: {
                h.e.f.k_2.j_2 visitor = (h.e.f.k_2.j_2) arg0;
                PlayerStatus other = (PlayerStatus) arg1;
                state_ = visitor.e(state_ != 0, state_,
                        other.state_ != 0, other.state_);
                minValue_ = visitor.h(minValue_ != 0F,minValue_,
                        other.minValue_ != 0F,other.minValue_);
                maxValue_ = visitor.h(maxValue_ != 0F,maxValue_,
                        other.maxValue_ != 0F,other.maxValue_);
                count_ = visitor.e(count_ != 0, count_,
                        other.count_ != 0, other.count_);
                ratio_ = visitor.h(ratio_ != 0F,ratio_,
                        other.ratio_ != 0F,other.ratio_);
                width_ = visitor.e(width_ != 0, width_,
                        other.width_ != 0, other.width_);
                height_ = visitor.e(height_ != 0, height_,
                        other.height_ != 0, other.height_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                h.e.f.f_2 input = (h.e.f.f_2) arg0;
                h.e.f.i_2 extensionRegistry = (h.e.f.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // The tags follow fieldNumber << 3 | wireType: 8 = 1<<3|0, 21 = 2<<3|5 for
                        // a 32-bit float, and 32 = 4<<3|0 for a varint.
                        int tag = input.y();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 8: { // state field (enum)
                                state_ = input.l();
                                break;
                            }
                            case 21: { // min_value field
                                minValue_ = input.m();
                                break;
                            }
                            case 29: { // max_value field
                                maxValue_ = input.m();
                                break;
                            }
                            case 32: { // count field
                                count_ = input.z();
                                break;
                            }
                            case 45: { // ratio field
                                ratio_ = input.m();
                                break;
                            }
                            case 48: { // width field
                                width_ = input.z();
                                break;
                            }
                            case 56: { // height field
                                height_ = input.z();
                                break;
                            }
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

    public static final PlayerStatus DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new PlayerStatus();
        // t() is applied to the shared default when the class loads, before any caller receives
        // it.
        DEFAULT_INSTANCE.t();
    }

    public static volatile h.e.f.t<PlayerStatus> PARSER;

    public static h.e.f.t<PlayerStatus> parser() {
        return DEFAULT_INSTANCE.g();
    }
}
