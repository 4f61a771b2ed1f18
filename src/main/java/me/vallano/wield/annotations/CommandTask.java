package me.vallano.wield.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method-level marker kept at runtime; value defaults to the empty string.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CommandTask {

  /**
   * The name of the command.
   *
   * @return The name of the command.
   */
  String value() default "";

}
