package me.vallano.wield.wieldables.commands;

/**
 * Contains all the default commands for the {@link me.vallano.wield.WieldApplication}
 *
 * <ul>
 *   <li>{@link HelpCommand}</li>
 * </ul>
 */
public class DefaultCommands {
}
