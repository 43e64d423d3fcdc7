package kotlinx.android.synthetic.main.channel_gift_anim_compoent

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.yy.mobile.plugin.dreamerchannel.R

// The view property of channel_gift_anim_compoent that ChannelGiftAnimationComponent reads: the
// layout's view of that id in the fragment's view.

val Fragment.channel_anim_root: RelativeLayout? get() = view?.findViewById(R.id.channel_anim_root)
