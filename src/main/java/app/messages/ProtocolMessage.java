package app.messages;

import java.io.IOException;

/**
 * Message with a message type, a timestamp, a text payload and at most one "arguments" submessage,
 * which occupy fields 1, 2, 3 and 10 to 27 respectively.
 */
public final class ProtocolMessage extends h.e.f.k_2<ProtocolMessage, ProtocolMessage.Builder> implements h.e.f.r {
    public static final ProtocolMessage DEFAULT_INSTANCE;
    public static volatile h.e.f.t<ProtocolMessage> PARSER;
    /**
     * Holds the current oneof member, or is unset when argumentsCase_ is 0; its runtime class must
     * match the number in argumentsCase_, because serialization casts on that number.
     */
    public Object arguments_;
    /**
     * Oneof discriminator equal to the field number of the set member, for example 15 for the
     * swipe-right message; 0 means none is set.
     */
    public int argumentsCase_ = 0;
    /**
     * Stored as the raw enum number so that values with no matching MessageType constant survive
     * parsing and reserialization unchanged.
     */
    public int messageType_;
    public long timestamp_;
    public String payload_ = "";

    /**
     * Each constant carries the field number that argumentsCase_ stores; members 14, 21, 22, 25,
     * 26 and 27 have no Builder setter here and are only set by parsing or merging.
     */
    public enum ArgumentsCase implements h.e.f.m_2.a {
        ARGUMENTSREGISTER(10),
        ARGUMENTSUNREGISTER(11),
        ARGUMENTSHEREARESOMEPEERS(14),
        ARGUMENTSSWIPERIGHT(15),
        ARGUMENTSITSAMATCH(16),
        ARGUMENTSSWIPELEFT(17),
        ARGUMENTSPAIRINGREQUEST(21),
        ARGUMENTSREGISTERED(22),
        ARGUMENTSEVENT(25),
        ARGUMENTSCONF(26),
        ARGUMENTSBYTES(27),
        ARGUMENTS_NOT_SET(0);
        
        private final int value;

        private ArgumentsCase(int i) {
            this.value = i;
        }
    }

    public static final class Builder extends h.e.f.k_2.b<ProtocolMessage, Builder> implements h.e.f.r {
        public Builder() {
            super(ProtocolMessage.getDefaultInstance());
        }

        public Builder setMessageType(MessageType messageType) {
            // Ensures the instance under construction is writable before it is mutated.
            y();
            ((ProtocolMessage) this.b_3).setMessageType(messageType);
            return this;
        }

        public Builder setRegister(EventBatch eventBatch) {
            y();
            ((ProtocolMessage) this.b_3).setRegister(eventBatch);
            return this;
        }

        public Builder setUnregister(UnregisterMessage unregisterMessage) {
            y();
            ((ProtocolMessage) this.b_3).setUnregister(unregisterMessage);
            return this;
        }

        public Builder setSwipeRight(SwipeRightMessage swipeRightMessage) {
            y();
            ((ProtocolMessage) this.b_3).setSwipeRight(swipeRightMessage);
            return this;
        }

        public Builder setItsAMatch(ItsAMatchMessage itsAMatchMessage) {
            y();
            ((ProtocolMessage) this.b_3).setItsAMatch(itsAMatchMessage);
            return this;
        }

        public Builder setSwipeLeft(SwipeLeftRequest swipeLeftRequest) {
            y();
            ((ProtocolMessage) this.b_3).setSwipeLeft(swipeLeftRequest);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new ProtocolMessage();
        // Freezes the shared default instance so later mutation through it is not possible.
        DEFAULT_INSTANCE.t();
    }

    /**
     * Returns null, not ARGUMENTS_NOT_SET, for a discriminator number with no constant; callers
     * that switch on the result must handle null.
     */
    public ArgumentsCase getArgumentsCase() {
        ArgumentsCase argumentsCase;
        switch (this.argumentsCase_) {
            case 0:
                argumentsCase = ArgumentsCase.ARGUMENTS_NOT_SET;
                break;
            case 10:
                argumentsCase = ArgumentsCase.ARGUMENTSREGISTER;
                break;
            case 11:
                argumentsCase = ArgumentsCase.ARGUMENTSUNREGISTER;
                break;
            case 14:
                argumentsCase = ArgumentsCase.ARGUMENTSHEREARESOMEPEERS;
                break;
            case 15:
                argumentsCase = ArgumentsCase.ARGUMENTSSWIPERIGHT;
                break;
            case 16:
                argumentsCase = ArgumentsCase.ARGUMENTSITSAMATCH;
                break;
            case 17:
                argumentsCase = ArgumentsCase.ARGUMENTSSWIPELEFT;
                break;
            case 21:
                argumentsCase = ArgumentsCase.ARGUMENTSPAIRINGREQUEST;
                break;
            case 22:
                argumentsCase = ArgumentsCase.ARGUMENTSREGISTERED;
                break;
            case 25:
                argumentsCase = ArgumentsCase.ARGUMENTSEVENT;
                break;
            case 26:
                argumentsCase = ArgumentsCase.ARGUMENTSCONF;
                break;
            case 27:
                argumentsCase = ArgumentsCase.ARGUMENTSBYTES;
                break;
            default:
                // argumentsCase_ only receives field numbers listed above, so this branch would
                // require the field to be set directly.
                argumentsCase = null;
                break;
        }
        return argumentsCase;
    }

