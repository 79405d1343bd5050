/*
 * Defines the string keys under which scanner settings are named, together with the numeric codes,
 * defaults and limits that go with them. The class holds only static final constants and has no
 * logic, so nothing here checks that a stored value matches its key. Callers pair a key with its
 * values by name: for example, OUT_PUT_MODE goes with the VALUE_OUT_PUT_MODE_* codes 1 to 4. Most
 * on/off switches use 1 for on and 0 for off. Because these are compile-time constants, Java
 * inlines them into callers, so changing a value only reaches other classes once they are
 * recompiled.
 */
package com.elmeno.android.scan;

/**
 * 参数定义
 * 
 */
public class ScanSettingValues {
    /**
     * 扫描头是否可以被禁用
     */
    public static final String SCAN_CAN_DISABLE = "scan_can_disable";

    /**
     * Takes VALUE_SCAN_ENABLE (1) or VALUE_SCAN_DISABLE (0). The same numbers are reused across
     * unrelated keys, so a value only means something next to the key it was stored under. For
     * example, 1 under SCAN_ENCODE means UTF-8, 1 under OUT_PUT_MODE means filling a text box, and
     * 1 under SCAN_MODE means continuous scanning.
     */
    public static final String SCAN_ENABLE = "scan_enable";

    /**
     * 输出模式
     */
    public static final String OUT_PUT_MODE = "output_mode";

    /**
     * 扫描模式
     */
    public static final String SCAN_MODE = "scan_mode";

    /**
     * 主触发键是否启用
     */
    public static final String TRIGGER_MODE_MAIN = "trigger_mode_main";

    /**
     * 左边键触发是否启用
     */
    public static final String TRIGGER_MODE_LEFT = "trigger_mode_left";

    /**
     * 右边键触发是否启用
     */
    public static final String TRIGGER_MODE_RIGHT = "trigger_mode_right";

    /**
     * 背面键触发是否启用
     */
    public static final String TRIGGER_MODE_BACK = "trigger_mode_black";

    /**
     * 前缀是否启用
     */
    public static final String PREFIX_ENABLE = "prefix_enable";

    /**
     * 后缀是否启用
     */
    public static final String SUFFIX_ENABLE = "suffix_enable";

    /**
     * 前缀
     */
    public static final String PREFIX = "prefix";

    /**
     * 后缀
     */
    public static final String SUFFIX = "suffix";

    /**
     * 扫描成功后是否有声音提示
     */
    public static final String SCAN_PROMPT_SOUND = "scan_prompt_sound";

    /**
     * 扫描成功后是否提示震动
     */
    public static final String SCAN_PROMPT_VIBRATOR = "scan_prompt_vibrator";

    /**
     * 扫描成功后是否有灯提示
     */
    public static final String SCAN_PROMPT_LED = "scan_prompt_led";

    /**
     * 扫码时间
     */
    public static final String SCAN_TIME_OUT = "scan_time_out";

    /**
     * 扫码间隔
     */
    public static final String SCAN_INTERVAL_TIME = "scan_interval_time";

    /**
     * 数据输出最后是否自动追加换行
     */
    public static final String AUTO_NEW_LINE = "auto_new_line";

    /**
     * 键盘输出的继续操作是否启用
     */
    public static final String OUTPUT_EDITOR_ACTION_ENABLE = "output_editor_action_enable";

    /**
     * 继续操作键值
     */
    public static final String OUTPUT_EDITOR_ACTION = "output_editor_action";

    /**
     * 编码方式
     */
    public static final String SCAN_ENCODE = "scan_encode";

    /**
     * Companion to the VALUE_SCAN_ENCODE_OTHER code (5) under SCAN_ENCODE, presumably naming the
     * charset to use when that code is chosen. The SCAN_ENCODE codes run from 1 to 6 with no 0, so
     * a stored 0 matches none of them. The order does not follow the charsets either: 4 is
     * automatic, 5 is other, and WINDOWS-1251 comes last at 6. A check that assumes 1 to 4 are the
     * only fixed charsets would therefore skip 6.
     */
    public static final String SCAN_ENCODE_OTHER = "scan_encode_other";

