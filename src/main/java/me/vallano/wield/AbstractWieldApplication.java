/*
 * Wires up the command framework when it is constructed. It scans for @Wieldable classes, keeps
 * those also marked @Command, and builds a child injector that binds the console, this application
 * and the wieldable classes. The console is loaded against that injector before the
 * CommandTreeBuilder is made. The tree stays empty until loadAllCommands runs, and listCommands
 * and getCommand depend on it.
 */
package me.vallano.wield;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.vallano.wield.annotations.Alias;
import me.vallano.wield.annotations.Command;
import me.vallano.wield.annotations.Wieldable;
import me.vallano.wield.console.Console;
import me.vallano.wield.inject.BindToInstanceModule;
import me.vallano.wield.inject.EagerSingletonModule;
import me.vallano.wield.input.Arguments;

import org.apache.commons.lang3.StringUtils;
import org.reflections.Reflections;
import org.reflections.util.ClasspathHelper;
import org.slf4j.Logger;

abstract class AbstractWieldApplication implements WieldApplication {

    protected final Logger LOGGER = Wield.the().logger();

    private final Injector injector;
    private final Console console;

    private final ComponentLoader<Command> commands;
    private final CommandTreeBuilder commandTreeBuilder;

    private List<String> cachedCommandsDescription;

    public AbstractWieldApplication(Injector injector, Class<?> ... baseClasses) {

        LOGGER.debug("Scanning context for Wieldables...");
        Reflections[] reflections = Arrays.stream(baseClasses)
            .map(c -> new Reflections(c, Wieldable.class))
            .toArray(Reflections[]::new);

        // With no base classes, the scan falls back to the whole class path instead of finding
        // nothing.
        if (reflections.length == 0) {
            reflections = new Reflections[] { new Reflections(ClasspathHelper.forJavaClassPath()) };
        }

        ComponentLoader<Wieldable> wieldables = new ComponentLoader<>(Wieldable.class, reflections);
        commands = new ComponentLoader<>(Command.class, wieldables);


        console = new ConsoleImpl();

        // Order matters here: the console must exist before it can be bound, and this injector
        // must exist before the console resolves its prompt and parser from it on the next step.
        this.injector = injector.createChildInjector(
            /* Register main objects for injection */
            new BindToInstanceModule<>(Console.class, console),
            new EagerSingletonModule(wieldables.getComponents()),
            new BindToInstanceModule<>(WieldApplication.class, this)
        );

        ((ConsoleImpl) console).load(this.injector, wieldables.getComponents());

        commandTreeBuilder = new CommandTreeBuilder(commands, this.injector);
    }

    protected Console console() {
        return console;
    }

    @Override
    public Thread start(String ... arguments) {
        // The thread is a daemon, so it will not keep the JVM alive once every non-daemon thread
        // ends; a caller that needs to wait must join the returned thread.
        Thread thread = new Thread(() -> run(arguments));
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Override
    public void run(String ... arguments) {
        // This only names the current thread after the concrete subclass, so a subclass ShellApp
        // runs on a thread named ShellApp; no input is read here.
        Thread.currentThread().setName(getClass().getSimpleName());
    }

    @Override
    public List<String> listCommands() {
        // Returns a fresh copy of the root node's keys, which hold alias names as well as primary
        // names, and it is empty before loadAllCommands.
        return new ArrayList<>(commandTreeBuilder.getRootCommandNames());
    }

    @Override
    public List<String> listHelp() {
        // The list is built on the first call and reused, so commands loaded later never change
        // it; only commands whose parent is the Command sentinel count, sorted by name.
        if (cachedCommandsDescription == null) {
            cachedCommandsDescription = commands
                .getComponents()
                .stream()
                .filter(c -> c.getAnnotation(Command.class).parent().equals(Command.class))
                .sorted((a, b) -> a.getAnnotation(Command.class).value().compareTo(b.getAnnotation(Command.class).value()))
                .map(this::buildDescription)
                .collect(Collectors.toList());
        }

        return cachedCommandsDescription;
    }

    protected void loadAllCommands() {
        commandTreeBuilder.loadAll();
    }

    protected CommandDescriptor getCommand(Arguments arguments) {
        // An empty argument list makes the tree lookup throw IllegalArgumentException.
        return commandTreeBuilder.getCommand(arguments.toArray(new String[arguments.size()]));
    }

    private String buildDescription(Class<?> commandClass) {
        Command command = commandClass.getAnnotation(Command.class);

        StringBuilder output = new StringBuilder();
        output.append(command.value());


        // Names are padded toward a 30-character column with tabs counted as 4 wide: a 4-character
        // name gets (30 - 4) / 4 = 6 tabs, and a name of 30 or more characters gets none because
        // the count is zero or negative.
        int assumedMaxLength = 30;
        int tabCount = (assumedMaxLength - output.length()) / 4;
        for (int i = 0; i < tabCount; ++i) {
            output.append("\t");
        }

        output.append("- ");
        if (command.description().isEmpty()) {
            output.append("No Description...");
        } else {
            output.append(command.description());
        }

        Alias[] aliases = commandClass.getAnnotationsByType(Alias.class);
        Arrays.sort(aliases, (a, b) -> a.value().compareTo(b.value()));

        if (aliases.length != 0) {
            output.append("\n");

            // The loop runs for i = 0 through 30 / 4 + 1 = 8, which emits 9 tabs so the alias line
            // starts past the description column.
            for (int i = 0; i <= assumedMaxLength / 4 + 1; ++i) {
                output.append("\t");
            }

            output.append("Alias: [");
            output.append(StringUtils.join(Arrays.stream(aliases).map(Alias::value).toArray(), ", "));
            output.append("]");

        }
        return output.toString();
    }

    protected Injector getInjector() {
        return injector;
    }

}
