/*
 * Runtime container holding repeated Alias annotations on one element.
 */
package me.vallano.wield.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Aliases {

  Alias[] value();

}
