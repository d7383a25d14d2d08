/*
 * Names pick weight codes 0 to 4, a lower code meaning a higher weight; PickList.getMinTime skips
 * picks coded 4 or above.
 */
package ca.syberia.earthquake;

/**
 * Defines values that represent different pick weights.
 */
public interface PickWeight {

	 public static final int PICK_WEIGHT_100_PERCENT = 0;
	 public static final int PICK_WEIGHT_75_PERCENT = 1;
	 public static final int PICK_WEIGHT_50_PERCENT = 2;
	 public static final int PICK_WEIGHT_25_PERCENT = 3;
	 public static final int PICK_WEIGHT_0_PERCENT = 4;
}
