package javax.wireless.messaging;

/**
 * Stand-in for JSR-120 (Wireless Messaging API, not served by any registry): a message.
 */
public interface Message {

    void setAddress(String address);
}
