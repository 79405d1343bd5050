/*
 * Resolves the intent action names, extra keys and whitelist settings that the scanner and
 * device-management broadcasts use, and lets a per-device OEM configuration override the built-in
 * defaults. Each configurable constant is set during class loading by getOEMConfigData. That
 * method first asks the bcr_service binder for a ready-made map and otherwise falls back to
 * parseConfig, which reads the OEM XML file; the resulting map is cached in mOEMConfigMap and
 * shared by later lookups. Static initialisers run in textual order, so the static block that
 * chooses OEM-specific defaults must stay above the first getOEMConfigData call. A separate cache,
 * mActionSet, holds extra action names read from a text file and consulted by isNLSBroadcast.
 */
package com.elmeno.android.config;

import android.os.IBinder;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.server.bcr.Constants;
import com.android.server.bcr.IBCRService;
import com.elmeno.android.whitelist.SignatureInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every member is static; the class is used as a holder of resolved names, and its first use
 * triggers all the config lookups below in one pass.
 */
public class BroadcastManager {
	
	private static final String TAG = "BroadcastManager";

	/**
	 * Assigned by the static block below, which runs before any configurable constant reads it as
	 * a fallback.
	 */
	public static String DEFAULT_ACTION_START_SCAN;
	/**
	 * These start-scan and stop-scan defaults are the same on every build, unlike the ones the
	 * static block picks per OEM check.
	 */
	public static String DEFAULT_ACTION_START_SCAN_NEW = "elmeno.action.START_SCAN";
	public static String DEFAULT_ACTION_STOP_SCAN = "elmeno.action.STOP_SCAN";
	public static String DEFAULT_EXTRA_SCAN_BARCODE;
	public static String DEFAULT_EXTRA_SCAN_BARCODE_SEC;
	public static String DEFAULT_EXTRA_SCAN_TIMEOUT;
	public static String DEFAULT_EXTRA_SCAN_STATE;
	public static String DEFAULT_ACTION_SEND_RESULT;
	public static String DEFAULT_EXTRA_SCAN_INTERVAL = "SCAN_INTERVAL";
	
	// 部分定制版本使用不同的默认广播属性，需在读取配置之前确定
	static {
		// Builds for which either Constants check is true get a different set of default action
		// and extra names; every other build takes the else branch. Only the defaults differ: a
		// matching key in the XML config still overrides each one when the constants below are
		// initialised.
		if (Constants.isOEMChinaPost() || Constants.isOEMWeiPinHui()) {
			DEFAULT_ACTION_START_SCAN = "ACTION_BAR_TRIGSCAN";
			DEFAULT_EXTRA_SCAN_BARCODE = "EXTRA_SCAN_DATA";
			DEFAULT_EXTRA_SCAN_BARCODE_SEC = "SCAN_BARCODE_SEC";
			DEFAULT_EXTRA_SCAN_TIMEOUT = "timeout";
			DEFAULT_EXTRA_SCAN_STATE = "EXTRA_SCAN_STATE";
			DEFAULT_ACTION_SEND_RESULT = "ACTION_BAR_SCAN";
			
		} else {
			DEFAULT_ACTION_START_SCAN = "elmeno.action.SCANNER_TRIG";
			DEFAULT_EXTRA_SCAN_BARCODE = "SCAN_BARCODE1";
			DEFAULT_EXTRA_SCAN_BARCODE_SEC = "SCAN_BARCODE2";
			DEFAULT_EXTRA_SCAN_TIMEOUT = "SCAN_TIMEOUT";	
			DEFAULT_EXTRA_SCAN_STATE = "SCAN_STATE";	
			DEFAULT_ACTION_SEND_RESULT = "elmeno.action.SCANNER_RESULT";
		}
	}
	
	// config trigger
	public static final String XML_KEY_ACTION_START_SCAN = "elmeno.scanner.trig.action";
	/**
	 * Each ACTION_/EXTRA_ constant pairs an XML_KEY with a default: getOEMConfigData returns the
	 * configured value when the key is present and the default otherwise. This is the first
	 * lookup, so it loads mOEMConfigMap, which means class loading performs a binder call and
	 * possibly file I/O. Example: with no entry for elmeno.scanner.trig.action on a build taking
	 * the else branch, the result is elmeno.action.SCANNER_TRIG.
	 */
	public static final String ACTION_START_SCAN =(String) getOEMConfigData(XML_KEY_ACTION_START_SCAN,DEFAULT_ACTION_START_SCAN);
	public static final String XML_KEY_ACTION_START_SCAN_NEW = "elmeno.scanner.action.start_scan";
	public static final String ACTION_START_SCAN_NEW = (String) getOEMConfigData(XML_KEY_ACTION_START_SCAN_NEW, DEFAULT_ACTION_START_SCAN_NEW);

	public static final String XML_KEY_ACTION_STOP_SCAN = "elmeno.scanner.action.stop_scan";
	public static final String ACTION_STOP_SCAN = (String) getOEMConfigData(XML_KEY_ACTION_STOP_SCAN, DEFAULT_ACTION_STOP_SCAN);

	public static final String XML_KEY_ACTION_SEND_RESULT = "elmeno.scanner.result.action";
	/**
	 * The String cast matches only what parseConfig produces for a property with exactly one value
	 * element; a property with two or more values is stored as a List<String>.
	 */
	public static final String ACTION_SEND_RESULT = (String)  getOEMConfigData(XML_KEY_ACTION_SEND_RESULT, DEFAULT_ACTION_SEND_RESULT);

	public static final String XML_KEY_ACTION_SCAN_CONFIG = "elmeno.scanner.scan.config.action";
	public static final String DEFUALT_ACTION_SCAN_CONFIG = "ACTION_BAR_SCANCFG";
	public static final String ACTION_SCAN_CONFIG =(String) getOEMConfigData(XML_KEY_ACTION_SCAN_CONFIG, DEFUALT_ACTION_SCAN_CONFIG);

	public static final String XML_KEY_ACTION_BARCODE_CONFIG = "elmeno.scanner.barcode.config.action";
	public static final String DEFUALT_ACTION_BARCODE_CONFIG = "ACTION_BARCODE_CFG";
	public static final String ACTION_BARCODE_CONFIG =(String) getOEMConfigData(XML_KEY_ACTION_BARCODE_CONFIG, DEFUALT_ACTION_BARCODE_CONFIG);

