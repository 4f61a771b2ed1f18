/*
 * Runtime-visible extra name for a command class, repeatable through Aliases.
 */
package me.vallano.wield.annotations;

import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Repeatable(Aliases.class)
public @interface Alias {

  String value();

}
