/*
 * Gathers Wi-Fi and network-interface details: DHCP-derived addresses, the current connection's
 * BSSID, SSID, network id and signal level, nearby access points, configured networks, IPv4 and
 * IPv6 addresses and the Wi-Fi MAC. Most getters go through getWifiManager, which checks the
 * Wi-Fi-state permission on each call and lazily caches the system WifiManager. The DHCP and
 * WifiInfo getters read objects from DataManager rather than querying the manager. Failures are
 * caught and turned into null, empty strings or -1, and several paths report numeric codes to
 * ControlReporter.
 */
package cn.jiguang.commons.device;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.commons.collect.DataManager;
import cn.jiguang.commons.log.Logger2;
import cn.jiguang.commons.report.ControlReporter;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class WifiUtils {

	/**
	 * Created from the application context on the first successful getWifiManager call and reused
	 * afterwards; the permission check still runs on every call.
	 */
	private static WifiManager wifiManager;

	/**
	 * Queries the manager live, unlike getDhcpInfoCached. Returns null when the manager is
	 * unavailable or the call throws.
	 */
	public static DhcpInfo getDhcpInfo() {
		WifiManager manager = getWifiManager();
		if (manager == null) {
			return null;
		}
		try {
			return manager.getDhcpInfo();
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("dhcp:err:"), "WifiUtils");
			return null;
		}
	}

	/**
	 * Takes the DhcpInfo from DataManager under key 1602. The manager lookup only gates access, so
	 * a denied Wi-Fi-state permission still yields null and reports 3017. The DNS, gateway, IP,
	 * server and netmask getters all go through this method.
	 */
	public static DhcpInfo getDhcpInfoCached() {
		if (getWifiManager() == null) {
			return null;
		}
		try {
			return (DhcpInfo) DataManager.getInstance().getObject(DhcpInfo.class, 1602);
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("dhcp:err:"), "WifiUtils");
			return null;
		}
	}

	public static String ipToString(int ipInt) {
		// 最低字节为第一段
		String ip = new StringBuilder(15)
				.append(ipInt & 255)
				.append('.')
				.append(ipInt >> 8 & 255)
				.append('.')
				.append(ipInt >> 16 & 255)
				.append('.')
				.append(ipInt >> 24 & 255)
				.toString();
		return TextUtils.equals(ip, "0.0.0.0") ? "" : ip;
	}

	/**
	 * Sorts in place, strongest first. Levels reaching here were filtered to -100..0, so the
	 * subtraction cannot overflow. A failure is only logged.
	 */
	private static void sortByLevel(List list) {
		// 降序排列（level 大在前）
		try {
			Collections.sort(list, new Comparator<ScanResult>() {
				@Override
				public int compare(ScanResult a, ScanResult b) {
					return b.level - a.level;
				}
			});
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("scan:err:sort:"), "WifiUtils");
		}
	}

	/**
	 * Keeps one entry per BSSID in first-seen order. It drops entries whose SSID or BSSID is null
	 * or empty, and those with the "<unknown ssid>" placeholder. A first sighting must have a
	 * level in -100..0 and a positive frequency; if it fails, the BSSID is not marked seen, so a
	 * later valid sighting counts as new. Example: X at -70, then X at -55, leaves one X entry at
	 * -55 in the original slot.
	 */
	private static List dedupeScanResults(List results) {
		// 按 BSSID 去重，保留信号最强的，过滤无效 SSID
		ArrayList deduped = new ArrayList();
		HashSet seen = new HashSet();
		Iterator iter = results.iterator();
		while (iter.hasNext()) {
			ScanResult r = (ScanResult) iter.next();
			if (r != null
					&& r.SSID != null
					&& !TextUtils.isEmpty(r.SSID)
					&& !r.SSID.equals("<unknown ssid>")
					&& r.BSSID != null
					&& !TextUtils.isEmpty(r.BSSID)) {
				// 已见过同 BSSID：保留信号更强的
				if (!seen.contains(r.BSSID)) {
					// 验证 signal level 和 frequency
					if (r.level < -100 || r.level > 0) {
						Logger2.info("WifiUtils", "scan:filter:invalid_signal");
					} else if (r.frequency <= 0) {
						Logger2.info("WifiUtils", "scan:filter:invalid_freq");
					} else {
						deduped.add(r);
						seen.add(r.BSSID);
					}
				} else {
					// 查找已存储的同 BSSID 条目
					for (int i = 0; i < deduped.size(); i++) {
						ScanResult existing = (ScanResult) deduped.get(i);
						if (r.BSSID.equals(existing.BSSID)) {
							if (r.level > existing.level && r.level <= 0 && r.frequency > 0) {
								deduped.set(i, r);
							}
							break;
						}
					}
				}
			}
		}
		return deduped;
	}

	public static String getDnsPrimary() {
		DhcpInfo dhcp = getDhcpInfoCached();
		return dhcp != null ? ipToString(dhcp.dns1) : null;
	}

	public static String getDnsSecondary() {
		DhcpInfo dhcp = getDhcpInfoCached();
		return dhcp != null ? ipToString(dhcp.dns2) : null;
	}

	public static String getGateway() {
		DhcpInfo dhcp = getDhcpInfoCached();
		return dhcp != null ? ipToString(dhcp.gateway) : null;
	}

	public static int getIpAddressInt() {
		DhcpInfo dhcp = getDhcpInfoCached();
		return dhcp != null ? dhcp.ipAddress : -1;
	}

	public static String getIpv6Address() {
		// 移动网络接口优先，回退 WiFi 接口
		try {
			// ipv6Enabled holds the mobile-connected state and ipv4Enabled the Wi-Fi-connected
			// state. The two lists follow those names, so ipv4Addrs collects IPv6 addresses from
			// wlan0.
			boolean ipv6Enabled = CallbackAdapter.isMobileConnected();
			boolean ipv4Enabled = CallbackAdapter.isWifiConnected();
			if (!ipv6Enabled && !ipv4Enabled) {
				return null;
			}

			ArrayList ipv6Addrs = new ArrayList();
			ArrayList ipv4Addrs = new ArrayList();

			// 遍历所有网络接口
			Iterator ifaceIter = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
			while (ifaceIter.hasNext()) {
				NetworkInterface iface = (NetworkInterface) ifaceIter.next();
				String name = iface.getName().toLowerCase();
				// 跳过非蜂窝/WiFi 接口
				if ((!ipv6Enabled || !name.contains("rmnet") && !name.contains("ccmni"))
						&& (!ipv4Enabled || !name.contains("wlan0"))) {
					// An interface is kept only if its name contains rmnet or ccmni while mobile
					// is connected, or wlan0 while Wi-Fi is connected. For example, with only
					// Wi-Fi up, rmnet_data0 is skipped.
					continue;
				}
				// 获取该接口的所有地址
				List<InterfaceAddress> ifaceAddrs = iface.getInterfaceAddresses();
				ArrayList currentIfaceIpv6 = new ArrayList();
				// 收集 IPv6 地址并记录是否有 IPv4
				boolean hasIpv4 = false;
				Iterator addrIter = ifaceAddrs.iterator();
				while (addrIter.hasNext()) {
					InetAddress addr = ((InterfaceAddress) addrIter.next()).getAddress();
					if (!addr.isLoopbackAddress()) {
						if (addr instanceof Inet6Address) {
							currentIfaceIpv6.add(addr.getHostAddress());
						} else if (addr instanceof Inet4Address) {
							hasIpv4 = true;
						}
					}
				}
				// 只有接口有 IPv4 时才添加其 IPv6 地址
				if (hasIpv4) {
					if (ipv6Enabled && (name.contains("rmnet") || name.contains("ccmni"))) {
						ipv6Addrs.addAll(currentIfaceIpv6);
					}
					if (ipv4Enabled && name.contains("wlan0")) {
						ipv4Addrs.addAll(currentIfaceIpv6);
					}
				}
			}
			// Mobile addresses win whenever there are any, joined with "&" (e.g. "a&b"). Wi-Fi
			// addresses are used only otherwise, and null means neither list has entries. Any
			// Throwable, including a null interface enumeration, also yields null.
			return ipv6Enabled && !ipv6Addrs.isEmpty()
					? TextUtils.join("&", ipv6Addrs)
					: (ipv4Enabled && !ipv4Addrs.isEmpty() ? TextUtils.join("&", ipv4Addrs) : null);
		} catch (Throwable t) {
			app.composables.StringUtils.logWarning(t, new StringBuilder("ipv6:err:"), "WifiUtils");
			return null;
		}
	}

	/**
	 * Tries getPlatformMac first and falls back to the wlan0 interface when that result is null or
	 * empty. A value that fails TextHelper.isValid is replaced by an empty string.
	 */
	public static String getMacAddress() {
		String mac = getPlatformMac();
		if (TextUtils.isEmpty(mac)) {
			mac = getMacAddressFromInterface();
		}
		return !TextHelper.isValid(mac) ? "" : mac;
	}

	/**
	 * Only the interface named wlan0 (in any case) is considered. The first match decides, and a
	 * null hardware address returns null without looking further. Example: bytes {0x02, 0x00,
	 * 0xAB} build "02:00:AB:", and trimming the trailing colon gives "02:00:AB". Returns null when
	 * there is no wlan0 or on error.
	 */
	public static String getMacAddressFromInterface() {
		try {
			List interfaces = getNetworkInterfaces();
			if (interfaces == null || interfaces.isEmpty()) {
				return null;
			}
			Iterator iter = interfaces.iterator();
			while (iter.hasNext()) {
				NetworkInterface iface = (NetworkInterface) iter.next();
				if (!iface.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}
				byte[] mac = iface.getHardwareAddress();
				if (mac == null) {
					return null;
				}
				StringBuilder sb = new StringBuilder();
				byte[] arr = mac;
				int len = arr.length;
				for (int val = 0; val < len; val++) {
					byte b = arr[val];
					// %02X on a Byte prints a negative value in its unsigned two-digit form, e.g.
					// (byte) 0xAB prints as "AB".
					sb.append(String.format("%02X:", Byte.valueOf(b)));
				}
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				return sb.toString();
			}
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("mac:err:"), "WifiUtils");
		}
		return null;
	}

	public static String getPlatformMac() {
		return null;
	}

	/**
	 * Returns an empty list rather than null on failure, including when the enumeration is null
	 * and Collections.list throws.
	 */
	public static List getNetworkInterfaces() {
		try {
			return Collections.list(NetworkInterface.getNetworkInterfaces());
		} catch (Exception ex) {
			Logger2.warn("WifiUtils", "net:err:interfaces:" + ex.getMessage());
			return Collections.emptyList();
		}
	}

	/**
	 * Returns the first non-loopback IPv4 address across all interfaces, in enumeration order,
	 * with no preference for Wi-Fi or mobile. "" means none was found or an error occurred.
	 */
	public static String getIpv4Address() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface iface = interfaces.nextElement();
				Enumeration<InetAddress> addrs = iface.getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("ip:err:"), "WifiUtils");
		}
		return "";
	}

	/**
	 * Checks run in order, and each failure returns null after reporting its code: no manager
	 * 3022, Wi-Fi off 3023, no location permission 3018, location services off on API 29+ 3024,
	 * any exception 3002. A denied Wi-Fi-state permission reports 3017 inside getWifiManager
	 * before 3022. The method reads the manager's latest results and never starts a scan itself.
	 */
	public static List scanWifi() {
		try {
			WifiManager manager = getWifiManager();
			if (manager == null) {
				Logger2.warn("WifiUtils", "scan:err:no_manager");
				ControlReporter.getInstance().report(3022);
				return null;
			}
			if (!isWifiEnabled()) {
				Logger2.warn("WifiUtils", "scan:err:wifi_disabled");
				ControlReporter.getInstance().report(3023);
				return null;
			}
			int sdk = Build.VERSION.SDK_INT;
			if (!checkLocationPermission()) {
				ControlReporter.getInstance().report(3018);
				return null;
			}
			if (sdk >= 29 && !CommentRow.getLocationManager().isLocationEnabled()) {
				Logger2.warn("WifiUtils", "scan:err:loc_disabled");
				ControlReporter.getInstance().report(3024);
				return null;
			}
			List rawResults = manager.getScanResults();
			if (rawResults == null) {
				Logger2.warn("WifiUtils", "scan:err:null_results");
				return null;
			}
			if (rawResults.isEmpty()) {
				Logger2.info("WifiUtils", "scan:empty");
				// The raw empty list is returned as is. Otherwise the caller gets a new list,
				// deduped and sorted by signal.
				return rawResults;
			}
			List deduped = dedupeScanResults(rawResults);
			if (!deduped.isEmpty()) {
				sortByLevel(deduped);
			}
			return deduped;
		} catch (Exception ex) {
			Logger2.warn("WifiUtils", "scan:err:" + ex.getMessage());
			ControlReporter.getInstance().report(3002);
			return null;
		}
	}

	public static String getServerAddress() {
		DhcpInfo dhcp = getDhcpInfoCached();
		return dhcp != null ? ipToString(dhcp.serverAddress) : null;
	}

	public static String getNetmask() {
		DhcpInfo dhcp = getDhcpInfoCached();
		return dhcp != null ? ipToString(dhcp.netmask) : null;
	}

	/**
	 * The BSSID, network id, SSID and signal-level getters read the WifiInfo stored in DataManager
	 * rather than calling getConnectionInfo.
	 */
	public static String getBssid() {
		WifiInfo info = getWifiInfo();
		if (info == null) {
			return null;
		}
		try {
			return info.getBSSID();
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("wifi:err:bssid:"), "WifiUtils");
			return null;
		}
	}

	/**
	 * An empty list means API 29+ and no query was made. Null means a missing permission, no
	 * manager or an exception, so callers must tell the two apart.
	 */
	public static List getConfiguredNetworks() {
		// SDK 29+ 返回空列表
		if (Build.VERSION.SDK_INT >= 29) {
			Logger2.warn("WifiUtils", "wifi:cfg:deprecated:api29+");
			return Collections.emptyList();
		}
		if (!DialogContentLambda2.hasWifiStatePermission()) {
			Logger2.warn("WifiUtils", "perm:denied:wifi_state");
			return null;
		}
		if (!DialogContentLambda2.hasFineLocationPermission()) {
			Logger2.warn("WifiUtils", "perm:denied:fine_location");
			return null;
		}
		WifiManager manager = getWifiManager();
		if (manager == null) {
			Logger2.warn("WifiUtils", "wifi:null:manager");
			return null;
		}
		try {
			return manager.getConfiguredNetworks();
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("wifi:err:cfg:"), "WifiUtils");
			return null;
		}
	}

	/**
	 * Unlike getWifiInfo, this asks the manager live, and only when CallbackAdapter reports a
	 * Wi-Fi connection.
	 */
	public static WifiInfo getConnectionInfo() {
		// 返回 WifiInfo; 若未连接返回 null
		WifiManager manager = getWifiManager();
		if (manager == null) {
			Logger2.warn("WifiUtils", "wifi:null:manager");
			return null;
		}
		if (!CallbackAdapter.isWifiConnected()) {
			Logger2.info("WifiUtils", "wifi:not_connected");
			return null;
		}
		try {
			return manager.getConnectionInfo();
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("wifi:err:info:"), "WifiUtils");
			return null;
		}
	}

	public static WifiInfo getWifiInfo() {
		try {
			return (WifiInfo) DataManager.getInstance().getObject(WifiInfo.class, 1615);
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("wifi:err:info:"), "WifiUtils");
			return null;
		}
	}

	/**
	 * Checks the Wi-Fi-state permission on every call, even after the manager is cached, and
	 * reports 3017 each time it is denied. A null context throws inside the try and becomes null,
	 * leaving the field unset so a later call tries again.
	 */
	private static WifiManager getWifiManager() {
		try {
			if (!DialogContentLambda2.hasWifiStatePermission()) {
				Logger2.warn("WifiUtils", "perm:denied:wifi_state");
				ControlReporter.getInstance().report(3017);
				return null;
			}
			if (wifiManager == null) {
				Context appCtx = ConversationInsertAdapter.getContext().getApplicationContext();
				wifiManager = (WifiManager) appCtx.getSystemService("wifi");
			}
			return wifiManager;
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("wifi:err:manager:"), "WifiUtils");
			return null;
		}
	}

	/**
	 * Returns -1 when there is no stored WifiInfo or the read fails.
	 */
	public static int getNetworkId() {
		WifiInfo info = getWifiInfo();
		if (info == null) {
			return -1;
		}
		try {
			return info.getNetworkId();
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("wifi:err:netid:"), "WifiUtils");
			return -1;
		}
	}

	public static String getSsid() {
		WifiInfo info = getWifiInfo();
		if (info == null) {
			return null;
		}
		try {
			// The raw SSID passes through TextHelper.sanitizeSsid before being returned; null
			// means no stored info or an error.
			return TextHelper.sanitizeSsid(info.getSSID());
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("wifi:err:ssid:"), "WifiUtils");
			return null;
		}
	}

	public static int getSignalLevel() {
		WifiInfo info = getWifiInfo();
		if (info == null) {
			return -1;
		}
		try {
			// 计算 0-4 的信号强度等级
			return WifiManager.calculateSignalLevel(info.getRssi(), 5);
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("wifi:err:signal:"), "WifiUtils");
			return -1;
		}
	}

	/**
	 * Returns false when Wi-Fi is off, and also when the manager is unavailable or the query
	 * throws.
	 */
	public static boolean isWifiEnabled() {
		WifiManager manager = getWifiManager();
		if (manager == null) {
			Logger2.warn("WifiUtils", "wifi:null:manager");
			return false;
		}
		try {
			return manager.isWifiEnabled();
		} catch (Exception ex) {
			app.composables.StringUtils.logError(ex, new StringBuilder("wifi:err:state:"), "WifiUtils");
			return false;
		}
	}

	private static boolean checkLocationPermission() {
		// 精确或粗略位置权限任一即可
		boolean fine = DialogContentLambda2.hasFineLocationPermission();
		boolean coarse = DialogContentLambda2.hasCoarseLocationPermission();
		// 必须至少有一个位置权限
		if (!fine && !coarse) {
			Logger2.warn("WifiUtils", "perm:denied:location");
			return false;
		}
		// API 30+ 无精确位置权限时记录建议
		if (Build.VERSION.SDK_INT >= 30 && !fine) {
			Logger2.warn("WifiUtils", "perm:recommend:fine_location");
		}
		return true;
	}
}