	public static final String XML_KEY_EXTRA_SCAN_TIMEOUT = "elmeno.scanner.trig.param.timeout";
	/**
	 * Resolves the extra key under which the timeout is carried, not the timeout value itself.
	 */
	public static final String EXTRA_SCAN_TIMEOUT = (String) getOEMConfigData(XML_KEY_EXTRA_SCAN_TIMEOUT, DEFAULT_EXTRA_SCAN_TIMEOUT);
	public static final String XML_KEY_EXTRA_SCAN_INTERVAL = "elmeno.scanner.trig.param.scan.interval";
	public static final String EXTRA_SCAN_INTERVAL = (String)  getOEMConfigData(XML_KEY_EXTRA_SCAN_INTERVAL, DEFAULT_EXTRA_SCAN_INTERVAL);
	public static final String XML_KEY_EXTRA_SCAN_TYPE = "elmeno.scanner.trig.param.scan_type";
	public static final String DEFAULT_EXTRA_SCAN_TYPE = "SCAN_TYPE";
	public static final String EXTRA_COMMON_SCAN_TYPE = (String)  getOEMConfigData(XML_KEY_EXTRA_SCAN_TYPE, DEFAULT_EXTRA_SCAN_TYPE);
	public static final String XML_KEY_EXTRA_START_SCAN_MODE = "elmeno.scanner.trig.param.scan_mode";
	public static final String DEFAULT_EXTRA_START_SCAN_MODE = "SCAN_MODE";
	public static final String EXTRA_START_SCAN_MODE = (String)  getOEMConfigData(XML_KEY_EXTRA_START_SCAN_MODE, DEFAULT_EXTRA_START_SCAN_MODE);
	public static final String XML_KEY_EXTRA_SCAN_TIMEOUT_MAX_VALUE = "elmeno.scanner.trig.param.timeout.maxvalue";
	public static final String DEFAULT_SCAN_TIMEOUT_MAX_VALUE = "9000";
	/**
	 * Kept as a String like every scalar read from the XML; consumers parse it themselves. The
	 * default is the text 9000.
	 */
	public static final String VALUE_SCAN_TIMEOUT_MAX_VALUE =(String)  getOEMConfigData(XML_KEY_EXTRA_SCAN_TIMEOUT_MAX_VALUE, DEFAULT_SCAN_TIMEOUT_MAX_VALUE);

	public static final String XML_KEY_EXTRA_SCAN_BARCODE = "elmeno.scanner.result.param.barcode1";
	public static final String EXTRA_SCAN_BARCODE = (String)  getOEMConfigData(XML_KEY_EXTRA_SCAN_BARCODE, DEFAULT_EXTRA_SCAN_BARCODE);

	public static final String XML_KEY_EXTRA_SCAN_BARCODE_SEC = "elmeno.scanner.result.param.barcode2";
	public static final String EXTRA_SCAN_BARCODE_SEC = (String) getOEMConfigData(XML_KEY_EXTRA_SCAN_BARCODE_SEC, DEFAULT_EXTRA_SCAN_BARCODE_SEC);

	public static final String XML_KEY_EXTRA_SCAN_BARCODE_TYPE = "elmeno.scanner.result.param.barcodetype";
	/**
	 * This key and the next pass their defaults as literals instead of through DEFAULT_ constants.
	 */
	public static final String EXTRA_SCAN_BARCODE_TYPE = (String) getOEMConfigData(XML_KEY_EXTRA_SCAN_BARCODE_TYPE, "SCAN_BARCODE_TYPE");

	public static final String XML_KEY_EXTRA_SCAN_BARCODE_TYPE_NAME = "elmeno.scanner.result.param.barcodename";
	public static final String EXTRA_SCAN_BARCODE_TYPE_NAME = (String) getOEMConfigData(XML_KEY_EXTRA_SCAN_BARCODE_TYPE_NAME, "SCAN_BARCODE_TYPE_NAME");

	/**
	 * These extra names have no XML key, so the OEM config cannot change them; the same holds for
	 * the fixed groups that follow.
	 */
	public static final String EXTRA_SCAN_BARCODE_ECC = "SCAN_BARCODE_ECC";
	public static final String EXTRA_SCAN_BARCODE_ECCSTR = "SCAN_BARCODE_ECCSTR";
	public static final String EXTRA_SCAN_BARCODE_VERSION = "SCAN_BARCODE_VERSION";

	public static final String XML_KEY_EXTRA_SCAN_STATE = "elmeno.scanner.result.param.state";
	public static final String EXTRA_SCAN_STATE = (String) getOEMConfigData(XML_KEY_EXTRA_SCAN_STATE, DEFAULT_EXTRA_SCAN_STATE);

	public static final String EXTRA_SCAN_ENABLE = "EXTRA_SCAN_POWER";
	public static final String EXTRA_SCAN_TRIGMODE = "EXTRA_TRIG_MODE";
	public static final String EXTRA_OUTPUT_MODE = "EXTRA_SCAN_MODE";
	public static final String EXTRA_SCAN_AUTOENT = "EXTRA_SCAN_AUTOENT";
	public static final String EXTRA_SCAN_NOTY_SND = "EXTRA_SCAN_NOTY_SND";
	public static final String EXTRA_SCAN_NOTY_VIB = "EXTRA_SCAN_NOTY_VIB";

	public static final String EXTRA_SCAN_NOTY_LED = "EXTRA_SCAN_NOTY_LED";
	public static final String EXTRA_SCAN_PREFIX_ENABLE = "SCAN_PREFIX_ENABLE";
	public static final String EXTRA_SCAN_PREFIX = "SCAN_PREFIX";
	public static final String EXTRA_SCAN_SUFFIX_ENABLE = "SCAN_SUFFIX_ENABLE";
	public static final String EXTRA_SCAN_SUFFIX = "SCAN_SUFFIX";
	public static final String EXTRA_SCAN_ENCODE = "SCAN_ENCODE";
	public static final String EXTRA_SCAN_OTHER_ENCODE = "SCAN_OTHER_ENCODE";

	/**
	 * Fixed extra keys; their names suggest they carry the action and result key names for
	 * broadcast output.
	 */
	public static final String EXTRA_BROADCAST_OUTPUT_ACTION = "BROADCAST_OUTPUT_ACTION";
	public static final String EXTRA_BROADCAST_OUTPUT_EXTRA_KEY_RESULT_1 = "BROADCAST_OUTPUT_EXTRA_KEY_RESULT_1";
	public static final String EXTRA_BROADCAST_OUTPUT_EXTRA_KEY_RESULT_2 = "BROADCAST_OUTPUT_EXTRA_KEY_RESULT_2";
	public static final String EXTRA_BROADCAST_OUTPUT_EXTRA__KEY_BARCODE_TYPE = "BROADCAST_OUTPUT_EXTRA__KEY_BARCODE_TYPE";
	public static final String EXTRA_ENABLE = "ENABLE";
	public static final String EXTRA_MODE = "MODE";

	public static final String EXTRA_SCAN_RESULT_TRIM = "SCAN_RESULT_TRIM";
	public static final String EXTRA_SCAN_RESULT_REPLACE_CONTENT = "SCAN_RESULT_REPLACE_CONTENT";
	public static final String EXTRA_OUTPUT_RECOVERABLE = "OUTPUT_RECOVERABLE";
	public static final String EXTRA_CODE_ID = "CODE_ID";
	public static final String EXTRA_PROPERTY = "PROPERTY";
	public static final String EXTRA_VALUE = "VALUE";
	public static final String EXTRA_NON_REPEAT_TIMEOUT = "NON_REPEAT_TIMEOUT";
	public static final String EXTRA_TRIGGER_MODE_MAIN = "TRIGGER_MODE_MAIN";
	public static final String EXTRA_TRIGGER_MODE_LEFT = "TRIGGER_MODE_LEFT";
	public static final String EXTRA_TRIGGER_MODE_RIGHT = "TRIGGER_MODE_RIGHT";
	public static final String EXTRA_TRIGGER_MODE_BACK = "TRIGGER_MODE_BLACK";
	/**
	 * Extra值，值为1或0，分别表示开或关
	 */
	public static final int ON = 1;
	public static final int OFF = 0;
	/**
	 * Extra值，值为1或0，分别表示开或关
	 */
	public static final int ENABLE = 1;
	public static final int DISABLE = 0;

