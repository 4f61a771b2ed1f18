/*
 * Builds a Guice injector from the given modules plus a child injector holding
 * DefaultInjectionModule; applications and instanceOf both resolve through that child.
 */
package me.vallano.wield;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Wielder {

  private final Injector injector;

  Wielder(Module[] modules) {
    injector = Guice.createInjector(modules)
        .createChildInjector(new DefaultInjectionModule());
  }

  public WieldApplication power(Class<?>... baseClasses) {
    return new WieldPowerApplication(injector, baseClasses);
  }

  public Logger logger() {
    // Element 0 is getStackTrace and 1 is this method, so element 2 is the caller whose class
    // names the logger.
    StackTraceElement[] stack = Thread.currentThread().getStackTrace();
    return LoggerFactory.getLogger(stack[2].getClassName());
  }

  public Logger logger(String name) {
    return LoggerFactory.getLogger(name);
  }

  public Logger logger(Class<?> clazz) {
    return LoggerFactory.getLogger(clazz);
  }

  public <T> T instanceOf(Class<T> anything) {
    return injector.getInstance(anything);
  }


}
