/*
 * Protobuf-lite message on the shaded protobuf runtime, holding a version number, key bytes and a
 * nested KeyParams. One default instance is created and registered with the runtime in the static
 * block. newBuilder, parseFrom and the dispatch method i all start from that instance, so it must
 * exist before any of them runs. The field numbers are 1 for version, 2 for key value and 3 for
 * params.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeyMessage extends com.google.crypto.tink.shaded.protobuf.e {
    private static final KeyMessage DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    /**
     * Created lazily in case 6 of i. The field is volatile so that a parser published by one
     * thread is fully visible to threads that read it without the lock.
     */
    private static volatile MessageParser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ByteSequence keyValue_;
    private KeyParams params_;
    private int version_;

    public static KeyMessageBuilder newBuilder() {
        return (KeyMessageBuilder) DEFAULT_INSTANCE.h();
    }

    static {
        // Registration hands this instance to the runtime as the default for KeyMessage; the
        // builders and the parser are built from it.
        KeyMessage instance = new KeyMessage();
        DEFAULT_INSTANCE = instance;
        com.google.crypto.tink.shaded.protobuf.e.t(KeyMessage.class, instance);
    }

    public KeyMessage() {
        // Key bytes start as ByteSequence.EMPTY, so getKeyValue does not return null on a fresh
        // message.
        this.keyValue_ = ByteSequence.EMPTY;
    }

    public final int getVersion() {
        return this.version_;
    }

    /**
     * The mutators are static and take the target message as their first argument.
     */
    public static void clearVersion(KeyMessage message) {
        message.version_ = 0;
    }

    public final ByteSequence getKeyValue() {
        return this.keyValue_;
    }

    public static void setKeyValue(KeyMessage message, ByteSequenceLiteral value) {
        // getClass on a null message throws NullPointerException before the assignment.
        message.getClass();
        message.keyValue_ = value;
    }

    public final KeyParams getParams() {
        KeyParams keyParams = this.params_;
        // An unset params field reads as KeyParams.getDefaultInstance() rather than null.
        return keyParams == null ? KeyParams.getDefaultInstance() : keyParams;
    }

    public static void setParams(KeyMessage message, KeyParams value) {
        message.getClass();
        // Both the message and the value are null-checked here, so a null value throws before the
        // message is changed.
        value.getClass();
        message.params_ = value;
    }

    public static KeyMessage parseFrom(ByteSequence data, ExtensionLookup extensionRegistry) throws InvalidProtocolBufferException {
        return (KeyMessage) com.google.crypto.tink.shaded.protobuf.e.r(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object i(int method) {
        // The selector passes through ContentHashHelper.methodIndex. Results 0 to 6 return, in
        // order: byte 1, null, schema info over the three field names, a new empty message, a
        // builder, the default instance and the parser. Any other result throws
        // UnsupportedOperationException.
        switch (ContentHashHelper.methodIndex(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"version_", "keyValue_", "params_"};
                KeyMessage keyMessage = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(keyMessage, "", objects);
            case 3:
                return new KeyMessage();
            case 4:
                return new KeyMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyMessage.class) {
                        // The second read inside the lock stops two threads that both saw null
                        // from creating and publishing separate parsers.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
