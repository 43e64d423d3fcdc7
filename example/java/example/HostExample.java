package example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.NestedScrollingParent;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.ui.widget.NestedDelegateFrameLayout;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): a host app under Robolectric opens the container of the template given by
 * -Dtemplate, prints the screen, then runs the commands given by -Drun, separated by ';':
 * result REQUEST CODE (an activity result for the container), delegate (the host takes the nested
 * scrolls), scroll (a child view scrolls nested), print, close.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private FragmentActivity activity;
    private AbstractComponentContainer container;

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = Host.open(activity, System.getProperty("template", ""), null);
        print();
        for (String command : System.getProperty("run", "").split(";")) {
            if (!command.trim().isEmpty()) {
                System.out.println("> " + command.trim());
                execute(command.trim().split("\\s+"));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        screenshot();
    }

    private void execute(String[] words) {
        if (container == null) {
            System.out.println("no container is open");
            return;
        }
        switch (words[0]) {
            case "result":
                container.onActivityResult(Integer.parseInt(words[1]), Integer.parseInt(words[2]), null);
                break;
            case "delegate":
                nestedLayout().setDelegate(new PrintingScrollParent());
                break;
            case "scroll":
                scroll(((ViewGroup) nestedLayout().getChildAt(0)).getChildAt(0));
                break;
            case "print":
                print();
                break;
            case "close":
                Host.close(activity, container);
                print();
                break;
            default:
                System.out.println("unknown command " + words[0]);
        }
    }

    private void print() {
        System.out.println("== screen");
        Host.printScreen(activity.getWindow().getDecorView().findViewById(android.R.id.content), 0);
    }

    private NestedDelegateFrameLayout nestedLayout() {
        return (NestedDelegateFrameLayout) container.requireView();
    }

    /** A child view's vertical nested scroll of 10 px, then a fling, as a scrolling child sends them. */
    private static void scroll(View child) {
        child.setNestedScrollingEnabled(true);
        boolean accepted = child.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        System.out.println("nested scroll accepted by a parent: " + accepted);
        int[] consumed = new int[2];
        child.dispatchNestedPreScroll(0, 10, consumed, null);
        child.dispatchNestedScroll(0, consumed[1], 0, 10 - consumed[1], null);
        child.dispatchNestedPreFling(0, 100);
        child.dispatchNestedFling(0, 100, false);
        child.stopNestedScroll();
    }

    /** The host's parent of nested scrolls: it takes vertical ones, consumes half of each pre-scroll and prints each call. */
    private static class PrintingScrollParent implements NestedScrollingParent {
        @Override
        public boolean onStartNestedScroll(View child, View target, int axes) {
            System.out.println("host: onStartNestedScroll axes=" + axes);
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedScrollAccepted(View child, View target, int axes) {
            System.out.println("host: onNestedScrollAccepted");
        }

        @Override
        public void onStopNestedScroll(View target) {
            System.out.println("host: onStopNestedScroll");
        }

        @Override
        public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            System.out.println("host: onNestedScroll dyConsumed=" + dyConsumed + " dyUnconsumed=" + dyUnconsumed);
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
            consumed[1] = dy / 2;
            System.out.println("host: onNestedPreScroll dy=" + dy + " consumed=" + consumed[1]);
        }

        @Override
        public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
            System.out.println("host: onNestedFling");
            return false;
        }

        @Override
        public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
            System.out.println("host: onNestedPreFling");
            return false;
        }

        @Override
        public int getNestedScrollAxes() {
            return View.SCROLL_AXIS_VERTICAL;
        }
    }

    /** Saves target/screen.png where the machine renders Robolectric's native graphics. */
    private void screenshot() {
        View decor = activity.getWindow().getDecorView();
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("screen saved to target/screen.png");
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
