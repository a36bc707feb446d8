package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public final class SmsConfig {
	private MIDlet midlet;
	boolean sent;
	boolean waiting;
	private String channel;
	private String prefix;

	public SmsConfig(MIDlet midlet) {
		this.sent = false;
		this.waiting = true;
		this.midlet = midlet;

		InputStream in = null;
		DataInputStream ds = null;
		try {
			in = "".getClass().getResourceAsStream("/smscfg.bin");
			ds = new DataInputStream(in);
			// readUTF expects a two-byte length before each string. If reading fails, channel or
			// prefix stays null.
			channel = ds.readUTF();
			prefix = ds.readUTF();
			System.out.println("channel is : " + channel);
			System.out.println("prefix is : " + prefix);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
				}
			}
			if (ds != null) {
				try {
					ds.close();
				} catch (Exception ex2) {
				}
			}
		}
	}

	public final boolean send() {
		String dest = "sms://" + channel;
		this.sent = false;
		this.waiting = true;
		new SmsSender(this, dest).start();
		// The calling thread is held here for as long as waiting stays true.
		while (this.waiting) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException ex) {
			}
		}
		return this.sent;
	}

	public final String getSmsCode() {
		StringBuffer sb = new StringBuffer();
		sb.append(prefix);
		String id = "00000000000000000000";
		try {
			// If the property is missing, trim throws and the default id set above is kept.
			id = this.midlet.getAppProperty("ApplicationID").trim();
		} catch (Exception ex) {
		}
		sb.append(id);

		return sb.toString().trim();
	}
}
