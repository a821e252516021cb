import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

/**
 * Sends one text message per call on a new thread. All failures are ignored without notice.
 */
public final class SmsSender
	implements Runnable, CommandListener
	{

		private MessageConnection conn = null;
		private TextMessage tmsg = null;
		private String destination = "";
		private String smsMessage = "";

		/**
		 *		
		 *		@param	smsNumber the phone number to send the message to
		 *		@param message the message to send
		 */
		public final void send(String smsNumber, String message)
		{
			// Each call gets its own sender, so its thread reads this call's values.
			SmsSender job = new SmsSender();
			job.destination = smsNumber;
			job.smsMessage = message;

			Thread thread = new Thread(job);
			thread.start();
		}

		public final void run()
		{
			try
			{
				conn = (MessageConnection)Connector.open("sms://" + destination);

				tmsg = (TextMessage)conn.newMessage(MessageConnection.TEXT_MESSAGE);

				tmsg.setPayloadText(smsMessage);

				conn.send(tmsg);

			}
			catch (Exception e)
			{
			}
			finally
			{
				try
				{
					// Close errors are ignored, including the case where no connection was opened.
					conn.close();
				}
				catch (Exception e)
				{
				}
			}
		}

		public final void commandAction(Command cmd, Displayable disp)
		{

		}
	}
