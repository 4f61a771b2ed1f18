package me.vallano.wield.input;

import me.vallano.wield.annotations.Precedence;

import org.apache.commons.lang3.StringUtils;

/**
 * Splits a line on white space: a word starting with '-' is a flag (-name=value or -name), every
 * other word is an argument, in order.
 */
@Precedence(-1)
public class DefaultCommandLineParser implements CommandLineParser {

  @Override
  public CommandLineInput parse(String input) {
    Arguments arguments = new Arguments();
    Flags flags = new Flags();
    for (String word : StringUtils.split(input)) {
      if (word.startsWith("-")) {
        String[] flag = word.substring(1).split("=", 2);
        flags.add(flag.length == 2 ? new Flag(flag[0], flag[1]) : new Flag(flag[0]));
      } else {
        arguments.add(word);
      }
    }
    return new CommandLineInput(arguments, flags);
  }

}
