package com.dranoro.plugins;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Singleton that gathers device facts for a JSON report. Init must run before any method that uses
 * mContext, which stays null until then.
 */
public class AndroidDevicesInfo
{
	
	private static AndroidDevicesInfo _instance = null;
	private Context mContext;
	
	protected static final String PREFS_FILE = "gank_device_id.xml";

	protected static final String PREFS_DEVICE_ID = "gank_device_id";
	protected String uuid;
	
	TelephonyManager Tel;
	String goName;
	/**
	 * This value is reported until the first battery broadcast arrives.
	 */
	float power=100;
	
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The raw "level" extra is stored as-is, without dividing by the "scale" extra.
			int level = intent.getIntExtra("level", 0);
			power = level;
		}
	};
	
	static class CpuFilter implements FileFilter {  
        @Override  
        public boolean accept(File pathname) {  
            //Check if filename is "cpu", followed by a single digit number  
            if(Pattern.matches("cpu[0-9]", pathname.getName())) {  
                return true;  
            }  
            return false;  
        }      
    }   
	
	/**
	 * Counts entries named cpu0 to cpu9. Any failure, including a null listing from an unreadable
	 * directory, yields 1.
	 */
	public static int GetCpuCoresNum() { 
        try {
        	 return new File("/sys/devices/system/cpu/").listFiles(new CpuFilter()).length;
        } catch(Exception e) {  
            e.printStackTrace();  
            return 1;  
        }  
    } 
	
	public static String GetCpuInfo()
	{
		return Build.BOARD;
	}
	
	/**
	 * Returns the text after the first colon and its whitespace on the first /proc/cpuinfo line,
	 * e.g. "Processor\t: AArch64 rev 4" gives "AArch64 rev 4". I/O errors yield null.
	 */
	public static String GetCpuName()
	{
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
		    BufferedReader br = new BufferedReader(fr);
		    String text = br.readLine();
		    String[] array = text.split(":\\s+", 2);
		    
			if(br != null) {
				try { 
					br.close(); 
				} 
				catch(IOException e) { 
					e.printStackTrace(); 
				}
			}
			
		    return array[1];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads cpu0's minimum frequency from sysfs. A missing or unreadable file yields 0.
	 */
	public static int GetCpuRate()
	{
		String path = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
		FileReader fr = null;
		BufferedReader br = null;
		int rate = 0;
		try {
		    fr = new FileReader(path);
		    br = new BufferedReader(fr);
		    String rateStr = br.readLine();
		    return Integer.parseInt(rateStr.trim());
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		} finally {
		    if (fr != null) {
		        try {
		            fr.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
			
		    if (br != null) {
		        try {
		            br.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		}
		return rate;
	}
	
	//获取GPU信息（待开发）
	public static String GetGpuName()
	{
		return "";
	}	
		
	static public final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";
	private String mMacAddress = DEFAULT_MAC_ADDRESS;
	
	/**
	 * Returns -1 when there is no BSSID, otherwise a bucket from 0 to 4 computed from the RSSI.
	 */
	private float GetSignalStrength() {
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		int signalLevel = -1; 
		if (wifiInfo.getBSSID() != null) {
			int rssi = wifiInfo.getRssi();
			signalLevel = WifiManager.calculateSignalLevel(rssi, 5);
		}
		Log.i("cw","信号强度为：" + signalLevel);
		return signalLevel;
	}

	private static final String WLAN0_MAC_ADDR = "/sys/class/net/wlan0/address";

	/**
	 * Returns the first line of the sysfs address file. A missing file throws from the FileReader
	 * constructor, and that exception reaches the caller.
	 */
	private String getWireMacAddr() throws IOException {
		BufferedReader r = new BufferedReader(new FileReader(WLAN0_MAC_ADDR), 256);
		String mac = DEFAULT_MAC_ADDRESS;
		try {
			mac = r.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			r.close();
		}
		return mac;
	}
	
	/**
	 * The instance is created lazily on the first call, with no locking around the null check.
	 */
	public static AndroidDevicesInfo instance()
	{
		if(_instance==null)
			_instance = new AndroidDevicesInfo();
		return _instance;
	}
	
	public float GetBatteryLevel()
	{
		return power;
		
	}
	
	public String GetDevicesInfo()
	{
		Log.d("GetDevicesInfo", "GetDevicesInfo");
		Map<String, Object> info = new HashMap<String, Object>();
		
		// device_model
		String brand = android.os.Build.BRAND;
		String model = android.os.Build.MODEL;
		// Fields are joined with '#', e.g. "brand#model#AArch64 rev 4#8#300000#". The last field
		// is always empty, and a null CPU name appears as the text "null".
		String device_model = brand + '#' + model + '#' + GetCpuName() + '#' + GetCpuCoresNum() + '#' + GetCpuRate() + '#' + GetGpuName();
		info.put("device_model", device_model);

		String osVer = android.os.Build.VERSION.RELEASE;
		info.put("os_ver", osVer);
		
		String macAddress = GetMacAddress(); // WiFi网卡物理地址
		info.put("mac_addr", macAddress);
		
		String udid = getUDID(); // 手机设备id
		if (udid == null)
			udid = ""; // 不能为null
		info.put("udid", udid);
		
		info.put("group_id", 2);
		info.put("os_name", "android");
		
		JSONObject jsDevicesInfo = new JSONObject(info);
		return jsDevicesInfo.toString();
	}
	public String GetMacAddress()
	{
		// Reset first so that a value from an earlier call never carries over.
		mMacAddress=DEFAULT_MAC_ADDRESS;
		WifiManager wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE); 
		if(wifiMan!=null)
		{
			WifiInfo wifiInf = wifiMan.getConnectionInfo(); 
	        if(wifiInf!=null)
	        	mMacAddress = wifiInf.getMacAddress(); 
		}
        
        // WifiInfo reports DEFAULT_MAC_ADDRESS when the real address is withheld, so sysfs is
        // tried in that case.
        if(mMacAddress.isEmpty()||mMacAddress.equals(DEFAULT_MAC_ADDRESS))
        {
			try {
				mMacAddress = getWireMacAddr();
			} catch (IOException e) {
				e.printStackTrace();
			} 
        }
        
        return mMacAddress;
	}
	public void Init(Context context)
	{
		mContext = context;
		// ACTION_BATTERY_CHANGED is sticky, so the current level is delivered right after
		// registering.
		mContext.registerReceiver(batteryReceiver,
	            new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
	
	public String getUDID()
	{
		// Any computed value, including "" after a denied permission, is cached and never
		// recomputed.
		if(uuid == null){
			uuid = this.getUDID(mContext);
		}	
		return uuid;
	}
	
	public synchronized String getUDID(Context context){ 
		// The permission is checked against mContext, not against the parameter.
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
			uuid = "";
			return uuid;
		}
	
		try{
			uuid = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}catch(Exception e){
			e.printStackTrace();
			// A refused or failed lookup falls back to the saved ID below, as a null device ID does.
			uuid = null;
		}	
		if(uuid == null){
			//没有设备ID时，使用已保存的ID，否则由ANDROID_ID生成
			final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences( PREFS_FILE, 0);
			final String id = prefs.getString( PREFS_DEVICE_ID, null );
			
			if (id != null) {
				uuid = id;
			} else {
				final String androidId = Settings.Secure.getString( context.getContentResolver(), Settings.Secure.ANDROID_ID );
				try {
					// For this one ANDROID_ID value, the ID comes from the device ID or, if that
					// is null, from a random UUID.
					if ("9774d56d682e549c".equals( androidId )) {
					final String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	                uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString() : UUID.randomUUID().toString();
					} else {
						// This is a name-based UUID, so the same ANDROID_ID always maps to the
						// same value.
						uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
					}
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException( e );
				}
				// commit writes synchronously, so the next lookup, in this process or a later one,
				// finds the stored ID.
				prefs.edit().putString( PREFS_DEVICE_ID, uuid ).commit();
				}
		}	
	              return uuid; 	
	}
}