	public static final String XML_KEY_ACTION_SEND_DATA_BY_FILL = "elmeno.scanner.scan.senddata.action.fill";
	public static final String DEFAULT_ACTION_SEND_DATA_BY_FILL = "elmeno.action.senddata.ACTION_FILL";
	/**
	 * Action for the fill path of the send-data feature; the next constant is the emulate path,
	 * and both read their payload from the EXTRA_SEND_DATA key.
	 */
	public static final String ACTION_SEND_DATA_BY_FILL = (String) getOEMConfigData(XML_KEY_ACTION_SEND_DATA_BY_FILL, DEFAULT_ACTION_SEND_DATA_BY_FILL);

	public static final String XML_KEY_ACTION_SEND_DATA_BY_EMULATE = "elmeno.scanner.scan.senddata.action.emulate";
	public static final String DEFAULT_ACTION_SEND_DATA_BY_EMULATE = "elmeno.action.senddata.ACTION_EMULATE";
	public static final String ACTION_SEND_DATA_BY_EMULATE = (String) getOEMConfigData(XML_KEY_ACTION_SEND_DATA_BY_EMULATE, DEFAULT_ACTION_SEND_DATA_BY_EMULATE);

	public static final String XML_KEY_EXTRA_SEND_DATA = "elmeno.scanner.senddata.data";
	public static final String DEFAULT_EXTRA_SEND_DATA = "SEND_DATA";
	public static final String EXTRA_SEND_DATA = (String) getOEMConfigData(XML_KEY_EXTRA_SEND_DATA, DEFAULT_EXTRA_SEND_DATA);

	public static final String EXTRA_SCAN_CACHE_ENA = "EXTRA_SCAN_CACHE_ENA";
	public static final String EXTRA_SCAN_CACHE_VAL = "EXTRA_SCAN_CACHE_VAL";
	public static final String EXTRA_SCAN_SETTINGS_RESTORE = "EXTRA_SCAN_SETTINGS_RESTORE";

	public static final String EXTRA_AUTO_ENTER_INTERVAL = "EXTRA_AUTO_ENTER_INTERVAL";
	public static final String EXTRA_OUTPUT_EDITOR_ACTION_ENABLE = "EXTRA_OUTPUT_EDITOR_ACTION_ENABLE";
	public static final String EXTRA_OUTPUT_EDITOR_ACTION = "EXTRA_OUTPUT_EDITOR_ACTION";
	
	/**
	 * A second result action, separate from ACTION_SEND_RESULT, with its own configurable result
	 * extra keys below.
	 */
	public static final String DEFUALT_ACTION_SEND_SCAN_RESULT = "com.android.action.SEND_SCAN_RESULT";
	public static final String XML_KEY_ACTION_SEND_SCAN_RESULT = "elmeno.scanner.result.action.SEND_SCAN_RESULT";
	public static final String ACTION_SEND_SCAN_RESULT =(String)  getOEMConfigData(XML_KEY_ACTION_SEND_SCAN_RESULT, DEFUALT_ACTION_SEND_SCAN_RESULT);
	public static final String XML_KEY_EXTRA_SCAN_RESULT_ONE_BYTES = "elmeno.scanner.result.param.result_bytes_1";
	public static final String DEFUALT_EXTRA_SCAN_RESULT_ONE_BYTES = "scan_result_one_bytes";
	public static final String EXTRA_SCAN_RESULT_ONE_BYTES = (String) getOEMConfigData(XML_KEY_EXTRA_SCAN_RESULT_ONE_BYTES, DEFUALT_EXTRA_SCAN_RESULT_ONE_BYTES);
	public static final String XML_KEY_EXTRA_SCAN_RESULT_TWO_BYTES = "elmeno.scanner.result.param.result_bytes_2";
	public static final String DEFUALT_EXTRA_SCAN_RESULT_TWO_BYTES = "scan_result_two_bytes";
	public static final String EXTRA_SCAN_RESULT_TWO_BYTES =(String)  getOEMConfigData(XML_KEY_EXTRA_SCAN_RESULT_TWO_BYTES, DEFUALT_EXTRA_SCAN_RESULT_TWO_BYTES);
	/**
	 * These three extra keys are fixed and not looked up in the config.
	 */
	public static final String EXTRA_SCAN_RESULT_CODE_EVENT = "scan_result_code_event";
	public static final String EXTRA_SCAN_TYPE = "scan_type";
	public static final String EXTRA_SCAN_SPAN_TIME = "scan_span_time";

	/**
	 * Initialised before WHITE_LIST_DEFAULT_PASSWORD below reads it, which textual order
	 * guarantees. It depends on the same OEM check as the static block.
	 */
	private static String DEFAULT_WHILTE_LIST_PASSWORD = Constants.isOEMChinaPost() ? "111111" : "112233";
	public static final String XML_KEY_WHITE_LIST_DEFAULT_PASSWORD = "elmeno.whitelist.password";
	public static final String WHITE_LIST_DEFAULT_PASSWORD =(String) getOEMConfigData(XML_KEY_WHITE_LIST_DEFAULT_PASSWORD, DEFAULT_WHILTE_LIST_PASSWORD);
	/**
	 * 白名单模式
	 *  1	所有程序均可访问
	 *  2	所有程序均不可访问
	 *  3	按包名校验
	 *  4	按签名校验
	 */
	public static final int WHITE_LIST_CHECK_MODE_ALL_ENABLE = 1;
	public static final int WHITE_LIST_CHECK_MODE_ALL_DISABLE = 2;
	public static final int WHITE_LIST_CHECK_MODE_PACKAGE = 3;
	public static final int WHITE_LIST_CHECK_MODE_SIGNATURE = 4;
	
	public static final String XML_KEY_WHITE_LIST_CHECK_MODE = "elmeno.whitelist.mode" ;
	/**
	 * The default mode depends on the same OEM check: package checking on that build, all enabled
	 * elsewhere.
	 */
	public static final int DEFAULT_WHITE_LIST_CHECK_MODE = Constants.isOEMChinaPost()? WHITE_LIST_CHECK_MODE_PACKAGE:WHITE_LIST_CHECK_MODE_ALL_ENABLE;
	/**
	 * Stored as the string form of a mode number; for example a default of
	 * WHITE_LIST_CHECK_MODE_PACKAGE becomes "3". Consumers must parse or compare it against the
	 * int constants above.
	 */
	public static final String WHITE_LIST_CHECK_MODE = (String)  getOEMConfigData(XML_KEY_WHITE_LIST_CHECK_MODE, String.valueOf(DEFAULT_WHITE_LIST_CHECK_MODE));
	
