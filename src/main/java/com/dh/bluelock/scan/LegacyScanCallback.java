/*
 * Receives pre-Lollipop LE scan results and drops devices that lack an address or name. It passes
 * the raw record to the scanner's dispatchBackData, then filters an LEDevice by its hex device
 * type and reports it to the single callBack and to each enabled listener.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.util.Constants;
import com.dh.bluelock.util.HexUtil;

import java.util.Iterator;
import java.util.Map;

final class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {
	
	final LegacyScanner scanner;
	
	LegacyScanCallback(LegacyScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public final void onLeScan(BluetoothDevice device, int rssi, byte scanRecord[]) {
		String name = device.getName();
		String address = device.getAddress();
		if(device == null) {
			return;
		}
		if(device.getAddress() == null) {
			return;
		}
		if(name == null) {
			return;
		}
		try{
			if(address.isEmpty())
				return;
			if(name.isEmpty())
				return;

			// This runs before type filtering, so a listener may be called both here and below for
			// one advertisement.
			scanner.dispatchBackData(device,rssi,HexUtil.bytesToHex(scanRecord));
			LEDevice dev;
			dev = new LEDevice(address, name);
			HexUtil.debugLog(name);
			if (dev.getDeviceType().isEmpty()) return;
			// The type is read as hex, so "21" gives 33. A non-hex type throws, and the catch ends
			// the call silently.
			int deviceType = Integer.parseInt(dev.getDeviceType(),16);
			if(scanner.beaconOnly && deviceType!=33 && deviceType!=32)  {
                return;
			}
            // Outside beacon-only mode, types 0 to 15 pass, and others pass only when
            // Constants.SCAN_IBEACON is set.
            if(!(deviceType>=0&&deviceType<=15)&&!Constants.SCAN_IBEACON&&!scanner.beaconOnly)
                return;
			dev.setRssi(rssi);
			if(scanner.callBack != null)
				scanner.callBack.scanDeviceCallBack(dev, 0, rssi);
            Iterator iterator = scanner.listeners.entrySet().iterator();
            Map.Entry entry;
            BlueLockPubCallBack blueLockPubCallBack;
            while(iterator.hasNext()) {
                entry = (java.util.Map.Entry) iterator.next();
                blueLockPubCallBack = (BlueLockPubCallBack) entry.getKey();
                boolean flag = ((Boolean) entry.getValue()).booleanValue();
                if(flag) {
                    blueLockPubCallBack.scanDeviceCallBack(dev, 0, rssi);
                }

            }

        } catch(Exception exception) {
			return;
		}
		return;
	}

}
