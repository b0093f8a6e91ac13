/*
 * Protocol-buffer lite envelope that combines a message-type number (field 1), a timestamp (field
 * 2), a text payload (field 3) and at most one argument message, chosen from a oneof of eleven
 * members numbered 10 to 27. The oneof is kept as an untyped arguments_ object plus
 * argumentsCase_, the field number of the member present. Every read, write, size and merge path
 * switches on that number to cast arguments_ to the right class. Builders change a private copy
 * through the private setters, and parsing and merging run through dynamicMethod. writeTo and
 * getSerializedSize must test the same conditions.
 */
package app.messages;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ProtocolMessage extends GeneratedMessageLite<ProtocolMessage, ProtocolMessage.Builder> implements MessageLiteOrBuilder {
    /**
     * Frozen empty message: newBuilder starts from it, and GET_PARSER builds the parser around it.
     */
    public static final ProtocolMessage DEFAULT_INSTANCE;
    public static volatile Parser<ProtocolMessage> PARSER;
    /**
     * Holds the present argument message; its class must match argumentsCase_ because every reader
     * casts it without a check, so case 15, for example, means a SwipeRightMessage.
     */
    public Object arguments_;
    /**
     * Field number of the present argument, or 0 for none; the setters and the parser only store
     * numbers listed in ArgumentsCase.
     */
    public int argumentsCase_ = 0;
    /**
     * Kept as the raw wire number rather than a MessageType, so a number with no constant survives
     * parsing and re-serialization unchanged.
     */
    public int messageType_;
    /**
     * Zero counts as absent, so a timestamp of exactly 0 is never written.
     */
    public long timestamp_;
    /**
     * Starts as the empty string rather than null, so the isEmpty checks in writeTo,
     * getSerializedSize and VISIT work on a fresh message.
     */
    public String payload_ = "";

    /**
     * Each constant's number equals the field number of its oneof member, so the same int serves
     * both as argumentsCase_ and as the field number in writeTo; the numbers 12, 13, 18 to 20, 23
     * and 24 have no member.
     */
    public enum ArgumentsCase implements Internal.EnumLite {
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

        public int getNumber() {
            return this.value;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ProtocolMessage, Builder> implements MessageLiteOrBuilder {
        /**
         * Starts from the frozen default instance, which is copied before the first change.
         */
        public Builder() {
            super(ProtocolMessage.getDefaultInstance());
        }

        public Builder setMessageType(MessageType messageType) {
            // copyOnWrite runs before each change, so a message already returned by build() is not
            // affected by later calls on this builder.
            copyOnWrite();
            this.instance.setMessageType(messageType);
            return this;
        }

        /**
         * Setting any argument replaces the one set before; for example, setRegister followed by
         * setSwipeLeft leaves only the SwipeLeftRequest, with case 17.
         */
        public Builder setRegister(EventBatch eventBatch) {
            copyOnWrite();
            this.instance.setRegister(eventBatch);
            return this;
        }

        public Builder setUnregister(UnregisterMessage unregisterMessage) {
            copyOnWrite();
            this.instance.setUnregister(unregisterMessage);
            return this;
        }

        public Builder setSwipeRight(SwipeRightMessage swipeRightMessage) {
            copyOnWrite();
            this.instance.setSwipeRight(swipeRightMessage);
            return this;
        }

        public Builder setItsAMatch(ItsAMatchMessage itsAMatchMessage) {
            copyOnWrite();
            this.instance.setItsAMatch(itsAMatchMessage);
            return this;
        }

        public Builder setSwipeLeft(SwipeLeftRequest swipeLeftRequest) {
            copyOnWrite();
            this.instance.setSwipeLeft(swipeLeftRequest);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new ProtocolMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Maps the stored number to its constant; only 0 gives ARGUMENTS_NOT_SET, and any number
     * outside the listed ones gives null.
     */
    public ArgumentsCase getArgumentsCase() {
        ArgumentsCase argumentsCase;
        // These cases mirror ArgumentsCase, so adding a member means adding it here and also in
        // writeTo, getSerializedSize, VISIT and MERGE_FROM_STREAM.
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
                argumentsCase = null;
                break;
        }
        return argumentsCase;
    }

    private void setMessageType(MessageType messageType) {
        // MessageTypeUnknown stores 0, which writeTo and getSerializedSize then leave off the
        // wire.
        this.messageType_ = messageType.getNumber();
    }

    private void setRegister(EventBatch eventBatch) {
        // getClass() dereferences the argument, so null throws NullPointerException before either
        // field changes, which keeps arguments_ and argumentsCase_ in step.
        eventBatch.getClass();
        this.arguments_ = eventBatch;
        this.argumentsCase_ = 10;
    }

    private void setUnregister(UnregisterMessage unregisterMessage) {
        // As with setRegister, the null check comes first; any earlier argument object is dropped.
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
        // Calling toBuilder on the empty default gives a builder with every field at its default
        // and no argument set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public PairingRequestMessage getPairingRequest() {
        // Returns the shared empty PairingRequestMessage rather than null when another argument or
        // none is present, so an empty request and an absent one look alike unless
        // getArgumentsCase is checked.
        if (this.argumentsCase_ == 21) {
            return (PairingRequestMessage) this.arguments_;
        }
        return PairingRequestMessage.DEFAULT_INSTANCE;
    }

    public DeviceList getPeerList() {
        // Case 14 is the ARGUMENTSHEREARESOMEPEERS member, read here as a DeviceList.
        return this.argumentsCase_ == 14 ? (DeviceList) this.arguments_ : DeviceList.DEFAULT_INSTANCE;
    }

    public RegisteredArguments getRegistered() {
        // Same pattern: the empty RegisteredArguments is returned unless case 22 is present.
        return this.argumentsCase_ == 22 ? (RegisteredArguments) this.arguments_ : RegisteredArguments.DEFAULT_INSTANCE;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field-number order under proto3 rules: a scalar at its
        // default (type 0, timestamp 0, empty payload) is not written, and parsing restores that
        // same default.
        if (this.messageType_ != MessageType.MessageTypeUnknown.getNumber()) {
            // writeEnum encodes the raw int as a varint, so a number with no MessageType constant
            // is written back exactly as it was read.
            output.writeEnum(1, this.messageType_);
        }
        // The timestamp is encoded as an int64 varint, so a negative value takes ten bytes.
        if (this.timestamp_ != 0) {
            output.writeInt64(2, this.timestamp_);
        }
        if (!this.payload_.isEmpty()) {
            output.writeString(3, this.payload_);
        }
        // Only the branch equal to argumentsCase_ writes, so at most one argument appears; it is
        // written as a tag, a length, then the sub-message bytes.
        if (this.argumentsCase_ == 10) {
            output.writeMessage(10, (EventBatch) this.arguments_);
        }
        if (this.argumentsCase_ == 11) {
            output.writeMessage(11, (UnregisterMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 14) {
            output.writeMessage(14, (DeviceList) this.arguments_);
        }
        if (this.argumentsCase_ == 15) {
            output.writeMessage(15, (SwipeRightMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 16) {
            output.writeMessage(16, (ItsAMatchMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 17) {
            output.writeMessage(17, (SwipeLeftRequest) this.arguments_);
        }
        if (this.argumentsCase_ == 21) {
            output.writeMessage(21, (PairingRequestMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 22) {
            output.writeMessage(22, (RegisteredArguments) this.arguments_);
        }
        if (this.argumentsCase_ == 25) {
            output.writeMessage(25, (EventMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 26) {
            output.writeMessage(26, (ConfMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 27) {
            output.writeMessage(27, (BytesMessage) this.arguments_);
        }
    }

    /**
     * The result is cached in memoizedSerializedSize, where -1 means not yet computed; the cache is never cleared
     * here, so computing the size and then mutating the message gives a stale size.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // Example: type 256, timestamp 0, payload "hi" and no argument; the enum costs 1 tag byte
        // plus 2 varint bytes = 3, the payload costs 1 tag byte + 1 length byte + 2 data bytes =
        // 4, and the total is 7.
        if (this.messageType_ != MessageType.MessageTypeUnknown.getNumber()) {
            // Each term is the size of the tag plus the encoded value, and the checks must match
            // those in writeTo() exactly or the declared length will disagree with the bytes written.
            size2 = 0 + CodedOutputStream.computeEnumSize(1, this.messageType_);
        }
        if (this.timestamp_ != 0) {
            size2 += CodedOutputStream.computeInt64Size(2, this.timestamp_);
        }
        if (!this.payload_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, this.payload_);
        }
        // Field numbers 16 and up need a two-byte tag; computeMessageSize counts it together with
        // the length prefix and the nested size.
        if (this.argumentsCase_ == 10) {
            size2 += CodedOutputStream.computeMessageSize(10, (EventBatch) this.arguments_);
        }
        if (this.argumentsCase_ == 11) {
            size2 += CodedOutputStream.computeMessageSize(11, (UnregisterMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 14) {
            size2 += CodedOutputStream.computeMessageSize(14, (DeviceList) this.arguments_);
        }
        if (this.argumentsCase_ == 15) {
            size2 += CodedOutputStream.computeMessageSize(15, (SwipeRightMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 16) {
            size2 += CodedOutputStream.computeMessageSize(16, (ItsAMatchMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 17) {
            size2 += CodedOutputStream.computeMessageSize(17, (SwipeLeftRequest) this.arguments_);
        }
        if (this.argumentsCase_ == 21) {
            size2 += CodedOutputStream.computeMessageSize(21, (PairingRequestMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 22) {
            size2 += CodedOutputStream.computeMessageSize(22, (RegisteredArguments) this.arguments_);
        }
        if (this.argumentsCase_ == 25) {
            size2 += CodedOutputStream.computeMessageSize(25, (EventMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 26) {
            size2 += CodedOutputStream.computeMessageSize(26, (ConfMessage) this.arguments_);
        }
        if (this.argumentsCase_ == 27) {
            size2 += CodedOutputStream.computeMessageSize(27, (BytesMessage) this.arguments_);
        }
        // Stored before returning, so later calls reuse it, including the one writeMessage makes
        // when this message is nested.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single entry point through which the library performs message-specific work; arg0 and
        // arg1 mean different things for each operation.
        switch (method) {
            // Returns a fresh, empty, mutable message for the library to fill.
            case NEW_MUTABLE_INSTANCE:
                return new ProtocolMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There are no repeated lists here, so nothing is frozen.
                return null;
            case NEW_BUILDER:
                return new Builder();
            // arg0 is the visitor and arg1 the message being merged in or compared.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ProtocolMessage other = (ProtocolMessage) arg1;
                // The presence flags are nonzero or non-empty tests, matching proto3; with the
                // merge visitor a nonzero other value replaces this one, while a zero leaves it.
                this.messageType_ = visitor.visitInt(this.messageType_ != 0, this.messageType_, other.messageType_ != 0, other.messageType_);
                this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, other.timestamp_ != 0, other.timestamp_);
                this.payload_ = visitor.visitString(!this.payload_.isEmpty(), this.payload_, !other.payload_.isEmpty(), other.payload_);
                // Switches on the other message's case; for a member both messages share, the
                // merge visitor merges the two sub-messages field by field, and otherwise it takes
                // the other's object.
                switch (other.getArgumentsCase()) {
                    case ARGUMENTSREGISTER:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 10, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSUNREGISTER:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 11, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSHEREARESOMEPEERS:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 14, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSSWIPERIGHT:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 15, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSITSAMATCH:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 16, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSSWIPELEFT:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 17, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSPAIRINGREQUEST:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 21, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSREGISTERED:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 22, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSEVENT:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 25, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSCONF:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 26, this.arguments_, other.arguments_);
                        break;
                    case ARGUMENTSBYTES:
                        this.arguments_ = visitor.visitOneofMessage(this.argumentsCase_ == 27, this.arguments_, other.arguments_);
                        break;
                    // When the other message has no argument, a merge leaves this one's argument
                    // in place.
                    case ARGUMENTS_NOT_SET:
                        visitor.visitOneofNotSet(this.argumentsCase_ != 0);
                        break;
                    default:
                        break;
                }
                // Only a merge copies the case number, and only when the other message has an
                // argument; other visitors leave argumentsCase_ unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    if (other.argumentsCase_ != 0) {
                        this.argumentsCase_ = other.argumentsCase_;
                    }
                }
                return this;
            case MERGE_FROM_STREAM:
                // arg0 is the input stream, and arg1 is the extension registry, which is passed
                // down to each sub-message parse.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads one tag at a time until tag 0 marks the end of input; each tag is the
                // field number times 8 plus the wire type, so 8 is field 1 as a varint and 82 is
                // field 10 length-delimited.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                // Stored as read even when no MessageType has that number; a
                                // repeated scalar simply overwrites, so the last occurrence wins.
                                this.messageType_ = input.readEnum();
                                break;
                            case 16:
                                this.timestamp_ = input.readInt64();
                                break;
                            case 26:
                                // Bytes that are not valid UTF-8 make this throw
                                // InvalidProtocolBufferException.
                                this.payload_ = input.readStringRequireUtf8();
                                break;
                            case 82:
                                // When the same argument is already present, its builder is kept
                                // and the newly read copy is merged into it, so two field-10
                                // records combine rather than the second replacing the first; a
                                // record for a different member simply replaces the old argument.
                                GeneratedMessageLite.Builder builder = null;
                                if (this.argumentsCase_ == 10) {
                                    builder = ((EventBatch) this.arguments_).toBuilder();
                                }
                                // If this read throws, the assignment does not happen, so
                                // arguments_ and argumentsCase_ keep their earlier values.
                                this.arguments_ = input.readMessage(EventBatch.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((EventBatch) this.arguments_);
                                    // buildPartial skips the required-field check, so a merged
                                    // argument is kept even if it is incomplete.
                                    this.arguments_ = builder.buildPartial();
                                }
                                // Set only after the value is in place, so the case number and the
                                // object change together.
                                this.argumentsCase_ = 10;
                                break;
                            case 90:
                                GeneratedMessageLite.Builder builder2 = null;
                                if (this.argumentsCase_ == 11) {
                                    builder2 = ((UnregisterMessage) this.arguments_).toBuilder();
                                }
                                this.arguments_ = input.readMessage(UnregisterMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder2 != null) {
                                    builder2.mergeFrom((UnregisterMessage) this.arguments_);
                                    this.arguments_ = builder2.buildPartial();
                                }
                                this.argumentsCase_ = 11;
                                break;
                            case 114:
                                GeneratedMessageLite.Builder builder3 = null;
                                // Field 14 is parsed as a DeviceList, the type getPeerList reads
                                // back.
                                if (this.argumentsCase_ == 14) {
                                    builder3 = ((DeviceList) this.arguments_).toBuilder();
                                }
                                this.arguments_ = input.readMessage(DeviceList.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder3 != null) {
                                    builder3.mergeFrom((DeviceList) this.arguments_);
                                    this.arguments_ = builder3.buildPartial();
                                }
                                this.argumentsCase_ = 14;
                                break;
                            case 122:
                                GeneratedMessageLite.Builder builder4 = null;
                                if (this.argumentsCase_ == 15) {
                                    builder4 = ((SwipeRightMessage) this.arguments_).toBuilder();
                                }
                                this.arguments_ = input.readMessage(SwipeRightMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder4 != null) {
                                    builder4.mergeFrom((SwipeRightMessage) this.arguments_);
                                    this.arguments_ = builder4.buildPartial();
                                }
                                this.argumentsCase_ = 15;
                                break;
                            // From field 16 on, the tag no longer fits in 7 bits and takes two
                            // varint bytes; readTag returns the full value in either case.
                            case 130:
                                GeneratedMessageLite.Builder builder5 = null;
                                if (this.argumentsCase_ == 16) {
                                    builder5 = ((ItsAMatchMessage) this.arguments_).toBuilder();
                                }
                                this.arguments_ = input.readMessage(ItsAMatchMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder5 != null) {
                                    builder5.mergeFrom((ItsAMatchMessage) this.arguments_);
                                    this.arguments_ = builder5.buildPartial();
                                }
                                this.argumentsCase_ = 16;
                                break;
                            case 138:
                                GeneratedMessageLite.Builder builder6 = null;
                                if (this.argumentsCase_ == 17) {
                                    builder6 = ((SwipeLeftRequest) this.arguments_).toBuilder();
                                }
                                this.arguments_ = input.readMessage(SwipeLeftRequest.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder6 != null) {
                                    builder6.mergeFrom((SwipeLeftRequest) this.arguments_);
                                    this.arguments_ = builder6.buildPartial();
                                }
                                this.argumentsCase_ = 17;
                                break;
                            case 170:
                                GeneratedMessageLite.Builder builder7 = null;
                                // Field 21 is read into the object that getPairingRequest returns.
                                if (this.argumentsCase_ == 21) {
                                    builder7 = ((PairingRequestMessage) this.arguments_).toBuilder();
                                }
                                this.arguments_ = input.readMessage(PairingRequestMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder7 != null) {
                                    builder7.mergeFrom((PairingRequestMessage) this.arguments_);
                                    this.arguments_ = builder7.buildPartial();
                                }
                                this.argumentsCase_ = 21;
                                break;
                            case 178:
                                GeneratedMessageLite.Builder builder8 = null;
                                if (this.argumentsCase_ == 22) {
                                    builder8 = ((RegisteredArguments) this.arguments_).toBuilder();
                                }
                                this.arguments_ = input.readMessage(RegisteredArguments.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder8 != null) {
                                    builder8.mergeFrom((RegisteredArguments) this.arguments_);
                                    this.arguments_ = builder8.buildPartial();
                                }
                                this.argumentsCase_ = 22;
                                break;
                            case 202:
                                GeneratedMessageLite.Builder builder9 = null;
                                if (this.argumentsCase_ == 25) {
                                    builder9 = ((EventMessage) this.arguments_).toBuilder();
                                }
                                this.arguments_ = input.readMessage(EventMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder9 != null) {
                                    builder9.mergeFrom((EventMessage) this.arguments_);
                                    this.arguments_ = builder9.buildPartial();
                                }
                                this.argumentsCase_ = 25;
                                break;
                            case 210:
                                GeneratedMessageLite.Builder builder10 = null;
                                if (this.argumentsCase_ == 26) {
                                    builder10 = ((ConfMessage) this.arguments_).toBuilder();
                                }
                                this.arguments_ = input.readMessage(ConfMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder10 != null) {
                                    builder10.mergeFrom((ConfMessage) this.arguments_);
                                    this.arguments_ = builder10.buildPartial();
                                }
                                this.argumentsCase_ = 26;
                                break;
                            case 218:
                                GeneratedMessageLite.Builder builder11 = null;
                                if (this.argumentsCase_ == 27) {
                                    builder11 = ((BytesMessage) this.arguments_).toBuilder();
                                }
                                this.arguments_ = input.readMessage(BytesMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (builder11 != null) {
                                    builder11.mergeFrom((BytesMessage) this.arguments_);
                                    this.arguments_ = builder11.buildPartial();
                                }
                                this.argumentsCase_ = 27;
                                break;
                            default:
                                // Unknown fields are skipped and discarded rather than kept for
                                // re-serialization; skipField returns false for an end-group tag,
                                // which ends the loop.
                                if (input.skipField(tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message is attached and the exception is wrapped
                        // unchecked, since dynamicMethod declares none; fields parsed before the
                        // failure stay set on this.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        InvalidProtocolBufferException wrapper = new InvalidProtocolBufferException(e2.getMessage());
                        wrapper.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapper);
                    }
                }
            // Reached by fall-through when parsing ends; the parsed content is already in this,
            // and the default instance is only the value returned.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the volatile PARSER lets later calls skip the lock, and
                // the inner check stops two threads that both saw null from building two parsers.
                if (PARSER == null) {
                    synchronized (ProtocolMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Parses a whole byte array into a new message through the library; malformed input throws
     * InvalidProtocolBufferException.
     */
    public static ProtocolMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
}
