// Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: only what
// unnamed.SmsSender uses. The host has no SMS network, so no message is ever sent.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Only newMessage and send; the JSR 120 interface also declares receive and binary messages.
 */
public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	void send(Message message) throws IOException;
}
