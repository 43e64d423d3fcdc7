/*
 * Checks with Robolectric that a NestedDelegateFrameLayout passes a child's nested-scroll calls to
 * the NestedScrollingParent set as its delegate. A recording delegate notes each callback in
 * calls. The test drives start, pre-scroll, scroll, pre-fling, fling and stop from the child, then
 * compares the whole call log.
 */
package com.duowan.mobile.basemedia.ui.widget;

import android.view.View;

import androidx.core.view.NestedScrollingParent;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import example.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NestedDelegateFrameLayoutTest {

    @Test
    public void nestedScrollsGoToTheDelegateWhenSetAndToTheLayoutOtherwise() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Host.open builds the container in the activity; its root view is the layout under test,
        // and its first child starts the scrolls.
        AbstractComponentContainer container = Host.open(activity, "33554530", null);
        NestedDelegateFrameLayout layout = (NestedDelegateFrameLayout) container.requireView();
        View child = layout.getChildAt(0);
        child.setNestedScrollingEnabled(true);

        // Before a delegate is set, no parent accepts a vertical nested scroll.
        assertFalse(child.startNestedScroll(View.SCROLL_AXIS_VERTICAL));

        List<String> calls = new ArrayList<>();
        layout.setDelegate(new NestedScrollingParent() {
            public boolean onStartNestedScroll(View c, View t, int axes) { calls.add("start"); return true; }
            public void onNestedScrollAccepted(View c, View t, int axes) { calls.add("accepted"); }
            public void onStopNestedScroll(View t) { calls.add("stop"); }
            public void onNestedScroll(View t, int dxC, int dyC, int dxU, int dyU) { calls.add("scroll " + dyC + " " + dyU); }
            public void onNestedPreScroll(View t, int dx, int dy, int[] consumed) { consumed[1] = 4; calls.add("preScroll " + dy); }
            public boolean onNestedFling(View t, float vx, float vy, boolean consumed) { calls.add("fling"); return true; }
            public boolean onNestedPreFling(View t, float vx, float vy) { calls.add("preFling"); return false; }
            public int getNestedScrollAxes() { return View.SCROLL_AXIS_VERTICAL; }
        });
        assertTrue(child.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        int[] consumed = new int[2];
        // The delegate consumes 4 of the 10 pixels, and a non-zero consumed value makes the
        // dispatch return true.
        assertTrue(child.dispatchNestedPreScroll(0, 10, consumed, null));
        assertEquals(4, consumed[1]);
        // 4 consumed and 6 left over arrive unchanged, logged as "scroll 4 6".
        child.dispatchNestedScroll(0, 4, 0, 6, null);
        assertFalse(child.dispatchNestedPreFling(0, 50));
        // The delegate's false from pre-fling and true from fling come back to the child as they
        // are.
        assertTrue(child.dispatchNestedFling(0, 50, false));
        assertEquals(View.SCROLL_AXIS_VERTICAL, layout.getNestedScrollAxes());
        child.stopNestedScroll();
        assertEquals("[start, accepted, preScroll 10, scroll 4 6, preFling, fling, stop]", calls.toString());
    }
}
