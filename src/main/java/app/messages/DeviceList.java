package app.messages;

import java.io.IOException;

/**
 * Repeated string field 1. An empty list writes nothing, and duplicates and order are kept as
 * given.
 */
public final class DeviceList extends h.e.f.k_2<DeviceList, DeviceList.DeviceListBuilder> implements h.e.f.r {
    public static final DeviceList DEFAULT_INSTANCE = new DeviceList();
    public static volatile h.e.f.t<DeviceList> PARSER;
    public h.e.f.m_2.d_2<String> devices = h.e.f.k_2.n();

    public static final class DeviceListBuilder extends h.e.f.k_2.b<DeviceList, DeviceListBuilder> implements h.e.f.r {
        public DeviceListBuilder() {
            super(DeviceList.getDefaultInstance());
        }
    }

    public static DeviceList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public void d(h.e.f.g_2 output) throws IOException {
        // Writes one entry per element, each with its own tag, so empty strings are written too.
        for (int i = 0; i < this.devices.size(); i++) {
            output.Q(1, this.devices.get(i));
        }
    }

    @Override
    public int f() {
        int size = this.c_4;
        if (size != -1) {
            return size;
        }
        int dataSize = 0;
        for (int i = 0; i < this.devices.size(); i++) {
            // Counts each string's encoded body. The tag bytes are added separately below.
            dataSize += h.e.f.g_2.w(this.devices.get(i));
        }
        // One tag byte per repeated entry.
        int size2 = 0 + dataSize + (this.devices.size() * 1);
        this.c_4 = size2;
        return size2;
    }

    @Override
    public final Object l(h.e.f.k_2.i_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceList();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // After this point the list is frozen, and the parser below copies it before
                // adding more entries.
                this.devices.q();
                return null;
            case NEW_BUILDER:
                return new DeviceListBuilder();
            case VISIT:
                this.devices = ((h.e.f.k_2.j_2) arg0).i(this.devices, ((DeviceList) arg1).devices);
                return this;
            case MERGE_FROM_STREAM:
                h.e.f.f_2 input = (h.e.f.f_2) arg0;
                h.e.f.i_2 extensionRegistry = (h.e.f.i_2) arg1;
                boolean done = false;
                // Read tagged fields until the end of input or a tag that cannot be skipped.
                while (!done) {
                    try {
                        int tag = input.y();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            String s = input.x();
                            // If the list is not mutable, it is replaced by a mutable copy before
                            // appending. The shared empty default is never modified.
                            if (!this.devices.N()) {
                                this.devices = h.e.f.k_2.v(this.devices);
                            }
                            this.devices.add(s);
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
                // Created once under the class lock. The volatile field publishes it.
                if (PARSER == null) {
                    synchronized (DeviceList.class) {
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