    private void setMessageType(MessageType messageType) {
        this.messageType_ = messageType.getValue();
    }

    private void setRegister(EventBatch eventBatch) {
        // Forces a NullPointerException on null input before any state changes, so a null never
        // becomes the oneof value.
        eventBatch.getClass();
        // Setting any oneof member replaces the previous one; only one argument object is kept at
        // a time.
        this.arguments_ = eventBatch;
        this.argumentsCase_ = 10;
    }

    private void setUnregister(UnregisterMessage unregisterMessage) {
        unregisterMessage.getClass();
        this.arguments_ = unregisterMessage;
        this.argumentsCase_ = 11;
    }

    private void setSwipeRight(SwipeRightMessage value) {
        value.getClass();
        this.arguments_ = value;
        this.argumentsCase_ = 15;
    }

    private void setItsAMatch(ItsAMatchMessage value) {
        value.getClass();
        this.arguments_ = value;
        this.argumentsCase_ = 16;
    }

    private void setSwipeLeft(SwipeLeftRequest value) {
        value.getClass();
        this.arguments_ = value;
        this.argumentsCase_ = 17;
    }

    public static ProtocolMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.c();
    }

    public PairingRequestMessage getPairingRequest() {
        if (this.argumentsCase_ == 21) {
            return (PairingRequestMessage) this.arguments_;
        }
        // When another member or no member is set, the empty default is returned instead of null.
        return PairingRequestMessage.DEFAULT_INSTANCE;
    }

