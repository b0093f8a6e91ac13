package app.messages;

import java.io.IOException;

/**
 * Message with a repeated items field (3) and scalar fields 2, 4, 5 and 6. No field 1 is handled.
 */
public final class EventBatch extends h.e.f.k_2<EventBatch, EventBatch.Builder>
        implements h.e.f.r {

    /**
     * bitField0_ is neither read nor written by the write, size or parse code shown. It changes
     * only during a merge with h_2.a.
     */
    public int bitField0_;
    public String name_;
    public h.e.f.m_2.d_2<EventItem> items_;
    public long timestampMs_;
    public String tag_;
    public long sizeBytes_;

    public EventBatch() {
        name_ = "";
        items_ = h.e.f.k_2.n();
        tag_ = "";
    }

    public static EventBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Rejects a null item with NullPointerException before touching the list. When items_.N() is
     * false, the list is first replaced by k_2.v(items_) and the add goes to the replacement.
     */
    public static void addItem(EventBatch batch, EventItem item) {
        if (item == null) {
            throw new NullPointerException();
        }
        if (!batch.items_.N()) {
            batch.items_ = h.e.f.k_2.v(batch.items_);
        }
        batch.items_.add(item);
    }

    @Override
    public void d(h.e.f.g_2 output)
            throws IOException {
        if (!name_.isEmpty()) {
            output.Q(2, name_);
        }
        // Each element is written separately under field 3, in list order. An empty list writes
        // nothing.
        for (int i = 0; i < items_.size(); i++) {
            output.P(3, items_.get(i));
        }
        // Both long fields are skipped at 0L.
        if (timestampMs_ != 0L) {
            output.T(4, timestampMs_);
        }
        if (!tag_.isEmpty()) {
            output.Q(5, tag_);
        }
        if (sizeBytes_ != 0L) {
            output.T(6, sizeBytes_);
        }
    }

    /**
     * The cached size includes one entry per item. Items added after the first call are not
     * counted.
     */
    @Override
    public int f() {
        int c_4 = this.c_4;
        if (c_4 != -1) {
            return c_4;
        }
        c_4 = 0;
        if (!name_.isEmpty()) {
            c_4 += h.e.f.g_2.v(2, name_);
        }
        for (int i = 0; i < items_.size(); i++) {
            c_4 += h.e.f.g_2
                    .t(3, items_.get(i));
        }
        if (timestampMs_ != 0L) {
            c_4 += h.e.f.g_2
                    .A(4, timestampMs_);
        }
        if (!tag_.isEmpty()) {
            c_4 += h.e.f.g_2.v(5, tag_);
        }
        if (sizeBytes_ != 0L) {
            c_4 += h.e.f.g_2
                    .A(6, sizeBytes_);
        }
        this.c_4 = c_4;
        return c_4;
    }

    public static final class Builder extends
            h.e.f.k_2.b<EventBatch, EventBatch.Builder>
            implements h.e.f.r {
        public Builder() {
            super(getDefaultInstance());
        }

        /**
         * Every setter calls y() before changing b_3, which is the instance the builder edits.
         */
        public Builder setTimestampMs(long value) {
            y();
            ((EventBatch) b_3)
                    .timestampMs_ = value;
            return this;
        }

        public Builder addItem(EventItem item) {
            y();
            EventBatch.addItem(b_3, item);
            return this;
        }

        /**
         * A null tag throws before anything is assigned, so the previous value stays in place.
         */
        public Builder setTag(String tag) {
            y();
            if (tag == null) {
                throw new NullPointerException();
            }
            ((EventBatch) b_3)
                    .tag_ = tag;
            return this;
        }

        public Builder setSizeBytes(long value) {
            y();
            ((EventBatch) b_3)
                    .sizeBytes_ = value;
            return this;
        }

        /**
         * Null is rejected like setTag; the empty string is allowed and is then omitted on write.
         */
        public Builder setName(String name) {
            y();
            if (name == null) {
                throw new NullPointerException();
            }
            ((EventBatch) b_3)
                    .name_ = name;
            return this;
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object l(
            h.e.f.k_2.i_2 method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EventBatch();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (EventBatch.class) {
                        if (PARSER == null) {
                            PARSER = new h.e.f.k_2.c_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            // Only items_ has work here, because it is the one non-scalar field.
            case MAKE_IMMUTABLE: {
                items_.q();
                return null;
            }
            case VISIT: {
                h.e.f.k_2.j_2 visitor = (h.e.f.k_2.j_2) arg0;
                EventBatch other = (EventBatch) arg1;
                name_ = visitor.g(!name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                // The list is merged through visitor.i, not through has-value flags.
                items_= visitor.i(items_, other.items_);
                timestampMs_ = visitor.l(timestampMs_ != 0L, timestampMs_,
                        other.timestampMs_ != 0L, other.timestampMs_);
                tag_ = visitor.g(!tag_.isEmpty(), tag_,
                        !other.tag_.isEmpty(), other.tag_);
                sizeBytes_ = visitor.l(sizeBytes_ != 0L, sizeBytes_,
                        other.sizeBytes_ != 0L, other.sizeBytes_);
                // Set bits are combined only for the visitor instance h_2.a; other visitors leave
                // bitField0_ unchanged.
                if (visitor == h.e.f.k_2.h_2.a) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                h.e.f.f_2 input = (h.e.f.f_2) arg0;
                h.e.f.i_2 extensionRegistry = (h.e.f.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // The tags follow fieldNumber << 3 | wireType: 18 = 2<<3|2, 26 = 3<<3|2,
                        // 32 = 4<<3|0, 48 = 6<<3|0.
                        int tag = input.y();
                        switch (tag) {
                            case 18: { // name field, field 2
                                name_ = input.x();
                                break;
                            }
                            // Each field-3 record adds one item, so repeated tags accumulate in
                            // arrival order. The same N()/v() replacement rule applies as in
                            // addItem.
                            case 26: {
                                if(!items_.N()) {
                                    items_ = h.e.f.k_2.v( items_);
                                }
                                items_.add(
                                        (EventItem) input
                                                .p(EventItem.DEFAULT_INSTANCE.g(),
                                                        extensionRegistry));
                                break;
                            }
                            case 32: {
                                timestampMs_ = input.A();
                                break;
                            }
                            case 42: {
                                tag_ = input.x();
                                break;
                            }
                            case 48: {
                                sizeBytes_ = input.A();
                                break;
                            }
                            case 0: {
                                done = true;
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

    public static final EventBatch DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new EventBatch();
        DEFAULT_INSTANCE.t();
    }

    public static volatile h.e.f.t<EventBatch> PARSER;
}