    /**
     * 数据结果替换类容
     */
    public static final String SCAN_RESULT_REPLACE_CONTENT = "scan_result_replace_content";

    /**
     * 扫码结果截取起始位置和截取长度
     */
    public static final String SCAN_TRIM_LIMITS = "scan_trim_limits";

    /**
     * 扫码结果是否显示预置命令名
     */
    public static final String SCAN_SHOWSENNCMDVIEWNAME = "scan_showsendcmdname";

    /**
     * 输出是否需要恢复输入法
     */
    public static final String OUT_PUT_RECOVERABLE = "out_put_recoverable";

    /**
     * 模拟按键间隔时间
     */
    public static final String EMULATE_OUTPUT_INTERVAL_TIME = "emulate_output_interval_time";

    /**
     * 扫描结果重复过滤间隔时间
     */
    public static final String SCAN_REPEAT_TIMEOUT = "scan_repeat_timeout";

    /**
     * 数据格式化模式
     */
    public static final String DATA_FORMAT_MODE = "data_format_mode";

    /**
     * 选中的格式化数据的id
     */
    public static final String DATA_FORMAT_SELECT = "data_format_select";

    /**
     * 格式化数据列表
     */
    public static final String DATA_FORMAT_LIST = "data_format_list";

    /**
     * 在扫描结果输出前，对它的内容进行修改
     */
    public static final String JS_CODE = "js_code";

    /**
     * js代码是否启用
     */
    public static final String JS_CODE_ENABLE = "js_code_enable";
    /**
     * 以广播方式输出的action
     */
    public static final String BROADCAST_OUTPUT_ACTION = "broadcast_output_action";

    /**
     * 以广播方式输出的actionKey1
     */
    public static final String BROADCAST_OUTPUT_EXTRA_KEY_RESULT_1 = "broadcast_output_extra_key_result_1";

    /**
     * 以广播方式输出的actionKey2
     */
    public static final String BROADCAST_OUTPUT_EXTRA_KEY_RESULT_2 = "broadcast_output_extra_key_result_2";

    /**
     * 以广播方式输出barType的key
     */
    public static final String BROADCAST_OUTPUT_EXTRA__KEY_BARCODE_TYPE = "broadcast_output_extra_key_barcode_type";


    /**
     * 以广播方式输出barTypeName的key
     */
    public static final String BROADCAST_OUTPUT_EXTRA__KEY_BARCODE_TYPE_NAME = "broadcast_output_extra_key_barcode_type_name";

    /**
     * 扫码结果缓存启用
     */
    public static final String SCAN_CACHE_ENA = "scan_cache_ena";

    /**
     * 扫码结果缓存时间
     */
    public static final String SCAN_CACHE_VAL = "scan_cache_val";

    /**
     * 扫码成功自动回车间隔
     */
    public static final String AUTO_ENTER_INTERVAL = "auto_enter_interval";
    /**
     * 发送扫码数据失败后是否继续发送 
     */
    public static final String SEND_SCAN_FAILED = "send_scan_failed";

    /**
     * 数据输出模式：填充到文本框
     */
    public static final int VALUE_OUT_PUT_MODE_FILLING = 1;

    /**
     * 数据输出模式：模拟按键输出
     */
    public static final int VALUE_OUT_PUT_MODE_EMULATE_KEY = 2;

    /**
     * 数据输出模式：广播输出
     */
    public static final int VALUE_OUT_PUT_MODE_BROADCAST = 3;
    /**
     * 数据输出模式：Api接口输出
     */
    public static final int VALUE_OUT_PUT_MODE_API = 4;
    /**
     * 数据输出模式恢复输入法开：启用;关：禁用
     */
    public static final int VALUE_OUT_PUT_RECOVERABLE_ON = 1;
    
