/*
 * Checks the recharge screen reached through the gift panel's balance. openRecharge opens the room
 * and the panel, taps tv_currency and takes the activity Host reports as started. Tests then read
 * the pay-label grid, pick a product, a pay channel or a typed amount, and assert toasts,
 * finishing and rpc requests. RevenueSdk's balance decides whether a payment goes through.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.money;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.host.RoomServer;
import com.yy.mobile.framework.revenuesdk.RevenueSdk;
import com.yy.mobile.plugin.dreamerchannel.core.utils.ChannelApiProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import example.Host;
import example.RoomTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends RoomTestBase {

    /** The recharge screen, as the gift panel's balance tap opens it. */
    private Activity openRecharge() throws Exception {
        Host.openGift(openRoom("33554530"), 0);
        idle();
        click("tv_currency");
        // The activity comes from Host after the tap, and the idle that follows lets its product
        // list query answer.
        Activity recharge = Host.startAsked();
        idle();
        return recharge;
    }

    private static List<String> labels() {
        List<String> labels = new ArrayList<>();
        // Reads the grid cells' texts in child order; a product cell reads as its amount, a line
        // break, then the price with 元.
        ViewGroup grid = (ViewGroup) view("gl_pay_labels");
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    private static void typeAmount(String amount) {
        ((EditText) view("edit")).setText(amount);
        click("确定");
    }

    @Test
    public void theBalanceTapOpensRechargeWithTheProductsOnSale() throws Exception {
        Activity recharge = openRecharge();

        assertTrue(recharge instanceof RechargeActivity);
        assertEquals(1, requests("rpc:queryProductList"));
        // Three products and then 其他金额 last, so index 3 is the other-amount cell.
        assertEquals(List.of("6\n6.0元", "30\n30.0元", "98\n98.0元", "其他金额"), labels());
    }

    @Test
    public void anUnpaidRechargeFailsAndTheScreenStays() throws Exception {
        Activity recharge = openRecharge();
        click("30\n30.0元");
        click("tv_pay");

        // Unpaid, the pay tap toasts failure, keeps the screen, sends no rpc:pay and hides the
        // loading bar again.
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
        assertEquals(0, requests("rpc:pay"));
        assertFalse(shown("pb_loading"));
    }

    @Test
    public void aPaidRechargePaysThroughTheChosenChannelAndCloses() throws Exception {
        RevenueSdk.setPaidBalance(0L);
        Activity recharge = openRecharge();
        click("98\n98.0元");
        click("支付宝支付");
        click("tv_pay");

        String request = RoomServer.requests().stream().filter(r -> r.startsWith("rpc:pay ")).findFirst().get();
        // The request carries the 98 product's id and the channel picked by 支付宝支付; paying then
        // toasts success and finishes the screen.
        assertTrue(request, request.contains("yb9800") && request.contains("Alipay"));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void anOtherAmountMustBeFrom0point1To50000() throws Exception {
        openRecharge();
        click("其他金额");
        typeAmount("0.05");
        // 0.05 is below the 0.1 minimum and 60000 above the 50000 maximum; each is refused with
        // its toast and the input stays open.
        assertEquals("最少充值0.1", ShadowToast.getTextOfLatestToast());
        typeAmount("60000");
        assertEquals("最多充值50000", ShadowToast.getTextOfLatestToast());
        assertTrue(shown("edit"));

        typeAmount("25");
        assertFalse(shown("edit"));
        // 25 closes the input and rewrites the fourth cell to its amount-and-price form, now
        // selected.
        assertEquals("25\n25.0元", labels().get(3));
        assertTrue(view("25\n25.0元").isSelected());
    }

    @Test
    public void aCancelledOtherAmountStaysOther() throws Exception {
        openRecharge();
        click("其他金额");
        click("取消");

        // Cancelling closes the input and leaves the other-amount cell unchanged and unselected.
        assertFalse(shown("edit"));
        assertEquals("其他金额", labels().get(3));
        assertFalse(view("其他金额").isSelected());
    }

    @Test
    public void theIntroOpensItsPage() throws Exception {
        openRecharge();
        click("tv_intro");

        // The intro opens in a new window, and the last window is searched for its WebView.
        WebView page = findWebView(Host.windows().get(Host.windows().size() - 1));
        assertEquals(ChannelApiProvider.URL_RECHARGE_INTRODUCT, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            WebView found = findWebView(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
