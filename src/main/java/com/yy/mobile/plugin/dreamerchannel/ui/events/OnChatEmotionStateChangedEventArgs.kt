/*
 * Carries a single mutable show flag for a chat emotion state change.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.events

class OnChatEmotionStateChangedEventArgs(var show: Boolean)
