/*
 * Feeds Lollipop-and-later scan results into the same flow as the legacy callback, with single and
 * batched results both going through processResult. That method rejects devices without an address
 * or name and hands the raw record bytes, as hex, to the scanner's dispatchBackData. It then
 * builds an LEDevice, filters it by hex device type, and notifies the single callBack and each
 * enabled listener. Exceptions during processing end the call silently, and scan failures go only
 * to the superclass, so no listener hears of them.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.util.Constants;
import com.dh.bluelock.util.HexUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ModernScanCallback extends ScanCallback {
	
	final LollipopScanner scanner;
	
	ModernScanCallback(LollipopScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public final void onBatchScanResults(List list) {
		ScanResult scanresult;
		// The next result is fetched in the loop body and processed in the update clause, so each
		// result is handled once; an empty list only logs.
		for(Iterator iterator = list.iterator(); iterator.hasNext(); processResult(scanresult, scanresult.getRssi())) {
			scanresult = (ScanResult) iterator.next();
		}
		HexUtil.debugLog("======onBatchScanResults==========");
	}

	@Override
	public final void onScanFailed(int errorCode) {
		super.onScanFailed(errorCode);
	}

	@Override
	public final void onScanResult(int callbackType, ScanResult result) {
		int rssi = result.getRssi();
		processResult(result, rssi);
		HexUtil.debugLog("======onScanResult==========");
	}

	private void processResult(ScanResult result, int rssi) {
		BluetoothDevice bluetoothdevice = result.getDevice();
		String name = bluetoothdevice.getName();
		String address = bluetoothdevice.getAddress();
		if(bluetoothdevice == null) {
			return;
		}
		if(address == null) {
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
			
			Log.e(LollipopScanner.class.getName(),result.toString());
			
			// dispatchBackData catches its own exceptions, so a bad record still lets the device
			// reach the type filter below.
			scanner.dispatchBackData(bluetoothdevice,rssi, HexUtil.bytesToHex(result.getScanRecord().getBytes()));
			LEDevice dev = new LEDevice(address, name);
			HexUtil.debugLog(name);
			if (dev.getDeviceType().isEmpty()) return;
			int deviceType = Integer.parseInt(dev.getDeviceType(),16);
			// In beacon-only mode only types 32 and 33, hex "20" and "21", go on.
			if(scanner.beaconOnly && deviceType!=33 && deviceType!=32)  return;
            // The range accepted here is 0 to 18, wider than the legacy callback's 0 to 15.
            if(!(deviceType>=0&&deviceType<=18)&&!Constants.SCAN_IBEACON&&!scanner.beaconOnly)
                return;

            dev.setRssi(rssi);
            if(scanner.callBack != null) {
                scanner.callBack.scanDeviceCallBack(dev, 0, rssi);
            }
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
        }catch(Exception exception) {
			return;
		}
	}
	
	


}