    /**
     * Pairs with VALUE_OUT_PUT_RECOVERABLE_ON (1) under OUT_PUT_RECOVERABLE. The SCAN_MODE codes
     * that follow start at 0 (press-and-release) and run to 4 (delayed), unlike the output-mode
     * and encoding codes, which start at 1. Nothing in this class clamps the timing values.
     * MIN_SCAN_INTERVAL_TIME (50) and DEFAULT_SCAN_INTERVAL_TIME (500) only state a floor and a
     * default, and DEFAULT_EMULATE_OUTPUT_INTERVAL_TIME (2) lies within
     * MAX_EMULATE_OUTPUT_INTERVAL_TIME (100).
     */
    public static final int VALUE_OUT_PUT_RECOVERABLE_OFF = 0;

    /**
     * 点放扫描
     */
    public static final int VALUE_SCAN_MODE_DOWN_UP = 0;

    /**
     * 连续扫描
     */
    public static final int VALUE_SCAN_MODE_CONTINUE = 1;

    /**
     * 扫描超时时间后结果
     */
    public static final int VALUE_SCAN_MODE_TIME_OUT = 2;

    /**
     * 感应扫描
     */
    public static final int VALUE_SCAN_MODE_REACTION = 3;

    /**
     * 延迟扫描
     */
    public static final int VALUE_SCAN_MODE_DELAYED = 4;

    /**
     * 触发键开启
     */
    public static final int VALUE_TRIGGER_ON = 1;

    /**
     * 触发键关闭
     */
    public static final int VALUE_TRIGGER_OFF = 0;

    /**
     * 扫码成功后开启声音提示
     */
    public static final int VALUE_SCAN_PROMPT_SOUND_ON = 1;

    /**
     * 扫码成功后关闭声音提示
     */
    public static final int VALUE_SCAN_PROMPT_SOUND_OFF = 0;

    /**
     * 扫码成功后开启震动提示
     */
    public static final int VALUE_SCAN_PROMPT_VIBRATOR_ON = 1;

    /**
     * 扫码成功后关闭震动提示
     */
    public static final int VALUE_SCAN_PROMPT_VIBRATOR_OFF = 0;

    /**
     * 扫码成功后开启灯提示
     */
    public static final int VALUE_SCAN_PROMPT_LED_ON = 1;

    /**
     * 扫码成功后关闭灯提示
     */
    public static final int VALUE_SCAN_PROMPT_LED_OFF = 0;

    /**
     * 扫码成功后时间间隔最小值
     */
    public static final long MIN_SCAN_INTERVAL_TIME = 50;

    /**
     * 扫码成功后时间间隔默认值
     */
    public static final long DEFAULT_SCAN_INTERVAL_TIME = 500;

    /**
     * 扫码超时默认时间
     */
    public static final long DEFAULT_SCAN_TIMEOUT = 3000;

    /**
     * 模拟按键间隔时间默认值
     */
    public static final long DEFAULT_EMULATE_OUTPUT_INTERVAL_TIME = 2;

    /**
     * 模拟按键间隔时间最大值
     */
    public static final long MAX_EMULATE_OUTPUT_INTERVAL_TIME = 100;

    /**
     * 扫描结果重复过滤间隔默认时间
     */
    public static final long DEFAULT_SCAN_REPEAT_TIMEOUT = 0;

    /**
     * 扫描头是否可以被禁用
     */
    public static final int VALUE_SCAN_CAN_DISABLE = 1;

    /**
     * 扫描头是否启用： 启用
     */
    public static final int VALUE_SCAN_ENABLE = 1;

    /**
     * 扫描头是否启用：禁用
     */
    public static final int VALUE_SCAN_DISABLE = 0;

    /**
     * 前缀启用
     */
    public static final int VALUE_PREFIX_ENABLE = 1;

    /**
     * 前缀禁用
     */
    public static final int VALUE_PREFIX_DISABLE = 0;

    /**
     * 后缀启用
     */
    public static final int VALUE_SUFFIX_ENABLE = 1;

