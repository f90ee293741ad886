/*
 * Checks that each information screen shows its own string resource, and that the product item
 * leads through Products to the browser.
 */
package brarevel.ir.sokhanran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest extends Screens {

    @Test
    public void eachInformationScreenShowsItsText() {
        // Screens and texts are paired by index.
        Class<?>[] screens = {About.class, Donate.class, Contact.class, Register.class, Message.class};
        int[] texts = {R.string.about, R.string.donate, R.string.contact, R.string.register, R.string.message};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = start(screens[i].asSubclass(Activity.class), new Intent());
            assertEquals(screen.getString(texts[i]), TextTest.text(screen, R.id.txtContent));
        }
    }

    @Test
    public void audioListsProductItemOpensTheSiteInTheBrowser() {
        AudioList audio = start(AudioList.class, new Intent().putExtra("type", 1).putExtra("cat", "C"));
        shadowOf(audio).clickMenuItem(R.id.action_product);
        // The first started intent is the one for Products; starting it here makes Products start
        // the browser and finish, and that browser intent is read next.
        Products products = start(Products.class, next());
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://speeches.example"), browser.getData());
        assertTrue(products.isFinishing());
    }
}
