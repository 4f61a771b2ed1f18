/*
 * Turns @Command classes into a tree of MapTree nodes keyed by command name, then walks that tree
 * to map input words to a CommandDescriptor. Each class becomes a node holding its root
 * @CommandTask, with its named tasks, nested command classes and aliases as children. A parent is
 * loaded before its children, so a nested class can find its parent's node by name, and
 * loadedClasses stops a class from being attached twice. Every command instance is created from
 * this builder's child injector, which also binds the builder itself.
 */
package me.vallano.wield;

import com.google.inject.Injector;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import me.vallano.wield.annotations.Alias;
import me.vallano.wield.annotations.Command;
import me.vallano.wield.annotations.CommandTask;
import me.vallano.wield.error.AnnotationMissingException;
import me.vallano.wield.error.CommandNotFoundException;
import me.vallano.wield.error.WieldableConfigurationException;
import me.vallano.wield.inject.BindToInstanceModule;
import me.vallano.wield.util.MapTree;

import org.apache.commons.lang3.StringUtils;

public class CommandTreeBuilder {

    private final ComponentLoader<Command> componentLoader;
    private final Injector injector;

    private final MapTree<String, CommandDescriptor> commandDescriptors = new MapTree<>();
    private final Set<Class<?>> loadedClasses = new HashSet<>();

    public CommandTreeBuilder(ComponentLoader<Command> componentLoader, Injector injector) {
        this.componentLoader = componentLoader;
        this.injector = injector.createChildInjector(
            new BindToInstanceModule<>(CommandTreeBuilder.class, this)
        );
    }

    public CommandDescriptor getCommand(String ... path) {
        if (path.length == 0) {
            throw new IllegalArgumentException("Could not get an argument without a path");
        }


        CommandDescriptor descriptor = getCommand(commandDescriptors, 0, path);
        if (descriptor == null) {
            throw new CommandNotFoundException("No command found for " + Arrays.toString(path), StringUtils.join(path, " "));
        }
        return descriptor;
    }

    private CommandDescriptor getCommand(MapTree<String, CommandDescriptor> commandDescriptors, int i, String[] path) {
        // The walk follows the longest chain of matching words and returns the descriptor of the
        // last node reached, without backtracking. For [db, migrate, now], where db has a child
        // migrate but migrate has no child now, it returns migrate's descriptor with level 2 and
        // now stays an argument. If the last node holds no descriptor, the result is null.
        if (i < path.length && commandDescriptors.hasChild(path[i])) {
            return getCommand(commandDescriptors.get(path[i]), i + 1, path);
        } else if (commandDescriptors.getValue() != null) {
            CommandDescriptor descriptor = commandDescriptors.getValue();
            descriptor.setLevel(i);
            return descriptor;
        }
        return null;
    }


    public void loadAll() {
        componentLoader.getComponents().forEach(this::loadCommand);
    }

    private void loadCommand(Class<?> clazz) {
        if (loadedClasses.contains(clazz)) {
            return; // Already processed this class
        }

        Command command = clazz.getAnnotation(Command.class);
        if (command == null) {
            throw new WieldableConfigurationException("Tried parsing " + clazz + " as a command but it was lacking the @Command annotation");
        }

        if (command.parent().equals(Command.class)) {
            // This command is a root level object, append it to the main Command object
            loadCommand(clazz, command, commandDescriptors);
        } else {
            // This is a nested command
            loadCommand(command.parent()); // Make sure the parent command group is loaded
            List<String> path = new ArrayList<>();
            // For C nested in B nested in A, the path is [A, B, C]; dropping the last name gives
            // [A, B], the node where C's names are attached.
            buildPath(clazz, path);
            MapTree<String, CommandDescriptor> parentCommand = findNode(path.subList(0, path.size() - 1).toArray(new String[path.size() - 1]), 0, commandDescriptors);
            loadCommand(clazz, command, parentCommand);
        }
        // A class is marked only after it loads successfully, so a class that threw is processed
        // again if it is reached later.
        loadedClasses.add(clazz);
    }

    private void buildPath(Class<?> clazz, List<String> path) {
        Command command = clazz.getAnnotation(Command.class);
        // A parent without @Command ends the walk, which leaves its name and every ancestor above
        // it out of the path.
        if (command == null) {
            return; // Reached top of the hierarchy
        }
        if (!command.parent().equals(Command.class)) {
            buildPath(command.parent(), path);
        }
        path.add(command.value());
    }

