/*
 * Each constructor is used only for its side effect: it builds one intent for the popup player
 * service, choosing PlayerPopupService_16 over PlayerPopupService when tools.getHardware returns
 * true, fills its extras and calls startService, leaving the new object with no state. EXTRA_BB
 * carries a command string, and the nine constructors each send a different one, so that string is
 * what tells their requests apart. Extras are looked up by exact key, so a change in spelling or
 * casing, as in EXTRA_MIme or EXTRA_higt, must also be made wherever they are read.
 */
package com.io.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.data.brain.itemsdata;
import com.solvano.tools.tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerManegar {
	/**
	 * Differs from the next constructor only in sending command "urlex" and adding MIM under
	 * EXTRA_MIme; the title travels under EXTRA_SHUFFLE.
	 */
	public PlayerManegar(Context ctx,String Path,String tit, int prog,String MIM) {
		Intent i = new Intent(ctx, PlayerPopupService.class);
		if (tools.getHardware(ctx)) {
			i = new Intent(ctx, PlayerPopupService_16.class);
        }
		i.putExtra("EXTRA_PLAYLIST",
				Path);
		i.putExtra("EXTRA_SHUFFLE", tit);
		i.putExtra("EXTRA_BB", "urlex");
		i.putExtra("EXTRA_MIme", MIM);
		i.putExtra("EXTRA_prog", prog);
		ctx.startService(i);
	}
	public PlayerManegar(Context ctx,String Path, String tit, int prog) {
		Intent i = new Intent(ctx, PlayerPopupService.class);
		if (tools.getHardware(ctx)) {
			i = new Intent(ctx, PlayerPopupService_16.class);
        }
		i.putExtra("EXTRA_PLAYLIST",
				Path);
		i.putExtra("EXTRA_SHUFFLE", tit);
		i.putExtra("EXTRA_BB", "url");
		i.putExtra("EXTRA_prog", prog);
		ctx.startService(i);
	}
	public PlayerManegar(Context ctx, String idvedio,String type) {
				Intent i = new Intent(ctx, PlayerPopupService.class);
				if (tools.getHardware(ctx)) {
					i = new Intent(ctx, PlayerPopupService_16.class);
		        }
				i.putExtra("EXTRA_PLAYLIST",idvedio);
				i.putExtra("EXTRA_BB", "liveex");
				ctx.startService(i);
	}
	/**
	 * res and height go out as EXTRA_res and EXTRA_higt, the same keys the playlist constructor at
	 * the end uses, with command "live".
	 */
	public PlayerManegar(Context ctx,String idvedio,String res,int height,int typ) {
				Intent i = new Intent(ctx, PlayerPopupService.class);
				if (tools.getHardware(ctx)) {
					i = new Intent(ctx, PlayerPopupService_16.class);
		        }
				i.putExtra("EXTRA_PLAYLIST",idvedio);
				i.putExtra("EXTRA_res", res);
				i.putExtra("EXTRA_higt",height);
				i.putExtra("EXTRA_BB", "live");
				ctx.startService(i);
	}
	public PlayerManegar(Context context,List<itemsdata> urls,itemsdata urlv,int time,int Moder,double ratio,boolean hide) {
		Intent i = new Intent(context, PlayerPopupService.class);
		if (tools.getHardware(context)) {
			i = new Intent(context, PlayerPopupService_16.class);
        }

		i.putExtra("EXTRA_BB", "urlr");
		i.putExtra("urlv", urlv);
		// The cast to Serializable throws ClassCastException unless the list's runtime class is
		// Serializable, as ArrayList is, and each itemsdata element must itself serialize for the
		// intent to be delivered.
		i.putExtra("urls",(Serializable) urls);
		i.putExtra("hide",hide);
		i.putExtra("Moder",Moder);
		i.putExtra("ratio",ratio);
		i.putExtra("time", time);
		context.startService(i);
	}
	/**
	 * Sends the same extras as the previous constructor except hide, under command "urlur".
	 */
	public PlayerManegar(Context context,List<itemsdata> urls,itemsdata urlv,int time,int Moder,double ratio,Uri url) {
		Intent i = new Intent(context, PlayerPopupService.class);
		if (tools.getHardware(context)) {
			i = new Intent(context, PlayerPopupService_16.class);
        }

		i.putExtra("EXTRA_BB", "urlur");
		i.putExtra("urlv", urlv);
		i.putExtra("urls",(Serializable) urls);
		i.putExtra("Moder",Moder);
		i.putExtra("ratio",ratio);
		i.putExtra("time", time);
		context.startService(i);
	}	
/**
 * Adds the row maps as Array, the account, the playlist id and the start index pos to the
 * urlr-style extras; ArrayList and HashMap are Serializable, so Array is delivered as long as its
 * strings are.
 */
public PlayerManegar(Context context,String idplaylist,String acc,int pos,ArrayList<HashMap<String, String>> array,List<itemsdata> urls,itemsdata urlv,int time,int Moder,double ratio,Uri url) {
		
		Intent i = new Intent(context, PlayerPopupService.class);
		if (tools.getHardware(context)) {
			i = new Intent(context, PlayerPopupService_16.class);
        }
		
		
		i.putExtra("EXTRA_BB", "Playlistr");
		i.putExtra("urlv", urlv);
		i.putExtra("urls",(Serializable) urls);
		i.putExtra("Array",(Serializable) array);
		i.putExtra("acc", acc);
		i.putExtra("idpl", idplaylist);
		i.putExtra("Moder", Moder);
		i.putExtra("ratio", ratio);
		i.putExtra("time", time);
		i.putExtra("pos", pos);
		context.startService(i);
	}
/**
 * Sends exactly the same extras as the previous constructor; only the command, "Playlistrr",
 * differs.
 */
public PlayerManegar(Context context,String idplaylist,String acc,int pos,ArrayList<HashMap<String, String>> array,List<itemsdata> urls,itemsdata urlv,int time,int Moder,double ratio) {
	
	Intent i = new Intent(context, PlayerPopupService.class);
	if (tools.getHardware(context)) {
		i = new Intent(context, PlayerPopupService_16.class);
    }
	
	i.putExtra("EXTRA_BB", "Playlistrr");
	i.putExtra("urlv", urlv);
	i.putExtra("urls",(Serializable) urls);
	i.putExtra("Array",(Serializable) array);
	i.putExtra("acc", acc);
	i.putExtra("idpl", idplaylist);
	i.putExtra("Moder", Moder);
	i.putExtra("ratio", ratio);
	i.putExtra("time", time);
	i.putExtra("pos", pos);
	context.startService(i);
}
/**
 * Sends the playlist id, resolution, height, account and the built flag under command "Playlist".
 */
public PlayerManegar(Context ctx,String idplay,String acc,String res,int height,boolean built) {
	Intent i = new Intent(ctx, PlayerPopupService.class);
	if (tools.getHardware(ctx)) {
		i = new Intent(ctx, PlayerPopupService_16.class);
    }
	i.putExtra("EXTRA_PLAYLIST",idplay);
	i.putExtra("EXTRA_res", res);
	i.putExtra("EXTRA_higt",height);
	i.putExtra("EXTRA_BB", "Playlist");
	i.putExtra("built", built);
	i.putExtra("acc", acc);
	ctx.startService(i);
}
}