	/**
	 * On the OEM build this is a fixed list of package prefixes or names; elsewhere it is a single
	 * "*" entry.
	 */
	public static final String[] DEFAULT_WHILTE_LIST = Constants.isOEMChinaPost() ? new String[]{
			"cn.chinapost",
			"com.chinapost",
			"com.gotop",
			"com.example.postalservicedjxt",
			"com.example.postalservice",
			"com.example.newpostalservice"
	} : new String[]{"*"};
	public static final String XML_KEY_WHITE_LIST_PACKAGE_LIST = "elmeno.whitelist.list";
	/**
	 * parseConfig stores this key as a List<String> even when it has one value, so the cast
	 * matches the configured shape. The default comes from Arrays.asList and is fixed-size.
	 */
	@SuppressWarnings("unchecked")
	public static final List<String> WHITE_LIST_PACKAGE_LIST = (List<String>) getOEMConfigData(
			XML_KEY_WHITE_LIST_PACKAGE_LIST, Arrays.asList(DEFAULT_WHILTE_LIST));
	
	public static final String XML_KEY_WHITE_LIST_SIGNATURE_LIST = "elmeno.whitelist.signature.list" ;
	/**
	 * The default is null, and parseSignatureInfos also yields null when the property has no item
	 * elements, so users of this list must handle null.
	 */
	@SuppressWarnings("unchecked")
	public static final List<SignatureInfo> WHITE_LIST_SIGNATURE_LIST = (List<SignatureInfo>) getOEMConfigData(
			XML_KEY_WHITE_LIST_SIGNATURE_LIST, null);

	//auto config ==========================================================================================================
	public static final String XML_KEY_ACTION_STATUSBAR_SWITCH_STATE = "elmeno.manager.statusbar.action";
	public static final String DEFAULT_ACTION_STATUSBAR_SWITCH_STATE = "elmeno.action.STATUSBAR_SWITCH_STATE";
	/**
	 * Device-management broadcasts follow the same XML key plus default pattern as the scanner
	 * ones above.
	 */
	public static final String ACTION_STATUSBAR_SWITCH_STATE = (String)  getOEMConfigData(XML_KEY_ACTION_STATUSBAR_SWITCH_STATE, DEFAULT_ACTION_STATUSBAR_SWITCH_STATE);

	public static final String XML_KEY_EXTRA_STATUSBAR_ENABLE = "elmeno.manager.statusbar.param.enable";
	public static final String DEFAULT_EXTRA_STATUSBAR_ENABLE = "ENABLE";
	public static final String EXTRA_STATUSBAR_ENABLE = (String) getOEMConfigData(XML_KEY_EXTRA_STATUSBAR_ENABLE, DEFAULT_EXTRA_STATUSBAR_ENABLE);
	// =============================================================================================
	public static final String XML_KEY_ACTION_HOMEKEY_SWITCH_STATE = "elmeno.manager.homekey.action";
	public static final String DEFAULT_ACTION_HOMEKEY_SWITCH_STATE = "elmeno.action.HOMEKEY_SWITCH_STATE";
	public static final String ACTION_HOMEKEY_SWITCH_STATE =(String)  getOEMConfigData(XML_KEY_ACTION_HOMEKEY_SWITCH_STATE, DEFAULT_ACTION_HOMEKEY_SWITCH_STATE);

	public static final String XML_KEY_EXTRA_HOMEKEY_ENABLE = "elmeno.manager.homekey.param.enable";
	public static final String DEFAULT_EXTRA_HOMEKEY_ENABLE = "ENABLE";
	public static final String EXTRA_HOMEKEY_ENABLE = (String) getOEMConfigData(XML_KEY_EXTRA_HOMEKEY_ENABLE, DEFAULT_EXTRA_HOMEKEY_ENABLE);

	public static final String XML_KEY_EXTRA_HOMEKEY_PACKAGE = "elmeno.manager.homekey.param.packagename";
	public static final String DEFAULT_EXTRA_HOMEKEY_PACKAGE = "PACKAGENAME";
	public static final String EXTRA_HOMEKEY_PACKAGE =(String)  getOEMConfigData(XML_KEY_EXTRA_HOMEKEY_PACKAGE, DEFAULT_EXTRA_HOMEKEY_PACKAGE);

	public static final String XML_KEY_EXTRA_HOMEKEY_CLASSNAME = "elmeno.manager.homekey.param.classname";
	public static final String DEFAULT_EXTRA_HOMEKEY_CLASSNAME = "CLASSNAME";
	public static final String EXTRA_HOMEKEY_CLASSNAME = (String)getOEMConfigData(XML_KEY_EXTRA_HOMEKEY_CLASSNAME, DEFAULT_EXTRA_HOMEKEY_CLASSNAME);
	// =============================================================================================
	public static final String XML_KEY_ACTION_SET_TIME = "elmeno.manager.settime.action";
	public static final String DEFAULT_ACTION_SET_TIME = "elmeno.action.SET_TIME";
	public static final String ACTION_SET_TIME = (String) getOEMConfigData(XML_KEY_ACTION_SET_TIME, DEFAULT_ACTION_SET_TIME);

	public static final String XML_KEY_EXTRA_TIME = "elmeno.manager.settime.param.mstime";
	public static final String DEFAULT_EXTRA_TIME = "TIME_MS";
	public static final String EXTRA_TIME = (String) getOEMConfigData(XML_KEY_EXTRA_TIME, DEFAULT_EXTRA_TIME);
	// =============================================================================================
	public static final String XML_KEY_ACTION_NOTIFICATION_INTERCEPTOR = "elmeno.manager.setpackagename.action";
	public static final String DEFAULT_ACTION_NOTIFICATION_INTERCEPTOR = "elmeno.action.SET_PACKAGENAME";
	public static final String ACTION_NOTIFICATION_INTERCEPTOR = (String) getOEMConfigData(XML_KEY_ACTION_NOTIFICATION_INTERCEPTOR, DEFAULT_ACTION_NOTIFICATION_INTERCEPTOR);

	public static final String XML_KEY_EXTRA_NOTIFICATION_INTERCEPTOR_PACKAGE = "elmeno.manager.setpackagename.param.packagename";
	public static final String DEFAULT_EXTRA_NOTIFICATION_INTERCEPTOR_PACKAGE = "PACKAGENAME";
	public static final String EXTRA_NOTIFICATION_INTERCEPTOR_PACKAGE = (String)  getOEMConfigData(XML_KEY_EXTRA_NOTIFICATION_INTERCEPTOR_PACKAGE, DEFAULT_EXTRA_NOTIFICATION_INTERCEPTOR_PACKAGE);
	// =============================================================================================
	public static final String XML_KEY_ACTION_NOTIFY_NOTIFICATION = "elmeno.manager.notify_notifycation.action"; 
	public static final String DEFAULT_ACTION_NOTIFY_NOTIFICATION = "elmeno.action.NOTIFY_NOTIFICATION";
	public static final String ACTION_NOTIFY_NOTIFICATION = (String) getOEMConfigData(XML_KEY_ACTION_NOTIFY_NOTIFICATION, DEFAULT_ACTION_NOTIFY_NOTIFICATION);

