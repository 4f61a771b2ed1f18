package me.vallano.wield;

import java.util.List;

/**
 * Contract for a console application: run works on the caller's thread, while start launches and
 * returns a new one.
 */
public interface WieldApplication {

    /**
     * Run the application in the current thread.
     *
     * @param arguments command line arguments for the application
     */
    void run(String ... arguments);


    /**
     * Start the application in a separate thread.
     *
     * @param arguments command line arguments for the application
     */
    Thread start(String ... arguments);

    /**
     * Stops the application.
     */
    void stop();

    /**
     * @return A list of the root level command names
     */
    List<String> listCommands();

    /**
     * @return A list of descriptions for the base level commands.
     */
    List<String> listHelp();

}
