package app.messages;

import h.e.f.g_2;
import h.e.f.k_2;
import h.e.f.m_2;
import h.e.f.r;
import h.e.f.t;

import java.io.IOException;

/**
 * Repeated Candidate items, an optional label and an int priority, stored as fields 1, 2 and 3.
 */
public final class ItemList extends k_2<ItemList, ItemList.ItemListBuilder> implements r {
    public static final ItemList DEFAULT_INSTANCE = new ItemList();
    public static volatile t<ItemList> PARSER;
    public int bitField0;
    public m_2.d_2<Candidate> items = k_2.n();
    public String label = "";
    public int priority;

    public static final class ItemListBuilder extends k_2.b<ItemList, ItemListBuilder> implements r {
        public ItemListBuilder() {
            super(ItemList.getDefaultInstance());
        }
    }

    static {
        DEFAULT_INSTANCE.t();
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static t<ItemList> parser() {
        return DEFAULT_INSTANCE.g();
    }

    @Override
    public void d(g_2 output) throws IOException {
        // Fields are written in field-number order; the empty label and zero priority are omitted,
        // matching what f() counts.
        for (int i = 0; i < this.items.size(); i++) {
            output.P(1, this.items.get(i));
        }
        if (!this.label.isEmpty()) {
            output.Q(2, this.label);
        }
        int i2 = this.priority;
        if (i2 != 0) {
            output.R(3, i2);
        }
    }

    @Override
    public int f() {
        // c_4 caches the serialized size; -1 means not yet computed. The cache is never reset
        // here, so fields must not change after the first size call.
        int size = this.c_4;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        for (int i = 0; i < this.items.size(); i++) {
            size2 += g_2.t(1, this.items.get(i));
        }
        if (!this.label.isEmpty()) {
            size2 += g_2.v(2, this.label);
        }
        int i2 = this.priority;
        if (i2 != 0) {
            size2 += g_2.y(3, i2);
        }
        this.c_4 = size2;
        return size2;
    }

    @Override
    public final Object l(k_2.i_2 method, Object arg0, Object arg1) {
        // case numbers come from the shared switch map of k_2.i_2
        switch (SwitchMaps.$SwitchMap$h$e$f$k_2$i_2[method.ordinal()]) {
            case 1:
                return new ItemList();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                // Freezes the items list so the instance can no longer be changed through it.
                this.items.q();
                return null;
            case 4:
                return new ItemListBuilder();
            case 5: {
                k_2.j_2 visitor = (k_2.j_2) arg0;
                ItemList other = (ItemList) arg1;
                this.items = visitor.i(this.items, other.items);
                this.label = visitor.g(!this.label.isEmpty(), this.label, !other.label.isEmpty(), other.label);
                int i = this.priority;
                boolean z = i != 0;
                int i2 = other.priority;
                this.priority = visitor.e(z, i, i2 != 0, i2);
                if (visitor == k_2.h_2.a) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
            }
            case 6: {
                h.e.f.f_2 input = (h.e.f.f_2) arg0;
                h.e.f.i_2 extensionRegistry = (h.e.f.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // Tag 0 marks end of input; a tag that D rejects also stops the loop,
                            // leaving the fields read so far.
                            int tag = input.y();
                            if (tag != 0) {
                                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); each occurrence
                                // appends one Candidate, so repeated entries accumulate in order.
                                if (tag == 10) {
                                    // The list may be the shared immutable one from k_2.n(), so it
                                    // is swapped for a mutable copy before the first add.
                                    if (!this.items.N()) {
                                        this.items = k_2.v(this.items);
                                    }
                                    this.items.add(input.p(Candidate.DEFAULT_INSTANCE.g(), extensionRegistry));
                                    continue;
                                }
                                // Tag 18 is field 2 as a length-delimited string; a later
                                // occurrence replaces an earlier one.
                                if (tag == 18) {
                                    this.label = input.x();
                                    continue;
                                }
                                // Tag 24 is field 3 as a varint (3 << 3 | 0); the last value read
                                // wins.
                                if (tag == 24) {
                                    this.priority = input.z();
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
                // Double-checked creation of the shared parser; PARSER is volatile so other
                // threads see a fully built instance.
                if (PARSER == null) {
                    synchronized (ItemList.class) {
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
