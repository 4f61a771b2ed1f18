/*
 * Binds one command method to the object it runs on and invokes it with parameters resolved on
 * each call. The tree lookup sets depth to the number of path words it consumed, and run strips
 * that many leading arguments. That means setLevel must come before run on the same descriptor.
 * Each parameter is filled from @FlagValue, from @HasFlag or from the injector, and exceptions the
 * command throws surface unwrapped.
 */
package me.vallano.wield;

import com.google.common.base.Defaults;
import com.google.inject.Injector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.NoSuchElementException;

import me.vallano.wield.annotations.FlagValue;
import me.vallano.wield.annotations.HasFlag;
import me.vallano.wield.error.IllegalUserInputException;
import me.vallano.wield.error.WieldException;
import me.vallano.wield.error.WieldableConfigurationException;
import me.vallano.wield.inject.BindToInstanceModule;
import me.vallano.wield.input.Arguments;
import me.vallano.wield.input.CommandLineInput;
import me.vallano.wield.input.Flag;
import me.vallano.wield.input.Flags;

import org.slf4j.Logger;

class CommandDescriptor {

    private final Method action;

    private final Object instance;

    private final Injector injector;
    /**
     * Every lookup of this descriptor shares this field, including lookups through aliases, so
     * each lookup overwrites it.
     */
    private int depth;

    CommandDescriptor(Method action, Object instance, Injector injector) {
        this.action = action;
        this.instance = instance;
        this.injector = injector;
        // This lets invoke reach the method even when the method or its declaring class is not
        // public.
        action.setAccessible(true);
    }

    public void setLevel(int level) {
        this.depth = level;
    }

    public void run(CommandLineInput input) {
        // With input words [remote, add, origin] and depth 2, the command receives only [origin].
        Arguments arguments = new Arguments(input.getArguments().subList(depth, input.getArguments().size()));
        Flags flags = input.getFlags();

        // A fresh child injector per run lets parameters ask for this run's input, flags and
        // arguments. The Logger is named for the command class.
        Injector injector = this.injector.createChildInjector(
            new BindToInstanceModule<>(Logger.class, Wield.the().logger(instance.getClass())),
            new BindToInstanceModule<>(CommandLineInput.class, input),
            new BindToInstanceModule<>(Flags.class, flags),
            new BindToInstanceModule<>(Arguments.class, arguments)
        );

        // Parameters are resolved in declaration order before the call, so a failure in any one of
        // them stops the command from running.
        Object[] parameters = Arrays.stream(action.getParameters()).map(p -> resolve(p, injector)).toArray();

        try {
            action.invoke(instance, parameters);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Failed to run command: " + e.getMessage(), e);
        } catch (InvocationTargetException e) {
            handle(e);
        }
    }

    private Object resolve(Parameter parameter, Injector injector) {

        // @FlagValue is checked before @HasFlag, so a parameter carrying both is treated as a flag
        // value; an unannotated parameter is looked up by its raw type.
        if (parameter.isAnnotationPresent(FlagValue.class)) {
            return resolveFlagValue(parameter, injector);
        }
        if (parameter.isAnnotationPresent(HasFlag.class)) {
            return resolveHasFlag(parameter, injector);
        }

        return injector.getInstance(parameter.getType());
    }

    private Object resolveHasFlag(Parameter parameter, Injector injector) {
        if (parameter.getType() != Boolean.class && parameter.getType() != boolean.class) {
            throw new WieldableConfigurationException("Parameters annotated with @HasFlag must be of type boolean");
        }

        HasFlag hasFlag = parameter.getAnnotation(HasFlag.class);
        String flagName = hasFlag.value();
        return injector.getInstance(Flags.class).hasFlag(flagName);
    }

    private Object resolveFlagValue(Parameter parameter, Injector injector) {
        Flags flags = injector.getInstance(Flags.class);
        FlagValue flagAnnotation = parameter.getAnnotation(FlagValue.class);
        String flagName = flagAnnotation.value();

        Flag flag = null;
        // An absent optional flag leaves flag null, while a required flag is always fetched from
        // Flags.
        if (flags.hasFlag(flagName) || !flagAnnotation.optional()) {
            flag = flags.get(flagName);
        }

        if (flag == null) {
            // A missing optional flag gives false or zero for primitives, because invoke cannot
            // pass null to a primitive, and null for any other type.
            return parameter.getType().isPrimitive() ? Defaults.defaultValue(parameter.getType()) : null;
        }

        try {
            return convert(parameter.getType(), flag);
        }  catch (NoSuchElementException e) {
            throw new IllegalUserInputException("Expected flag [" + flagName + "] with a value but found no value. " +
                "Use -" + flagName + "=<VALUE> to set the flag.", e);
        }
    }

    private Object convert(Class<?> clazz, Flag flag) {
        // The match is on the simple class name, so boxed and primitive forms share a case. A
        // Number parameter receives the Flag object itself, and any other type is a configuration
        // error raised when the command runs, not when it loads.
        switch (clazz.getSimpleName()) {
            case "String": return flag.stringValue();
            case "boolean":
            case "Boolean": return flag.booleanValue();
            case "Number": return flag;
            case "int":
            case "Integer": return flag.intValue();
            case "long":
            case "Long": return flag.longValue();
            case "double":
            case "Double": return flag.doubleValue();
            case "float":
            case "Float" : return flag.floatValue();
            default: throw new WieldableConfigurationException("Type " + clazz + " is not a supported flag type" );
        }
    }

    private void handle(InvocationTargetException e) {
        Throwable cause = e.getCause();
        // A WieldException is rethrown unchanged, and so is any other unchecked exception; checked
        // exceptions and Errors are wrapped in a RuntimeException whose cause is the
        // InvocationTargetException.
        if (cause instanceof WieldException) {
            throw (WieldException) cause;
        }
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        throw new RuntimeException(e.getMessage(), e);
    }

}
