package me.vallano.wield.wieldables.commands.power;

/**
 * Contains all the default commands for the {@link me.vallano.wield.WieldApplication}
 *
 * <ul>
 *   <li>{@link ExitCommand}</li>
 * </ul>
 */
public class DefaultPowerCommands {

}
