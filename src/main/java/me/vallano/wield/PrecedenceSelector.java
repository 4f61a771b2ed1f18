/*
 * Chooses between two candidates by the value of @Precedence, which counts as 0 when the
 * annotation is absent. The higher value wins, and a tie keeps the current candidate. The instance
 * form builds the replacement from the injector only when the replacement wins.
 */
package me.vallano.wield;

import com.google.inject.Injector;

import me.vallano.wield.annotations.Precedence;

public class PrecedenceSelector {

    private final Injector injector;

    public PrecedenceSelector(Injector injector) {
        this.injector = injector;
    }

    public <T> Class<? extends T> select(Class<? extends T> current, Class<? extends T> other) {
        if (getPrecedence(current) >= getPrecedence(other)) {
            return current;
        }

        return other;
    }

    public <T> T select(T current, Class<T> replacement) {
        if (getPrecedence(current.getClass()) >= getPrecedence(replacement)) {
            return current;
        }

        return injector.getInstance(replacement);
    }

    private int getPrecedence(Class<?> clazz) {
        return clazz.isAnnotationPresent(Precedence.class) ? clazz.getAnnotation(Precedence.class).value() : 0;
    }
}
