/*
 * Runs an interactive read-parse-dispatch loop. The base run and command loading happen first;
 * then each pass reads a console line, parses it, resolves its first argument to a
 * CommandDescriptor and runs it. The loop repeats until stop() or the end of input sets the shared
 * shouldStop flag. Lines matching no command are handed to SystemProcess, and command failures are
 * only logged.
 */
package me.vallano.wield;

import com.google.inject.Injector;

import java.io.IOException;
import java.util.Arrays;
import java.util.NoSuchElementException;

import me.vallano.wield.annotations.Alias;
import me.vallano.wield.annotations.Command;
import me.vallano.wield.error.CommandNotFoundException;
import me.vallano.wield.error.IllegalUserInputException;
import me.vallano.wield.input.Arguments;
import me.vallano.wield.input.CommandLineInput;
import me.vallano.wield.input.CommandLineParser;
import me.vallano.wield.wieldables.services.SystemProcess;

import org.slf4j.Logger;

class WieldPowerApplication extends AbstractWieldApplication {

  private final CommandLineParser parser = getInjector().getInstance(CommandLineParser.class);
  private final SystemProcess systemProcess = getInjector().getInstance(SystemProcess.class);
  private static final Logger LOGGER = Wield.the().logger();
  /**
   * Set by stop() and by doRunIteration when input ends; run resets it to false before looping, so
   * a stop() called before run has no effect.
   */
  private boolean shouldStop;

  public WieldPowerApplication(Injector injector, Class<?>... baseClasses) {
    super(injector, baseClasses);
  }

  @Override
  public void run(String... args) {
    super.run(args);

    loadAllCommands();
    listHelp();

    shouldStop = false;
    while (!shouldStop) {
      doRunIteration();
    }
  }

  @Override
  public void stop() {
    shouldStop = true;
  }

  /**
   * A NoSuchElementException or IllegalArgumentException escaping here is taken as the end of
   * input and ends the loop. A CommandNotFoundException rethrown by handle is only logged, so the
   * loop keeps going.
   */
  private void doRunIteration() {
    try {
      runIteration();
    } catch (NoSuchElementException | IllegalArgumentException e) {
      LOGGER.debug("Input stream has stopped.", e);
      shouldStop = true;
    } catch (CommandNotFoundException e) {
      LOGGER.error("Command [" + e.getCommand() + "] could not be found.", e);
    }
  }

  private void runIteration() {

    // Read
    String line = console().readLine();

    // Parse
    CommandLineInput commandLineInput = console().parse(line);
    // An input with no arguments is skipped before lookup, so it never reaches getCommand or the
    // system-process fallback.
    if (commandLineInput.getArguments().isEmpty()) {
      return;
    }
    String commandName = commandLineInput.getArguments().get(0);

    // Get the CommandDescriptor
    CommandDescriptor descriptor = getDescriptor(commandLineInput.getArguments(), line);

    // Null means handle already passed the line to the system process, so nothing is left to run.
    if (descriptor == null) {
      return;
    }

    // Run
    runCommand(descriptor, commandLineInput, commandName);
  }

  private void runCommand(CommandDescriptor descriptor, CommandLineInput commandLineInput,
      String commandName) {
    // Every exception from the command is caught here, including a NoSuchElementException from
    // Flag.getValue, so a failing command never ends the loop the way end of input does.
    try {
      descriptor.run(commandLineInput);
    } catch (IllegalUserInputException e) {
      LOGGER.error("Invalid input: " + e.getMessage(), e);
    } catch (Exception e) {
      LOGGER.error("Failed to run command [" + commandName + "]: " + e.getMessage(), e);
    }
  }

  private CommandDescriptor getDescriptor(Arguments arguments, String inputLine) {
    try {
      return getCommand(arguments);
    } catch (CommandNotFoundException e) {
      handle(e, inputLine);
      return null;
    }
  }

  private boolean matchesName(Class<?> clazz, Command command, String name) {
    return command.value().equals(name) ||
        Arrays.stream(clazz.getAnnotationsByType(Alias.class))
            .anyMatch(alias -> alias.value().equals(name));
  }

  /**
   * Without a SystemProcess the not-found exception propagates. Otherwise the whole raw line is
   * run as a system command, and only an IOException from it rethrows the original exception.
   */
  private void handle(CommandNotFoundException e, String inputLine) {
    if (systemProcess == null) {
      throw e;
    }

    try {
      systemProcess.run(inputLine);
    } catch (IOException e1) {
      LOGGER.debug("Failed to run system command [" + inputLine + "]", e1);
      throw e;
    }
  }
}
