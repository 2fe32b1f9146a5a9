package com.fenritra.marsX;

import android.content.Context;

public class Cocos2dxNotification
{
    public static void doNotify(final Context cxt, 
    							final String packageName,
                               	final String title, 
                               	final String text, 
                               	final String ticker, 
                               	final int nid)
	{
		return;
	}
}
