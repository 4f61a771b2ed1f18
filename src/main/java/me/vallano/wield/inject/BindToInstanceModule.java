/*
 * Guice module binding one class to the fixed instance given at construction, so every injection
 * of that class gets the same object.
 */
package me.vallano.wield.inject;

import com.google.inject.AbstractModule;

public class BindToInstanceModule<T> extends AbstractModule {

  private final Class<T> clazz;
  private final T instance;

  public BindToInstanceModule(Class<T> clazz, T instance) {
    this.clazz = clazz;
    this.instance = instance;
  }

  @Override
  protected void configure() {
    bind(clazz).toInstance(instance);
  }

}