	public static final String XML_KEY_EXTRA_NOTIFY_NOTIFICATION_ID = "elmeno.manager.notify_notifycation.param.id";
	public static final String DEFAULT_EXTRA_NOTIFY_NOTIFICATION_ID = "ID";
	public static final String EXTRA_NOTIFY_NOTIFICATION_ID = (String) getOEMConfigData(XML_KEY_EXTRA_NOTIFY_NOTIFICATION_ID, DEFAULT_EXTRA_NOTIFY_NOTIFICATION_ID);

	public static final String XML_KEY_EXTRA_NOTIFY_NOTIFICATION_PACKAGE = "elmeno.manager.notify_notifycation.param.packagename";
	public static final String DEFAULT_EXTRA_NOTIFY_NOTIFICATION_PACKAGE = "PACKAGENAME";
	public static final String EXTRA_NOTIFY_NOTIFICATION_PACKAGE = (String) getOEMConfigData(XML_KEY_EXTRA_NOTIFY_NOTIFICATION_PACKAGE, DEFAULT_EXTRA_NOTIFY_NOTIFICATION_PACKAGE);

	public static final String XML_KEY_EXTRA_NOTIFY_NOTIFICATION = "elmeno.manager.notify_notifycation.param.notifycation";
	public static final String DEFAULT_EXTRA_NOTIFY_NOTIFICATION = "NOTIFICATION";
	public static final String EXTRA_NOTIFY_NOTIFICATION = (String) getOEMConfigData(XML_KEY_EXTRA_NOTIFY_NOTIFICATION, DEFAULT_EXTRA_NOTIFY_NOTIFICATION);
	// =============================================================================================
	public static final String XML_KEY_ACTION_CANCEL_NOTIFICATION = "elmeno.manager.cancel_notifycation.action"; 
	public static final String DEFAULT_ACTION_CANCEL_NOTIFICATION = "elmeno.action.CANCEL_NOTIFICATION";
	public static final String ACTION_CANCEL_NOTIFICATION = (String) getOEMConfigData(XML_KEY_ACTION_CANCEL_NOTIFICATION, DEFAULT_ACTION_CANCEL_NOTIFICATION);

	public static final String XML_KEY_EXTRA_CANCEL_NOTIFICATION_ID = "elmeno.manager.cancel_notifycation.param.id";
	public static final String DEFAULT_EXTRA_CANCEL_NOTIFICATION_ID = "ID";
	public static final String EXTRA_CANCEL_NOTIFICATION_ID = (String)  getOEMConfigData(XML_KEY_EXTRA_CANCEL_NOTIFICATION_ID, DEFAULT_EXTRA_CANCEL_NOTIFICATION_ID);

	public static final String XML_KEY_EXTRA_CANCEL_NOTIFICATION_PACKAGE = "elmeno.manager.cancel_notifycation.param.packagename";
	public static final String DEFAULT_EXTRA_CANCEL_NOTIFICATION_PACKAGE = "PACKAGENAME";
	public static final String EXTRA_CANCEL_NOTIFICATION_PACKAGE =(String)  getOEMConfigData(XML_KEY_EXTRA_CANCEL_NOTIFICATION_PACKAGE, DEFAULT_EXTRA_CANCEL_NOTIFICATION_PACKAGE);
	// =============================================================================================
	public static final String XML_KEY_ACTION_SETTING_BUTTON_ENABLE = "elmeno.manager.settingbutton.action";
	public static final String DEFAULT_ACTION_SETTING_BUTTON_ENABLE = "elmeno.action.SETTING_BUTTON_ENABLED";
	public static final String ACTION_SETTING_BUTTON_ENABLED =(String) getOEMConfigData(XML_KEY_ACTION_SETTING_BUTTON_ENABLE, DEFAULT_ACTION_SETTING_BUTTON_ENABLE);

	public static final String XML_KEY_EXTRA_SETTING_BUTTON_ENABLE = "elmeno.manager.settingbutton.param.enable";
	public static final String DEFAULT_EXTRA_SETTING_BUTTON_ENABLE = "ENABLE";
	public static final String EXTRA_SETTING_BUTTON_ENABLE = (String)  getOEMConfigData(XML_KEY_EXTRA_SETTING_BUTTON_ENABLE, DEFAULT_EXTRA_SETTING_BUTTON_ENABLE);
	// =============================================================================================
	public static final String XML_KEY_ACTION_SD_ENABLE = "elmeno.manager.sdenable.action";
	public static final String DEFAULT_ACTION_SD_ENABLE = "elmeno.action.SD_ENABLE";
	/**
	 * Assigned directly, so the OEM config has no effect on this action, while its extra key below
	 * is still configurable.
	 */
	public static final String ACTION_SD_ENABLE = "elmeno.action.SD_ENABLE";

	public static final String XML_KEY_EXTRA_SD_ENABLE = "elmeno.manager.sdenable.param.enable";
	public static final String DEFAULT_EXTRA_SD_ENABLE = "ENABLE";
	public static final String EXTRA_SD_ENABLE = (String) getOEMConfigData(XML_KEY_EXTRA_SD_ENABLE, DEFAULT_EXTRA_SD_ENABLE);
	// =============================================================================================
	public static final String XML_KEY_ACTION_USB_MODE = "elmeno.manager.usbmode.action";
	public static final String DEFAULT_ACTION_USB_MODE = "elmeno.action.USB_MODE";
	public static final String ACTION_USB_MODE =(String)  getOEMConfigData(XML_KEY_ACTION_USB_MODE, DEFAULT_ACTION_USB_MODE);

	public static final String XML_KEY_EXTRA_USB_MODE = "elmeno.manager.usbmode.param.mode";
	public static final String DEFAULT_EXTRA_USB_MODE = "MODE";
	public static final String EXTRA_USB_MODE =(String)  getOEMConfigData(XML_KEY_EXTRA_USB_MODE, DEFAULT_EXTRA_USB_MODE);

	public static final String XML_KEY_USB_MODE_VALUE = "elmeno.manager.usbmode.param.mode.value";
	/**
	 * Read as a String like every scalar value; the default is the text 2.
	 */
	public static final String DEFAULT_USB_MODE_VALUE = "2";
	public static final String USB_MODE_VALUE =(String)  getOEMConfigData(XML_KEY_USB_MODE_VALUE, DEFAULT_USB_MODE_VALUE);
	// =============================================================================================
	public static final String XML_KEY_ACTION_SET_SERIAL_NO = "elmeno.manager.set_serial_no.action";
	public static final String DEFAULT_ACTION_SET_SERIAL_NO = "elmeno.action.SET_SERIAL_NO";
	public static final String ACTION_SET_SERIAL_NO= (String)  getOEMConfigData(XML_KEY_ACTION_SET_SERIAL_NO, DEFAULT_ACTION_SET_SERIAL_NO);

