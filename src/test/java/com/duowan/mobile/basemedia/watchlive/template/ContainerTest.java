/*
 * Checks, under Robolectric, how Host.open turns a template id string into a component container
 * fragment, which view each container keeps, how the prepare container's loading view reacts to
 * close, and which containers pass activity results to their children. Every test uses one fresh
 * activity from setUp. Containers are opened by id or shown directly through the example Host
 * helper. Child fragments are added through the container's child fragment manager before a result
 * is delivered.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.template.container.BasicRoomComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.container.DreamerPrepareComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.container.DreamerRoomComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.container.PcRoomComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.container.PkRoomComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.container.config.DreamerPrepareBaseConfig;
import com.yy.mobile.dreamerchannel.dreamerimpl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import example.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContainerTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so fragments Host commits
        // attach to a running activity. Building a new one per test keeps fragment state from
        // carrying over between tests.
        activity = Robolectric.buildActivity(com.yy.peiwan.baseui.BaseCompatActivity.class).setup().get();
    }

    @Test
    public void templateIdOpensTheContainerOfItsScene() {
        assertTrue(Host.open(activity, "0", null) instanceof PcRoomComponentContainer);
        assertTrue(Host.open(activity, "33554530", null) instanceof DreamerRoomComponentContainer);
        assertTrue(Host.open(activity, "268435460", null) instanceof PkRoomComponentContainer);
        // Distinct ids can map to the same container class, as the two PK ids show.
        assertTrue(Host.open(activity, "33554522", null) instanceof PkRoomComponentContainer);
        assertTrue(Host.open(activity, "268435466", null) instanceof BasicRoomComponentContainer);
        // An id with no mapping yields null rather than an exception.
        assertNull(Host.open(activity, "42", null));
        // After this sequence the content frame holds a DreamerPrepareComponentContainer, even
        // though no open above returned one, so this pins which fragment Host leaves in
        // android.R.id.content.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof DreamerPrepareComponentContainer);
    }

    @Test
    public void containersInflateTheirLayoutsAndPrepareShowsLoadingUntilDestroyed() {
        PcRoomComponentContainer pc = (PcRoomComponentContainer) Host.open(activity, "0", null);
        // assertSame checks identity: the field the container keeps must be the very view returned
        // as its view, not a second inflation.
        assertSame(pc.pcContainerView, pc.getView());
        BasicRoomComponentContainer basic = (BasicRoomComponentContainer) Host.open(activity, "1", null);
        assertSame(basic.basicContainerView, basic.getView());

        DreamerPrepareComponentContainer prepare = new DreamerPrepareComponentContainer();
        // The prepare container is not reached through a template id, so its config is set by hand
        // before Host.show attaches it.
        prepare.setConfig(new DreamerPrepareBaseConfig());
        Host.show(activity, prepare, null);
        View loading = prepare.containerView.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The loading view captured while shown is checked again after close, which must have set
        // it to GONE.
        Host.close(activity, prepare);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void activityResultReachesChildrenOfRoomContainersOnly() {
        AbstractComponentContainer room = Host.open(activity, "33554530", null);
        ResultChild roomChild = addChild(room);
        // Request code 7 arriving in the child proves that the room container forwards
        // onActivityResult to its child fragments.
        room.onActivityResult(7, 1, null);
        assertEquals(7, roomChild.requestCode);

        DreamerPrepareComponentContainer prepare = new DreamerPrepareComponentContainer();
        prepare.setConfig(new DreamerPrepareBaseConfig());
        Host.show(activity, prepare, null);
        ResultChild prepareChild = addChild(prepare);
        prepare.onActivityResult(7, 1, null);
        // requestCode is still the int default 0, so the prepare container did not pass the result
        // down.
        assertEquals(0, prepareChild.requestCode);
    }

    @Test
    public void configsLogTheirBundleAndAskForPortrait() {
        Bundle arguments = new Bundle();
        arguments.putLong("sid", 5);
        // Opening a config must request portrait and log its arguments, here the sid of 5.
        Host.open(activity, "0", arguments);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(ShadowLog.getLogsForTag("PcRoomBaseConfig").get(0).msg.contains("sid=5"));
        Host.open(activity, "1", null);
        // A null bundle is logged literally as [null], so the whole message is compared exactly.
        assertEquals("onContainerInit called with: arguments = [null]",
                ShadowLog.getLogsForTag("BasicRoomBaseConfig").get(0).msg);
    }

    private static ResultChild addChild(AbstractComponentContainer container) {
        ResultChild child = new ResultChild();
        // commitNow attaches the child synchronously, so it is already in place when the caller
        // delivers a result; a plain commit would still be pending.
        container.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();
        return child;
    }

    /**
     * Keeps only the last request code it receives, with 0 meaning none arrived. It is public and
     * static so the fragment manager can create it by reflection.
     */
    public static class ResultChild extends Fragment {
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }
}
