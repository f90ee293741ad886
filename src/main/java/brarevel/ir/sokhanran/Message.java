package brarevel.ir.sokhanran;

/**
 * Shows the message text from R.string.message, as Contact shows its own.
 */
public class Message extends Contact {

	{
		title = "پیام‌ها";
		text = R.string.message;
	}
}
