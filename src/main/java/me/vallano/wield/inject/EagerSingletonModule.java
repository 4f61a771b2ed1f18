/*
 * Guice module binding each listed class as an eager singleton, so all of them are built when the
 * injector is created rather than on first use.
 */
package me.vallano.wield.inject;

import com.google.inject.AbstractModule;

import java.util.List;

public class EagerSingletonModule extends AbstractModule {

  private final List<Class<?>> classes;

  public EagerSingletonModule(List<Class<?>> classes) {
    this.classes = classes;
  }

  @Override
  protected void configure() {
    classes.forEach(clazz -> bind(clazz).asEagerSingleton());
  }

}
