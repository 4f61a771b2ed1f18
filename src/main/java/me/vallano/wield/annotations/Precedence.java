/*
 * Runtime annotation holding one int value, with no target restriction.
 */
package me.vallano.wield.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Precedence {

  int value();

}
