/*
 * Performs double arithmetic through BigDecimal, so results follow the decimal digits of the
 * inputs rather than their binary values.
 */
package com.dordefen.utils;

import java.math.BigDecimal;

public class Arith {

	/**
	 * 提供（相对）精确的加法运算。
	 */
	public static double add2(double d1, double d2) {
		// Double.toString gives the shortest decimal form, so add2(0.1, 0.2) works on exactly 0.1
		// and 0.2 and returns 0.3, not 0.30000000000000004. A NaN or infinite input makes the
		// BigDecimal constructor throw NumberFormatException.
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * 提供（相对）精确的减法运算。
	 */
	public static double subtract2(double d1, double d2) {
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 提供（相对）精确的乘法运算。
	 */
	public static double multiply2(double d1, double d2) {
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
	 * 除数为0时直接返回0。
	 */
	public static double divide2(double d1, double d2, int scale) throws IllegalAccessException {
		if (scale < 0) {
			throw new IllegalAccessException("精确度不能小于0");
		}
		// A zero divisor is returned as the result with no exception; a negative one divides:
		// divide2(5, -2, 2) returns -2.5.
		if (d2 == 0.0) {
			return d2;
		}
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		// ROUND_HALF_UP rounds ties away from zero at the given scale: divide2(1, 8, 2) gives
		// 0.13, and divide2(2, 3, 2) gives 0.67.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
}
