/*
 * Tests drive the library end to end by feeding typed lines through System.in and reading
 * everything printed to System.out and System.err from one shared buffer. Each test builds an
 * application from a wielder and a set of base classes, runs it until the input ends, and checks
 * the captured text or the exception thrown while the commands load. The standard streams are
 * swapped before each test and put back after it, so no test leaks its streams into the next.
 */
package me.vallano.wield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import me.vallano.wield.error.AnnotationMissingException;
import me.vallano.wield.error.WieldableConfigurationException;
import me.vallano.wield.fixtures.clash.ClashCommand;
import me.vallano.wield.fixtures.commands.GreetCommand;
import me.vallano.wield.fixtures.commands.RemoteCommand;
import me.vallano.wield.fixtures.flags.FlagsCommand;
import me.vallano.wield.fixtures.notask.NoTaskCommand;
import me.vallano.wield.fixtures.prompt.StarPrompt;
import me.vallano.wield.wieldables.commands.DefaultCommands;
import me.vallano.wield.wieldables.commands.power.DefaultPowerCommands;
import me.vallano.wield.wieldables.util.WorkingDirectory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WieldTest {

  /**
   * Both out and err write into this one buffer, so assertions see normal output and error reports
   * interleaved in the order they were printed.
   */
  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  /**
   * The original streams are read when the test instance is built, before capture replaces them,
   * so restore can put back the real ones.
   */
  private final InputStream in = System.in;
  private final PrintStream out = System.out;
  private final PrintStream err = System.err;

  @BeforeEach
  void capture() {
    // Autoflush pushes each println into the buffer right away, which matters when the console
    // writes from its own thread, as in the start test.
    PrintStream captured = new PrintStream(output, true);
    System.setOut(captured);
    System.setErr(captured);
  }

  @AfterEach
  void restore() {
    // System.in is restored too, since power replaces it with the test's lines.
    System.setIn(in);
    System.setOut(out);
    System.setErr(err);
  }

  /** Types the given lines into the application made after them. */
  private WieldApplication power(String lines, Wielder wielder, Class<?>... baseClasses) {
    System.setIn(new ByteArrayInputStream(lines.getBytes()));
    return wielder.power(baseClasses);
  }

  private String run(String lines, Class<?>... baseClasses) {
    power(lines, Wield.the(), baseClasses).run();
    return output.toString();
  }

  @Test
  void theGivesTheSameWielderForTheSameModulesAndANewOne() {
    assertSame(Wield.the(), Wield.the());
    assertNotSame(Wield.a(), Wield.a());
  }

  @Test
  void powerWithoutBaseClassesScansTheClassPath() {
    String help = String.join("\n", power("", Wield.the()).listHelp());
    assertTrue(help.contains("help") && help.contains("exit"), help);
  }

  @Test
  void overlappingBaseClassesListEachCommandOnce() {
    // DefaultPowerCommands is given alongside DefaultCommands; a size of two shows that commands
    // reachable through both are not listed twice.
    assertEquals(2, power("", Wield.the(), DefaultCommands.class, DefaultPowerCommands.class).listHelp().size());
  }

  @Test
  void startRunsTheConsoleOnItsOwnThreadUntilInputEnds() throws InterruptedException {
    Thread thread = power("help\n", Wield.the(), DefaultCommands.class).start();
    // The ten-second bound keeps a hung console from blocking the suite; the isAlive check then
    // fails instead.
    thread.join(10000);
    assertNotSame(Thread.currentThread(), thread);
    assertFalse(thread.isAlive());
    assertTrue(output.toString().startsWith("\nwield"), output.toString());
    assertTrue(output.toString().contains(">Available commands"), output.toString());
  }

  @Test
  void userCommandsGetArgumentsNestedTasksLoggerAndBindings() {
    Wielder wielder = Wield.a(binder -> binder.bind(CharSequence.class).toInstance("Hello"));
    assertEquals("Hello", wielder.instanceOf(CharSequence.class));
    power("greet Ada Grace\nhi Bob\nremote\nremote add origin\nremote show origin\n", wielder, GreetCommand.class).run();
    String out = output.toString();
    assertTrue(out.contains("Hello Ada Grace\n") && out.contains("Hello Bob\n"), out);
    assertTrue(out.contains(">remotes\n>added [origin]\n>show [origin]\n"), out);
    assertTrue(out.contains("INFO " + GreetCommand.class.getName() + " - greeting [Ada, Grace]"), out);
  }

  @Test
  void flagsAreConvertedAndBadOnesAreReportedWhileTheConsoleGoesOn() {
    // The five lines cover a missing required flag, a flag with no value, a non-integer value,
    // every flag set, and only the required flag set.
    String out = run("flags -l=2\nflags -i\nflags -i=x\n"
        + "flags -i=1 -l=2 -f=0.5 -d=1.5 -b=true -s=hi -n=7 -v\nflags -i=3\n", FlagsCommand.class);
    assertTrue(out.contains("Invalid input: FlagValue [i] is not present"), out);
    assertTrue(out.contains("Invalid input: Expected flag [i] with a value but found no value."), out);
    assertTrue(out.contains("Invalid input: Expected flag [i] to be an integer but found value [x]."), out);
    assertTrue(out.contains("i=1 l=2 f=0.5 d=1.5 b=true s=hi n=Flag[n:7] v=true"), out);
    // Flags left out give zero or false for primitive parameters and null for object ones, and -v
    // counts as true only when present.
    assertTrue(out.contains("i=3 l=0 f=0.0 d=null b=false s=null n=null v=false"), out);
  }

  @Test
  void helpListsTheRootCommandsSortedWithAliases() {
    WieldApplication application = power("commands\n", Wield.the(), DefaultCommands.class, RemoteCommand.class);
    application.run();
    String out = output.toString();
    // Comparing indexOf positions checks that the root commands are printed in alphabetical order.
    assertTrue(out.indexOf("\texit") < out.indexOf("\thelp") && out.indexOf("\thelp") < out.indexOf("\tremote"), out);
    assertTrue(out.contains("- Display this message\n\t\t\t\t\t\t\t\t\tAlias: [commands]"), out);
    assertTrue(out.contains("- No Description..."), out);
    // "add" belongs under remote, so it must not appear among the root commands in either the help
    // text or listCommands.
    assertFalse(out.contains("add"), out);
    List<String> commands = application.listCommands();
    assertTrue(commands.containsAll(Arrays.asList("help", "commands", "exit", "quit", "remote")), commands.toString());
    assertFalse(commands.contains("add"), commands.toString());
  }

  @Test
  void exitAndQuitStopTheConsole() {
    assertFalse(run("exit\nhelp\n", DefaultCommands.class).contains("Available commands"));
    assertFalse(run("quit\nhelp\n", DefaultCommands.class).contains("Available commands"));
  }

  @Test
  void aLineThatNamesNoCommandRunsInTheSystemShellInTheWorkingDirectory(@TempDir File dir) throws IOException {
    String userDir = System.getProperty("user.dir");
    try {
      // The finally block puts user.dir back, because changing the working directory touches this
      // JVM-wide property.
      new WorkingDirectory().set(dir);
      run("echo x > out.txt\n", DefaultCommands.class);
      assertEquals("x\n", new String(Files.readAllBytes(new File(dir, "out.txt").toPath())));
      // Pointing the working directory at a regular file instead of a directory is expected to
      // throw IOException.
      assertThrows(IOException.class, () -> new WorkingDirectory().set(new File(dir, "out.txt")));

      // Once the directory is deleted, the shell cannot run there, so the line is reported as an
      // unknown command and the following help still runs.
      File gone = new File(dir, "gone");
      assertTrue(gone.mkdir());
      new WorkingDirectory().set(gone);
      assertTrue(gone.delete());
      String out = run("echo y\nhelp\n", DefaultCommands.class);
      assertTrue(out.contains("Command [echo y] could not be found.") && out.contains("Available commands"), out);
    } finally {
      System.setProperty("user.dir", userDir);
    }
  }

  @Test
  void consoleComponentsReplaceThePromptAndTheParser() {
    // The upper-case HELP and the '*' in front of the help output show that the fixture's parser
    // and prompt replaced the defaults.
    assertTrue(run("HELP\n", DefaultCommands.class, StarPrompt.class).contains("*Available commands"), output.toString());
  }

  @Test
  void mistakesInCommandClassesFailWhenTheCommandsLoad() {
    // The input is empty, so these errors can only come from loading the command classes in power,
    // not from running any command.
    assertThrows(AnnotationMissingException.class, () -> run("", NoTaskCommand.class));
    assertThrows(WieldableConfigurationException.class, () -> run("", DefaultCommands.class, ClashCommand.class));
  }
}
