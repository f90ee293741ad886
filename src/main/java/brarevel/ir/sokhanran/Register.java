package brarevel.ir.sokhanran;

/**
 * Shows the registration text from R.string.register, as Contact shows its own.
 */
public class Register extends Contact {

	{
		title = "ثبت نام";
		text = R.string.register;
	}
}
