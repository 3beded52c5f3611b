/*
 * Starts the popup player service when its broadcast arrives: a RQS extra of 1 sends the command
 * "note", and any other value, or a missing extra read as 0, sends "note2". When tools.getHardware
 * returns true the intent targets PlayerPopupService_16 instead of PlayerPopupService.
 */
package com.io.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvano.tools.tools;

public class NotifyServiceReceiver extends BroadcastReceiver {
	private PlayerPopupService s;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("RQS", 0)==1) {
			Intent i = new Intent(context, PlayerPopupService.class);
			if(tools.getHardware(context)){
				i = new Intent(context, PlayerPopupService_16.class);
			}
			i.putExtra("EXTRA_BB", "note");
			context.startService(i);}
		else{
			Intent i = new Intent(context, PlayerPopupService.class);
			if(tools.getHardware(context)){
				i = new Intent(context, PlayerPopupService_16.class);
			}
			i.putExtra("EXTRA_BB", "note2");
			context.startService(i);
		}
	}
}
