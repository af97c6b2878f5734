/*
 * Maps weekday indexes 0 (Sunday) to 6 (Saturday), and 7 for today, to single bits of an int mask,
 * and converts between that mask and a seven-element boolean array.
 */
package com.jaltevel.hkiot.net.mqtt.model;

public enum WeekEnum {
	SUNDAY(0, (1 << 0)),
	MONDAY(1, (1 << 1)),
	TUESDAY(2, (1 << 2)),
	WEDNESDAY(3, (1 << 3)),
	THURSDAY(4, (1 << 4)),
	FRIDAY(5, (1 << 5)),
	SATURDAY(6, (1 << 6)),
	TODAY(7, (1 << 7));

	private int key;
	private int value;

	WeekEnum(Integer code, int value) {
		this.key = code;
		this.value = value;
	}

	/**
	 * Searches the constants by key; any index outside 0 to 7 returns 0.
	 */
	public static int getValue(int index) {
		for (WeekEnum we : WeekEnum.values()) {
			if (we.key == index) {
				return we.value;
			}
		}
		return 0;
	}


	/**
	 * 是否今天
	 *
	 * @param days
	 */
	public static boolean isToday(int days) {
		// Keeps only bit 7 and shifts it down: 0x81 gives true, 0x01 gives false.
		return ((days & getValue(TODAY.key)) >> 7) == 0x01;
	}

	/**
	 * 包含的星期列表（周日->周六）
	 *
	 * @param days
	 */
	public static boolean[] containDayofWeek(int days) {
		boolean[] result = new boolean[7];
		for (int day = 0; day < 7; day++) {
			int value = getValue(day);
			// For day 3, value is 8, and (8 & 0x0A) >> 3 = 1, so Wednesday is set in 0x0A.
			result[day] = ((value & days) >> day) == 0x01;
		}
		return result;
	}

	/**
	 * 无选中日期时返回 TODAY
	 *
	 * @param days 日期列表
	 */
	public static int getWeek(boolean[] days) {
		// days must hold at least seven entries. The result is 128 (today) when none is set;
		// otherwise bits are added, e.g. Sunday and Friday give 1 + 32 = 33.
		int index = 0;
		boolean allFalse = true;
		for (int day = 0; day < 7; day++) {
			if (days[day]) {
				allFalse = false;
				break;
			}
		}


		int today = getValue(TODAY.key);

		if (allFalse) {
			return today;
		}
		int week = 0;
		while (index < 7) {
			if (days[index]) {
				week += getValue(index);
			}
			index++;
		}
		return week;
	}


}
