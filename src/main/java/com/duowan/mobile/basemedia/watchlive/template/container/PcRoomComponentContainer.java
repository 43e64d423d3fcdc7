/*
 * Container for the PC room. It inflates fragment_dreamer_pc_container, caps the seat view's
 * height after layout, and releases the seat view's observers before the base teardown. The seat
 * view must implement IRoomSeatView, or both casts fail.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.mobile.dreamerchannel.dreamerimpl.R;
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelseat.IRoomSeatView;

public class PcRoomComponentContainer extends DreamerComponentContainerCompat {

    private static final String TAG = "PcRoomComponentContainer";

    public View pcContainerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pcContainerView = inflater.inflate(R.layout.fragment_dreamer_pc_container, container, false);
        return pcContainerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the seat grid may grow down to the bottom bar
        View seats = view.findViewById(R.id.game_room_seat_view);
        // Posting defers the measurement until after layout, when getTop returns real positions.
        // For example, bottom_container at top 1500 and the seat view at top 300 give a cap of
        // 1200.
        view.post(() -> ((IRoomSeatView) seats).setMaxSeatHeight(view.findViewById(R.id.bottom_container).getTop() - seats.getTop()));
    }

    @Override
    public void onDestroyView() {
        ((IRoomSeatView) pcContainerView.findViewById(R.id.game_room_seat_view)).releaseObservers();
        super.onDestroyView();
    }
}
