/*
 * A named flag with an optional string value that is converted on demand to a number, string or
 * boolean. An empty value is stored as null, so hasValue treats it as absent. Numeric conversions
 * wrap parse failures in IllegalUserInputException naming the flag. Every value getter on a
 * valueless flag throws NoSuchElementException.
 */
package me.vallano.wield.input;

import java.util.NoSuchElementException;

import me.vallano.wield.error.IllegalUserInputException;

public class Flag extends Number {

  private final String name;
  private final String value;

  public Flag(String name) {
    this(name, null);
  }

  public Flag(String name, String value) {
    this.name = name;
    // Normalizing here makes Flag("x", "") behave like Flag("x"): hasValue is false and getValue
    // throws.
    if (value == null || value.isEmpty()) {
      this.value = null;
    } else {
      this.value = value;
    }
  }

  public boolean hasValue() {
    return value != null;
  }

  public String getValue() {
    if (!hasValue()) {
      throw new NoSuchElementException("This flag has no value");
    }
    return value;
  }

  public String getName() {
    return name;
  }

  /**
   * For example, "12" gives 12, while "1.5" or "abc" throws IllegalUserInputException. A missing
   * value throws NoSuchElementException instead, since that is not a NumberFormatException and so
   * is not caught.
   */
  @Override
  public int intValue() {
    try {
      return Integer.parseInt(getValue());
    } catch (NumberFormatException e) {
      throw new IllegalUserInputException(
          "Expected flag [" + getName() + "] to be an integer but found value [" + getValue() + "].",
          e
      );
    }
  }

  @Override
  public long longValue() {
    try {
      return Long.parseLong(getValue());
    } catch (NumberFormatException e) {
      throw new IllegalUserInputException(
          "Expected flag [" + getName() + "] to be a long but found value [" + getValue() + "].",
          e
      );
    }
  }

  @Override
  public float floatValue() {
    try {
      return Float.parseFloat(getValue());
    } catch (NumberFormatException e) {
      throw new IllegalUserInputException(
          "Expected flag [" + getName() + "] to be a float but found value [" + getValue() + "].",
          e
      );
    }
  }

  @Override
  public double doubleValue() {
    try {
      return Double.parseDouble(getValue());
    } catch (NumberFormatException e) {
      throw new IllegalUserInputException(
          "Expected flag [" + getName() + "] to be a double but found value [" + getValue() + "].",
          e
      );
    }
  }

  public String stringValue() {
    return getValue();
  }

  /**
   * Unlike the numeric getters, this never throws on a present value. Any text other than "true"
   * (case-insensitive) yields false, so "yes" gives false.
   */
  public boolean booleanValue() {
    return Boolean.parseBoolean(getValue());
  }

  /**
   * Yields Flag[name] or, for example, Flag[port:8080]; the hasValue check keeps it from throwing
   * on a valueless flag.
   */
  @Override
  public String toString() {
    return "Flag[" + getName() + (hasValue() ? ":" + getValue() : "") + "]";
  }
}
