/*
 * Treats any message posted to the scanner's scanEndHandler as the end of a scan. It calls
 * scanDeviceEndCallBack(0) on the single callBack and then on each listener whose flag is true.
 */
package com.dh.bluelock.scan;

import android.os.Handler;
import android.os.Message;

import com.dh.bluelock.callback.BlueLockPubCallBack;

import java.util.Iterator;
import java.util.Map;

final class ScanEndHandler extends Handler {
	
	final BleScanner scanner;
	
	ScanEndHandler(BleScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any exception, including one thrown by a callback, is swallowed, and the listeners not
		// yet reached are skipped.
		try{
			if(scanner.callBack != null)
				scanner.callBack.scanDeviceEndCallBack(0);
			Iterator iterator = scanner.listeners.entrySet().iterator();
			Map.Entry entry;
			BlueLockPubCallBack blueLockPubCallBack;
			while(iterator.hasNext()) {
				entry = (java.util.Map.Entry) iterator.next();
				blueLockPubCallBack = (BlueLockPubCallBack) entry.getKey();
				boolean flag = ((Boolean) entry.getValue()).booleanValue();
				if(flag) {
					blueLockPubCallBack.scanDeviceEndCallBack(0);
				}
			}
		} catch(Exception exception) {
			
		}
		return;
	}
}
