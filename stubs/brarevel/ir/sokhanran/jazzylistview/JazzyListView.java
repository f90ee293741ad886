/*
 * Stand-in for the JazzyListView list library, which no package registry serves: a ListView that
 * plays its transition effect on each row that scrolls into view. Only the members the app calls.
 */
package brarevel.ir.sokhanran.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import brarevel.ir.sokhanran.jazzylistview.effects.CurlEffect;

public class JazzyListView extends ListView implements AbsListView.OnScrollListener {

    private CurlEffect effect;
    private int firstShown = -1;
    private int lastShown = -1;

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setTransitionEffect(CurlEffect effect) {
        this.effect = effect;
    }

    @Override
    public void onScroll(AbsListView view, int first, int count, int total) {
        int last = first + count - 1;
        if (effect != null && firstShown != -1) {
            for (int i = first; i < Math.min(firstShown, last + 1); i++) {
                effect.animate(getChildAt(i - first), false);
            }
            for (int i = Math.max(lastShown + 1, first); i <= last; i++) {
                effect.animate(getChildAt(i - first), true);
            }
        }
        firstShown = first;
        lastShown = last;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
    }
}
