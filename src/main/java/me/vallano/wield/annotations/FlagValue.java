/*
 * Runtime parameter annotation carrying a flag name and an optional switch that defaults to false.
 */
package me.vallano.wield.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FlagValue {

  String value();

  boolean optional() default false;
}
