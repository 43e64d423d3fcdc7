package kotlinx.android.synthetic.main.fragment_join_game_layout

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.yy.mobile.plugin.dreamerchannel.R

// The view property of fragment_join_game_layout that ChannelJoinGameComponent reads: the layout's
// view of that id in the fragment's view.

val Fragment.join_game_rl: RelativeLayout get() = requireView().findViewById(R.id.join_game_rl)
