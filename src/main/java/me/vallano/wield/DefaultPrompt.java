/*
 * Fallback prompt showing ">"; its precedence of -1 lets any prompt without @Precedence replace
 * it.
 */
package me.vallano.wield;

import me.vallano.wield.annotations.Precedence;
import me.vallano.wield.console.ConsolePrompt;

@Precedence(-1)
class DefaultPrompt implements ConsolePrompt {

    @Override
    public String getPrompt() {
        return ">";
    }

}
