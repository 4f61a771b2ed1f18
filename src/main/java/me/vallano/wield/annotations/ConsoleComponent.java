/*
 * Runtime-retained type marker that is itself annotated with Wieldable, as Command is.
 */
package me.vallano.wield.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Wieldable
public @interface ConsoleComponent {

}
