/*
 * Runtime parameter annotation that carries a single flag name in value.
 */
package me.vallano.wield.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface HasFlag {

  String value();
}