    private MapTree<String, CommandDescriptor> findNode(String[] path, int position, MapTree<String, CommandDescriptor> currentNode) {
        if (position == path.length) {
            return currentNode;
        } else {
            // Each step uses a class's primary name, not its aliases; the parent was loaded first,
            // so its node is already in place.
            return findNode(path, position + 1, currentNode.get(path[position]));
        }
    }


    private void loadCommand(Class<?> clazz, Command command, MapTree<String, CommandDescriptor> parentNode) {
        Map<Boolean, List<Method>> commandTasks = getCommandTasks(clazz);

        // Assume there are commandTasks
        Method rootLevelCommand = commandTasks.get(true).get(0);
        // One instance per class serves its root task and every named task.
        Object instance = injector.getInstance(clazz);

        CommandDescriptor rootDescriptor = new CommandDescriptor(rootLevelCommand, instance, injector);
        MapTree<String, CommandDescriptor> treeNode = new MapTree<>(rootDescriptor);
        // Alias entries point at this same node object, so the subcommands and nested commands
        // reached through an alias are the ones reached through the primary name.
        saveCommand(parentNode, command.value(), treeNode, clazz);

        loadAliases(parentNode,  clazz.getAnnotationsByType(Alias.class), treeNode, clazz);
        loadActions(commandTasks.get(false), instance, clazz, treeNode);
    }

    private void loadActions(List<Method> commandTasks, Object commandInstance, Class<?> clazz, MapTree<String, CommandDescriptor> treeNode) {
        for (Method action : commandTasks) {
            CommandDescriptor descriptor = new CommandDescriptor(action, commandInstance, injector);
            MapTree<String, CommandDescriptor> subCommandNode = new MapTree<>(descriptor);

            String subCommandName = action.getAnnotation(CommandTask.class).value();

            saveCommand(treeNode, subCommandName, subCommandNode, clazz);

            loadAliases(treeNode,  action.getAnnotationsByType(Alias.class), subCommandNode, clazz);
        }
    }

    private void loadAliases(MapTree<String, CommandDescriptor> node, Alias[] aliases, MapTree<String, CommandDescriptor> subNode, Class<?> clazz) {
        for (Alias alias : aliases) {
            saveCommand(node, alias.value(), subNode, clazz);
        }
    }

    private void saveCommand(MapTree<String, CommandDescriptor> node, String name, MapTree<String, CommandDescriptor> child, Class<?> clazz) {
        // Names and aliases share one namespace per node, so a task name that matches a sibling
        // command or alias is rejected.
        if(node.hasChild(name)) {
            throw new WieldableConfigurationException("Conflicting command name [" + name + "] found. Failed to load " + clazz);
        }
        node.put(name, child);
    }

    private Map<Boolean, List<Method>> getCommandTasks(Class<?> clazz) {
        // getMethods covers only public methods, inherited ones included; an empty task value
        // marks the root task, and a non-empty one marks a named subcommand.
        Map<Boolean, List<Method>> result = Arrays.stream(clazz.getMethods())
            .filter(m -> m.isAnnotationPresent(CommandTask.class))
            .collect(Collectors.partitioningBy(method -> method.getAnnotation(CommandTask.class).value().isEmpty()));

        // partitioningBy always yields both keys, so check the partitions themselves
        if (result.get(true).isEmpty() && result.get(false).isEmpty()) {
            throw new AnnotationMissingException("Class " + clazz + " has no command tasks. Use the @CommandTask annotation to complete this command.");
        }
        if (result.get(true).isEmpty()) {
            throw new AnnotationMissingException("Did not find any root level @CommandTask on " + clazz);
        }

        // After these checks there is exactly one root task, which loadCommand reads without
        // further checks.
        if (result.get(true).size() > 1) {
            throw new WieldableConfigurationException("Class " + clazz + " can only contain 1 root level @CommandTask");
        }
        return result;
    }


    public Set<String> getRootCommandNames() {
        // Returns a live view of the root's keys, aliases included, which stays empty until
        // loadAll has run.
        return commandDescriptors.getChildren().keySet();
    }
}