    /**
     * 后缀禁用
     */
    public static final int VALUE_SUFFIX_DISABLE = 0;

    /**
     * 数据输出最后追加换行 ：启用
     */
    public static final int VALUE_AUTO_NEW_LINE_ON = 1;

    /**
     * 数据输出最后追加换行 ：关闭
     */
    public static final int VALUE_AUTO_NEW_LINE_OFF = 0;

    /**
     * 输出编辑器动作 ：启用
     */
    public static final int VALUE_OUTPUT_EDITOR_ACTION_ON = 1;

    /**
     * 输出编辑器动作 ：关闭
     */
    public static final int VALUE_OUTPUT_EDITOR_ACTION_OFF = 0;

    /**
     * UTF_8
     */
    public static final int VALUE_SCAN_ENCODE_UTF_8 = 1;

    /**
     * GBK
     */
    public static final int VALUE_SCAN_ENCODE_GBK = 2;

    /**
     * ISO_8859_1
     */
    public static final int VALUE_SCAN_ENCODE_ISO_8859_1 = 3;

    /**
     * 自动编码
     */
    public static final int VALUE_SCAN_ENCODE_AUTO = 4;

    /**
     * 其他编码
     */
    public static final int VALUE_SCAN_ENCODE_OTHER = 5;

    /**
     * WINDOWS-1251
     */
    public static final int VALUE_SCAN_ENCODE_WINDOWS_1251 = 6;

    /**
     * 数据格式化 :关闭
     */
    public static final int VALUE_DATA_FORMAT_MODE_OFF = 0;

    /**
     * 数据格式化 :开启(必需，带前缀后缀)
     */
    public static final int VALUE_DATA_FORMAT_MODE_ON_REQUIRED_PREFIX_SUFFIX = 1;

    /**
     * 数据格式化 :开启(必需)
     */
    public static final int VALUE_DATA_FORMAT_MODE_ON_REQUIRED = 2;

    /**
     * 数据格式化 :开启(带前缀后缀)
     */
    public static final int VALUE_DATA_FORMAT_MODE_ON_PREFIX_SUFFIX = 3;

    /**
     * 数据格式化 :开启
     */
    public static final int VALUE_DATA_FORMAT_MODE_ON = 4;

    /**
     * js输出控制:启用
     */
    public static final int VALUE_JS_CODE_ENABLE = 1;

    /**
     * js输出控制:禁用
     */
    public static final int VALUE_JS_CODE_DISABLE = 0;
    /**
     * 扫码结果在缓存中间隔一段时间才上传
     */
    public static final int VALUE_SCAN_CACHE_ENABLE = 1;
    /**
     * 扫码结果立马上传
     */
    public static final int VALUE_SCAN_CACHE_DISABLE = 0;
    /**
     * 扫码结果缓存最大值
     */
    public static final int VALUE_MAX_SCAN_CACHE_TIMEOUT = 999;
    /**
     * 发送扫码数据失败后是否继续发送 ：启用
     */
    public static final int VALUE_SEND_SCAN_FAILED_ON = 1;
    /**
     * 发送扫码数据失败后是否继续发送 ：禁用
     */
    public static final int VALUE_SEND_SCAN_FAILED_OFF = 0;

    /**
     * 扫码结果缓存最大值
     */
    public static final int VALUE_ＭAX_SCAN_CACHE_TIMEOUT = 999;

    /**
     * Default for SCAN_CACHE_VAL, which by its comment applies when SCAN_CACHE_ENA holds
     * VALUE_SCAN_CACHE_ENABLE (1). It lies well inside the stated maximum of 999. It is an int,
     * while DEFUALT_AUTO_ENTER_INTERVAL below is a long (30), so assigning that one to an int
     * needs a cast.
     */
    public static final int DEFUALT_SCAN_CACHE_TIMEOUT = 3;

    /**
     * 扫码成功自动回车默认时间
     */
    public static final long DEFUALT_AUTO_ENTER_INTERVAL = 30;
}
