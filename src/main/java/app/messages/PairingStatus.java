package app.messages;

import java.io.IOException;

/**
 * state holds a raw enum number rather than an enum constant. This keeps unknown values received
 * from peers.
 */
public final class PairingStatus extends h.e.f.k_2<PairingStatus, PairingStatus.PairingStatusBuilder> implements h.e.f.r {
    public static final PairingStatus DEFAULT_INSTANCE = new PairingStatus();
    public static volatile h.e.f.t<PairingStatus> PARSER;
    public long startedAt;
    public int state;
    public long updatedAt;

    public static final class PairingStatusBuilder extends h.e.f.k_2.b<PairingStatus, PairingStatusBuilder> implements h.e.f.r {
        public PairingStatusBuilder() {
            super(PairingStatus.getDefaultInstance());
        }
    }

    public static PairingStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static h.e.f.t<PairingStatus> parser() {
        return DEFAULT_INSTANCE.g();
    }

    @Override
    public void d(h.e.f.g_2 output) throws IOException {
        if (this.startedAt != 0) {
            output.O(1, this.startedAt);
        }
        if (this.updatedAt != 0) {
            output.O(2, this.updatedAt);
        }
        // State is omitted when it equals PairingState.IDLE's number. The merge logic treats 0 as
        // unset, so the two only agree if IDLE is 0.
        if (this.state != PairingState.IDLE.a()) {
            output.J(3, this.state);
        }
    }

    @Override
    public int f() {
        // -1 marks an uncomputed size. Any other value is returned without recomputing.
        int size = this.c_4;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.startedAt != 0) {
            size2 = 0 + h.e.f.g_2.q(1, this.startedAt);
        }
        if (this.updatedAt != 0) {
            size2 += h.e.f.g_2.q(2, this.updatedAt);
        }
        // Must mirror the writer's IDLE check, or the cached size will disagree with the bytes
        // written.
        if (this.state != PairingState.IDLE.a()) {
            size2 += h.e.f.g_2.k(3, this.state);
        }
        this.c_4 = size2;
        return size2;
    }

    @Override
    public final Object l(h.e.f.k_2.i_2 method, Object arg0, Object arg1) {
        // otherHasState starts true and is cleared only when the other state is 0.
        boolean otherHasState = true;
        long otherUpdatedAt = 0;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PairingStatus();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new PairingStatusBuilder();
            case VISIT:
                h.e.f.k_2.j_2 visitor = (h.e.f.k_2.j_2) arg0;
                PairingStatus other = (PairingStatus) arg1;
                boolean hasStartedAt = this.startedAt != 0;
                long startedAt = this.startedAt;
                boolean otherHasStartedAt = other.startedAt != 0;
                this.startedAt = visitor.l(hasStartedAt, startedAt, otherHasStartedAt, otherHasStartedAt ? other.startedAt : 0);
                // otherUpdatedAt stays 0 unless the other side is set, making its flag false
                // exactly when it is zero.
                boolean hasUpdatedAt = this.updatedAt != 0;
                long updatedAt = this.updatedAt;
                if (other.updatedAt != 0) {
                    otherUpdatedAt = other.updatedAt;
                }
                this.updatedAt = visitor.l(hasUpdatedAt, updatedAt, otherUpdatedAt == 0 ? false : true, otherUpdatedAt);
                int state = this.state;
                if (other.state == 0) {
                    otherHasState = false;
                }
                // Presence for state is decided by comparing with 0, not with IDLE's number.
                this.state = visitor.e(state != 0, this.state, otherHasState, other.state);
                return this;
            case MERGE_FROM_STREAM:
                h.e.f.f_2 input = (h.e.f.f_2) arg0;
                h.e.f.i_2 extensionRegistry = (h.e.f.i_2) arg1;
                boolean done = false;
                // Read tagged fields until the end of input or a tag that cannot be skipped.
                while (!done) {
                    try {
                        // 8 and 16 are fields 1 and 2 as varints, and 24 is field 3 (3 << 3 = 24).
                        // The state number is stored without checking it against known values.
                        int tag = input.y();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.startedAt = input.o();
                        } else if (tag == 16) {
                            this.updatedAt = input.o();
                        } else if (tag == 24) {
                            this.state = input.l();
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
                // Created lazily under the class lock. Being volatile, the reference is published
                // safely.
                if (PARSER == null) {
                    synchronized (PairingStatus.class) {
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
