package tv.athena.util.toast;

import com.yy.peiwan.baseui.widget.toast.CommonToast;

/** Stand-in for the host framework's toast. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String text) {
        CommonToast.show(text);
    }
}
