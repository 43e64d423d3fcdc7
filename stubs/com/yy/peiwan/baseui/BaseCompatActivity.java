package com.yy.peiwan.baseui;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for the host's base activity, which shows the room. */
public class BaseCompatActivity extends FragmentActivity {
}
