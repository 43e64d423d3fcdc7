/*
 * Declares no fields or constructor parameters, so its instances carry no data.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.events

class OnUpdateRoomNameEventArgs
