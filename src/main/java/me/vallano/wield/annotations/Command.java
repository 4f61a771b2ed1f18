package me.vallano.wield.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type as a command. Being meta-annotated Wieldable, it counts as a Wieldable marker too.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Wieldable
public @interface Command {

  /**
   * The name of the command.
   *
   * @return The name of the command.
   */
  String value();

  /**
   * The description of the command.
   *
   * @return the description of the command.
   */
  String description() default "";

  /**
   * The parent class of the command tree node.
   *
   * @return the parent class of the command node.
   */
  Class<?> parent() default Command.class;

}
