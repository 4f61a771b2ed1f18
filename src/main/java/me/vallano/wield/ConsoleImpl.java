/*
 * A console backed by standard input and output, whose prompt and parser are chosen when load
 * runs. load prints the banner, then scans the wieldables for ConsolePrompt and CommandLineParser
 * implementations and keeps the highest @Precedence against the defaults. It then builds the
 * chosen classes from the injector. load must run before readLine, parse or readInput, since they
 * use fields it sets.
 */
package me.vallano.wield;

import com.google.inject.Injector;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import me.vallano.utils.IOUtils;
import me.vallano.wield.console.Console;
import me.vallano.wield.console.ConsolePrompt;
import me.vallano.wield.input.CommandLineInput;
import me.vallano.wield.input.CommandLineParser;
import me.vallano.wield.input.DefaultCommandLineParser;

import org.slf4j.Logger;

class ConsoleImpl implements Console {

    private static final Logger LOGGER = Wield.the().logger();

    private ConsolePrompt prompt;
    private Scanner scanner;
    private CommandLineParser parser;

    @SuppressWarnings("unchecked")
    public void load(Injector injector, List<Class<?>> wieldables) {
        printBanner();

        PrecedenceSelector selector = new PrecedenceSelector(injector);

        Class<? extends ConsolePrompt> promptClass = DefaultPrompt.class;
        Class<? extends CommandLineParser> parserClass = DefaultCommandLineParser.class;

        for (Class<?> clazz : wieldables) {
            if (ConsolePrompt.class.isAssignableFrom(clazz)) {
                // Ties keep the class already chosen, so among equal precedence the first in the
                // list wins; DefaultPrompt's -1 loses to any prompt without @Precedence.
                promptClass = selector.select(promptClass, (Class<? extends ConsolePrompt>) clazz);
            }
            if (CommandLineParser.class.isAssignableFrom(clazz)) {
                parserClass = selector.select(parserClass, (Class<? extends CommandLineParser>) clazz);
            }
        }

        this.prompt = injector.getInstance(promptClass);
        this.parser = injector.getInstance(parserClass);

        this.scanner = new Scanner(System.in);
    }

    private void printBanner() {
        try (InputStream stream = getClass().getResourceAsStream("/banner.txt")) {
            println("\n" + IOUtils.toString(stream));
        } catch (IOException e) {
            // A failed banner read is only logged, so loading continues.
            LOGGER.error("Failed to display banner", e);
        }
    }

    @Override
    public String readLine() {
        // The prompt is printed without a newline, then the call blocks until a full line arrives;
        // Scanner throws NoSuchElementException once input has ended.
        System.out.print(this.prompt.getPrompt());
        return scanner.nextLine();
    }

    @Override
    public CommandLineInput parse(String line) {
        return parser.parse(line);
    }

    @Override
    public CommandLineInput readInput() {
        return parser.parse(this.readLine());
    }

    @Override
    public void print(String message) {
        System.out.print(message);
    }

    @Override
    public void println(String message) {
        System.out.println(message);
    }
}
