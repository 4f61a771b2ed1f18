/*
 * Guice module binding one class to a given Provider, so each injection of that class is resolved
 * by calling that provider's get method.
 */
package me.vallano.wield.inject;

import com.google.inject.AbstractModule;
import com.google.inject.Provider;

public class BindToProviderModule<T> extends AbstractModule {

  private final Class<T> clazz;
  private final Provider<T> provider;

  public BindToProviderModule(Class<T> clazz, Provider<T> provider) {
    this.clazz = clazz;
    this.provider = provider;
  }

  @Override
  protected void configure() {
    bind(clazz).toProvider(provider);
  }

}
