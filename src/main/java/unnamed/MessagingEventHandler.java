/*
 * Singleton handler whose handle always throws the exception that ContentHashHelper.unsupported
 * builds from its first argument.
 */
package unnamed;

public final class MessagingEventHandler implements ObjectHandler {

    public static final MessagingEventHandler INSTANCE = new MessagingEventHandler();

    static {
        DescriptorFactory.create("messagingClientEventExtension");
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw ContentHashHelper.unsupported(obj);

    }
}
