/*
 * Robolectric test of the three-page onboarding pager. The dot indicator follows the page, the Get
 * started button appears only on the last page, and Skip and Get started both raise the same
 * toast. Swipes are real touch drags, followed by a second of drawn frames so the pager finishes
 * settling before anything is read.
 */
package pk.valletia.gov.econnect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pk.valletia.gov.econnect.onboarding.OnBoardingActivity;

import static org.junit.Assert.assertEquals;

public class OnBoardingTest extends AppTestCase {

    static void swipe(OnBoardingActivity ob, boolean forward) {
        View pager = ob.viewPager;
        // A forward swipe drags right to left from 90% to 10% of the width at mid height, e.g.
        // from 432 to 48 on a 480 px pager.
        float y = pager.getHeight() / 2f, from = pager.getWidth() * (forward ? 0.9f : 0.1f), to = pager.getWidth() * (forward ? 0.1f : 0.9f);
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 10 ms apart step linearly, so the pager sees both distance and speed for a
        // fling.
        for (int i = 1; i <= 10; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, to, y, 0));
        frames(ob);
    }

    /** Lays out and draws the window frame by frame for a second, as the display would. */
    static void frames(OnBoardingActivity ob) {
        View root = ob.getWindow().getDecorView();
        // createBitmap rejects a zero size, so the window must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /**
     * Returns the index of the single dot using the selected drawable, or -1 if none does. It
     * fails if two are lit or if any other dot is not the plain drawable.
     */
    static int litDot(OnBoardingActivity ob) {
        int lit = -1;
        for (int i = 0; i < ob.dotsContainer.getChildCount(); i++) {
            int res = Shadows.shadowOf(((android.widget.ImageView) ob.dotsContainer.getChildAt(i)).getDrawable()).getCreatedFromResId();
            if (res == R.drawable.selected_item_dot) {
                assertEquals(-1, lit);
                lit = i;
            } else assertEquals(R.drawable.non_selected_item_dot, res);
        }
        return lit;
    }

    /** The title and description of the page the pager shows. */
    static String shown(OnBoardingActivity ob) {
        for (int i = 0; i < ob.viewPager.getChildCount(); i++) {
            View page = ob.viewPager.getChildAt(i);
            // The page in view is the child whose left edge equals the pager's scroll offset; null
            // is returned mid-scroll.
            if (page.getLeft() == ob.viewPager.getScrollX())
                return ((TextView) page.findViewById(R.id.tv_page_title)).getText() + " / "
                        + ((TextView) page.findViewById(R.id.tv_page_description)).getText();
        }
        return null;
    }

    @Test
    public void swipingToTheLastPageSlidesGetStartedInAndBackSlidesItOut() {
        OnBoardingActivity ob = launch(OnBoardingActivity.class, null);
        assertEquals(3, ob.viewPager.getAdapter().getCount());
        assertEquals(3, ob.dotsContainer.getChildCount());
        assertEquals(0, litDot(ob));
        assertEquals("Plan meetings / Create meetings, set their time and invite participants.", shown(ob));
        assertEquals(View.GONE, ob.getStartedButton.getVisibility());
        ob.skipText.performClick();
        assertEquals("Redirect to wherever you want", ShadowToast.getTextOfLatestToast());
        swipe(ob, true);
        assertEquals(1, litDot(ob));
        assertEquals("Stay informed / See the meetings you started and the ones you are invited to.", shown(ob));
        assertEquals(View.GONE, ob.getStartedButton.getVisibility());
        swipe(ob, true);
        assertEquals(2, litDot(ob));
        assertEquals("Join on time / Follow your meetings in the calendar and open their links.", shown(ob));
        assertEquals(View.VISIBLE, ob.getStartedButton.getVisibility());
        // Resetting first proves the Get started click raised its own toast and not the earlier
        // Skip one.
        ShadowToast.reset();
        ob.getStartedButton.performClick();
        assertEquals("Redirect to wherever you want", ShadowToast.getTextOfLatestToast());
        // Swiping back from the last page must hide Get started again.
        swipe(ob, false);
        assertEquals(1, litDot(ob));
        assertEquals(View.GONE, ob.getStartedButton.getVisibility());
    }
}