    /**
     * Writes fields in ascending field-number order, skipping proto3 defaults; 0, 0L and "" are
     * not written, so they read back as unset.
     */
    @Override
    public void d(h.e.f.g_2 output) throws IOException {
        if (this.messageType_ != MessageType.MessageTypeUnknown.getValue()) {
            output.J(1, this.messageType_);
        }
        if (this.timestamp_ != 0) {
            output.O(2, this.timestamp_);
        }
        if (!this.payload_.isEmpty()) {
            output.Q(3, this.payload_);
        }
        // At most one of these checks can match, because argumentsCase_ holds a single number.
        if (this.argumentsCase_ == 10) {
            output.P(10, (EventBatch) this.arguments_);
        }
        if (this.argumentsCase_ == 11) {
            output.P(11, (UnregisterMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 14) {
            output.P(14, (DeviceList) this.arguments_);
        }
        if (this.argumentsCase_ == 15) {
            output.P(15, (SwipeRightMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 16) {
            output.P(16, (ItsAMatchMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 17) {
            output.P(17, (SwipeLeftRequest) this.arguments_);
        }
        if (this.argumentsCase_ == 21) {
            output.P(21, (PairingRequestMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 22) {
            output.P(22, (RegisteredArguments) this.arguments_);
        }
        if (this.argumentsCase_ == 25) {
            output.P(25, (EventMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 26) {
            output.P(26, (ConfMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 27) {
            output.P(27, (BytesMessage) this.arguments_);
        }
    }

    /**
     * The result is cached in c_4, where -1 means not yet computed; the cache is never cleared
     * here, so computing the size and then mutating the message gives a stale size.
     */
    @Override
    public int f() {
        int size = this.c_4;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.messageType_ != MessageType.MessageTypeUnknown.getValue()) {
            // Each term is the size of the tag plus the encoded value, and the checks must match
            // those in d() exactly or the declared length will disagree with the bytes written.
            size2 = 0 + h.e.f.g_2.k(1, this.messageType_);
        }
        if (this.timestamp_ != 0) {
            size2 += h.e.f.g_2.q(2, this.timestamp_);
        }
        if (!this.payload_.isEmpty()) {
            size2 += h.e.f.g_2.v(3, this.payload_);
        }
        if (this.argumentsCase_ == 10) {
            size2 += h.e.f.g_2.t(10, (EventBatch) this.arguments_);
        }
        if (this.argumentsCase_ == 11) {
            size2 += h.e.f.g_2.t(11, (UnregisterMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 14) {
            size2 += h.e.f.g_2.t(14, (DeviceList) this.arguments_);
        }
        if (this.argumentsCase_ == 15) {
            size2 += h.e.f.g_2.t(15, (SwipeRightMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 16) {
            size2 += h.e.f.g_2.t(16, (ItsAMatchMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 17) {
            size2 += h.e.f.g_2.t(17, (SwipeLeftRequest) this.arguments_);
        }
        if (this.argumentsCase_ == 21) {
            size2 += h.e.f.g_2.t(21, (PairingRequestMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 22) {
            size2 += h.e.f.g_2.t(22, (RegisteredArguments) this.arguments_);
        }
        if (this.argumentsCase_ == 25) {
            size2 += h.e.f.g_2.t(25, (EventMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 26) {
            size2 += h.e.f.g_2.t(26, (ConfMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 27) {
            size2 += h.e.f.g_2.t(27, (BytesMessage) this.arguments_);
        }
        this.c_4 = size2;
        return size2;
    }

    @Override
    public final Object l(h.e.f.k_2.i_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtocolMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                h.e.f.k_2.j_2 visitor = (h.e.f.k_2.j_2) arg0;
                ProtocolMessage other = (ProtocolMessage) arg1;
                // Merging follows the proto3 rule that a scalar counts as present when it is
                // nonzero or nonempty.
                this.messageType_ = visitor.e(this.messageType_ != 0, this.messageType_, other.messageType_ != 0, other.messageType_);
                this.timestamp_ = visitor.l(this.timestamp_ != 0, this.timestamp_, other.timestamp_ != 0, other.timestamp_);
                this.payload_ = visitor.g(!this.payload_.isEmpty(), this.payload_, !other.payload_.isEmpty(), other.payload_);
                // The switch is on the other message's member; when both sides hold the same
                // member, the visitor can merge them, otherwise the other side's object replaces
                // this one.
                switch (other.getArgumentsCase()) {
                    case ARGUMENTSREGISTER:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 10, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSUNREGISTER:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 11, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSHEREARESOMEPEERS:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 14, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSSWIPERIGHT:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 15, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSITSAMATCH:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 16, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSSWIPELEFT:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 17, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSPAIRINGREQUEST:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 21, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSREGISTERED:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 22, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSEVENT:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 25, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSCONF:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 26, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSBYTES:
                        this.arguments_ = visitor.n(this.argumentsCase_ == 27, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTS_NOT_SET:
                        visitor.d(this.argumentsCase_ != 0);
                        break;
                    default:
                        break;
                }
                // Only the merge visitor copies the discriminator, and only when the other side
                // has a member set, so merging from an empty message leaves the current member
                // untouched.
                if (visitor == h.e.f.k_2.h_2.a) {
                    if (other.argumentsCase_ != 0) {
                        this.argumentsCase_ = other.argumentsCase_;
                    }
                }
                return this;
            case MERGE_FROM_STREAM:
                h.e.f.f_2 input = (h.e.f.f_2) arg0;
                h.e.f.i_2 extensionRegistry = (h.e.f.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is (field number << 3) | wire type, so 8 is field 1 varint, 26
                        // is field 3 length-delimited and 82 is field 10 (10*8+2); a tag of 0
                        // marks the end of the input.
                        int tag = input.y();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.messageType_ = input.l();
                                break;
                            case 16:
                                this.timestamp_ = input.o();
                                break;
                            case 26:
                                this.payload_ = input.x();
                                break;
                            case 82:
                                h.e.f.k_2.b builder = null;
                                // A repeated occurrence of the same member merges into the earlier
                                // value, following protobuf semantics; a different member simply
                                // replaces it.
                                if (this.argumentsCase_ == 10) {
                                    builder = ((EventBatch) this.arguments_).c();
                                }
                                this.arguments_ = input.p(EventBatch.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder != null) {
                                    builder.B((EventBatch) this.arguments_);
                                    this.arguments_ = builder.w();
                                }
                                this.argumentsCase_ = 10;
                                break;
                            case 90:
                                h.e.f.k_2.b builder2 = null;
                                if (this.argumentsCase_ == 11) {
                                    builder2 = ((UnregisterMessage) this.arguments_).c();
                                }
                                this.arguments_ = input.p(UnregisterMessage.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder2 != null) {
                                    builder2.B((UnregisterMessage) this.arguments_);
                                    this.arguments_ = builder2.w();
                                }
                                this.argumentsCase_ = 11;
                                break;
                            case 114:
                                h.e.f.k_2.b builder3 = null;
                                if (this.argumentsCase_ == 14) {
                                    builder3 = ((DeviceList) this.arguments_).c();
                                }
                                this.arguments_ = input.p(DeviceList.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder3 != null) {
                                    builder3.B((DeviceList) this.arguments_);
                                    this.arguments_ = builder3.w();
                                }
                                this.argumentsCase_ = 14;
                                break;
                            case 122:
                                h.e.f.k_2.b builder4 = null;
                                if (this.argumentsCase_ == 15) {
                                    builder4 = ((SwipeRightMessage) this.arguments_).c();
                                }
                                this.arguments_ = input.p(SwipeRightMessage.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder4 != null) {
                                    builder4.B((SwipeRightMessage) this.arguments_);
                                    this.arguments_ = builder4.w();
                                }
                                this.argumentsCase_ = 15;
                                break;
                            case 130:
                                h.e.f.k_2.b builder5 = null;
                                if (this.argumentsCase_ == 16) {
                                    builder5 = ((ItsAMatchMessage) this.arguments_).c();
                                }
                                this.arguments_ = input.p(ItsAMatchMessage.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder5 != null) {
                                    builder5.B((ItsAMatchMessage) this.arguments_);
                                    this.arguments_ = builder5.w();
                                }
                                this.argumentsCase_ = 16;
                                break;
                            case 138:
                                h.e.f.k_2.b builder6 = null;
                                if (this.argumentsCase_ == 17) {
                                    builder6 = ((SwipeLeftRequest) this.arguments_).c();
                                }
                                this.arguments_ = input.p(SwipeLeftRequest.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder6 != null) {
                                    builder6.B((SwipeLeftRequest) this.arguments_);
                                    this.arguments_ = builder6.w();
                                }
                                this.argumentsCase_ = 17;
                                break;
                            case 170:
                                h.e.f.k_2.b builder7 = null;
                                if (this.argumentsCase_ == 21) {
                                    builder7 = ((PairingRequestMessage) this.arguments_).c();
                                }
                                this.arguments_ = input.p(PairingRequestMessage.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder7 != null) {
                                    builder7.B((PairingRequestMessage) this.arguments_);
                                    this.arguments_ = builder7.w();
                                }
                                this.argumentsCase_ = 21;
                                break;
                            case 178:
                                h.e.f.k_2.b builder8 = null;
                                if (this.argumentsCase_ == 22) {
                                    builder8 = ((RegisteredArguments) this.arguments_).c();
                                }
                                this.arguments_ = input.p(RegisteredArguments.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder8 != null) {
                                    builder8.B((RegisteredArguments) this.arguments_);
                                    this.arguments_ = builder8.w();
                                }
                                this.argumentsCase_ = 22;
                                break;
                            case 202:
                                h.e.f.k_2.b builder9 = null;
                                if (this.argumentsCase_ == 25) {
                                    builder9 = ((EventMessage) this.arguments_).c();
                                }
                                this.arguments_ = input.p(EventMessage.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder9 != null) {
                                    builder9.B((EventMessage) this.arguments_);
                                    this.arguments_ = builder9.w();
                                }
                                this.argumentsCase_ = 25;
                                break;
                            case 210:
                                h.e.f.k_2.b builder10 = null;
                                if (this.argumentsCase_ == 26) {
                                    builder10 = ((ConfMessage) this.arguments_).c();
                                }
                                this.arguments_ = input.p(ConfMessage.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder10 != null) {
                                    builder10.B((ConfMessage) this.arguments_);
                                    this.arguments_ = builder10.w();
                                }
                                this.argumentsCase_ = 26;
                                break;
                            case 218:
                                h.e.f.k_2.b builder11 = null;
                                if (this.argumentsCase_ == 27) {
                                    builder11 = ((BytesMessage) this.arguments_).c();
                                }
                                this.arguments_ = input.p(BytesMessage.DEFAULT_INSTANCE.g(), extensionRegistry);
                                if (builder11 != null) {
                                    builder11.B((BytesMessage) this.arguments_);
                                    this.arguments_ = builder11.w();
                                }
                                this.argumentsCase_ = 27;
                                break;
                            default:
                                // Unknown fields are skipped, while a false return, such as for an
                                // end-group tag, stops the parse.
                                if (input.D(tag)) {
                                    break;
                                }
                                done = true;
                                break;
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
                // The double-checked lazy initialization relies on PARSER being volatile to
                // publish the instance safely.
                if (PARSER == null) {
                    synchronized (ProtocolMessage.class) {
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

    /**
     * Throws the runtime's protocol-buffer exception on malformed input; fields that are absent in
     * the data keep their default values.
     */
    public static ProtocolMessage parseFrom(byte[] data) throws h.e.f.n_2 {
        return h.e.f.k_2.x(DEFAULT_INSTANCE, data);
    }
}
