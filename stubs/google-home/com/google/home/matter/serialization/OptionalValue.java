/*
 * Stand-in (Google Home API SDK, not served): a payload field that may be absent. Java, so that the
 * copy's callers may write both getOrNull() and orNull, value and getValue().
 */
package com.google.home.matter.serialization;

import java.util.Objects;

public final class OptionalValue<T> {
  private static final OptionalValue<?> ABSENT = new OptionalValue<>(false, null);

  private final boolean present;
  private final T value;

  private OptionalValue(boolean present, T value) {
    this.present = present;
    this.value = value;
  }

  public static <T> OptionalValue<T> present(T value) {
    return new OptionalValue<>(true, value);
  }

  @SuppressWarnings("unchecked")
  public static <T> OptionalValue<T> absent() {
    return (OptionalValue<T>) ABSENT;
  }

  public boolean isPresent() {
    return present;
  }

  /** The value; reading it from an absent field fails. */
  public T getValue() {
    if (!present) throw new IllegalStateException("The optional value is absent");
    return value;
  }

  public T getOrNull() {
    return value;
  }

  /** Hands the value to the action when it is present. */
  public void doWhenPresent(java.util.function.Consumer<? super T> action) {
    if (present) action.accept(value);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof OptionalValue
        && ((OptionalValue<?>) other).present == present
        && Objects.equals(((OptionalValue<?>) other).value, value);
  }

  @Override
  public int hashCode() {
    return present ? 31 + Objects.hashCode(value) : 0;
  }

  @Override
  public String toString() {
    return present ? "OptionalValue(" + value + ")" : "OptionalValue.absent";
  }
}
