/*
 * Stand-in for the JazzyListView list library's curl effect: a row that comes into view turns in
 * about its leading edge, like a page being curled open.
 */
package brarevel.ir.sokhanran.jazzylistview.effects;

import android.view.View;

public class CurlEffect {

    public void animate(View row, boolean scrollingDown) {
        row.setPivotX(0);
        row.setPivotY(scrollingDown ? 0 : row.getHeight());
        row.setRotationY(90);
        row.animate().rotationY(0).setDuration(600);
    }
}
