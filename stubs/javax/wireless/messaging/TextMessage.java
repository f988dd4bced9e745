package javax.wireless.messaging;

/**
 * Stand-in for JSR-120 (not served by any registry): a text message.
 */
public interface TextMessage extends Message {

    void setPayloadText(String text);
}
