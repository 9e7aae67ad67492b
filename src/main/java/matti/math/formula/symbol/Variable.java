/*
 * Names one variable and holds its value twice, as a Rational and as a double. Each constructor
 * sets both together; afterwards setNumeric changes only the double and setValue only the
 * Rational, so the two can differ.
 */
package matti.math.formula.symbol;

import matti.math.rational.Rational;

public class Variable {
	private Rational value;
	private double numeric = 0;
	private String name;

	public double getNumeric() {
		return numeric;
	}

	public String getName() {
		return new String(name);
	}

	public boolean matchesName(String other) {
		return name.equals(other);
	}

	public void setNumeric(double value) {
		numeric = value;
	}

	public void setValue(Rational value) {
		this.value.set(value);
	}

	public Variable(String name) {
		this.name = new String(name);	
		// A name-only variable starts at zero in both forms.
		value = new Rational();
		numeric = 0;
	}
	
	public Variable(String name, double value) {
		this.name = new String(name);
		numeric = value;
		this.value = new Rational(value);
	}
	
	public Variable(String name, Rational value) {
		this.name = new String(name);
		this.value = new Rational(value);
		numeric = this.value.toDouble();
	}
}
