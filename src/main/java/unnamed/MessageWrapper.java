/*
 * Builder wrapper over a shaded protobuf message: getMessage returns the instance held by
 * MessageBuilderBase, and clone delegates to cloneBuilder.
 */
package unnamed;

public final class MessageWrapper extends MessageBuilderBase implements MessageHolder {
    public MessageWrapper(com.google.crypto.tink.shaded.protobuf.e message) {
        super(message);
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getMessage() {
        return this.instance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }
}