	public static final String XML_KEY_EXTRA_SERIAL_NO = "elmeno.manager.set_serial_no.param.serial_no";
	public static final String DEFAULT_EXTRA_SERIAL_NO = "SERIAL_NO";
	public static final String EXTRA_SERIAL_NO = (String)  getOEMConfigData(XML_KEY_EXTRA_SERIAL_NO, DEFAULT_EXTRA_SERIAL_NO);
	// =============================================================================================
	public static final String ACTION_GET_VERSION = "elmeno.action.GET_VERSION";
	// =============================================================================================
	public static final String XML_KEY_ACTION_KEYBOARD_LED_FLASH = "elmeno.manager.keyboard_led_flash.action";
	public static final String DEFAULT_ACTION_KEYBOARD_LED_FLASH = "elmeno.action.KEYBOARD_LED_FLASH";
	public static final String ACTION_KEYBOARD_LED_FLASH = (String)  getOEMConfigData(XML_KEY_ACTION_KEYBOARD_LED_FLASH, DEFAULT_ACTION_KEYBOARD_LED_FLASH);
	// =============================================================================================
	public static final String XML_KEY_ACTION_SWITCH_RECENTS = "elmeno.manager.switch_recents.action";
	public static final String DEFAULT_ACTION_SWITCH_RECENTS = "elmeno.action.SWITCH_RECENTS";
	public static final String ACTION_SWITCH_RECENTS = (String)  getOEMConfigData(XML_KEY_ACTION_SWITCH_RECENTS, DEFAULT_ACTION_SWITCH_RECENTS);

	public static final String XML_KEY_EXTRA_SWITCH_RECENTS_ENABLE = "elmeno.manager.switch_recents.param.enable";
	public static final String DEFAULT_EXTRA_SWITCH_RECENTS_ENABLE = "ENABLE";
	public static final String EXTRA_SWITCH_RECENTS_ENABLE = (String)  getOEMConfigData(XML_KEY_EXTRA_SWITCH_RECENTS_ENABLE, DEFAULT_EXTRA_SWITCH_RECENTS_ENABLE);
	// =============================================================================================
	public static final String XML_KEY_ACTION_SET_IMEI_NO = "elmeno.manager.set_imei.action";
	public static final String DEFAULT_ACTION_SET_IMEI_NO= "elmeno.intent.action.IMEI_WRITE";
	public static final String ACTION_SET_IMEI_NO= (String)  getOEMConfigData(XML_KEY_ACTION_SET_IMEI_NO, DEFAULT_ACTION_SET_IMEI_NO);

	public static final String XML_KEY_EXTRA_IMEI = "elmeno.manager.set_imei.param.imei";
	public static final String DEFAULT_EXTRA_IMEI = "extra_imei";
	public static final String EXTRA_IMEI = (String)  getOEMConfigData(XML_KEY_EXTRA_IMEI, DEFAULT_EXTRA_IMEI);
	// =============================================================================================
	public static final String XML_KEY_ACTION_SET_MEID = "elmeno.manager.set_meid.action";
	public static final String DEFAULT_ACTION_SET_MEID= "elmeno.intent.action.MEID_WRITE";
	public static final String ACTION_SET_MEID= (String)  getOEMConfigData(XML_KEY_ACTION_SET_MEID, DEFAULT_ACTION_SET_MEID);

	public static final String XML_KEY_EXTRA_MEID = "elmeno.manager.set_meid.param.meid";
	public static final String DEFAULT_EXTRA_MEID = "extra_meid";
	/**
	 * Unlike EXTRA_IMEI, this key is assigned directly rather than through getOEMConfigData.
	 */
	public static final String EXTRA_MEID = "extra_meid";
	// =============================================================================================
	public static final String XML_KEY_ACTION_DEVICE_REBOOT = "elmeno.manager.device.reboot.action";
	public static final String DEFAULT_ACTION_DEVICE_REBOOT= "elmeno.intent.action.DEVICE_REBOOT";
	public static final String ACTION_DEVICE_REBOOT= (String)  getOEMConfigData(XML_KEY_ACTION_DEVICE_REBOOT, DEFAULT_ACTION_DEVICE_REBOOT);

	// =============================================================================================
	public static final String XML_KEY_ACTION_DEVICE_SHUTDOWN = "elmeno.manager.device.shutdown.action";
	public static final String DEFAULT_ACTION_DEVICE_SHUTDOWN= "elmeno.intent.action.DEVICE_SHUTDOWN";
	public static final String ACTION_DEVICE_SHUTDOWN= (String)  getOEMConfigData(XML_KEY_ACTION_DEVICE_SHUTDOWN, DEFAULT_ACTION_DEVICE_SHUTDOWN);
	// =============================================================================================
	public static final String XML_KEY_ACTION_DEVICE_FACTORY_RESET = "elmeno.manager.device.factory_reset.action";
	public static final String DEFAULT_ACTION_DEVICE_FACTORY_RESET= "elmeno.intent.action.DEVICE_FACTORY_RESET";
	/**
	 * Factory reset takes an extra that selects whether the SD card is also erased.
	 */
	public static final String ACTION_DEVICE_FACTORY_RESET= (String)  getOEMConfigData(XML_KEY_ACTION_DEVICE_FACTORY_RESET, DEFAULT_ACTION_DEVICE_FACTORY_RESET);

	public static final String XML_KEY_EXTRA_ERASE_SD = "elmeno.manager.factory_reset.param.erase_sd";
	public static final String DEFAULT_EXTRA_ERASE_SD = "extra_erase_sd";
	public static final String EXTRA_ERASE_SD =(String)  getOEMConfigData(XML_KEY_EXTRA_ERASE_SD, DEFAULT_EXTRA_ERASE_SD);
	// =============================================================================================
	public static final String XML_KEY_ACTION_KEY_MAP = "elmeno.manager.keymap.action";
	public static final String DEFAULT_ACTION_KEY_MAP= "elmeno.intent.action.KEY_MAP";
	/**
	 * Key remapping takes a target key name, a new key code value and a multi-key extra.
	 */
	public static final String ACTION_KEY_MAP= (String)  getOEMConfigData(XML_KEY_ACTION_KEY_MAP, DEFAULT_ACTION_KEY_MAP);

	public static final String XML_KEY_EXTRA_TARGET_KEYCODE_NAME = "elmeno.manager.keymap.param.keycode_name";
	public static final String DEFAULT_EXTRA_TARGET_KEYCODE_NAME = "extra_target_keycode_name";
	public static final String EXTRA_TARGET_KEYCODE_NAME = (String) getOEMConfigData(XML_KEY_EXTRA_TARGET_KEYCODE_NAME, DEFAULT_EXTRA_TARGET_KEYCODE_NAME);

