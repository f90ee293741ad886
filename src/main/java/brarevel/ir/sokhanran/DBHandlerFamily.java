package brarevel.ir.sokhanran;

/**
 * Opens the family database (tables family and Note) the same way as DBHandler opens the main one.
 */
public class DBHandlerFamily extends DBHandler {

	public DBHandlerFamily() {
		super("family.db");
	}
}
