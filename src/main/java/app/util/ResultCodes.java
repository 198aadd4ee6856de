/*
 * Holds boxed Integer reply codes. A reply is matched by comparing a decrypted reply string with a
 * code's toString, so CODE_NEG_11 matches the text -11. Every alias and named constant is assigned
 * from a base field, so it is the very same Integer object. For example, SUCCESS, PIN_CHANGED and
 * PASSWORD_CHANGED are all 1, and the meaning depends on the screen reading it.
 */
package app.util;

public abstract class ResultCodes {
	/**
	 * Codes 10 down to -7 are the ones MultiCallback.onResponse checks on each reply, such as -11
	 * for an invalid password or -12 for a deactivated account.
	 */
	public static final Integer CODE_10 = Integer.valueOf(10);
	public static final Integer CODE_9 = Integer.valueOf(9);
	public static final Integer CODE_NEG_14 = Integer.valueOf(-14);
	public static final Integer CODE_NEG_10 = Integer.valueOf(-10);
	public static final Integer CODE_NEG_11 = Integer.valueOf(-11);
	public static final Integer CODE_NEG_12 = Integer.valueOf(-12);
	public static final Integer CODE_NEG_5 = Integer.valueOf(-5);
	public static final Integer CODE_NEG_9 = Integer.valueOf(-9);
	public static final Integer CODE_NEG_8 = Integer.valueOf(-8);
	public static final Integer CODE_NEG_7 = Integer.valueOf(-7);

	/**
	 * Small codes shared by the aliases and named replies below.
	 */
	public static final Integer CODE_1 = Integer.valueOf(1);
	public static final Integer CODE_2 = Integer.valueOf(2);
	public static final Integer CODE_3 = Integer.valueOf(3);
	public static final Integer CODE_4 = Integer.valueOf(4);
	public static final Integer CODE_5 = Integer.valueOf(5);

	public static final Integer CODE_0 = Integer.valueOf(0);

	// Aliases sharing the values above
	public static final Integer CODE_2_ALIAS_1 = CODE_2;
	/**
	 * Each alias copies an earlier field, and Java forbids reading a static field by simple name
	 * before its declaration, so this chain must stay in order.
	 */
	public static final Integer CODE_1_ALIAS_1 = CODE_1;
	public static final Integer CODE_1_ALIAS_2 = CODE_1_ALIAS_1;
	public static final Integer CODE_2_ALIAS_2 = CODE_2_ALIAS_1;
	public static final Integer CODE_3_ALIAS_1 = CODE_3;
	public static final Integer CODE_1_ALIAS_3 = CODE_1_ALIAS_2;
	public static final Integer CODE_1_ALIAS_4 = CODE_1_ALIAS_3;
	public static final Integer CODE_2_ALIAS_3 = CODE_2_ALIAS_2;
	public static final Integer CODE_1_ALIAS_5 = CODE_1_ALIAS_4;
	public static final Integer CODE_1_ALIAS_6 = CODE_1_ALIAS_5;
	public static final Integer CODE_2_ALIAS_4 = CODE_2_ALIAS_3;
	public static final Integer CODE_3_ALIAS_2 = CODE_3_ALIAS_1;
	public static final Integer CODE_0_ALIAS_1 = CODE_0;
	public static final Integer CODE_2_ALIAS_5 = CODE_2_ALIAS_4;
	public static final Integer CODE_3_ALIAS_3 = CODE_3_ALIAS_2;
	public static final Integer CODE_2_ALIAS_6 = CODE_2_ALIAS_5;
	public static final Integer CODE_1_ALIAS_7 = CODE_1_ALIAS_6;
	public static final Integer CODE_1_ALIAS_8 = CODE_1_ALIAS_7;
	public static final Integer CODE_2_ALIAS_7 = CODE_2_ALIAS_6;
	public static final Integer CODE_1_ALIAS_9 = CODE_1_ALIAS_8;
	public static final Integer CODE_2_ALIAS_8 = CODE_2_ALIAS_7;
	public static final Integer CODE_3_ALIAS_4 = CODE_3_ALIAS_3;
	public static final Integer CODE_1_ALIAS_10 = CODE_1_ALIAS_9;
	public static final Integer CODE_2_ALIAS_9 = CODE_2_ALIAS_8;
	public static final Integer CODE_3_ALIAS_5 = CODE_3_ALIAS_4;
	public static final Integer CODE_1_ALIAS_11 = CODE_1_ALIAS_10;
	public static final Integer CODE_2_ALIAS_10 = CODE_2_ALIAS_9;
	public static final Integer CODE_3_ALIAS_6 = CODE_3_ALIAS_5;
	public static final Integer CODE_4_ALIAS_1 = CODE_4;
	public static final Integer CODE_2_ALIAS_11 = CODE_2_ALIAS_10;
	public static final Integer CODE_3_ALIAS_7 = CODE_3_ALIAS_6;
	public static final Integer CODE_1_ALIAS_12 = CODE_1_ALIAS_11;

	// Named replies of single screens, sharing the values above
	public static final Integer SUCCESS = CODE_1;
	public static final Integer FAILURE = CODE_2;
	public static final Integer LIMIT_REACHED = CODE_3;
	public static final Integer ERROR = CODE_0;
	/**
	 * SUBMITTED and FAILURE are both 2, while LIMIT_REACHED, INVALID_OLD_PIN and
	 * INVALID_OLD_PASSWORD are all 3, so equal values alone cannot tell these replies apart.
	 */
	public static final Integer SUBMITTED = CODE_2;
	public static final Integer FINGERPRINT_VALID = CODE_1;
	public static final Integer CODE_TXN_AVAILABLE = CODE_1;
	public static final Integer PIN_CHANGED = CODE_1;
	public static final Integer PIN_NOT_CHANGED = CODE_2;
	public static final Integer INVALID_OLD_PIN = CODE_3;
	public static final Integer PASSWORD_CHANGED = CODE_1;
	public static final Integer PASSWORD_NOT_CHANGED = CODE_2;
	public static final Integer INVALID_OLD_PASSWORD = CODE_3;
	/**
	 * The only named reply with the value 4.
	 */
	public static final Integer CUSTOMER_NOT_FOUND = CODE_4;
}