	public static final String XML_KEY_EXTRA_NEW_KEYCODE_VALUE = "elmeno.manager.keymap.param.new_keycode_value";
	public static final String DEFAULT_EXTRA_NEW_KEYCODE_VALUE = "extra_new_keycode_value";
	public static final String EXTRA_NEW_KEYCODE_VALUE = (String) getOEMConfigData(XML_KEY_EXTRA_NEW_KEYCODE_VALUE, DEFAULT_EXTRA_NEW_KEYCODE_VALUE);

	public static final String XML_KEY_EXTRA_MULTI_KEY = "elmeno.manager.keymap.param.multi_key";
	public static final String DEFAULT_EXTRA_MULTI_KEY = "extra_multi_key";
	public static final String EXTRA_MULTI_KEY = (String) getOEMConfigData(XML_KEY_EXTRA_MULTI_KEY, DEFAULT_EXTRA_MULTI_KEY);
	// =============================================================================================
	public static final String XML_KEY_ACTION_INSTALL_SILENT = "elmeno.manager.install.silent.action";
	public static final String DEFAULT_ACTION_INSTALL_SILENT= "elmeno.intent.action.ACTION_INSTALL_SILENT";
	/**
	 * Silent install takes an APK path extra; silent uninstall below takes a package name extra.
	 */
	public static final String ACTION_INSTALL_SILENT= (String)  getOEMConfigData(XML_KEY_ACTION_INSTALL_SILENT, DEFAULT_ACTION_INSTALL_SILENT);

	public static final String XML_KEY_EXTRA_APK_PATH = "elmeno.manager.install.param.apk_path";
	public static final String DEFAULT_EXTRA_APK_PATH = "extra_apk_path";
	public static final String EXTRA_APK_PATH =(String)  getOEMConfigData(XML_KEY_EXTRA_APK_PATH, DEFAULT_EXTRA_APK_PATH);
	// =============================================================================================
	public static final String XML_KEY_ACTION_UNINSTALL_SILENT = "elmeno.manager.uninstall.silent.action";
	public static final String DEFAULT_ACTION_UNINSTALL_SILENT= "elmeno.intent.action.ACTION_UNINSTALL_SILENT";
	public static final String ACTION_UNINSTALL_SILENT = (String)  getOEMConfigData(XML_KEY_ACTION_UNINSTALL_SILENT, DEFAULT_ACTION_UNINSTALL_SILENT);

	public static final String XML_KEY_EXTRA_PACKAGE_NAME = "elmeno.manager.uninstall.param.package_name";
	public static final String DEFAULT_EXTRA_PACKAGE_NAME = "extra_package_name";
	public static final String EXTRA_PACKAGE_NAME =(String)  getOEMConfigData(XML_KEY_EXTRA_PACKAGE_NAME, DEFAULT_EXTRA_PACKAGE_NAME);
	// =============================================================================================
	
	private static Map<String, Object> mOEMConfigMap;

	/**
	 * Looks a key up in the cached OEM map, loading the map on first use. A null or empty key
	 * returns defaultValue without loading. The key is trimmed, but the lookup is case-sensitive,
	 * whereas parseConfig matches its two special keys ignoring case. A key that is present with a
	 * null value returns null, not the default.
	 */
	public static Object getOEMConfigData(String key, Object defaultValue) {
		if (TextUtils.isEmpty(key)) {
			return defaultValue;
		}

		key = key.trim();
		if (mOEMConfigMap == null) {
			try {
				// The binder service is asked first. Any failure is swallowed, including a missing
				// service, where asInterface returns null and the call then throws, so the XML
				// file is tried next.
				IBinder binder = ServiceManager.getService("bcr_service");
				IBCRService bcrService = IBCRService.Stub.asInterface(binder);
				mOEMConfigMap = bcrService.getOEMConfigDatas();
			} catch (Exception e) {
			}
		}
		// Reached when the service gave no map. If the file is also missing or broken, the map
		// stays null, so every later lookup repeats both the binder request and the parse.
		if (mOEMConfigMap == null) {
			parseConfig();
		}

		if (mOEMConfigMap != null && mOEMConfigMap.containsKey(key)) {
			return mOEMConfigMap.get(key);
		}

		return defaultValue;
	}

