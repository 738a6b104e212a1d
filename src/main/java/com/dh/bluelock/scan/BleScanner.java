/*
 * Base for the BLE scanners: getInstance picks one subclass by Android API level and caches it,
 * and the constructor fetches the Bluetooth adapter and handlers before the subclass's setup runs.
 * Subclass scan callbacks hand each advertisement, as hex, to dispatchBackData. It finds the
 * record frame, decodes it when a data listener is set, and reports an LEDevice to each enabled
 * listener. The listener map is shared with the callback classes and ScanEndHandler and must be
 * given through setListeners before results arrive.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataArriveListener;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.util.CipherUtil;
import com.dh.bluelock.util.HexUtil;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BleScanner {
	
	protected boolean beaconOnly = false;
	
	/**
	 * Keys are BlueLockPubCallBack objects and values are Boolean flags; only entries whose value
	 * is true receive callbacks.
	 */
	protected ConcurrentHashMap listeners;

	protected BlueLockPubCallBack callBack;

	protected boolean scanning;

	protected BluetoothAdapter bluetoothAdapter;

	protected Handler mainHandler;

	protected Handler scanEndHandler;

	private Context context;

	private DataArriveListener dataCallback;


	protected BleScanner(Context context) {
		this.context = context;
		// initialize must come before setup, so that subclasses find the adapter and handlers
		// already set.
		this.initialize();
		this.setup();
	}

	private static BleScanner instance;

	/**
	 * The first call fixes the instance, and the Context passed on later calls is ignored.
	 * Example: on API 23 or higher a MarshmallowScanner is built, on 21 or 22 a LollipopScanner,
	 * and below that a LegacyScanner.
	 */
	public static BleScanner getInstance(Context context) {
		if (instance!= null) return instance;
		BleScanner s;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			s = new MarshmallowScanner(context);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			s = new LollipopScanner(context);
		} else {
			s = new LegacyScanner(context);
		}
		instance = s;
		return instance;
	}

	protected void initialize() {
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = manager.getAdapter();
		// Both handlers are bound to the looper of the thread that builds the scanner.
		mainHandler = new Handler();
		scanEndHandler = new ScanEndHandler(this);
	}

	public abstract void setup();

	public abstract void startScan();
	
	public abstract void enableScan(int i, boolean flag);

	public abstract void onScanStateChanged(boolean flag, int i);

	public abstract void notifyEvent(String s, int i);

	protected final void dispatchBackData(BluetoothDevice device, int rssi, String scanBackData) {
		try {
			Log.e(this.getClass().getName(),"scanBackData: " + scanBackData);
			// Only records containing "55AA" on a byte boundary are handled, and parsing starts at
			// its first such occurrence.
			int start = scanBackData.indexOf("55AA");
			while (start >= 0 && start % 2 != 0) start = scanBackData.indexOf("55AA", start + 1);
			// Example: in "A55AA0" the match at index 1 is odd, so the search resumes at 2, finds
			// nothing, and the record is ignored.
			if(start >= 0) {
				String buf = scanBackData.substring(start, scanBackData.length());

				String scanId = "";
				byte[] bufByte = HexUtil.hexToBytes(buf);
				if (dataCallback != null) {
					String inputStr = HexUtil.toHexString(bufByte);
					// only whole 16-byte blocks after the 3-byte prefix are decoded
					int checkSplitLen = (bufByte.length - 3) / 16 * 16;
					inputStr = inputStr + CipherUtil.decrypt(bufByte, checkSplitLen);
					HexUtil.toBytes(inputStr);
					// Without a data listener this step is skipped and scanId stays empty, so the
					// device name becomes "07H_".
					scanId = HexUtil.parseDeviceId(inputStr);
					if (dataCallback != null) {
						try {
							dataCallback.onEvent("dataArrive","2B", inputStr);
						} catch (Exception e) {
						}
					}
				}
				LEDevice leDevice = new LEDevice();
				leDevice.setDeviceId(scanId);
				leDevice.setDeviceName("07"+scanId+"H" + "_" + scanId);
                leDevice.setDeviceAddr(device.getAddress());
                leDevice.setDeviceType("07");

                // The single callBack is not notified here, only the enabled entries of listeners.
                // If listeners is null, the exception is caught and logged below.
                Set set = listeners.entrySet();
                Iterator iterator = set.iterator();
                do
                {
                    if (!iterator.hasNext())
                        return;
                    java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                    BlueLockPubCallBack callback = (BlueLockPubCallBack)entry.getKey();
                    if (((Boolean)entry.getValue()).booleanValue())
                        callback.scanDeviceCallBack(leDevice, 0, rssi);
                } while (true);
			}
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "dispatchBackData failed", e);
		}
	}

	public void setCallBack(BlueLockPubCallBack cb) {
		this.callBack = cb;
	}

	public final void setDataCallback(DataArriveListener listener) {
		dataCallback = listener;
	}

    public void setListeners(ConcurrentHashMap map) {
        listeners = map;
    }

 
}
