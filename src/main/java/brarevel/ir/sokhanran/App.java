package brarevel.ir.sokhanran;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application's context for DBHandler and DBHandlerFamily, which the screens create as
 * field initialisers, before they have a context of their own.
 */
public class App extends Application {

	static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
}
