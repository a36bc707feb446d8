/*
 * Runs one send on its own thread: it opens dest, builds a text message from the code SmsConfig
 * supplies, and sends it. sent becomes true only after a send that raised nothing. waiting is
 * cleared in finally on every path, so a caller waiting on it always gets released.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// sends the purchase code as a text message, then lets SmsConfig.send return
public final class SmsSender extends Thread {
	private SmsConfig config;
	private String dest;

	public SmsSender(SmsConfig config, String dest) {
		this.config = config;
		this.dest = dest;
	}

	public void run() {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open(dest);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(config.getSmsCode());
			connection.send(message);
			config.sent = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
			}
			config.waiting = false;
		}
	}
}
