package org.cs3.cultivate.structures.ui;

/**
 * A number of the overview pyramid, a count or a ratio. none() stands for no value: it holds 0 and
 * prints "-".
 */
public class Quantity {

	private static final Quantity NONE = new Quantity(0.0);

	private final Double value;

	public Quantity(Double value) {
		this.value = value;
	}

	public static Quantity none() {
		return NONE;
	}

	public Double getValue() {
		return value;
	}

	/**
	 * Whole numbers print without decimals ("17"), others rounded to two ("0.41").
	 */
	@Override
	public String toString() {
		if (this == NONE)
			return "-";
		if (value == Math.rint(value))
			return String.valueOf(value.longValue());
		return String.valueOf(Math.round(value * 100.0) / 100.0);
	}
}
