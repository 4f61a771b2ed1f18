/*
 * Default Guice bindings: SystemProcess is unscoped, so each injection calls SystemProcess.get,
 * and CommandLineParser resolves to DefaultCommandLineParser. The cast selects the provider
 * overload of toProvider.
 */
package me.vallano.wield;

import com.google.inject.AbstractModule;

import javax.inject.Provider;

import me.vallano.wield.input.CommandLineParser;
import me.vallano.wield.input.DefaultCommandLineParser;
import me.vallano.wield.wieldables.services.SystemProcess;

class DefaultInjectionModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(SystemProcess.class).toProvider((Provider<SystemProcess>) SystemProcess::get);
        bind(CommandLineParser.class).to(DefaultCommandLineParser.class);
    }
}
