/*
 * Typed lookups of the seat layout's views for AudioRoomSeatView: the countdown and empty-room
 * tips, then a left and a right seat with the same parts. Each getter calls findViewById on every
 * read and nothing is cached, so a view read often costs a tree search each time. An id missing
 * from the receiver, or a view of another class, fails at the read.
 */
package kotlinx.android.synthetic.main.layout_audio_room_seat_view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.peiwan.widget.WaveView

// The view properties of layout_audio_room_seat_view that AudioRoomSeatView reads: each is the
// layout's view with the same id, looked up in the view that holds the layout.

val View.tv_time_countdown: TextView get() = findViewById(R.id.tv_time_countdown)
val View.tv_room_empty_tips_1: TextView get() = findViewById(R.id.tv_room_empty_tips_1)
val View.tv_room_empty_tips_2: TextView get() = findViewById(R.id.tv_room_empty_tips_2)

/**
 * Left seat: the empty placeholder and the anchor's portrait, mute icon, voice wave, nick, sex,
 * info and like button. The right seat below mirrors it id for id.
 */
val View.fl_left_seat_empty: FrameLayout get() = findViewById(R.id.fl_left_seat_empty)
val View.iv_left_anchor_portrait: CircleImageView get() = findViewById(R.id.iv_left_anchor_portrait)
val View.iv_left_anchor_mic_mute_state: ImageView get() = findViewById(R.id.iv_left_anchor_mic_mute_state)
val View.left_anchor_voice_wave: WaveView get() = findViewById(R.id.left_anchor_voice_wave)
val View.tv_left_anchor_nick: TextView get() = findViewById(R.id.tv_left_anchor_nick)
val View.iv_left_anchor_sex: ImageView get() = findViewById(R.id.iv_left_anchor_sex)
val View.tv_left_anchor_info: TextView get() = findViewById(R.id.tv_left_anchor_info)
val View.iv_button_like_left: ImageView get() = findViewById(R.id.iv_button_like_left)

val View.fl_right_seat_empty: FrameLayout get() = findViewById(R.id.fl_right_seat_empty)
val View.iv_right_anchor_portrait: CircleImageView get() = findViewById(R.id.iv_right_anchor_portrait)
val View.iv_right_anchor_mic_mute_state: ImageView get() = findViewById(R.id.iv_right_anchor_mic_mute_state)
val View.right_anchor_voice_wave: WaveView get() = findViewById(R.id.right_anchor_voice_wave)
val View.tv_right_anchor_nick: TextView get() = findViewById(R.id.tv_right_anchor_nick)
val View.iv_right_anchor_sex: ImageView get() = findViewById(R.id.iv_right_anchor_sex)
val View.tv_right_anchor_info: TextView get() = findViewById(R.id.tv_right_anchor_info)
val View.iv_button_like_right: ImageView get() = findViewById(R.id.iv_button_like_right)
