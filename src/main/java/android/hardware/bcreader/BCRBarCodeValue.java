package android.hardware.bcreader;

/**
 * BCRBarCodeValue type 码的类型
 */
public class BCRBarCodeValue {
	/**
	 * Code Type - Interleaved 2 of 5
	 */
	public static final int CODE_TYPE_INTERLEAVED_2_OF_5                 = (byte)0x01;
	/**
	 * UPC/EAN
	 */
	public static final int CODE_TYPE_UPC_EAN                            = (byte)0x02;
	/**
	 * Code Type - UPC/EAN Supplementals
	 */
	public static final int CODE_TYPE_UPC_EAN_SUPPLEMENTALS               = (byte)0x03;
	/**
	 *  Code Type - BookLand EAN
	 */
	public static final int CODE_TYPE_BOOKLAN_EAN                         = (byte)0x04;
	/**
	 *  Code Type - ISSN EAN
	 */
	public static final int CODE_TYPE_ISSN                              = (byte)0x05;
	/**
	 * Code Type - UCC Coupon Code Extended
	 */
	public static final int CODE_TYPE_UCC_COUPON_EXT                   	 = (byte)0x06;
	/**
	 * Code Type - Code 128
	 */
	public static final int CODE_TYPE_CODE_128                              = (byte)0x07;
	/**
	 * GS1-128
	 */
	public static final int CODE_TYPE_GS1_128                               = (byte)0x08;
	/**
	 * Code Type - ISBT 128
	 */
	public static final int CODE_TYPE_ISBT_128                            = (byte)0x09;
	/**
	 *  Code Type - Code 39
	 */
	public static final int CODE_TYPE_CODE_39                               = (byte)0x0a;
	/**
	 *  Code Type - Code 39 Full ASCII
	 */
	public static final int CODE_TYPE_CODE_39_FULL_ASCII                    = (byte)0x0b;
	/**
	 * Code Type - Trioptic Code 39
	 */
	public static final int CODE_TYPE_TRIOPTIC_CODE_39                      = (byte)0x0c;
	/**
	 * Code Type - Code 32
	 */
	public static final int CODE_TYPE_CODE_32                               = (byte)0x0d;
	/**
	 * Code Type - Code 93
	 */
	public static final int CODE_TYPE_CODE_93                               = (byte)0x0e;
	/**
	 * Code Type - Code 11
	 */
	public static final int CODE_TYPE_CODE_11                               = (byte)0x0f;
	/**
	 * Code Type - Matrix 2 of 5
	 */
	public static final int CODE_TYPE_MATRIX_2_OF_5                         = (byte)0x10;
	/**
	 * Code Type - Discrete 2 of 5
	 */
	public static final int CODE_TYPE_DISCRETE_2_OF_5                       = (byte)0x11;
	/**
	 * Code Type - CODABAR
	 */
	public static final int CODE_TYPE_CODABAR                               = (byte)0x12;
	/**
	 * Code Type - MSI
	 */
	public static final int CODE_TYPE_MSI                                   = (byte)0x13;
	/**
	 * CODE - Chinese 2 of 5
	 */
	public static final int CODE_TYPE_CHINESE_2_OF_5                          = (byte)0x14;
	/**
	 * CODE - GS1 DataBar (formerly RSS)
	 */
	public static final int CODE_TYPE_GS1_DATABAR_VAR                            = (byte)0x15;
	/**
	 * CODE - Korean 3 of 5 (Korean Postal)
	 */
	public static final int CODE_TYPE_KOREAN_3_OF_5                          = (byte)0x16;
	/**
	 * Code Type - ISBT Link Format (concatenated)
	 */
	public static final int CODE_TYPE_ISBT_CONCAT                            = (byte)0x17;
	/**
	 * Code Type - Data Matrix
	 */
	public static final int CODE_TYPE_DATA_MATRIX                            = (byte)0x33;
	/**
	 * Code Type - PDF-417
	 */
	public static final int CODE_TYPE_PDF417                               = (byte)0x34;
	/**
	 * Code Type - Micro PDF 417
	 */
	public static final int CODE_TYPE_MICROPDF417                           = (byte)0x35;
	/**
	 * Code Type - TLC-39
	 */
	public static final int CODE_TYPE_TLC_39                               = (byte)0x36;
	/**
	 * Code Type - Composite Codes
	 */
	public static final int CODE_TYPE_COMPOSITE_CODES                        = (byte)0x37;
	/**
	 * Code Type - MaxiCode
	 */
	public static final int CODE_TYPE_MAXICODE                              = (byte)0x38;
	/**
	 * Code Type - QR Code
	 */
	public static final int CODE_TYPE_QR_CODE                           = (byte)0x39;
	/**
	 * Code Type - Micro QR
	 */
	public static final int CODE_TYPE_MICROQR                               = (byte)0x3a;
	/**
	 * CODE - AZTEC
	 */
	public static final int CODE_TYPE_AZTEC                            = (byte)0x3b;
	/**
	 * Code Type - ALL
	 */
	public static final int CODE_TYPE_ALL                               = (byte)0x64;

	/**
	 * Code Type - UNKNOWN
	 */
	public static final int CODE_TYPE_UNKNOWN                            = (byte)0xff;

}
