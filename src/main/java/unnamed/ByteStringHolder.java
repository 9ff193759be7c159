/*
 * Wraps a shaded Tink protobuf message in the shared builder base. getMessage returns that
 * message, and clone returns a copy made by the base class's copyBuilder.
 */
package unnamed;

public final class ByteStringHolder extends ProtoBuilderBase implements ProtoMessageSource {

    public ByteStringHolder(com.google.crypto.tink.shaded.protobuf.e message) {
        super(message);
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getMessage() {
        return this.message;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