	/**
	 * Builds the map from the OEM XML file, or returns the cached map. Each property element
	 * anywhere under the root becomes one entry keyed by its trimmed name attribute; a later
	 * property with the same name replaces an earlier one.
	 */
	public static Map<String, Object> parseConfig() {

		if (mOEMConfigMap != null) {
			return mOEMConfigMap;
		}
		String configFilePath = Constants.getOEMConfigFilePath();
		File configFile = new File(configFilePath);
		// A missing file returns null and leaves mOEMConfigMap unset, so callers fall back to
		// their defaults.
		if (!configFile.exists()) {
			// 如果配置文件不存在，直接返回null
			return null;
		}

		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		Document document = null;
		InputStream inputStream = null;

		factory = DocumentBuilderFactory.newInstance();

		try {
			builder = factory.newDocumentBuilder();
			inputStream = new FileInputStream(configFile);
			document = builder.parse(inputStream);
			Element root = document.getDocumentElement();

			// getElementsByTagName searches all descendants in document order, not only the root's
			// direct children.
			NodeList propertyNodes = root.getElementsByTagName("property");

			Map<String, Object> resMap = new HashMap<String, Object>();

			for (int i = 0; i < propertyNodes.getLength(); i++) {
				Node propertyNode = propertyNodes.item(i);
				// The cast holds because getElementsByTagName returns only element nodes.
				Element propertyEle = (Element) propertyNode;
				String name = propertyEle.getAttribute("name");
				name = name.trim();
				// 白名单属性特殊处理
				if (XML_KEY_WHITE_LIST_SIGNATURE_LIST.equalsIgnoreCase(name)) {
					// The signature whitelist is built from item children rather than value
					// elements and is stored as a List<SignatureInfo>.
					List<SignatureInfo> signatureList = parseSignatureInfos(propertyNode);
					resMap.put(name, signatureList);
				} else {
					NodeList valueNodeList = propertyEle.getElementsByTagName("value");
					// Shape rule: more than one value, or the package whitelist key, gives a
					// List<String>; exactly one value gives a String; no value drops the property,
					// so lookups use their defaults. Example: the package whitelist with the
					// single value com.a becomes [com.a], while any other key with that value
					// becomes com.a.
					if (valueNodeList.getLength() > 1 || XML_KEY_WHITE_LIST_PACKAGE_LIST.equalsIgnoreCase(name)) {
						List<String> valueList = new ArrayList<String>();
						for (int j = 0; j < valueNodeList.getLength(); j++) {
							Node valueNode = valueNodeList.item(j);
							// An empty value element has no child node and becomes an empty
							// string; otherwise only the first child node's text is read, then
							// trimmed.
							String value = valueNode.getFirstChild() == null ? "" : valueNode.getFirstChild().getNodeValue();
							valueList.add(value.trim());
						}
						resMap.put(name, valueList);
					} else if (valueNodeList.getLength() == 1) {
						Node valueNode = valueNodeList.item(0);
						String value = valueNode.getFirstChild() == null ? "" : valueNode.getFirstChild().getNodeValue();
						resMap.put(name, value.trim());
					} else {
						// 空属性直接舍弃
					}
				}

			}
			// The map is published only after the whole file has parsed, so a failure partway
			// through leaves no partial map.
			mOEMConfigMap = resMap;
			return mOEMConfigMap;
		} catch (Exception e) {
			Log.w(TAG, "parse scanner config failed", e);
			if (mOEMConfigMap != null) {
				mOEMConfigMap.clear();
			}
			// Returning null makes getOEMConfigData use every default rather than a half-read
			// configuration.
			mOEMConfigMap = null;
			// 若出现解析异常，直接返回null,避免错误的配置项影响程序
			return null;
		} finally {
			// The stream is closed whether parsing succeeded or failed; an error while closing is
			// only printed.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Turns each item element under the signature property into a SignatureInfo from its
	 * packagename, signature and description children, with tag names matched ignoring case.
	 * Unlike plain values, these texts are not trimmed. A missing child leaves its field null, and
	 * every entry gets -1 as its first constructor argument.
	 */
	private static List<SignatureInfo> parseSignatureInfos(Node node) {
		Element propertyEle = (Element) node;
		NodeList itemList = propertyEle.getElementsByTagName("item");
		// With no item elements the result is null rather than an empty list; parseConfig still
		// stores that null under the key.
		if(itemList == null || itemList.getLength() <= 0){
			return null;
		}
		
		List<SignatureInfo> resultList = new ArrayList<SignatureInfo>();
		for (int iIndex = 0, iSize = itemList.getLength(); iIndex < iSize; iIndex++) {
			Node itemNode = itemList.item(iIndex);
			// Child nodes include whitespace text nodes. Their name is #text, so they match none
			// of the tags below and are passed over.
			NodeList childNodeList = itemNode.getChildNodes();
			if(childNodeList == null || childNodeList.getLength() <= 0){
				// An item with no child nodes at all is skipped instead of being added with all
				// fields null.
				continue;
			}
			String packageName = null;
			String signature = null;
			String description = null;
			
			for (int cIndex = 0, cSize = childNodeList.getLength(); cIndex < cSize; cIndex++) {
				Node cnode = childNodeList.item(cIndex);
				String tagName = cnode.getNodeName();
				String nodeValue = cnode.getFirstChild() == null ? "" : cnode.getFirstChild().getNodeValue();
				// If a tag appears twice in one item, the later value wins, because each match
				// overwrites the variable.
				if("packagename".equalsIgnoreCase(tagName)){
					packageName = nodeValue;
				}
				if("signature".equalsIgnoreCase(tagName)){
					signature = nodeValue;
				}
				if("description".equalsIgnoreCase(tagName)){
					description = nodeValue;
				}
			}
			
			// Description and the other fields stay null when their tags are absent; an item with
			// a tag but no text gets an empty string instead.
			SignatureInfo sInfo = new SignatureInfo(-1, packageName, signature, description);
			resultList.add(sInfo);
		}
		
		return resultList;
	}
	
	/**
	 * Lazily loaded set of extra action names. Once loaded it is not reread from disk, and
	 * addNLSBroadcast changes only this in-memory copy.
	 */
	private static Set<String> mActionSet = null;
	
	/**
	 * Decides whether an action belongs to this platform's broadcast family. Null gives false, and
	 * a name starting with either prefix gives true without touching any file. Otherwise the
	 * answer comes from the action-list set, loaded on first need; matching is exact and
	 * case-sensitive, and file lines are not trimmed, so a line with trailing spaces will not
	 * match.
	 */
	public static boolean isNLSBroadcast(String action){
		if(action == null){
			return false;
		}
		
		// 以nlscan或com.nlscan开头的广播均视为NLS广播
		if(action.startsWith("elmeno") || action.startsWith("com.elmeno")){
			return true;
		}
		
		if(mActionSet == null){
			mActionSet = getNLSBroadcastActions();
		}
		
		// getNLSBroadcastActions returns an empty set rather than null when no file is found, so
		// an unknown action then gives false.
		return mActionSet == null ? false : mActionSet.contains(action);
	}
	
	/**
	 * Registers an extra action at runtime. The file list is loaded first; if the set were created
	 * empty instead, isNLSBroadcast would see it as already loaded and the file entries would
	 * never be read.
	 */
	public static void addNLSBroadcast(String action){
		if(mActionSet == null){
			mActionSet = getNLSBroadcastActions();
		}
		if(mActionSet == null){
			mActionSet = new HashSet<String>();
		}
		// The set is a HashSet, so adding a name twice has no effect.
		mActionSet.add(action);
	}
	
	/**
	 * Resolves a path through a helper class found by reflection, so this class has no
	 * compile-time dependency on it. Any failure, such as the class or method being absent, is
	 * logged and the plain path is used instead.
	 */
	private static File getUnrecoverableFile(String path){
		try {
			Class<?> cls = Class.forName("com.newland.elmeno.common.FileUtil");
			Method method = cls.getDeclaredMethod("getUnrecoverableFile", String.class);
			return (File) method.invoke(null, path);
		} catch (Exception e) {
			Log.e(TAG, "getUnrecoverableFile failed");
			e.printStackTrace();
		}
		return new File(path);
	}
	
	/**
	 * Reads action names one per line, first from the file resolved through getUnrecoverableFile
	 * and otherwise from the copy under the system settings directory. Lines starting with # and
	 * blank lines are skipped; the others are kept untrimmed. Read errors are swallowed, so the
	 * set holds whatever lines were read before the error. It is empty, never null, when neither
	 * file exists.
	 */
	public static Set<String> getNLSBroadcastActions(){
		Set<String> actionSet = new HashSet<String>();
		
		File actionListFile = getUnrecoverableFile("/unrecoverable/elmeno_broadcast_actions.txt");
		// The system settings copy is used only when the first file is absent; its contents are
		// never merged with the first file.
		if(!actionListFile.exists()){
			actionListFile = new File("/system/usr/settings/elmeno_broadcast_actions.txt");
		}
		
		if(actionListFile.exists()){
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(actionListFile);
				BufferedReader br = new BufferedReader(new InputStreamReader(fis));
				String line = null;
				while((line = br.readLine()) != null){
					// The # test looks at the raw line, so a line with leading spaces before # is
					// kept as an action; blank is judged after trimming.
					if(line.startsWith("#") || TextUtils.isEmpty(line.trim())){
						continue;
					}
					
					// Each accepted line is logged at debug level as it is added.
					Log.d(TAG, "---  " + line + "  ---");
					
					actionSet.add(line);
				}
			} catch (Exception e) {
			} finally{
				try {
					if(fis != null){
						fis.close();
					}
				} catch (Exception e2) {
				}
			}
		}
		
		// Returns a fresh set on every call; caching is left to callers such as isNLSBroadcast.
		return actionSet;
	}
	
}
