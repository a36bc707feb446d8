// Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: only what
// unnamed.SmsSender uses. The host has no SMS network, so no message is ever sent.
package javax.wireless.messaging;

/**
 * No methods here, unlike JSR 120, whose Message declares getAddress, setAddress and getTimestamp.
 */
public interface Message {
}
